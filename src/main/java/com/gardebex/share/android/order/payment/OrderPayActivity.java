/*
 * Shows an order's number, price and remaining payment time, and lets the user pay by one of three
 * mutually exclusive methods before the time runs out. onCreate reads the order from the intent
 * extras, starts an asynchronous request for the prepay parameters, builds the views and then
 * starts a per-second countdown; the request's success fills mPrePayParam, which the Alipay and
 * WeChat paths need. When the countdown finishes the order is marked invalid, and the pay button
 * then refuses to start any payment. Payment itself is handed to OrderPayController or, for the QR
 * path, to a separate activity whose return triggers a payment status query.
 */
package com.gardebex.share.android.order.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.CoursePayPojo;
import com.gardebex.share.android.bean.app.PrePayParam;
import com.gardebex.share.android.bean.net.GetOrderLeftPayTimeJson;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.CountDownTimer;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.StringUtils;
import com.gardebex.videoteam.utils.T;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button mReturnBtn;
    private Button mOrderPayBtn;
    private TextView mOrderMoneyPayTxt;
    private TextView mPayRemainTimeTxt;
    private TextView mOrderNumTxt;
    private RelativeLayout mAliPayLayout;
    private RelativeLayout mWxPayLayout;
    private RelativeLayout mqQrPayLayout;
    private CheckBox mAliPayCheck;
    private CheckBox mWxPayCheck;
    private CheckBox mAgreePayCheck;
    private CheckBox mQrPayCheck;
    /**
     * Static, so it is shared across all instances of this activity rather than held per screen.
     */
    private static int ORDER_PAY_TYPE = -1;

    private static final int ORDER_ALI_PAY = 1;
    private static final int ORDER_WX_PAY = 2;
    private static final int ORDER_QR_PAY = 3;
    private static final int VALID_ORDER = 1;
    private static final int INVALID_ORDER = 2;

    private CoursePayPojo mCoursePayPojo;
    private TextView mPayTimeTittle;
    private double mPayPrice;
    private ChoiceDlg mOrderNoPayDialog;
    private String mOrderNo;
    private TextView mAgreeStatementTxt;
    private static final long COUNT_DOWN_TIME = 1000;
    private CountDownTimer mCountDownTimer;
    private long mLeftPayTime;
    /**
     * Starts at -1 and is only ever set to INVALID_ORDER, by the countdown's onFinish;
     * onClickPayBtn compares against INVALID_ORDER alone, so any other value lets payment proceed.
     */
    private int ORDER_STATE = -1;
    private static final String ORDER_NUMBER = "orderNo";
    private ClientCoursePackage mClientCoursePackage;
    private String mTitle;
    private OrderPayController mOrderPayController;
    private PrePayParam mPrePayParam;
    /**
     * The class name, used as the tag for this screen's network requests so onDestroy can cancel
     * exactly those.
     */
    private String netTag;
    /**
     * Carries the remaining pay time from initData to startCountDownTime; it defaults to a new
     * instance so the timer can read it even when initData found no order.
     */
    private OrderPayDataVo mOrderPayDataVo = new OrderPayDataVo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // Must be set before initData, because initData issues the tagged prepay request.
        netTag = this.getClass().getName();
        // initData must run before initView, since initView writes mOrderNo and mPayPrice into the
        // text views.
        initData();
        initView();
        initController();
        startCountDownTime();
    }

    private void startCountDownTime() {
        // Counts down from the order's remaining pay time, firing onTick every COUNT_DOWN_TIME
        // (1000) ms; with 90000 left, the views see 90 ticks before onFinish.
        mCountDownTimer = new CountDownTimer(mOrderPayDataVo.leftPayTime, COUNT_DOWN_TIME) {

            @Override
            public void onTick(long millisUntilFinished) {
                mPayRemainTimeTxt.setText(StringUtils.formatCountTimeStr(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                L.e("devuser", "onFinish()");
                // Expiry only changes state and labels; it does not close the screen, so the user
                // can still go back.
                onOrderInvalid();
            }


        };
        mCountDownTimer.start();
    }

    private void onOrderInvalid() {
        this.ORDER_STATE = INVALID_ORDER;
        mPayTimeTittle.setVisibility(View.GONE);
        mPayRemainTimeTxt.setText("订单已经失效");
    }

    private void initController() {
        mOrderPayController = new OrderPayController(this);

    }


    private void initData() {
        Bundle b = this.getIntent().getExtras();
        // Both extras must be present and the order number non-empty, otherwise the screen shows
        // an error toast and finishes.
        mCoursePayPojo = (CoursePayPojo) b.getSerializable("orderCoursePlan");
        mClientCoursePackage = (ClientCoursePackage) b.getSerializable("intent_course_package_item");
        L.d("chg", "mClientCoursePackage-->" + mClientCoursePackage);
        L.d("chg", "mCoursePayPojo-->" + mCoursePayPojo);
        if (mClientCoursePackage != null && mCoursePayPojo != null
                && !TextUtils.isEmpty(mCoursePayPojo.getOrderNumers())) {
            //得到交易单号信息
            mPayPrice = mCoursePayPojo.getPayPrice();
            mOrderNo = mCoursePayPojo.getOrderNumers();
            // Asynchronous: mPrePayParam stays null until the response arrives, which is why the
            // Alipay and WeChat paths check it before paying.
            getOrderPayParam(mOrderNo);
            mLeftPayTime = mCoursePayPojo.getLeftPayTime();
            mOrderPayDataVo.leftPayTime = mLeftPayTime;
            L.d("chg", "----mLeftPayTime----" + mLeftPayTime);
            mTitle = mCoursePayPojo.getCourseName();

        } else {
            T.getInstance(this).s("网络异常，请重试！");
            this.finish();
        }
    }

    private void initView() {
        mReturnBtn = (Button) findViewById(R.id.order_pay_return_id);
        mOrderPayBtn = (Button) findViewById(R.id.oder_pay_btn);
        mPayTimeTittle = (TextView) findViewById(R.id.order_pay_remain_time_txt);
        mPayRemainTimeTxt = (TextView) findViewById(R.id.order_pay_remain_time_id);
        mOrderNumTxt = (TextView) findViewById(R.id.order_num_id);
        mOrderMoneyPayTxt = (TextView) findViewById(R.id.order_money_pay_id);
        mAgreeStatementTxt = (TextView) findViewById(R.id.order_pay_agree_statement_txt_id);
        mAliPayLayout = (RelativeLayout) findViewById(R.id.ali_pay_layout);
        mWxPayLayout = (RelativeLayout) findViewById(R.id.wx_pay_layout);
        mqQrPayLayout = (RelativeLayout) findViewById(R.id.qrcode_pay_layout);

        mAgreePayCheck = (CheckBox) findViewById(R.id.order_pay_agree_checkbox);
        // Checked before its listener is attached, so onAgreePayCheckChange does not run here and
        // the pay button keeps its layout-defined state.
        mAgreePayCheck.setChecked(true);
        mAliPayCheck = (CheckBox) findViewById(R.id.order_pay_ali_checkbox);
        mWxPayCheck = (CheckBox) findViewById(R.id.order_pay_wx_checkbox);
        mQrPayCheck = (CheckBox) findViewById(R.id.order_pay_qrcode_checkbox);
        mAgreeStatementTxt.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);
        mOrderPayBtn.setOnClickListener(this);
        mAliPayLayout.setOnClickListener(this);
        mWxPayLayout.setOnClickListener(this);
        mqQrPayLayout.setOnClickListener(this);
        mAliPayCheck.setOnCheckedChangeListener(this);
        mWxPayCheck.setOnCheckedChangeListener(this);
        mQrPayCheck.setOnCheckedChangeListener(this);
        mAgreePayCheck.setOnCheckedChangeListener(this);
        mOrderNumTxt.setText(mOrderNo);
        mOrderMoneyPayTxt.setText("¥" + mPayPrice);
        // No payment method is preselected; the user must pick one before onClickPayBtn will
        // proceed.
        clearPayCheckState();

    }

    private void clearPayCheckState() {
        mAliPayCheck.setChecked(false);
        mWxPayCheck.setChecked(false);
        mQrPayCheck.setChecked(false);
    }

    /***
     * view控件的点击回掉
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_return_id:
                onClickBackBtn();
                break;
            case R.id.oder_pay_btn:
                onClickPayBtn();
                break;
            case R.id.order_pay_agree_statement_txt_id:
                onClickAgreeStatement();
                break;
            case R.id.ali_pay_layout:
                // Tapping a row toggles its checkbox through the same exclusive-selection method
                // the checkbox listener uses.
                onAliPayCheckChange(!mAliPayCheck.isChecked());
                break;
            case R.id.wx_pay_layout:
                onWxPayCheckChange(!mWxPayCheck.isChecked());
                break;
            case R.id.qrcode_pay_layout:
                onQrPayCheckChange(!mQrPayCheck.isChecked());
                break;
            default:
                break;
        }
    }

    /***
     * 进入同意支付声明的网页的点击回调
     */
    private void onClickAgreeStatement() {
        if (mOrderPayController != null) {
            mOrderPayController.enterAgreeStatementWebActivity();
        }
    }

    private void onClickPayBtn() {
        // Registers this activity with AppManager on every tap, before any validation, so it
        // happens even when no payment is started.
        AppManager.addDestoryActivity(this, "OrderPayActivity");
        // Checks run in order: a method must be chosen, then the order must not have expired, then
        // the checked method decides the payment path.
        if (isPayNoCheck()) {
            T.getInstance(this).s("请选择支付的方式");
        } else if (ORDER_STATE == INVALID_ORDER) {
            T.getInstance(OrderPayActivity.this).s("订单已经失效，请重新购买");
        } else if (mAliPayCheck.isChecked()) {
            startAliOrderPay();
        } else if (mWxPayCheck.isChecked()) {
            startWxOrderPay();
        } else if (mQrPayCheck.isChecked()) {
            startQrOrderPay();
        }

    }

    private void startQrOrderPay() {
        // Opens the parent-pay activity; its return is handled in onActivityResult, which asks for
        // the payment status.
        ActivityHelper.enterParentPayActivity(this,mPrePayParam,mClientCoursePackage);
    }

    private void startWxOrderPay() {
         // WeChat must be installed and support the API before the prepay parameters are even
         // checked.
         if (!isWXAppInstalledAndSupported()) {
            T.getInstance(this).l("请先安装微信客户端！");
        } else {
            if(mPrePayParam==null){
                T.getInstance(this).l("网络异常，请稍后重试！");
                return;
            }
            // Hands the order, course package and prepay parameters to the controller with the
            // WeChat type; the order is passed as VALID_ORDER because expired orders were already
            // rejected in onClickPayBtn.
            mOrderPayController.starMobileOrderPay(mCoursePayPojo, mClientCoursePackage, mPrePayParam,
                    ORDER_WX_PAY, VALID_ORDER);
        }
    }

    private void startAliOrderPay() {
        if (mPrePayParam == null) {
            T.getInstance(this).l("网络异常，请稍后重试！");
        } else {
           L.d("chg", "mPrePayParam.getBillNo()-->" + mPrePayParam.getBillNo());
            // Same controller call as the WeChat path but with the Alipay type constant.
            mOrderPayController.starMobileOrderPay(mCoursePayPojo, mClientCoursePackage,
                    mPrePayParam, ORDER_ALI_PAY, VALID_ORDER);

        }
    }

    private void onClickBackBtn() {
        showOrderNoPayDialog();

    }

    private void showOrderNoPayDialog() {
        // A new dialog is created on every back request; the left button only dismisses it, and
        // the right one clears the method choice and finishes the activity.
        mOrderNoPayDialog = DialogUtils.openOrderNoPayDialog(this);
        mOrderNoPayDialog.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mOrderNoPayDialog.dismiss();
            }
        });
        mOrderNoPayDialog.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //用户再次确定放弃支付
                clearPayCheckState();
                OrderPayActivity.this.finish();
            }
        });
        mOrderNoPayDialog.show();
    }

    /***
     * 复选框的点击回调
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The exclusive-selection methods below call setChecked on other boxes, which re-enters
        // this callback; CompoundButton only notifies when the state actually changes, so the
        // recursion stops once every box holds its target value.
        switch (buttonView.getId()) {
            case R.id.order_pay_agree_checkbox:
                onAgreePayCheckChange(isChecked);
                break;
            case R.id.order_pay_ali_checkbox:
                onAliPayCheckChange(isChecked);
                break;
            case R.id.order_pay_wx_checkbox:
                onWxPayCheckChange(isChecked);
                break;
            case R.id.order_pay_qrcode_checkbox:
                onQrPayCheckChange(isChecked);
        }
    }

    private void onAgreePayCheckChange(boolean isChecked) {
        if (isChecked) {
            // Unchecking the agreement makes the pay button unclickable and swaps its background
            // to a disabled look; rechecking restores both.
            mOrderPayBtn.setClickable(true);
            mOrderPayBtn.setBackgroundResource(R.drawable.setting_exit_btn_selector);
        } else {
            mOrderPayBtn.setClickable(false);
            mOrderPayBtn.setBackgroundResource(R.drawable.answer_card_bottom_btn_pressed);
        }
    }

    /**
     * Unchecking Alipay and WeChat fires their listeners, which may briefly uncheck this box, but
     * the final setChecked restores the requested state, so only the QR box stays checked.
     */
    private void onQrPayCheckChange(boolean isChecked) {
        if (mAliPayCheck.isChecked()) {
            mAliPayCheck.setChecked(false);
        }
        if (mWxPayCheck.isChecked()) {
            mWxPayCheck.setChecked(false);
        }
        mQrPayCheck.setChecked(isChecked);
    }

    private void onWxPayCheckChange(boolean isChecked) {
        if (mQrPayCheck.isChecked()) {
            mQrPayCheck.setChecked(false);
        }
        if (mAliPayCheck.isChecked()) {
            mAliPayCheck.setChecked(false);
        }
        mWxPayCheck.setChecked(isChecked);
    }

    /**
     * Trace with WeChat checked and Alipay tapped: unchecking WeChat re-enters
     * onWxPayCheckChange(false), which unchecks Alipay, and then setChecked(true) here re-checks
     * Alipay, leaving only Alipay selected.
     */
    private void onAliPayCheckChange(boolean isChecked) {
        if (mQrPayCheck.isChecked()) {
            mQrPayCheck.setChecked(false);
        }
        if (mWxPayCheck.isChecked()) {
            mWxPayCheck.setChecked(false);
        }
        mAliPayCheck.setChecked(isChecked);
    }

    /**
     * 判断微信客户端是否安装
     *
     * @return 微信是否安装
     */
    private boolean isWXAppInstalledAndSupported() {
        // Creates a WeChat API instance and registers the app ID each time it is called, then
        // requires both an installed client and API support.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    private boolean isPayNoCheck() {
        return !mAliPayCheck.isChecked() && !mWxPayCheck.isChecked() && !mQrPayCheck.isChecked();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation dialog as the on-screen return
        // button instead of closing the screen directly.
        showOrderNoPayDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under this screen's tag so their callbacks do not run against a
        // destroyed activity.
        NetWorkRequest.getInstance(this).cancleRequest(netTag);
        if (mCountDownTimer != null) {
            // Stops the timer so onTick and onFinish cannot update views after destruction.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mOrderNoPayDialog != null) {
            mOrderNoPayDialog.dismiss();
            mOrderNoPayDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ActivityHelper.REQUESTFROMORDER2PARENTPAY:
                // Runs for any result code, including a cancelled return, so the server is queried
                // for the status every time the parent-pay screen comes back.
                mOrderPayController.requestPayStatus(mOrderNo, mClientCoursePackage, netTag);
                break;
        }
    }


    public void getOrderPayParam(String orderNumbers) {
        Map<String, String> params = new HashMap<>();
        params.put(ORDER_NUMBER, orderNumbers);
        params.put("accountId", AppManager.getAccountId(this));
        // The response type is named after left pay time, but only its prepay parameters are used
        // here; the countdown time comes from the intent extras instead.
        NetWorkRequest.getInstance(this).getJson("https://test.example/onlinelessonS/order/getOrderPayParam",
                false, params, GetOrderLeftPayTimeJson.class, netTag, new NetRequestListener<GetOrderLeftPayTimeJson>() {

            @Override
            public void onSuccess(GetOrderLeftPayTimeJson result) {
                // A response that reports success but has no resultData is treated the same as a
                // failure, leaving mPrePayParam null.
                if (result.resultData != null && result.isSuccess()) {
                    mPrePayParam = result.resultData.getPrePayParam();
                } else {
                    T.getInstance(OrderPayActivity.this).s("请求失败，请重试");
                }
            }

            @Override
            public void onFailed(String result) {
                T.getInstance(OrderPayActivity.this).s("请求失败，请重试");
            }
        });
    }

}
