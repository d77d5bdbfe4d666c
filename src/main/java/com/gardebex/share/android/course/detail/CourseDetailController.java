/*
 * Holds the state of one course package detail screen and does its network, share and navigation
 * work. getIntent must run first: it fills the package id and listing times from extras, then from
 * a web link's query, and builds a placeholder package when none was passed. requestDetailPackage
 * then fetches the full package; its listener replaces coursePkg only on success, but calls
 * onGetDetailInfo on success and failure alike. The share, download and pay-time actions read
 * coursePkg and these fields. onActivityDestroy cancels pending requests using the tag taken from
 * the context's class name.
 */
package com.gardebex.share.android.course.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.net.CoursePackageSingleJson;
import com.gardebex.share.android.bean.net.GetOrderLeftPayTimeJson;
import com.gardebex.share.android.dacollect.CourseDetailDA;
import com.gardebex.share.android.download.activity.DownLoadVideoSelectActivity;
import com.gardebex.share.android.shares.ShareMessage;
import com.gardebex.share.android.shares.SharePopup;
import com.gardebex.share.android.view.LoadingDialog;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailController extends BaseController{

    /**
     * Parameter key under which getOrderLeftPayTime sends the order number.
     */
    private static final String ORDER_NUMBER = "orderNo";

    /*课程包详情相关*/
    private ClientCoursePackage coursePkg;
    /**
     * Set from the intent extra, then possibly from the web link query, then from a passed
     * package's id; the last source present wins.
     */
    private String coursePackageId;
    /**
     * Listing times are kept as raw strings and sent to the server only when non-empty.
     */
    private String soldOutTime;
    private String putAwayTime;
    /**
     * Copied from a passed package; stays 0 when getIntent had to build a placeholder.
     */
    private int orderPayStatus;

    private boolean isGuestDetail = false;
    /**
     * Defaults to true when the intent carries no "intent_is_joined" extra (see getIntent).
     */
    private boolean isJoined = false;
    private String orderNumbers;
    private CourseDetailListener courseDetailListener;

    private SharePopup sharePopup;

    /**
     * Every request this controller issues for details uses this tag, so one cancel call in
     * onActivityDestroy drops them all.
     */
    private String netWorkRequestTag;
    private LoadingDialog loadingDialog;

    public CourseDetailController(Context context, CourseDetailListener listener){
        super(context);
        this.netWorkRequestTag = context.getClass().getName();
        this.courseDetailListener = listener;
        // Builds the loading dialog once here, so getOrderLeftPayTime can show it without a null
        // check.
        initDialog();
    }

    private void initDialog(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    /**
     * 获取Intent携带数据：web入口
     *
     */
    private void getIntentByWebEntry(Intent intent){
        // A data Uri means the screen was opened from a link. Its query values then overwrite the
        // extras, and a missing parameter becomes null.
        Uri webData = intent.getData();
        if(webData!=null) {
            coursePackageId = webData.getQueryParameter("coursePackageId");
            putAwayTime = webData.getQueryParameter("putAwayTime");
            soldOutTime = webData.getQueryParameter("soldOutTime");
            Log.d("chow", "coursePackageId: "+coursePackageId+" + putAwayTime: "+putAwayTime+" + soldOutTime: "+soldOutTime);
        }
    }

    /**
     * 获取传入的数据
     *
     * @param intent 传入数据源
     */
    public void getIntent(final Intent intent){
        // isGuestDetail defaults to false but isJoined defaults to true, so a caller that omits
        // the joined flag is treated as joined.
        isGuestDetail = intent.getBooleanExtra("intent_detail_guest", false);
        isJoined = intent.getBooleanExtra("intent_is_joined", true);
        L.i("bbb", "isJoined = " + isJoined);
        coursePackageId = intent.getStringExtra("intent_course_package_id");
        putAwayTime = intent.getStringExtra("intent_course_package_putawaytime");
        soldOutTime = intent.getStringExtra("intent_course_package_soldouttime");
        // Runs after the extras are read so that link values take precedence over them.
        getIntentByWebEntry(intent);
        // A serialized package, when present, overrides the id read above and supplies order
        // status and numbers.
        coursePkg = (ClientCoursePackage) intent.getSerializableExtra("intent_course_package_item");

        if(coursePkg != null){
            coursePackageId = coursePkg.id;
            orderPayStatus = coursePkg.orderPayStatus;
            orderNumbers = coursePkg.orderNumbers;
        }
        else{
            // Placeholder package carrying only id and times, so later code can read coursePkg
            // without a null check before the server responds.
            coursePkg = new ClientCoursePackage();
            coursePkg.courseAddedTime = putAwayTime;
            coursePkg.courseRemovedTime = soldOutTime;
            coursePkg.id = coursePackageId;
        }
    }

    public boolean isJoinedCourse(){ return isJoined; }

    public boolean isGuestDetail(){ return isGuestDetail; }

    public String getCoursePackageId(){
        return coursePackageId;
    }

    public ClientCoursePackage getCoursePackage() { return coursePkg; }

    /**
     * Returns "" only while coursePkg is null, which after getIntent cannot happen; a placeholder
     * yields its null name instead.
     */
    public String getCoursePackageName(){ return coursePkg != null ? coursePkg.coursePackageName : ""; }

    public void onShareCourseClick(Bitmap obmp)
    {
        // Scales the given image to a 120x120 thumbnail for the share message; obmp must be
        // non-null.
        Bitmap bmp = Bitmap.createScaledBitmap(obmp, 120, 120, true);
        StringBuilder webPageUrl = new StringBuilder();
        // Share link is the package's share URL followed by "&code=" and the stored invite code,
        // which is empty when none is saved.
        webPageUrl.append(coursePkg.coursePackageShareUrl).append("&code=").append(UserPreferences.loadString(context, "PREFENCE_INVITE_CODE", ""));
        ShareMessage msg = new ShareMessage();
        msg.setTitle("课程推荐");
        msg.setDescription("推荐一门好课程《" + coursePkg.coursePackageName + "》");
        msg.setWebPageUrl(webPageUrl.toString());
        msg.setWebImageUrl(coursePkg.coursePackageCoverUrl);
        msg.setCoursePackageName(coursePkg.coursePackageName);
        msg.setCoursePackageId(coursePackageId);
        msg.setPutAwayTime(putAwayTime);
        msg.setSoldOutTime(soldOutTime);
        msg.setCourseImage(bmp);
        L.d("share", "msg: " + msg.toString());
        // Popup is created once and reused; the cast requires the controller's context to be an
        // Activity.
        if(sharePopup == null){
            sharePopup = new SharePopup((Activity) context);
        }
        sharePopup.setShareMessage(msg);
        sharePopup.show();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        NetWorkRequest.getInstance(context).cancleRequest(netWorkRequestTag);
    }

    /**
     * needCache is passed unchanged to NetWorkRequest; the response arrives in reqDetailListener.
     */
    public void requestDetailPackage(Boolean needCache){
        HashMap<String, String> baseParams = new HashMap<>();
        baseParams.put("coursePackageId", coursePackageId);

        // Listing times are optional parameters, omitted when null or empty.
        if(!TextUtils.isEmpty(putAwayTime)){
            baseParams.put("putAwayTime", putAwayTime);
        }
        if(!TextUtils.isEmpty(soldOutTime)){
            baseParams.put("soldOutTime", soldOutTime);
        }

        baseParams.put("accountId", AppManager.getAccountId(context));
        baseParams.put("userId", AppManager.getUserId(context));

        NetWorkRequest.getInstance(context).getJson("http://test.onlinelesson.example/onlinelessonS/appCoursePackage/getCoursePackageById",
            needCache, baseParams,
            CoursePackageSingleJson.class, netWorkRequestTag,
            reqDetailListener);
    }

    /**
     * 点击开始下载
     */
    public void enterDownloadActivity() {
        // Times and name come from coursePkg rather than the fields, so after a successful detail
        // request they reflect the server's copy.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("intent_course_package_id", String.valueOf(coursePackageId));
        bundle.putString("intent_course_package_putawaytime", coursePkg.courseAddedTime);
        bundle.putString("intent_course_package_soldouttime", coursePkg.courseRemovedTime);
        bundle.putString("intent_course_package_name", coursePkg.coursePackageName);
        bundle.putString("intent_course_cover_url", coursePkg.coursePackageCoverUrl);
        bundle.putString("intent_course_package_subject", coursePkg.coursePackageSubject);
        intent.putExtras(bundle);
        intent.setClass(context, DownLoadVideoSelectActivity.class);
        context.startActivity(intent);

        // Reports the download click through CourseDetailDA after the download screen has been
        // started.
        CourseDetailDA.clickDownload(context, coursePackageId, coursePkg.coursePackageName);
    }

    private NetRequestListener<CoursePackageSingleJson> reqDetailListener = new NetRequestListener<CoursePackageSingleJson>() {
        @Override
        public void onSuccess(CoursePackageSingleJson response) {
            // On a failed or empty response the previous coursePkg, possibly the placeholder, is
            // kept.
            if(response != null && response.isSuccess() && response.resultData != null) {
                coursePkg = response.resultData;
            }
            L.d("chg", " coursePkg.orderPayStatus--> " + coursePkg.orderPayStatus + " coursePkg.orderNumbers--> " + coursePkg.orderNumbers);
            // Called after both success and failure, so the screen always leaves its loading state
            // and reads getCoursePackage again.
            courseDetailListener.onGetDetailInfo();
        }

        @Override
        public void onFailed(String failMessage) {
            courseDetailListener.onGetDetailInfo();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the share popup only if a share has been started, since the popup is
        // created lazily.
        if(sharePopup != null)
            sharePopup.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading dialog, then dismisses it on both callbacks. The remaining time reaches
     * the listener only when the response succeeds with data; otherwise a retry toast is shown.
     */
    public void getOrderLeftPayTime(String orderNo){
        loadingDialog.show();
        Map<String,String> baseParam = new HashMap<>();
        baseParam.put(ORDER_NUMBER, orderNo);
        NetWorkRequest.getInstance(context).getJson("http://test.onlinelesson.example/onlinelessonS/order/getOrderPayParam", false,
                baseParam, GetOrderLeftPayTimeJson.class, context.getClass().getName(), new NetRequestListener<GetOrderLeftPayTimeJson>() {
                    @Override
                    public void onSuccess(GetOrderLeftPayTimeJson response) {
                        loadingDialog.dismiss();
                        if(response.resultData != null && response.isSuccess())
                            courseDetailListener.onGetOrderLeftPayTimeResult(response.resultData.getLeftPayTime());
                        else
                            T.getInstance(context).s("请求失败，请重试");
                    }

                    @Override
                    public void onFailed(String failMessage) {
                        loadingDialog.dismiss();
                        T.getInstance(context).s("请求失败，请重试");
                    }
                });
    }
}
