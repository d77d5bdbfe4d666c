/*
 * Holds one user's purchased course plan as public fields: order, package and price data, the
 * selected week and class ranges, time and expiry values, and nested play, item and teacher lists
 * with one UserPlayLocationPojo. status takes one of the four COURSE_STATUS_ values, 0 to 3. Some
 * facts are kept in more than one form, such as expiry as Date fields and as a string, and nothing
 * here keeps those forms in step.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

//修改名称时，注意适配数据库表结构
public class UserPlanPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    //--------------服务器使用
    public static final int COURSE_STATUS_STUDYING = 0;         //该堂课没有过期
    public static final int COURSE_STATUS_OVER = 1;             //已经结课
    public static final int COURSE_STATUS_EXPIRE = 2;           //已经到期
    public static final int COURSE_STATUS_GRADUATION = 3;       //毕业了

    public long userPlanId;

    public String userId;
    public String orderNumbers;
    public String userName;
    public String machineId;

    public String coursePackageName;    //对应ClientCoursePackage数据表 名称视实际的表而定
    public String coursePackageCoverurl;
    public String coursePackageUpdateTime;  //目前作为课程有没有更新最多的标识。

    /**
     * coursePackageId is an int here, while UserVideoVo declares it as a long. A long narrowed
     * into this field keeps only its low 32 bits.
     */
    public int coursePackageId;
    public int selectTotalWeek;
    public int selectTotalClassHour;
    /**
     * selectStartPos and selectEndPos are independent ints, and nothing in this class checks that
     * start does not exceed end.
     */
    public int selectStartPos;
    public int selectEndPos;
    public int planStudyVideoId;
    public int realStudyVideoId;
    public int recommendWeekCount; //跟着老师走

    public int orderPayStatus;          //是否已经支付了，具体见 OrderStatus
    public int isUserPlan;              //标注该订单对应的套餐是不是用户自己定制的，具体见 OrderRelationStatus

    /**
     * Each list starts null, and the field holds whatever list object was assigned, without
     * copying.
     */
    public List<UserPlayRecordPojo> userPlayRecordPojos;
    public UserPlayLocationPojo userPlayLocationPojo;

    public List<UserPlanItemPojo> userPlanItemPojos;
    public List<ClientTeacher> teacherList;

    public String subject;

    public int status;          //具体见 COURSE_STATUS_STUDYING等值相关描述
    public String startTime;      //课程起始时间
    public String endTime;        //课程结束时间
    public String recordUpdateTime;
    public int totalVideoCount;        //课程总课时数
    public boolean hasNewVideoOnline;  //表示课程是不是有更新
    public Date expireStartDate;   //课程结束点时间
    public Date expireEndDate;

    public double coursePackageTruePrice;   //课程真实价格
    public String expireTime;   //课程到期时间
    public String createTime;   //购课时间
    public String payTime;
    public String updateTime;

    public boolean coursePackageCanMakeplan;        //true的时候，才给用户定制学习计划，否则为跟着老师走
    /**
     * Boxed Integer, so an absent period stays null, unlike the primitive int fields around it
     * that default to 0.
     */
    public Integer validPeriod;     //课程有效期

    //评论 课程 的总体评分均值
    public int applyNumber;
    public double score;
    public boolean hasDiscuss;

    public double coursePackageMarkPrice;
    public String publish;
    public String layout;
    public String putAwayTime;
    public String soldOutTime;
    public String module;
    public String coursePackagetype;            //1代表收费课程，0代表免费课程，2代表VIP体验课


}
