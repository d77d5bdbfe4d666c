/*
 * Starts an in-app mobile payment through BBKPay and sends its outcome to the pay-result screen.
 * It also asks the server for an order's pay status. starMobileOrderPay stores the course package
 * and prepay parameters in fields, then runs payStart on a new thread, which builds a BBKPayInfo
 * from them, adds device base parameters and one product line, and calls mobilePay. For channel 1
 * the result code is posted to mHandler, which maps it to a toast string and for most codes opens
 * the result screen; for channel 2 the package is saved to shared preferences instead.
 * requestPayStatus shows the loading dialog, and every response path dismisses it.
 */
package com.gardebex.share.android.order.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.gardebex.pay.BBKPay;
import com.gardebex.pay.bean.BBKPayInfo;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.bean.ProductInfo;
import com.gardebex.videoteam.utils.L;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.CoursePayPojo;
import com.gardebex.share.android.bean.app.PrePayParam;
import com.gardebex.share.android.order.bean.GetOrderJsonByOrderNumber;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.view.LoadingDialog;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.T;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单付款控制器
 */
public class OrderPayController {

    /**
     * Query-parameter keys sent by requestPayStatus; USER_ID and ACCOUNTID both carry the same
     * account id from AppManager.
     */
    private static final String ORDER_NUMBER = "orderNo";
    /**
     * 商品类型名称
     */
    private static final String PRODUCT_VIDEO = "视频";
    private static final String PRODUCT_TASK = "课题";
    private static final String PRODUCT_WALLPAPER = "壁纸";

    private static final String USER_ID = "userId";
    private static final String VERSIONNAME = "versionName";
    private static final String DEVICEMODEL = "devicemodel";
    private static final String PACKAGENAME = "packageName";
    private static final String VERSIONCODE = "versionCode";
    private static final String DEVICEOSVERSION = "deviceosversion";
    private static final String ACCOUNTID = "accountId";
    private static final String MACHINEID = "machineId";

    /**
     * The what value payStart sets on channel-1 result messages; handleMessage does not check it
     * and treats every message's obj as an int result code.
     */
    private int MSG_PAY_RESULT = 1001;

    private Context mContext;
    private String mTag;
    /**
     * Assigned by starMobileOrderPay before the pay thread starts, then read by that thread and
     * later by mHandler, so a second call before a result arrives replaces the package the result
     * screen receives.
     */
    private ClientCoursePackage mClientCoursePackage;
    private int mCurPayStatus;
    /**
     * Created once in the constructor; shown by requestPayStatus and dismissed by onFailed and by
     * every branch of copeWithResponse.
     */
    private LoadingDialog mDialog;

    /**
     * Supplies the bill number, total fee, title, app id, app sign and user id copied into
     * BBKPayInfo by payStart.
     */
    private PrePayParam mPrePayParam;

    /**
     * The Activity is kept as a plain Context, and payStart casts it back to Activity for BBKPay.
     */
    public OrderPayController(Activity context){
        this.mContext = context;
        initLoadingDialog();
    }

    public void enterAgreeStatementWebActivity(){
        Intent it = new Intent(mContext, OrderPayStatementWebActivity.class);
        mContext.startActivity(it);
    }

    /**
     * Returns at once and starts a new thread for each call; the fields are set before start() so
     * the thread sees them, and a channel-1 result comes back later through mHandler.
     */
    public void starMobileOrderPay(final CoursePayPojo coursePayPojo, ClientCoursePackage clientCoursePackage, PrePayParam prePayParam, final int payChannel, final int payMode){

        this.mClientCoursePackage = clientCoursePackage;
        this.mPrePayParam = prePayParam;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                payStart(payChannel, payMode, coursePayPojo);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payStart(int channel, int mode, CoursePayPojo coursePayPojo){
        L.d("chg", "----prePayParam.getAppId()----" + mPrePayParam.getAppId());
        // The app sign is never logged in full, only as "null" or a mask.
        L.d("chg", "----mPrePayParam.getAppSign()----" + (mPrePayParam.getAppSign() == null ? "null" : "***"));
        BBKPayInfo bbkPayInfo = new BBKPayInfo();
        bbkPayInfo.setBillNo(mPrePayParam.getBillNo());
        bbkPayInfo.setChannel(channel);
        bbkPayInfo.setModel(mode);

        L.d("chg", "mPrePayParam.getTotalFee()-->" + mPrePayParam.getTotalFee());
        L.d("chg", "mClientCoursePackage.coursePackageTruePrice-->" + mClientCoursePackage.coursePackageTruePrice);

        // The charged total comes from the prepay parameters; the package's true price is only
        // logged beside it.
        bbkPayInfo.setTotalFee(mPrePayParam.getTotalFee());
        bbkPayInfo.setTitle(mPrePayParam.getTitle());

        // 设置appid和appsign
        bbkPayInfo.setAppId(mPrePayParam.getAppId());
        bbkPayInfo.setAppSign(mPrePayParam.getAppSign());
        // 设置userID
        bbkPayInfo.setUserId(mPrePayParam.getUserId());

        // Device and app details sent to BBKPay as base parameters, taken from DeviceData with
        // mContext where needed.
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("os_name", "Android");
        baseParams.put("os_version", DeviceData.getDeviceOsVersion());
        baseParams.put("model", DeviceData.getDeviceModel());
        baseParams.put("app_name", DeviceData.getAppNamePinYin());
        baseParams.put("app_versionname", DeviceData.getVersionName(mContext));
        baseParams.put("app_versioncode", DeviceData.getVersionCode(mContext));
        baseParams.put("device_id", DeviceData.getDeviceMachineID(mContext));
        baseParams.put("package_name", DeviceData.getPackageName(mContext));

        bbkPayInfo.setBaseParams(baseParams);
        // Exactly one product line is sent: the order number as product id, the course name, a
        // fixed category id with the video category name, the pay price and a quantity of 1.
        List<ProductInfo> productInfos = new ArrayList<>();
        ProductInfo productInfo = new ProductInfo();

        // 设置商品 id
        productInfo.setProdcutId(coursePayPojo.getOrderNumers());
        // 设置商品名称
        productInfo.setProdcutName(coursePayPojo.getCourseName());
        // 设置商品类型ID
        productInfo.setCategoryId("321");
        // 设置商品类型名称
        productInfo.setCategoryName(PRODUCT_VIDEO);
        // 设置价格
        productInfo.setPrice(coursePayPojo.getPayPrice());
        //设置商品数量
        productInfo.setNumber(1);
        // 将商品productInfo，设置到productInfos，这个（list）是可以填入多个商品的。
        productInfos.add(productInfo);
        // 将 productInfos 设置到 payInfo 中。
        bbkPayInfo.setProductInfos(productInfos);

        BBKPay bbkPay = new BBKPay((Activity) mContext);

        // 发起移动支付
        if(1 == channel && 1 == mode){
            // Channel 1 with mode 1: the returned code is boxed into msg.obj and handed to
            // mHandler, so the toast and screen change run on the handler's looper, not on this
            // worker thread. Any channel/mode pair other than the two handled builds the info but
            // makes no payment call.
            BBKPayResultJson bbkPayResultJson;
            bbkPayResultJson = bbkPay.mobilePay(bbkPayInfo);
            int payResult = bbkPayResultJson.getCode();

            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = payResult;
            mHandler.sendMessage(msg);

        }else if(2 == channel && 1 == mode){
            // Channel 2 with mode 1: after mobilePay returns, the package is saved and nothing is
            // posted to mHandler, so no toast or result screen follows from this path.
            BBKPayResultJson bbkPayResultJson;
            bbkPayResultJson = bbkPay.mobilePay(bbkPayInfo);
            sendCoursePackageData();
            L.d("chg", "mClientCoursePackage.orderPayStatus--$-->" + mClientCoursePackage.orderPayStatus);
            L.d("chg", "bbkPayResultJson.getCode()-->" + bbkPayResultJson.getCode());
        }
    }

    /**
     * Serializes mClientCoursePackage with Gson into the private "CoursePackage" preferences under
     * key "ClientCoursePackage", replacing any earlier value; apply() commits in memory at once
     * and writes to disk asynchronously.
     */
    private void sendCoursePackageData(){
        SharedPreferences sp = mContext.getSharedPreferences("CoursePackage",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        Gson gson = new Gson();
        String pkgJson = gson.toJson(mClientCoursePackage);
        edit.putString("ClientCoursePackage", pkgJson);
        edit.apply();
    }

    /**
     * 查询订单的支付状态
     */
    public void requestPayStatus(String mOrderNo, final ClientCoursePackage clientCoursePackage, String netTag){
        Map<String, String> params = new HashMap<>();
        params.put(USER_ID, AppManager.getAccountId(mContext));
        // The order number is trimmed before sending, so it must be non-null.
        params.put(ORDER_NUMBER, mOrderNo.trim());
        params.put(VERSIONNAME, DeviceData.getVersionName(mContext));
        params.put(DEVICEMODEL, DeviceData.getDeviceModel());
        params.put(PACKAGENAME, DeviceData.getPackageName(mContext));
        params.put(VERSIONCODE, DeviceData.getVersionCode(mContext));
        params.put(DEVICEOSVERSION, DeviceData.getDeviceOsVersion());
        params.put(ACCOUNTID, AppManager.getAccountId(mContext));
        params.put(MACHINEID, DeviceData.getDeviceMachineID(mContext));

        mDialog.show();

        NetWorkRequest.getInstance(mContext).getJson("http://lesson-api.example/onlinelessonS/order/getOrderByOrderNo",
                false, params, GetOrderJsonByOrderNumber.class, netTag,
                new NetRequestListener<GetOrderJsonByOrderNumber>() {
                    @Override
                    public void onSuccess(GetOrderJsonByOrderNumber response) {
                        // Parsed responses go to copeWithResponse, which dismisses the dialog on
                        // all its branches.
                        copeWithResponse(response, clientCoursePackage);
                    }

                    @Override
                    public void onFailed(String message) {
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * Only a trimmed resultMessage of "success" together with orderPayStatus 2 opens the result
     * screen as paid; "success" with any other status just closes the dialog, and any other
     * message also shows the network-error toast.
     */
    private void copeWithResponse(GetOrderJsonByOrderNumber response, ClientCoursePackage clientCoursePackage){
        if(response.resultMessage.trim().equals("success")){
            if(response.resultData.orderPayStatus == 2){  // 已付款
                mDialog.dismiss();
                ActivityHelper.enterPayResultActivity(mContext, clientCoursePackage, true);

            }else {
                mDialog.dismiss();
            }
        }else {
            mDialog.dismiss();
            T.getInstance(mContext).s("网络异常,请检查网络环境");
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the controller.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int payResult = (int) msg.obj;
            // Starts as the unknown-error string, so a code not listed below keeps it and shows
            // that toast without opening any result screen.
            int result = R.string.errcode_unknown;
            switch (payResult) {
                // Example: code 103 selects the success string and opens the result screen with
                // true, while 106 selects the cancel string and opens it with false.
                case 103: {
                    result = R.string.errcode_success;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, true);
                }
                break;
                case 100: {
                    result = R.string.errcode_unknown;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, false);

                }
                break;
                // Code 104 only selects the processing string; it is the one listed code that
                // opens no result screen.
                case 104: {
                    result = R.string.errcode_processing;
                }
                break;
                case 102: {
                    result = R.string.errcode_params;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, false);

                }
                break;
                case 108: {
                    result = R.string.errcode_pre_info_error;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, false);

                }
                break;
                case 105: {
                    result = R.string.errcode_failed;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, false);
                }
                break;
                case 101: {
                    result = R.string.errcode_channel;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, false);

                }
                break;
                case 107: {
                    result = R.string.errcode_deny;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, false);

                }
                break;
                case 106: {  // 取消
                    result = R.string.errcode_cancel;
                    ActivityHelper.enterPayResultActivity(mContext, mClientCoursePackage, false);

                };
                break;
                default:{

                }
            };

            // Code 110 reaches the empty default in the switch, so it opens no screen, and only
            // here gets its own string in place of unknown.
            if(110 == payResult){
                result = R.string.errcode_payed_error;
            }

            // Every message ends with exactly one toast of the chosen string.
            T.getInstance(mContext).s(result);
        };
    };

    // 初始化加载对话框
    private void initLoadingDialog(){
        // The null check keeps a single dialog instance per controller.
        if(mDialog == null){
            mDialog = new LoadingDialog(mContext);
        }
    }

}
