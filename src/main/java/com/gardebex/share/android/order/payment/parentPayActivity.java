/*
 * Shows a scan-to-pay screen for one order passed in the intent: the amount, and a payment area
 * that switches between channel 2 (the wxpay tab, shown as a QR bitmap) and channel 1 (the alipay
 * tab, shown as HTML in a WebView). onCreate reads the PrePayParam extra, closes if it is missing,
 * then sets up the WebView and the views, which immediately requests a channel 2 code. Each
 * request runs payStart on a new thread, calls BBKPay.sweepPay and posts the result to mHandler,
 * which on the main thread either loads the HTML or builds the QR image. The finish button asks
 * the server for the order's pay status, and status 2 opens the result screen and closes this one.
 * onDestroy drops pending results, tears down the WebView and cancels the status request by its
 * tag.
 */
package com.gardebex.share.android.order.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gardebex.pay.BBKPay;
import com.gardebex.pay.bean.BBKPayInfo;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.bean.ProductInfo;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.PrePayParam;
import com.gardebex.share.android.order.bean.GetOrderJsonByOrderNumber;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.share.android.view.LoadingDialog;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class parentPayActivity extends BaseActivity {
    private static final String TAG = parentPayActivity.class.getSimpleName();
    /**
     * What payStart sends for channel 1 and channel 2 respectively; handleMessage switches on
     * these.
     */
    private final static int MSG_SWEEP_ALIPAY_RESULT = 6000;
    private final static int MSG_SWEEP_WEHCAT_RESULT = 6001;
    @InjectView(R.id.order_pay_parent_back_id)
    TextView mOrderPayParentBackId;
    @InjectView(R.id.parent_pay_wxpay_tv)
    TextView mParentPayWxpayTv;
    @InjectView(R.id.parent_pay_alipay_tv)
    TextView mParentPayAlipayTv;
    @InjectView(R.id.parent_pay_wxpay_icon)
    View mParentPayWxpayIcon;
    @InjectView(R.id.parent_pay_alipay_icon)
    View mParentPayAlipayIcon;
    @InjectView(R.id.parent_pay_money)
    TextView mParentPayMoney;
    @InjectView(R.id.scan)
    TextView mPayWayScan;
    @InjectView(R.id.parent_pay_finish)
    Button mParentPayFinish;
    @InjectView(R.id.parent_pay_wbview_scan)
    WebView mParentPayScan;
    @InjectView(R.id.parent_pay_imageview_scan)
    ImageView mImageView;
    @InjectView(R.id.parent_pay_pb)
    ProgressBar mProgressBar;
    /**
     * Created lazily in onResume and shown by the finish button; each path of the status request
     * dismisses it again.
     */
    private LoadingDialog mDialog;
    private Context mContext;
    private PrePayParam mPrePayParam;
    /**
     * mOrderNo, mPayPrice and mGoodsName are copied from PrePayParam in initData and read by the
     * price label, the status request and the background pay thread.
     */
    private String mOrderNo;
    private String mPayPrice;
    private String mGoodsName;
    /**
     * Set to the class name by requestPayStatus and used in onDestroy to cancel that request; it
     * stays null until the finish button is first pressed.
     */
    private String mTag;
    private int mClickFinishedFlag;
    /**
     * Starts at 0 and changes only when a status response says success. A value of 2 lets the back
     * TextView close the screen without asking.
     */
    private int mCurPayStatus;
    /**
     * CategoryId and CategoryName are fixed values sent with the single product in every pay
     * request.
     */
    private String CategoryId = "0";
    private String CategoryName = "视频";
    /**
     * Keeps the loading toast in onPageFinished to one showing; only a tap on the wxpay tab clears
     * it.
     */
    private boolean isShowToastFlag;
    private ClientCoursePackage mClientCoursePackage;
    /**
     * Built during activity construction on the main thread, so it uses the main looper and
     * handleMessage runs on the UI thread even though results come from background pay threads.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 处理支付结果
            BBKPayResultJson bBKPayResultJson = (BBKPayResultJson) msg.obj;
            switch (msg.what) {
                case MSG_SWEEP_ALIPAY_RESULT:
                    // 103 表示服务器成功返回了支付页面
                    if (mParentPayScan != null) {
                        if (103 == bBKPayResultJson.getCode()) {
                            // With a null base URL the server's HTML is loaded as a string.
                            // onPageFinished then makes the WebView visible.
                            mParentPayScan.loadDataWithBaseURL(null, bBKPayResultJson
                                    .getData().getData(), "text/html", "utf-8", null);
                        }
                    }
                    break;
                case MSG_SWEEP_WEHCAT_RESULT:
                    // 微信扫码：用服务器返回的内容生成二维码
                    getCodeUrl(bBKPayResultJson);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 根据微信pay参数生成信的二维码图片。
     */
    private void getCodeUrl(BBKPayResultJson bBKPayResultJson) {
        // A result with a code other than 103, or with empty data, changes nothing, so the
        // progress bar stays visible.
        if (mImageView != null) {
            if (103 == bBKPayResultJson.getCode()) {
                String contentString = bBKPayResultJson.getData().getData();
                L.d("get server pay params:",contentString);
                if (!TextUtils.isEmpty(contentString)) {
                    // Create the bitmap from the encoded barcode value
                    // using zxing library.
                    creatQrCode(contentString);
                }
            }
        }
    }

    /**
     * 二维码生成方法
     */
    private void creatQrCode(String QR_WIDTH) {
        try {
            // Create the bitmap from the encoded barcode value
            // using zxing library.
            if (!QR_WIDTH.equals("")) {
                // QR_WIDTH carries the text from the server response to encode, not a width.
                Bitmap encodedBitmap = BBKPay.createQRCode(QR_WIDTH, 800);
                mImageView.setImageBitmap(encodedBitmap);
                mImageView.setAdjustViewBounds(true);
                // The progress bar is hidden only after a bitmap was set; on either failure path
                // it stays visible and a toast asks the user to retry.
                mProgressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, "二维码生成失败!请重试!", Toast.LENGTH_SHORT).show();
            }
        } catch (WriterException we) {
            we.printStackTrace();
            Toast.makeText(this, "二维码生成失败!请重试!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the network and DeviceData calls, including those made from the background pay
        // thread.
        mContext = this;
        setContentView(R.layout.activity_order_pay_parent);
        // Must run before initWebView and initView, which use the injected fields.
        ButterKnife.inject(this);
        initData();
        // finish() in initData does not end onCreate, so without this return initView would call
        // split on a null mPayPrice.
        if (mPrePayParam == null) {
            // 参数缺失时页面已关闭，不再初始化
            return;
        }
        initWebView();
        initView();
    }

    private void initWebView() {
        WebSettings webSettings = mParentPayScan.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        // setAllowUniversalAccessFromFileURLs exists only from API 16, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        mParentPayScan.setInitialScale(100);

        mParentPayScan.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load, so the alipay page is never shown for that
                // response.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int visibility = mImageView.getVisibility();
                // The WebView is revealed only while the QR image is not visible, which is the
                // state refreshAliUi sets. A page finishing after the user has switched back to
                // wxpay stays hidden.
                if (visibility != View.VISIBLE) {
                    mParentPayScan.setVisibility(View.VISIBLE);
                    if (!isShowToastFlag) {
                        T.getInstance(parentPayActivity.this).s("正在拼命加载中...请稍等");
                    }
                    isShowToastFlag = true;
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // May be null; it is only passed on to the result screen.
        mPrePayParam = (PrePayParam) bundle.getSerializable("prepayparam");
        mClientCoursePackage = (ClientCoursePackage) bundle
                .getSerializable("intent_course_package_item");
        // Without PrePayParam there is no bill number, price or app signature to pay with, so the
        // screen closes.
        if (null == mPrePayParam) {
            T.getInstance(this).s("生成失败，请重试");
            this.finish();
        } else {
            mOrderNo = mPrePayParam.getBillNo();
            mPayPrice = mPrePayParam.getTotalFee();
            mGoodsName = mPrePayParam.getTitle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before any tap can reach clickFinishJump, which calls mDialog.show() without a null
        // check.
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
    }

    private void initView() {
        prepareMoneyTv();
        prepareWxQr();
        mImageView.setVisibility(View.VISIBLE);
    }

    private void prepareWxQr() {
        long lastest = System.currentTimeMillis();
        // Stored in preferences, not a field, so the 10-second check in refreshSelectbarAndQr also
        // sees codes requested by an earlier instance of this screen.
        UserPreferences.saveLong(this, "PREFERENCE_WXPAY_SCANQR_CREATTIME", lastest);
        ScanPay(2);
    }

    private void prepareMoneyTv() {
        // Expects a decimal point. "12.50" gives "￥12" and ".50". The split argument is a regex,
        // hence the escaped dot. Without a dot, ".00" is shown as the fractional part.
        String[] mPay = mPayPrice.split("\\.");
        String firstPrice = "￥" + mPay[0];
        String secondPrice = mPay.length > 1 ? "." + mPay[1] : ".00";

        // create a new spannable object
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(firstPrice);
        ssb.append(secondPrice);

        // change the ".y" font size
        AbsoluteSizeSpan labelSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R
                .dimen.text_size_52px));
        // For "12.50", firstPrice "￥12" has length 3 and secondPrice ".50" has length 3, so size
        // and colour apply to characters 3 to 6 and the yuan part keeps the view's own style.
        ssb.setSpan(labelSize, firstPrice.length(), firstPrice.length() + secondPrice.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // change the ".y" font color
        ForegroundColorSpan labelTextColor = new ForegroundColorSpan(0xFFFF9231);
        ssb.setSpan(labelTextColor, firstPrice.length(), firstPrice.length() + secondPrice.length
                (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mParentPayMoney.setText(ssb);
    }

    @OnClick({R.id.order_pay_parent_back_id, R.id.parent_pay_wxpay_tv, R.id.parent_pay_alipay_tv
    ,R.id.parent_pay_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_pay_parent_back_id:
                // Only a status of 2, known after a successful check, closes directly. Any other
                // value, including the initial 0, opens the confirm dialog.
                switch (mCurPayStatus) {
                    case 2:
                        finish();
                        break;
                    default:
                        showDialog();
                        break;
                }

                break;
            case R.id.parent_pay_finish:
                clickFinishJump();
                break;
            case R.id.parent_pay_wxpay_tv:
                // Cleared only for the wxpay tab, so the loading toast can show again on the next
                // page finish.
                isShowToastFlag = false;
                refreshSelectbarAndQr(R.id.parent_pay_wxpay_tv);
                break;
            case R.id.parent_pay_alipay_tv:
                refreshSelectbarAndQr(R.id.parent_pay_alipay_tv);
                break;
        }

    }

    private void showDialog() {
        // The left button only closes the dialog; the right one closes the payment screen.
        final ChoiceDlg choiceDlg = DialogUtils.openParentPayBack(this);
        choiceDlg.show();
        choiceDlg.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceDlg.dismiss();
            }
        });
        choiceDlg.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentPayActivity.this.finish();
            }
        });
    }

    private void clickFinishJump() {
        mDialog.show();
        requestPayStatus();
    }

    private void requestPayStatus() {
        // Every status request uses the same tag, so the single cancel in onDestroy covers any of
        // them still pending.
        mTag = getClass().getName();
        // 封装参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", AppManager.getUserId(this));
        // trim() removes surrounding whitespace from the bill number before it is sent.
        params.put("orderNo", mOrderNo.trim());
        params.put("versionName", DeviceData.getVersionName(mContext));
        params.put("devicemodel", DeviceData.getDeviceModel());
        params.put("packageName",DeviceData.getPackageName(mContext));
        params.put("versionCode", DeviceData.getVersionCode(mContext));
        params.put("deviceosversion", DeviceData.getDeviceOsVersion());
        params.put("accountId", AppManager.getAccountId(this));
        params.put("machineId", DeviceData.getDeviceMachineID(this));
        // 发送网络请求
        NetWorkRequest.getInstance(mContext).getJson("http://test.shop.example/onlinelessonS/order/getOrderByOrderNo",
                false, params, GetOrderJsonByOrderNumber.class, mTag, new NetRequestListener
                        <GetOrderJsonByOrderNumber>() {
                    @Override
                    public void onSuccess(GetOrderJsonByOrderNumber orderJsonByOrderNumber) {
                        // copeWithResponse dismisses the loading dialog on every branch, as
                        // onFailed does here.
                        copeWithResponse(orderJsonByOrderNumber);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        mDialog.dismiss();
                        T.getInstance(parentPayActivity.this).s("网络异常,请重新获取");
                    }
                });
    }

    private void copeWithResponse(GetOrderJsonByOrderNumber orderJsonByOrderNumber) {
        // Anything other than "success", after trimming, is reported with the same message as a
        // network failure.
        if (orderJsonByOrderNumber.resultMessage.trim().equals("success")) {
            // Saved even when it is not 2, so a later tap on the back TextView uses the latest
            // known status.
            mCurPayStatus = orderJsonByOrderNumber.resultData.orderPayStatus;
            if (mCurPayStatus == 2) {
                mDialog.dismiss();
                // The course package from the intent and true are handed to the result screen
                // before this one finishes.
                ActivityHelper.enterPayResultActivity(parentPayActivity.this,
                        mClientCoursePackage, true);
                finish();
            } else {
                mDialog.dismiss();
            }


        } else {
            mDialog.dismiss();
            T.getInstance(parentPayActivity.this).s("网络异常,请重新获取");
        }
    }

    private void refreshSelectbarAndQr(int whichNeedToChange) {
        if (whichNeedToChange == R.id.parent_pay_wxpay_tv) {
            // 更改当前ui
            refreshWxUi();
            // 距上次生成超过10秒才刷新二维码
            long lastTime = UserPreferences.loadLong(this, "PREFERENCE_WXPAY_SCANQR_CREATTIME", 0L);
            if (System.currentTimeMillis() - lastTime > 10000L) {
                ScanPay(2);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        } else {
            // 刷新支付宝扫描ui
            refreshAliUi();
            // 刷新二维码
            ScanPay(1);
        }

    }

    private void refreshAliUi() {
        mPayWayScan.setText(R.string.parent_pay_alipay_scan);
        mParentPayWxpayTv.setTextColor(Color.parseColor("#6e6e6e"));
        mParentPayWxpayIcon.setVisibility(View.GONE);
        mPayWayScan.setText(R.string.parent_pay_alipay_scan);
        mParentPayAlipayTv.setTextColor(Color.parseColor("#00c79f"));
        mParentPayAlipayIcon.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Both payment views are hidden until a result arrives; onPageFinished later shows the
        // WebView.
        mParentPayScan.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
    }

    private void refreshWxUi() {
        mPayWayScan.setText(R.string.parent_pay_wxpay_scan);
        mParentPayWxpayTv.setTextColor(Color.parseColor("#00c79f"));
        mParentPayWxpayIcon.setVisibility(View.VISIBLE);
        mPayWayScan.setText(R.string.parent_pay_wxpay_scan);
        mParentPayAlipayTv.setTextColor(Color.parseColor("#6e6e6e"));
        mParentPayAlipayIcon.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // The WebView is hidden and the image shown again with whatever bitmap it already held, so
        // a throttled tap still shows the previous code.
        mParentPayScan.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * @param channel 1 支付宝，2 微信
     */
    private void ScanPay(final int channel) {
        // A new thread per call, with nothing to cancel it; its only way back to the UI is
        // mHandler.
        Thread payThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The model argument is always 2 for this screen.
                payStart(channel, 2);
            }
        });
        payThread.start();
    }

    private void payStart(int channel, int model) {
        String goodsName = mGoodsName;
        String orderNumber = mOrderNo;
        // mPayPrice must parse as a number. If the name or order number is empty, or the price is
        // zero or less, nothing is posted and the progress bar keeps spinning.
        double price = Double.parseDouble(mPayPrice);
        if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(orderNumber) || price <= 0) {
            return;
        }
        // The original string is sent, not the parsed double, so "12.50" keeps its two decimals.
        String totalFee = mPayPrice;
        BBKPayInfo mInfo = setBBKPayInfo(channel, model, goodsName, totalFee);
        // --------============机器信息===========---------
        String mOSversion = DeviceData.getDeviceOsVersion();
        String mModel = DeviceData.getDeviceModel();
        String deviceId = DeviceData.getDeviceMachineID(this);
        String deviceLabel = DeviceData.getPackageName(this);
        Map<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("os_name", "Android");// 操作系统名字
        baseParams.put("os_version", mOSversion);// 操作系统版本号
        baseParams.put("model", mModel);// 设备型号
        baseParams.put("app_name", DeviceData.getAppNamePinYin());
        baseParams.put("app_versionname", DeviceData.getVersionName(mContext));
        baseParams.put("app_versioncode", DeviceData.getVersionCode(mContext));
        baseParams.put("device_id", deviceId);// 设备主机id
        baseParams.put("package_name", deviceLabel);
        mInfo.setBaseParams(baseParams);

        // --------============产品信息===========---------
        List<ProductInfo> productInfos = new ArrayList<>();
        ProductInfo product = new ProductInfo();
        // One product is sent, with the bill number as its id and the order title as its name.
        product.setProdcutId(mPrePayParam.getBillNo());
        product.setProdcutName(mPrePayParam.getTitle());
        product.setCategoryId(CategoryId);
        product.setCategoryName(CategoryName);
        productInfos.add(product);
        mInfo.setProductInfos(productInfos);

        BBKPay bbkPay = new BBKPay(this);
        // sweepPay returns its result directly and is called on this worker thread, which keeps
        // the UI thread free while it waits.
        BBKPayResultJson bBKPayResultJson = bbkPay.sweepPay(mInfo);

        // 页面可能已在请求期间销毁
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        // A channel other than 1 or 2 builds a message but sends nothing.
        if (1 == channel) {
            msg.what = MSG_SWEEP_ALIPAY_RESULT;
            msg.obj = bBKPayResultJson;
            handler.sendMessage(msg);
        } else if (2 == channel) {
            msg.what = MSG_SWEEP_WEHCAT_RESULT;
            msg.obj = bBKPayResultJson;
            handler.sendMessage(msg);
        }
    }

    @NonNull
    private BBKPayInfo setBBKPayInfo(int channel, int model, String goodsName, String totalFee) {
        BBKPayInfo mInfo = new BBKPayInfo();
        mInfo.setBillNo(mOrderNo);
        mInfo.setChannel(channel);
        mInfo.setModel(model);
        mInfo.setTotalFee(String.valueOf(totalFee));
        mInfo.setTitle(goodsName);
        mInfo.setAppId(mPrePayParam.getAppId());
        mInfo.setAppSign(mPrePayParam.getAppSign());
        // appId, appSign and userId come straight from PrePayParam, so initData must have found
        // it.
        mInfo.setUserId(mPrePayParam.getUserId());
        return mInfo;
    }

    @Override
    public void onBackPressed() {
        // Unlike the back TextView, the hardware back key always asks first, whatever
        // mCurPayStatus holds.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops results already queued; nulling the field makes payStart skip sending results
            // that arrive later.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mParentPayScan != null) {
            ((ViewGroup) mParentPayScan.getParent()).removeView(mParentPayScan);
            mParentPayScan.removeAllViews();
            mParentPayScan.destroy();
            mParentPayScan = null;
        }
        // Cancels a pending status request so its callbacks do not use the dialog after the screen
        // is gone.
        NetWorkRequest.getInstance(mContext).cancleRequest(mTag);
    }
}
