/*
 * Receives the result of a WeChat share and reports it. The SDK API is created in onCreate and
 * handles the launching intent, and onNewIntent hands it any later intent; either way it calls
 * back onResp. onResp picks a success, cancel or failure branch by error code and then finishes
 * the activity. Each branch reads the share type from ShareController's static state to choose its
 * toast. Success also records a share event and posts the share type, user id and account id to a
 * server endpoint.
 */
package com.gardebex.share.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.net.DefaultJson;
import com.gardebex.share.android.dacollect.CourseDetailDA;
import com.gardebex.share.android.shares.ShareController;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private NetRequestListener<DefaultJson> uploadShareTypeNetListener;
    private IWXAPI mWechatShareAPI = null;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The API must be built here before handleIntent, because onNewIntent reuses this field
        // and would fail on a null API.
        mWechatShareAPI = WXAPIFactory.createWXAPI(this, "WECHAT_SHARE_APP_ID", false);
        mWechatShareAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return the new result rather
        // than the one that first started the activity.
        setIntent(intent);
        mWechatShareAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK and ERR_USER_CANCEL have their own branches; every other code, including
        // unknown ones, is treated as a failure.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 分享成功
                onShareSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 分享取消
                onShareCancel();
                break;
            default:
                // 分享失败
                onShareFailed();
                break;
        }

        // The activity finishes after every result, whatever the branch, so it never stays on
        // screen after delivering one.
        finish();
    }

    // 分享类型: 2 微信好友, 3 微信朋友圈
    private void onShareSuccess() {
        // A share type that matches neither WeChat constant gets no toast and no share record, but
        // uploadShareType below still runs for it.
        if (ShareController.getShareType() == ShareController.SHARE_TYPE_WECHAT) {
            T.getInstance(this).s("微信好友分享成功");
            CourseDetailDA.clickShare(this, ShareController.getCoursePackageId(), ShareController.getCoursePackageName(),
                    "微信好友分享", ShareController.getSharePath());
        } else if (ShareController.getShareType() == ShareController.SHARE_TYPE_WECHAT_MOMENTS) {
            T.getInstance(this).s("微信朋友圈分享成功");
            CourseDetailDA.clickShare(this, ShareController.getCoursePackageId(), ShareController.getCoursePackageName(),
                    "微信朋友圈分享", ShareController.getSharePath());
        }
        uploadShareType();
    }

    /**
     * Cancel and failure only show a toast; nothing is recorded or uploaded for them.
     */
    private void onShareCancel() {
        if (ShareController.getShareType() == ShareController.SHARE_TYPE_WECHAT) {
            T.getInstance(this).s("微信好友取消分享");
        } else if (ShareController.getShareType() == ShareController.SHARE_TYPE_WECHAT_MOMENTS) {
            T.getInstance(this).s("微信朋友圈取消分享");
        }
    }

    private void onShareFailed() {
        if (ShareController.getShareType() == ShareController.SHARE_TYPE_WECHAT) {
            T.getInstance(this).s("微信好友分享失败");
        } else if (ShareController.getShareType() == ShareController.SHARE_TYPE_WECHAT_MOMENTS) {
            T.getInstance(this).s("微信朋友圈分享失败");
        }
    }

    /********************************
     * 分享成功后上传分享的类型
     ********************************/
    public void uploadShareType() {
        String url = "http://test.example/onlinelessonS/share/shareByType";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppManager.getUserId(this));
        params.put("accountId", AppManager.getAccountId(this));
        // The share type is sent as its decimal string, the same value the success branch compared
        // against the two WeChat constants.
        params.put("shareType", String.valueOf(ShareController.getShareType()));
        // The listener must exist before the request is made, since it is passed in on the next
        // line.
        initUploadShareTypeNetListener();
        NetWorkRequest.getInstance(this).getJson(url, false, params, DefaultJson.class, "WXEntryActivity", uploadShareTypeNetListener);
    }

    /********************************
     * 上传分享类型的网络监听器
     ********************************/
    private void initUploadShareTypeNetListener() {
        // The listener is built only on the first upload; later uploads reuse the same instance.
        if(uploadShareTypeNetListener==null){
            uploadShareTypeNetListener = new NetRequestListener<DefaultJson>() {
                @Override
                public void onSuccess(DefaultJson response) {
                    // The server response is only logged; nothing in the activity depends on it.
                    L.d("share_dev", "response: " + response.resultData);
                }

                @Override
                public void onFailed(String message) {
                    L.d("share_dev", "message: " + message);
                }
            };
        }
    }
}
