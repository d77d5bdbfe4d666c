/*
 * Static launchers that build an Intent for one screen each, attach extras under fixed string
 * keys, and start it either plainly or for a result. Every for-result variant casts the Context to
 * Activity, or to a specific activity class, so it throws ClassCastException when called from any
 * other Context. Login and account info go through the account SDK rather than a local activity,
 * chosen by the queried login state. The order flow uses request codes 7000 and 7001, which the
 * framework hands back to the launching activity's onActivityResult.
 */
package com.gardebex.share.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardebex.personalinfo.sdk.intents.IntentType;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.CoursePayPojo;
import com.gardebex.share.android.bean.app.MyOrderVo;
import com.gardebex.share.android.bean.app.PrePayParam;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.collect.course.CollectCourseActivity;
import com.gardebex.share.android.course.my.graduation.GraduationCourseActivity;
import com.gardebex.share.android.course.my.honor.MyHonorActivity;
import com.gardebex.share.android.credit.MyCreditActivity;
import com.gardebex.share.android.discuss.SimpleImageActivity;
import com.gardebex.share.android.discuss.mine.MineDiscussActivity;
import com.gardebex.share.android.download.activity.DownLoadActivity;
import com.gardebex.share.android.feedback.FeedBackActivity;
import com.gardebex.share.android.feedback.HotQuestionActivity;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.homepage.HomePageActivity;
import com.gardebex.share.android.homework.list.HomeWorkActivity;
import com.gardebex.share.android.message.MessageActivity;
import com.gardebex.share.android.mine.about.AboutUsActivity;
import com.gardebex.share.android.mine.myorders.MyOrderActivity;
import com.gardebex.share.android.mine.praise.PraiseWallActivity;
import com.gardebex.share.android.mine.setting.SettingActivity;
import com.gardebex.share.android.note.subject.SubjectNoteActivity;
import com.gardebex.share.android.order.payment.OrderPayActivity;
import com.gardebex.share.android.order.payment.PayResultActivity;
import com.gardebex.share.android.order.payment.parentPayActivity;
import com.gardebex.share.android.order.produceorder.ProduceOrderActivity;
import com.gardebex.share.android.play.PlayActivity;
import com.gardebex.share.android.play.PlayReviewActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 启动Activity帮助类
 */

public class ActivityHelper {
    /******************************************* 订单启动码 ******************************************************/
    public static final int REQUESTFROMORDER2PARENTPAY = 7000;
    /**
     * 7001 is used only by enterOrderPayActivityForResult, launched from MyOrderActivity. The 7000
     * code above is shared by the PayResultActivity and parentPayActivity launches from
     * OrderPayActivity, so OrderPayActivity receives 7000 whichever of the two returns.
     */
    public static final int REQUESTMYORDER2ORDERPAY = 7001;

    /**
     * Only static members exist, so instantiation is blocked.
     */
    private ActivityHelper() {
    }

    // 意见反馈
    public static void enterFeedbackActivity(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, FeedBackActivity.class);
            context.startActivity(intent);
    }

    /**
     * The result comes back with ACTIVITY_REQUEST_CODE_NORMAL, the same code used by the download,
     * graduation, message, ask and note screens. The caller cannot tell these apart by request
     * code alone.
     */
    public static void enterCollectActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollectCourseActivity.class);
        ((Activity) context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_NORMAL);
    }

    public static void enterHotQuestionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HotQuestionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Settings gets its own request code, ACTIVITY_REQUEST_CODE_FOR_SETTING, so its result can be
     * handled separately from the NORMAL group.
     */
    public static void enterSettingActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        ((Activity) context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_FOR_SETTING);
    }

    public static void enterHomeWorkActivity(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, HomeWorkActivity.class);
            context.startActivity(intent);
    }

    public static void enterMyOrderActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Login and account setting behave the same: both delegate to loginOrEdit, which picks the SDK
     * screen from the current state.
     */
    public static void enterLoginActivity(Context context) {
        loginOrEdit(context);
    }

    public static void enterAccountSetting(Context context) {
        loginOrEdit(context);
    }

    /**
     * Only the exact string "has_login" opens the info screen. A null or any other state opens
     * login. AccountLogin.isLogin, by contrast, counts every state except "not_login" as logged
     * in, so an unexpected state string is treated differently by the two classes.
     */
    private static void loginOrEdit(Context context) {
        Object obj = AccountSdkLoader.getInstance(context).doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
        // As in AccountLogin, a non-String SDK result throws ClassCastException at this cast.
        String state = (String) obj;
        if ("has_login".equals(state)) {
            AccountSdkLoader.getInstance(context).doIntent(IntentType.INTENT_INFO, context);
        } else{
            AccountSdkLoader.getInstance(context).doIntent(IntentType.INTENT_LOGIN, context);
        }

    }

    public static void enterRegistActivity(Context context) {
    }

    public static void enterDownloadActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownLoadActivity.class);
        ((Activity) context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_NORMAL);
    }

    public static void enterGraduationCourseActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, GraduationCourseActivity.class);
        ((Activity) context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_NORMAL);
    }

    public static void enterMessageActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        ((Activity) context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_NORMAL);
    }

    public static void enterMineAskActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, MineDiscussActivity.class);
        ((Activity) context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_NORMAL);
    }

    public static void enterMineNoteActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SubjectNoteActivity.class);
        ((Activity) context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_NORMAL);
    }

    public static void enterMineTraceActivity(Context context) {

    }


    /**
     * The user id and grade travel in a Bundle under "intent_user_id" and "intent_user_grade";
     * Bundle.putString accepts null values. The launch uses ACTIVITY_REQUEST_CODE_HOME_PAGE and
     * needs an Activity context.
     */
    public static void enterHomePage(Context context, String mUserId, String mUserGrade) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("intent_user_id", mUserId);
        bundle.putString("intent_user_grade", mUserGrade);
        intent.putExtras(bundle);
        intent.setClass(context, HomePageActivity.class);
        ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_HOME_PAGE);
    }

    public static void enterAboutUsActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    /**
     * This overload sends the score under "intent_user_total_score". The overload below omits that
     * extra entirely rather than sending 0. Both use ACTIVITY_REQUEST_CODE_MY_CREDIT.
     */
    public static void enterMyCreditActivity(Context context, int totalScore) {
        Intent intent = new Intent();
        intent.setClass(context, MyCreditActivity.class);
        intent.putExtra("intent_user_total_score", totalScore);
        ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_MY_CREDIT);
    }

    public static void enterMyCreditActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCreditActivity.class);
        ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_MY_CREDIT);
    }

    /**
     * Started plainly, not for a result, with the sign-in day count as an int extra.
     */
    public static void enterMyHonorActivity(Context context, int signDay) {
        Intent intent = new Intent();
        intent.setClass(context, MyHonorActivity.class);
        intent.putExtra("intent_sign_day", signDay);
        context.startActivity(intent);
    }

    /**
     * Opens the review screen on the tab given by PlayActivity.PLAY_TAB_NUM_ASK. It copies seven
     * Topic fields plus the discuss flag into extras. A null topic throws NullPointerException at
     * the first field read.
     */
    public static void enterPlayReviewActivty(Context context, Topic topic, boolean mHasDiscuss) {
        Intent intent = new Intent(context, PlayReviewActivity.class);
        intent.putExtra("intent_play_tab_id", PlayActivity.PLAY_TAB_NUM_ASK);
        intent.putExtra("intent_course_package_id", topic.coursePackageId);
        intent.putExtra("intent_video_id", topic.videoId);
        intent.putExtra("intent_video_real_name", topic.videoName);
        intent.putExtra("intent_course_package_subject", topic.videoSubject);
        intent.putExtra("intent_course_package_putawaytime", topic.putAwayTime);
        intent.putExtra("intent_course_package_soldouttime", topic.soldOutTime);
        intent.putExtra("intent_video_playtime", topic.videoPlayPoint);
        intent.putExtra("intent_has_discuss", mHasDiscuss);
        context.startActivity(intent);
    }
    /**
     * Takes an Activity rather than a Context because overridePendingTransition exists only on
     * Activity. It must follow startActivity so that alpha_show applies as the enter animation; 0
     * means no exit animation.
     */
    public static void enterLookImageActivity(Activity context, String imgUrl) {
        Intent intent = new Intent(context, SimpleImageActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.alpha_show, 0);
    }
    /**
     * The praise count is passed as a String, exactly as given.
     */
    public static void enterPraiseWallActtivity(Context context, String praisePeopleNum) {
        Intent intent = new Intent();
        intent.putExtra("intent_praise_people", praisePeopleNum);
        intent.setClass(context, PraiseWallActivity.class);
        context.startActivity(intent);
    }
    /**
     * A negative index sends no extra at all; 0 or above is sent unchanged. For example, -1 omits
     * "intent_home_location_index" and 2 sends 2.
     */
    public static void enterHomeActivity(Context context, int locationIndex){
        Intent intent = new Intent();
        if(locationIndex >= 0){
            intent.putExtra("intent_home_location_index", locationIndex);
        }
        intent.setClass(context, HomeActivity.class);
        context.startActivity(intent);
    }
    /**
     * The map and list are cast to Serializable so putSerializable accepts them. This works for
     * instances such as HashMap and ArrayList, but throws ClassCastException for a collection type
     * that does not implement Serializable.
     */
    public static void enterProduceOrderActivity(Context context, ClientCoursePackage mCoursePackage, Map<String, List<ClientAndroidCatalogue>> courseCatalogueListMap, List<String> courseTypeList) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_course_package_item", mCoursePackage);
        bundle.putSerializable("catalogMap", (Serializable) courseCatalogueListMap);
        bundle.putSerializable("catalogTypeList", (Serializable) courseTypeList);
        intent.setClass(context, ProduceOrderActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Same target and package key as the overload above, but it carries a MyOrderVo under
     * "intent_my_ordervo" instead of the catalogue map and type list.
     */
    public static void enterProduceOrderActivity(Context context, ClientCoursePackage mCoursePackage, MyOrderVo orderVo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_course_package_item", mCoursePackage);
        bundle.putSerializable("intent_my_ordervo", orderVo);
        intent.setClass(context, ProduceOrderActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Extras are identical to enterOrderPayActivityForResult; the only difference is that no
     * result is requested.
     */
    public static void enterOrderPayActivity(Context context, CoursePayPojo mCoursePlanVo, ClientCoursePackage coursePackage) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderCoursePlan", mCoursePlanVo);
        bundle.putSerializable("intent_course_package_item", coursePackage);
        intent.setClass(context, OrderPayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Casts to MyOrderActivity, so this may only be called from that screen; the result returns
     * with request code 7001.
     */
    public static  void enterOrderPayActivityForResult(Context context, CoursePayPojo mCoursePlanVo, ClientCoursePackage coursePackage) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderCoursePlan", mCoursePlanVo);
        bundle.putSerializable("intent_course_package_item", coursePackage);
        intent.setClass(context, OrderPayActivity.class);
        intent.putExtras(bundle);
        /******************************************* 订单启动码 ******************************************************/
        ((MyOrderActivity)context).startActivityForResult(intent, REQUESTMYORDER2ORDERPAY);

    }
    /**
     * The pay result flag is put on the intent directly and the package goes in through the
     * Bundle. putExtras adds the Bundle's entries to the existing extras, so the flag set first is
     * kept.
     */
    public static  void enterPayResultActivity(Context context, ClientCoursePackage coursePackage,boolean isSucceed) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_course_package_item", coursePackage);
        intent.putExtra("intent_pay_result", isSucceed);
        intent.setClass(context, PayResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Same extras as enterPayResultActivity, but it must be called from OrderPayActivity, and the
     * result returns with request code 7000.
     */
    public static  void enterPayResultActivityForResult(Context context, ClientCoursePackage coursePackage,boolean isSucceed) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_course_package_item", coursePackage);
        intent.putExtra("intent_pay_result", isSucceed);
        intent.setClass(context, PayResultActivity.class);
        intent.putExtras(bundle);
        /******************************************* 订单启动码 ******************************************************/
        ((OrderPayActivity)context).startActivityForResult(intent, REQUESTFROMORDER2PARENTPAY);
    }
    /**支付界面跳转*/
    public static void enterParentPayActivity(Context context, PrePayParam prePayParam, ClientCoursePackage coursePackage) {
        // Also requires an OrderPayActivity context and also reports back with 7000. The prepay
        // parameters go under "prepayparam" next to the course package.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("prepayparam", prePayParam);
        bundle.putSerializable("intent_course_package_item", coursePackage);
        intent.setClass(context, parentPayActivity.class);
        intent.putExtras(bundle);
        ((OrderPayActivity)context).startActivityForResult(intent, REQUESTFROMORDER2PARENTPAY);
    }
}
