/*
 * Runs the home screen's account, advertising and course-update network work, and its navigation.
 * On construction it builds an AManager and requests the account. A successful account result
 * leads to requestCourseNews, which passes the new upload time to the HomeListener.
 * requestAdvertisingData posts a portal request guarded by an in-flight flag, and stores non-empty
 * results through AdvertisingDataUtil. Both requests carry the context's class name as their tag,
 * so onActivityDestroy can cancel them together. The enter methods hand off to ActivityHelper;
 * enterAdvertisingActivity assumes the context is an Activity.
 */
package com.gardebex.share.android.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.share.android.advertising.AdvertisingActivity;
import com.gardebex.share.android.advertising.AdvertisingDataUtil;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.CourseNewDataJson;
import com.gardebex.share.android.bean.net.PortalPageJson;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;

public class HomeController extends BaseController {

    private static final String BFC_SERVICE_ACTION = "com.gardebex.bfc.module.pushsystem.PushControllerService";

    private HomeListener homeListener;
    private NetRequestListener<PortalPageJson> advertisingNetRequestListener;
    private boolean isRequestWelcome = false;
    /**
     * True from just before the advertising post until either callback runs;
     * requestAdvertisingData skips while it is set, so repeated calls do not stack requests.
     */
    private boolean isRequestAdvertising = false;
    private NetRequestListener<PortalPageJson> welcomeNetRequestListener;
    /**
     * Holds the context's class name; onActivityDestroy cancels by that same name, so every
     * request sent with this tag is dropped when the activity is destroyed.
     */
    private String netWorkRequestTag;

    public HomeController(Context context, HomeListener homeListener) {
        super(context);
        this.homeListener = homeListener;

        netWorkRequestTag = context.getClass().getName();

        // 获取账号
        mAManager = new AManager(context, accountListener);
        // accountListener is already assigned here even though it is declared further down,
        // because field initializers run before the constructor body; a successful result
        // therefore reaches requestCourseNews.
        mAManager.requestAccount();

    }

    public void enterFeedbackActivity() {
        ActivityHelper.enterFeedbackActivity(context);
    }

    public void enterLoginActivity() {
        ActivityHelper.enterLoginActivity(context);
    }

    public void enterRegistActivity() {
        ActivityHelper.enterRegistActivity(context);
    }

    public void enterAccountEditActivity() {
    }

    public void enterDownloadActivity() {
        ActivityHelper.enterDownloadActivity(context);
    }

    public void enterGraduationCourseActivity() {
        ActivityHelper.enterGraduationCourseActivity(context);
    }

    public void enterMessageActivity() {
        ActivityHelper.enterMessageActivity(context);
    }

    public void enterMineAskActivity() {
        ActivityHelper.enterMineAskActivity(context);
    }

    public void enterMineNoteActivity() {
        ActivityHelper.enterMineNoteActivity(context);
    }

    public void enterMineTraceActivity() {
        ActivityHelper.enterMineTraceActivity(context);
    }

    public void enterPraiseWallActtivity(String praiseNum) {
        ActivityHelper.enterPraiseWallActtivity(context, praiseNum);
    }

    public void enterAdvertisingActivity() {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; the launch runs 50 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast below requires context to be an Activity; the outcome comes back to its
                // onActivityResult under ACTIVITY_REQUEST_CODE_ADVERTISING.
                Intent intent = new Intent();
                intent.setClass(context, AdvertisingActivity.class);
                ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_ADVERTISING);
            }
        }, 50);

    }

    /**
     * 请求广告数据
     */
    public void requestAdvertisingData() {
        // Proceeds only when no advertising request is in flight and isMobileConnect() returns
        // false; otherwise the call does nothing.
        if (!isRequestAdvertising && !isMobileConnect()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "advertisement");
            params.put("grade", AppManager.getUserGrade());
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));

            String url = "http://portal.example/operation/portal";
            // A fresh listener is built for each request, replacing the previous one.
            initAdvertisingNetRequestListener();
            // Set before posting, so a second call made before any callback sees the request as in
            // flight and returns.
            isRequestAdvertising = true;
            NetWorkRequest.getInstance(context).postJson(url, true, 21600,
                    params, PortalPageJson.class, NetWorkRequest.PRIORITY_HIGHEST, netWorkRequestTag, advertisingNetRequestListener);

        }

    }

    /**
     * 初始化广告数据网络请求结果监听器
     */
    private void initAdvertisingNetRequestListener() {
        advertisingNetRequestListener = new NetRequestListener<PortalPageJson>() {
            @Override
            public void onSuccess(PortalPageJson response) {
                requestAdvertisingDataSuccess(response);
            }

            @Override
            public void onFailed(String message) {
                requestAdvertisingDataFailed(message);
            }
        };
    }

    /**
     * 请求广告数据成功
     */
    private void requestAdvertisingDataSuccess(PortalPageJson response) {
        L.d("AdvertRequest", "response.errorCode:" + response.getErrorCode() + "\nresponse.errorInfo:" + response.getErrorInfo());
        // Data is saved only when the result carries entries, under the current account id; an
        // empty result writes nothing here.
        if (!response.isResultDataEmpty()) {
            L.d("AdvertRequest", "requestAdvertisingData success");
            String accountId = AppManager.getAccountId(context);
            AdvertisingDataUtil.saveAdvertisingDatas(context, accountId, response);
        }
        L.d("AdvertRequest", "requestAdvertisingData but not success");
        // Cleared on success as well as in requestAdvertisingDataFailed, so another request can
        // start after either outcome.
        isRequestAdvertising = false;
    }

    /**
     * 请求广告数据失败
     */
    private void requestAdvertisingDataFailed(String message) {
        Log.d("AdvertRequest", "requestAdvertisingData failed");
        isRequestAdvertising = false;
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifi, boolean isMobile) {
        super.onNetWorkConnectChanged(isWifi, isMobile);
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        startBfcService();
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    /**
     * Only GET_ACCOUNT_SUCCESS leads to further work, the course-update request; NO_MACHINE_ID
     * shows a message through T, and every other code is ignored.
     */
    AccountResultListener accountListener = new AccountResultListener() {
        @Override
        public void onResult(VideoAccountStateCode resultCode) {
            switch (resultCode) {
                case GET_ACCOUNT_SUCCESS:
                    L.i("account", "GET_ACCOUNT_SUCCESS " + AppManager.getUserAccount());
                    requestCourseNews();
                    break;
                case NO_MACHINE_ID:
                    T.getInstance(context).s("您的机器没有序列号~");
                    break;
                default:
                    break;
            }
        }
    };
    private AManager mAManager;

    /**
     * Repeats the account fetch; the result goes to the same accountListener used by the
     * constructor's request.
     */
    public void requestAccount() {
        mAManager.requestAccount();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        T.getInstance(context).cancel();
        // This name equals netWorkRequestTag, so pending advertising and course requests sent
        // under it are cancelled; the next line also requires the application object to be an
        // AppManager.
        NetWorkRequest.getInstance(context).cancleRequest(context.getClass().getName());
        ((AppManager) ((Activity) context).getApplication()).destroyImageLoader();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void startBfcService() {
    }

    public void getUserInfo(){
    }

    public void requestCourseNews() {
        // Without a user grade no request is made and homeListener is never called.
        if (TextUtils.isEmpty(AppManager.getUserGrade())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", AppManager.getUserGrade() == null ? "" : AppManager.getUserGrade());
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson("http://course.example/onlinelessonS/appCoursePackage/getCoursePackageNewUploadTime", false, params, CourseNewDataJson.class, netWorkRequestTag, new NetRequestListener<CourseNewDataJson>() {
            @Override
            public void onSuccess(CourseNewDataJson response) {
                // A null body, a response not marked successful or a missing resultData counts as
                // failure: it is only logged, and homeListener is not called.
                if (response == null || !response.isSuccess() || null == response.resultData) {
                    L.e("aaa", "onGetCourseOnlineTime  onFailed 1");
                    return;
                }
                // Passes the raw uploadTime string to the listener given to the constructor.
                homeListener.onGetCourseOnlineTime(response.resultData.uploadTime);
            }

            @Override
            public void onFailed(String message) {
                L.e("aaa", "onGetCourseOnlineTime  onFailed 2");
            }
        });
    }
}
