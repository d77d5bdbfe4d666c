/*
 * Shares course web pages to WeChat chats, WeChat Moments, QQ and QQ Zone, and reports successful
 * shares to a server. The constructor registers with the QQ and WeChat SDKs. Each onShareTo method
 * first records the share type, link and course package in static fields, then builds and sends
 * the SDK request on a new thread, logging any exception. QQ and QQ Zone results reach
 * qqShareListener, directly or after onActivityResult passes them to Tencent. The success path
 * shows a toast, records a CourseDetailDA event and uploads the share type.
 */
package com.gardebex.share.android.shares;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.DefaultJson;
import com.gardebex.share.android.dacollect.CourseDetailDA;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享功能控制器
 * 包括分享到微信、微信朋友圈、QQ、QQ空间
 */
public class ShareController extends BaseController {

    /**
     * One code per target. uploadShareType sends the chosen code as its shareType parameter.
     */
    public static final int SHARE_TYPE_QQ = 0;
    public static final int SHARE_TYPE_QZONE = 1;
    public static final int SHARE_TYPE_WECHAT = 2;
    public static final int SHARE_TYPE_WECHAT_MOMENTS = 3;

    /**
     * These are static and shared by all instances. Each onShareTo method overwrites them before
     * sending, and the QQ callbacks and static getters read them later, so they describe only the
     * most recent share.
     */
    public static int mShareType = SHARE_TYPE_QQ;
    public static String mSharePath = "";
    public static String mCoursePackageId = "";
    public static String mCoursePackageName = "";

    /**
     * Both SDK handles are created in the constructor and used by the share methods.
     */
    private IWXAPI mWechatShareAPI = null;
    private Tencent mQQshareAPI = null;
    private Context mContext = null;
    private NetRequestListener<DefaultJson> uploadShareTypeNetListener;
    /**
     * Set to the class name in the constructor and attached to every upload request.
     */
    private String netWorkRequestTag;

    public ShareController(Context context) {
        super(context);
        mContext = context;

        netWorkRequestTag = getClass().getName();

        // Both SDKs are set up eagerly, so any share method can be called right after
        // construction.
        redToQQ();
        regToWx();
    }

    public static int getShareType() {
        return mShareType;
    }
    public static String getSharePath() {
        return mSharePath;
    }
    public static String getCoursePackageId() {
        return mCoursePackageId;
    }
    public static String getCoursePackageName() {
        return mCoursePackageName;
    }

    protected static final String SHARE_TO_QZONE_TYPE_IMAGE_TEXT = null;

    /**
     * 注册到QQ
     */
    private void redToQQ() {
        mQQshareAPI = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        mWechatShareAPI = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID", true);
        // The app is registered with WeChat right after the API object is made and before any
        // sendReq.
        mWechatShareAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 将Bitmap转换成byte[]数组
     * @param bmp
     * @param needRecycle
     * @return 图片的byte数组
     */
    private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // When asked, the bitmap is freed after compressing, so the caller must not draw it
            // afterwards.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing. Any exception is only logged.
            output.close();
        } catch (Exception e) {
            L.e(e.toString());
        }
        return result;
    }

    /**
     * 构造一个唯一的标识
     * @param type
     * @return 唯一的标识
     */
    private String buildTransaction(final String type) {
        // Makes a request id from the type and the current time. For example, type "webpage" at
        // 1234 ms gives "webpage1234", and a null type gives "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 给微信好友分享
     * @param shareMsg 分享的信息
     */
    public void onShareToWechat(final ShareMessage shareMsg) {
        // The fields are set on the caller's thread before the worker starts, so they are in place
        // before any result can arrive.
        mShareType = SHARE_TYPE_WECHAT;
        mSharePath = shareMsg.getWebPageUrl();
        mCoursePackageId = shareMsg.getCoursePackageId();
        mCoursePackageName = shareMsg.getCoursePackageName();

        // A new thread runs each share. Exceptions are caught and logged, and the caller is not
        // told of failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject wxWebPageObj = new WXWebpageObject();
                    wxWebPageObj.webpageUrl = shareMsg.getWebPageUrl();

                    WXMediaMessage wxMediaMsg = new WXMediaMessage(wxWebPageObj);
                    wxMediaMsg.title = shareMsg.getTitle();
                    wxMediaMsg.description = shareMsg.getDescription();
                    // A thumbnail is added only when the message has an image. That bitmap is
                    // recycled after use.
                    if(shareMsg.getCourseImage() != null) {
                        wxMediaMsg.thumbData = bmpToByteArray(shareMsg.getCourseImage(), true);
                    }


                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = wxMediaMsg;
                    // WXSceneSession sends the page to a chat. The Moments version uses
                    // WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    // 调用api接口，发送数据到微信
                    mWechatShareAPI.sendReq(req);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        }).start();
    }

    /**
     * 分享到微信朋友圈
     * @param shareMsg 分享的信息
     */
    public void onShareToWechatMom(final ShareMessage shareMsg) {
        // Same flow as the chat share. The only differences are the scene and that the description
        // also fills the title.
        mShareType = SHARE_TYPE_WECHAT_MOMENTS;
        mSharePath = shareMsg.getWebPageUrl();
        mCoursePackageId = shareMsg.getCoursePackageId();
        mCoursePackageName = shareMsg.getCoursePackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject wxWebPageObj = new WXWebpageObject();
                    wxWebPageObj.webpageUrl = shareMsg.getWebPageUrl();

                    WXMediaMessage wxMediaMsg = new WXMediaMessage(wxWebPageObj);
                    wxMediaMsg.title = shareMsg.getDescription();
                    wxMediaMsg.description = shareMsg.getDescription();
                    if(shareMsg.getCourseImage() != null) {
                        wxMediaMsg.thumbData = bmpToByteArray(shareMsg.getCourseImage(), true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = wxMediaMsg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    // 调用api接口，发送数据到微信
                    mWechatShareAPI.sendReq(req);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        }).start();
    }

    /**
     * 空格替换（url中有空格的情况，需要进行处理）
     * @param webPageUrl
     * @return 替换后的url
     */
    private String getUrlPath(String webPageUrl) {
        // Only spaces are encoded. For example, "a b c" becomes "a%20b%20c".
        return webPageUrl.replaceAll(" ", "%20");
    }

    /**
     * 用QQ分享
     * @param shareMsg 分享的信息
     */
    public void onShareToQQ(final ShareMessage shareMsg) {
        mShareType = SHARE_TYPE_QQ;
        mSharePath = shareMsg.getWebPageUrl();
        mCoursePackageId = shareMsg.getCoursePackageId();
        mCoursePackageName = shareMsg.getCoursePackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bundle =new Bundle();
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", shareMsg.getTitle());
                    bundle.putString("summary", shareMsg.getDescription());
                    // Only the QQ link gets its spaces encoded. The QQ Zone share sends the link
                    // unchanged.
                    bundle.putString("targetUrl",getUrlPath(shareMsg.getWebPageUrl()));
                    bundle.putString("imageUrl", shareMsg.getWebImageUrl());
                    bundle.putInt("cflag", 2);
                    // mContext must be an Activity. Any other Context throws ClassCastException,
                    // which is caught and logged.
                    mQQshareAPI.shareToQQ((Activity) mContext ,bundle, qqShareListener);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        }).start();
    }

    /**
     * QQ空间
     * @param shareMsg 分享的信息
     */
    public void onShareToQzone(final ShareMessage shareMsg) {
        mShareType = SHARE_TYPE_QZONE;
        mSharePath = shareMsg.getWebPageUrl();
        mCoursePackageId = shareMsg.getCoursePackageId();
        mCoursePackageName = shareMsg.getCoursePackageName();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    List<String> imagUrl = new ArrayList<String>();
                    // QQ Zone takes a list of image links. Here it always has one entry.
                    imagUrl.add(shareMsg.getWebImageUrl());
                    bundle.putString("req_type", SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                    bundle.putString("title", shareMsg.getTitle());
                    bundle.putString("summary", shareMsg.getDescription());
                    bundle.putString("targetUrl", shareMsg.getWebPageUrl());
                    bundle.putStringArrayList("imageUrl", (ArrayList<String>) imagUrl);
                    // Results come back through the same listener that the QQ share uses.
                    mQQshareAPI.shareToQzone((Activity) mContext, bundle, qqShareListener);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        }).start();
    }

    /**
     * Shared by the QQ and QQ Zone shares. mShareType decides which messages are shown.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            onShareCancel();
        }

        @Override
        public void onError(UiError e) {
            onShareFailed();
            L.d("qqShareListener", "UiError: " + e);
        }

        @Override
        public void onComplete(Object response) {
            onShareSuccess();
        }
    };

    /**
     * 分享成功统计
     */
    private void onShareSuccess() {
        // The two WeChat types get no toast or DA event here, but the share type is still uploaded
        // for every type.
        if(mShareType == SHARE_TYPE_QQ) {
            T.getInstance(mContext).s("QQ分享成功");
            CourseDetailDA.clickShare(mContext, mCoursePackageId, mCoursePackageName, "QQ分享", mSharePath);
        } else if(mShareType == SHARE_TYPE_QZONE) {
            T.getInstance(mContext).s("QQ空间分享成功");
            CourseDetailDA.clickShare(mContext, mCoursePackageId, mCoursePackageName, "QQ空间分享", mSharePath);
        }

        uploadShareType(mShareType);//上报分享类型
    }

    /**
     * 取消
     */
    private void onShareCancel() {
        // Cancel and failure only show a message. Nothing is uploaded.
        if(mShareType == SHARE_TYPE_QQ) {
            T.getInstance(mContext).s("QQ取消分享");
        } else if(mShareType == SHARE_TYPE_QZONE) {
            T.getInstance(mContext).s("QQ空间取消分享");
        }
    }

    /**
     * 分享失败
     */
    private void onShareFailed() {
        if(mShareType == SHARE_TYPE_QQ) {
            T.getInstance(mContext).s("QQ分享失败");
        } else if(mShareType == SHARE_TYPE_QZONE) {
            T.getInstance(mContext).s("QQ空间分享失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103/10104：QQ分享、QQ空间分享的请求码
        if(requestCode == 10104 || requestCode == 10103) {
            // Only RESULT_OK is passed to Tencent, so other result codes never reach
            // qqShareListener through this method.
            if (resultCode == Activity.RESULT_OK) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
            }
        }
    }

    public void uploadShareType(int shareType) {
        String url = "http://api.share.example/onlinelessonS/share/shareByType";
        // Sends the user id, the account id and the numeric share type as text; for example, a QQ
        // Zone share sends shareType "1".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", AppManager.getUserId(context));
        hashMap.put("accountId", AppManager.getAccountId(context));
        hashMap.put("shareType", String.valueOf(shareType));

        // The listener is made before the request so the call always has one to report to.
        initUploadShareTypeNetListener();
        NetWorkRequest.getInstance(mContext).getJson(url, false, hashMap,
                DefaultJson.class, netWorkRequestTag, uploadShareTypeNetListener);
    }

    private void initUploadShareTypeNetListener() {
        // Built once and reused for every later upload. It only logs the response or error
        // message.
        if (uploadShareTypeNetListener == null) {
            uploadShareTypeNetListener = new NetRequestListener<DefaultJson>() {
                @Override
                public void onSuccess(DefaultJson response) {
                    L.d("shareUpload", "response: " + response.resultData);
                }

                @Override
                public void onFailed(String message) {
                    L.d("shareUpload", "message: " + message);
                }
            };
        }
    }
}
