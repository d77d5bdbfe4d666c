/*
 * Shows a three-level course filter: a grade popup, then a horizontal row of subjects for that
 * grade, then a row of presses for that subject. Each level comes from the clientSelectTree of the
 * item chosen above it. A change at one level reloads every level below it through
 * CourseFilterAdapter.setList and then calls notifySelectedChanged. That method reads the current
 * grade, subject and press back from the popup and both adapters and passes them to the listener.
 * setFilterTree sets the first selection, honoring optional names passed in; later changes come
 * from the popup, a click in a row, or setGradeSelectedChange(String).
 */
package com.gardebex.share.android.course.filter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.CoursePackageFilterData;
import com.gardebex.share.android.bean.net.CoursePackageFilterTree;
import com.gardebex.share.android.course.filter.popup.FilterGradePopupListener;
import com.gardebex.share.android.course.filter.popup.FilterSelectGradePopup;
import com.gardebex.share.android.dacollect.AllCourseDA;
import com.gardebex.share.android.view.HorizontalListView;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.TimeUtil;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class CourseFilterView extends LinearLayout implements View.OnClickListener {

    private HorizontalListView subjectListView;
    private HorizontalListView pressListView;
    private TextView gradeTextView;
    private LinearLayout gradeLayout;
    private LinearLayout rootLayout;
    private FilterSelectGradePopup gradePopup;
    private GridView gradeGridView;

    private int screenWidth = 0;

    private CourseFilterAdapter subjectAdapter;
    private CourseFilterAdapter pressAdapter;
    private CoursePackageFilterTree filterTree;

    private OnFilterSelectedListener listener;
    private Context mContext;

    /**
     * The popup is built first and the adapters in initView; mContext is read only later, by the
     * selection handlers.
     */
    public CourseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup(context);
        initView(context);
        this.mContext=context;
    }

    public CourseFilterView(Context context) {
        super(context);
        initPopup(context);
        initView(context);
        this.mContext=context;
    }

    private void initPopup(Context context) {
        // The cast means this view must be created with an Activity context; any other context
        // throws ClassCastException.
        gradePopup = new FilterSelectGradePopup((Activity) context, -1, -2);
        gradeGridView = gradePopup.getGradeGridView();
        gradePopup.setComback(new FilterGradePopupListener() {
            @Override
            public void setItemToText(int position) {
                setGradeSelectedChange(position);
            }
        });
    }

    private boolean isFilterTreeEmpty(){
        return filterTree == null||filterTree.resultData == null||filterTree.resultData.size()< 1;
    }

    /**
     * The grade to preselect comes from extraCourseGradeName or, if that is empty, the user's
     * grade; with no matching entry, grade 0 is used. A null or empty tree is replaced by an empty
     * one, leaving the adapters as they were and notifying no one.
     */
    public void setFilterTree(CoursePackageFilterTree tree,String extraCourseGradeName,
                              String extraCourseSubjectName,String extraCourseClassName) {
        filterTree = tree;
        if (filterTree != null&&filterTree.resultData != null&&filterTree.resultData.size() >= 1) {
            int firstSelected = 0;
            String grade="";

            if(!TextUtils.isEmpty(extraCourseGradeName)){
                grade=extraCourseGradeName;
            }else{
                grade = AppManager.getUserGrade();
            }
            // Three specific grade names collapse to one shared entry name and one variant to
            // another, so the name search below can match a tree entry.
            if("高中一年级".equals(grade)||"高中二年级".equals(grade)||"高中三年级".equals(grade)){
                grade="高中必修";
            }
            if("六年级（五四制）".equals(grade)){
                grade="六年级";
            }

            int i = 0;
            for (CoursePackageFilterData data : filterTree.resultData) {
                if (data.name != null && data.name.equals(grade)) {
                    firstSelected = i;
                    break;
                }
                i++;
            }

            if(filterTree==null||filterTree.resultData==null||firstSelected>filterTree.resultData.size()-1){
                setGradeSelectedChangeFirstTime(0,extraCourseSubjectName,extraCourseClassName);
            }else{
                setGradeSelectedChangeFirstTime(firstSelected,extraCourseSubjectName,extraCourseClassName);
            }
        } else {
            filterTree = new CoursePackageFilterTree();
            filterTree.resultData = new ArrayList<CoursePackageFilterData>();
        }
    }

    public void setFilterListener(OnFilterSelectedListener l) {
        listener = l;
    }

    /**
     * The grade value is read from the popup, and the subject and press values are the trimmed ids
     * from each adapter, with an empty string when nothing is selected.
     */
    private void notifySelectedChanged() {
        String grade=gradePopup.getLastSelectedId();
        L.d("yjj-filter","LastSelectedGrade = "+grade);
        String subject = subjectAdapter.getLastSelectedTag();
        String press = pressAdapter.getLastSelectedTag();
        String subjectName=subjectAdapter.getSelectdName(subjectAdapter.getLastSelectedPos());
        if (listener != null)
            listener.onFilterTagChanged(grade, subject, press,subjectName);
    }

    /**
     * Unlike setGradeSelectedChange(int), this sets the popup's list, records no analytics event,
     * and passes the extra names both as last-selected names and as defaults, so resetLastSelPos
     * searches for them first. It assumes the chosen grade has at least one subject, since the
     * press list is read from the selected subject.
     */
    private void setGradeSelectedChangeFirstTime(int position,String extraCourseSubjectName,
                                                 String extraCourseClassName){
        if (!isFilterTreeEmpty()) {
            CoursePackageFilterData selectedGrade = filterTree.resultData.get(position);
            setGradeMatch(selectedGrade.name);
            gradeTextView.setText(selectedGrade.name);
            gradePopup.setGradeListData(filterTree.resultData,selectedGrade.name);
            List<CoursePackageFilterData> subjectList = selectedGrade.clientSelectTree;
            // Set before setList, so the previous-name branch of resetLastSelPos looks for the
            // requested subject.
            subjectAdapter.setLastSelectedName(extraCourseSubjectName);
            subjectAdapter.setList(subjectList, extraCourseSubjectName);
            List<CoursePackageFilterData> pressList = subjectList.get(subjectAdapter.getLastSelectedPos()).clientSelectTree;
            pressAdapter.setLastSelectedName(extraCourseClassName);
            pressAdapter.setList(pressList, extraCourseClassName);
            notifySelectedChanged();
        }
    }

    public void setGradeSelectedChange(String grade){
        if (!isFilterTreeEmpty()) {
            for(int i=0;i<filterTree.resultData.size();i++){
                if(filterTree.resultData.get(i).name.equals(grade)){
                    // the request reads the grade the popup has selected
                    gradePopup.setGradeListData(filterTree.resultData, grade);
                    setGradeSelectedChange(i);
                    return;
                }
            }
        }
    }

    /**
     * Passing null defaults lets each adapter keep its previous name if the new list has an item
     * with that name, e.g. the same subject under another grade; otherwise it falls back to
     * defaultSelectClass or position 0.
     */
    private void setGradeSelectedChange(int position) {
        if (!isFilterTreeEmpty()) {
            CoursePackageFilterData selectedGrade = filterTree.resultData.get(position);
            L.d("yjj-filter", "selectedGrade.name = " + selectedGrade.name);
            setGradeMatch(selectedGrade.name);
            gradeTextView.setText(selectedGrade.name);
            AllCourseDA.selectGrade(mContext,selectedGrade.id,selectedGrade.name);
            List<CoursePackageFilterData> subjectList = selectedGrade.clientSelectTree;
            subjectAdapter.setList(subjectList,null);
            // Read after setList, so the presses belong to the subject just chosen for this grade.
            List<CoursePackageFilterData> pressList = subjectList.get(subjectAdapter.getLastSelectedPos()).clientSelectTree;
            pressAdapter.setList(pressList,null);
            notifySelectedChanged();
        }
    }

    /**
     * Marks both adapters as matching when the shown grade name equals the user's grade, which
     * lets their new-course indicators appear; an empty name leaves the flags unchanged.
     */
    private void setGradeMatch(String name){
        if(TextUtils.isEmpty(name)){
            return;
        }
        String userGrade=AppManager.getUserGrade();
        boolean isMatch=name.equals(userGrade);
        subjectAdapter.setGradeMatch(isMatch);
        pressAdapter.setGradeMatch(isMatch);
    }

    private void setSubjectSelectedChange(int position) {
        // position comes from the click handler, which has already checked it against the list
        // size.
        CoursePackageFilterData selectedSubject = subjectAdapter.getList().get(position);
        AllCourseDA.selectSubject(mContext,selectedSubject.id,selectedSubject.name);
        List<CoursePackageFilterData> pressList = selectedSubject.clientSelectTree;
        pressAdapter.setList(pressList,null);
        notifySelectedChanged();
    }

    private void initView(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_filter_view, this);

        rootLayout = (LinearLayout) findViewById(R.id.widget_filter_root);
        gradeLayout = (LinearLayout) findViewById(R.id.grade_layout);
        gradeTextView = (TextView) rootLayout.findViewById(R.id.grade_text_view);
        gradeLayout.setOnClickListener(this);
        subjectListView = (HorizontalListView) rootLayout.findViewById(R.id.subject_list_view);
        pressListView = (HorizontalListView) rootLayout.findViewById(R.id.class_type_list_view);

        String pre = UserPreferences.loadString(context, "PREFERENCE_FIRST_USER_FILTER_DATE","");
        String now = TimeUtil.getCurrentDate();
        // isFirstUse is false only when a stored date exists and differs from today's; an empty or
        // equal value counts as first use. This code only reads the preference.
        boolean isFirstUse=!(!now.equals(pre)&&!TextUtils.isEmpty(pre));

        subjectAdapter = new CourseFilterAdapter(context);
        pressAdapter = new CourseFilterAdapter(context);
        subjectAdapter.setIsFirstUseApp(isFirstUse);
        pressAdapter.setIsFirstUseApp(isFirstUse);
        subjectListView.setAdapter(subjectAdapter);
        pressListView.setAdapter(pressAdapter);
        setOnItemClickListener();
    }

    private void setOnItemClickListener() {
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Clicks on the selected chip or past the end of the list are ignored;
                // setLastSelectedPos must run first because notifySelectedChanged reads the
                // subject position back from the adapter.
                if (position != subjectAdapter.getLastSelectedPos()&&position<subjectAdapter.getList().size()) {
                    subjectAdapter.setLastSelectedPos(position);
                    setSubjectSelectedChange(position);
                }
            }
        });

        pressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position != pressAdapter.getLastSelectedPos()&&position<pressAdapter.getList().size()) {
                    CoursePackageFilterData selectPress = pressAdapter.getList().get(position);
                    // The analytics call comes before the selection change, and setLastSelectedPos
                    // comes before notify, so the listener gets the new press id.
                    AllCourseDA.selectCourseType(mContext,selectPress.id,selectPress.name);
                    pressAdapter.setLastSelectedPos(position);
                    notifySelectedChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade_layout:
                gradePopup.showPop(gradeLayout);
                break;
        }
    }

    public boolean isPopupShowing() {
        // Reports false when no popup exists.
        return (gradePopup != null) ? gradePopup.isPopupShowing() : false;
    }

    public void dismissPopup() {
        if (gradePopup != null)
            gradePopup.dismissPopup();
    }

}
