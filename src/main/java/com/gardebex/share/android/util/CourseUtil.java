/*
 * Maps the twelve subject-name strings to drawable resource ids and to a fixed sort rank, using
 * exact, case-sensitive equals comparisons against the same literal names in every method.
 * setSubjectColor resolves an icon and draws it to the left of a TextView. subjectSort turns two
 * names into ranks through getSubjectID and returns their difference for use as a comparator. The
 * two icon getters return resource ids, each with its own fallback for unmatched names. Nothing is
 * stored between calls, so the methods can be called in any order.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.gardebex.share.android.R;

/**
 * 课程Util类
 *
 */
public class CourseUtil {
    /**
     * 私有化构造函数
     */
    private CourseUtil(){}

    /**
     * 设置图标
     *
     * @param ctx   上下文
     * @param subjectNameTv 图标左侧控件
     * @param subject 设置科目
     */
    public static void setSubjectColor(final Context ctx, final TextView subjectNameTv, final String subject){
        // A null subject returns without touching the TextView, so any icon it already shows stays
        // in place.
        if(subject!=null){
            // Starts from the maths icon, so any non-null name that matches none of the branches
            // below, such as an empty string, also gets the maths icon; the "数学" branch therefore
            // picks the same id as the default.
            int subjectTagResID = R.drawable.subject_maths_icon;
            if("物理".equals(subject)){
                subjectTagResID=R.drawable.subject_physical_icon;
            }else if("英语".equals(subject)){
                subjectTagResID=R.drawable.subject_english_icon;
            }else if("数学".equals(subject)){
                subjectTagResID=R.drawable.subject_maths_icon;
            }else if("化学".equals(subject)){
                subjectTagResID=R.drawable.subject_chemical_icon;
            }else if("语文".equals(subject)){
                subjectTagResID=R.drawable.subject_chinese_icon;
            }else if("生物".equals(subject)){
                subjectTagResID=R.drawable.subject_biological_icon;
            }else if("政治".equals(subject)){
                subjectTagResID=R.drawable.subject_political_icon;
            }else if("历史".equals(subject)){
                subjectTagResID=R.drawable.subject_history_icon;
            }else if("地理".equals(subject)){
                subjectTagResID=R.drawable.subject_geography_icon;
            }else if("文综".equals(subject)){
                subjectTagResID=R.drawable.subject_arts_comprehensive_icon;
            }else if("理综".equals(subject)){
                subjectTagResID=R.drawable.subject_science_comprehensive_icon;
            }else if("全科".equals(subject)){
                subjectTagResID=R.drawable.subject_general_practice_icon;
            }
            // Loads the drawable through the context's resources, so ctx must be non-null whenever
            // subject is non-null.
            Drawable img = ctx.getResources().getDrawable(subjectTagResID);
            // setCompoundDrawables draws a drawable only within the bounds already set on it, so
            // the bounds are set to its minimum width and height first; without this step the icon
            // would not show.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            // The icon goes in the left slot; top, right and bottom are set to null, which clears
            // any drawables previously placed there.
            subjectNameTv.setCompoundDrawables(img, null, null, null);
        }
    }

    /**
     * set sorting subject's ID and return subject's ID<br/>
     * 1、语文<br/>
     * 2、数学<br/>
     * 3、英语<br/>
     * 4、物理<br/>
     * 5、化学<br/>
     * 6、生物<br/>
     * 7、政治<br/>
     * 8、历史<br/>
     * 9、地理<br/>
     * 10、文综<br/>
     * 11、理综<br/>
     * 12、全科<br/>
     *
     * @param subjectName1 first despatch subject's name
     * @param subjectName2 after despatch subject's name
     * @return subject's ID
     */
    public static int subjectSort(String subjectName1,String subjectName2){
        // Null or unknown names rank 0, so they sort ahead of "语文" (rank 1).
        int subject1ID = getSubjectID(subjectName1);
        int subject2ID = getSubjectID(subjectName2);

        // The sign gives the order as in Comparator.compare: for "数学" (2) and "物理" (4) the result
        // is -2, so "数学" comes first. Ranks stay within 0 to 12, so the subtraction cannot
        // overflow, and two unknown names compare equal.
        return subject1ID-subject2ID;
    }

    /**
     * set subject get ID by subject's name<br/>
     * 1、语文<br/>
     * 2、数学<br/>
     * 3、英语<br/>
     * 4、物理<br/>
     * 5、化学<br/>
     * 6、生物<br/>
     * 7、政治<br/>
     * 8、历史<br/>
     * 9、地理<br/>
     * 10、文综<br/>
     * 11、理综<br/>
     * 12、全科<br/>
     *
     * @param subjectName need set subject's name
     * @return subject's ID
     */
    private static int getSubjectID(String subjectName){
        // Rank 0 is kept for null and for any name not listed; calling equals on the literal means
        // a null name needs no separate check.
        int subjectID = 0;
        if("语文".equals(subjectName)){
            subjectID = 1;
        }else if("数学".equals(subjectName)){
            subjectID = 2;
        }else if("英语".equals(subjectName)){
            subjectID = 3;
        }else if("物理".equals(subjectName)){
            subjectID = 4;
        }else if("化学".equals(subjectName)){
            subjectID = 5;
        }else if("生物".equals(subjectName)){
            subjectID = 6;
        }else if("政治".equals(subjectName)){
            subjectID = 7;
        }else if("历史".equals(subjectName)){
            subjectID = 8;
        }else if("地理".equals(subjectName)){
            subjectID = 9;
        }else if("文综".equals(subjectName)){
            subjectID = 10;
        }else if("理综".equals(subjectName)){
            subjectID = 11;
        }else if("全科".equals(subjectName)){
            subjectID = 12;
        }
        return subjectID;
    }

    /**
     * 根据科目名称获取顶级老师科目图标
     *
     * @param subject 科目名称
     * @return 科目图标id
     */
    public static int getSubjectIconByName(String subject){
        // Unlike the other methods, this one calls equals on subject itself for the first nine
        // names, so this null check is what keeps those calls from throwing.
        if(subject!=null){
            if(subject.equals("数学")){
                return R.drawable.top_teacher_subject_icon_math;
            }else if(subject.equals("物理")){
                return R.drawable.top_teacher_subject_icon_physical;
            }else if(subject.equals("化学")){
                return R.drawable.top_teacher_subject_icon_chemical;
            }else if(subject.equals("英语")){
                return R.drawable.top_teacher_subject_icon_english;
            }else if(subject.equals("语文")){
                return R.drawable.top_teacher_subject_icon_chinese;
            }else if(subject.equals("生物")){
                return R.drawable.top_teacher_subject_icon_biological;
            }else if(subject.equals("政治")){
                return R.drawable.top_teacher_subject_icon_politial;
            }else if(subject.equals("历史")){
                return R.drawable.top_teacher_subject_icon_history;
            }else if(subject.equals("地理")){
                return R.drawable.top_teacher_subject_icon_geography;
            }else if("文综".equals(subject)){
                return R.drawable.top_teacher_subject_icon_arts_comprehensive;
            }else if("理综".equals(subject)){
                return R.drawable.top_teacher_subject_icon_science_comprehensive;
            }else if("全科".equals(subject)){
                return R.drawable.top_teacher_subject_icon_general_practice;
            }
        }
        // Reached for null and for every name not matched above.
        return R.drawable.top_teacher_subject_icon_other;
    }

    /**
     * 根据subject返回讨论列表学科图标id
     * @param subject 课程
     * @return id
     */
    public static int getDiscussSubjectIconByName(String subject){
        int resId;
        // Each branch assigns resId, and the final else gives null and unmatched names the "other"
        // icon.
        if("数学".equals(subject)){
            resId = R.drawable.discuss_subject_math;
        }else if("物理".equals(subject)){
            resId = R.drawable.discuss_subject_physical;
        }else if("化学".equals(subject)){
            resId = R.drawable.discuss_subject_chemical;
        }else if("英语".equals(subject)){
            resId = R.drawable.discuss_subject_english;
        }else if("语文".equals(subject)){
            resId = R.drawable.discuss_subject_chinese;
        }else if("生物".equals(subject)){
            resId = R.drawable.discuss_subject_biological;
        }else if("政治".equals(subject)){
            resId = R.drawable.discuss_subject_politial;
        }else if("历史".equals(subject)){
            resId = R.drawable.discuss_subject_history;
        }else if("地理".equals(subject)){
            resId = R.drawable.discuss_subject_geography;
        }else if("文综".equals(subject)){
            resId = R.drawable.discuss_subject_arts_comprehensive;
        }else if("理综".equals(subject)){
            resId = R.drawable.discuss_subject_science_comprehensive;
        }else if("全科".equals(subject)){
            resId = R.drawable.discuss_subject_general_practice;
        }else{
            resId = R.drawable.discuss_subject_other;
        }

        return resId;
    }
}
