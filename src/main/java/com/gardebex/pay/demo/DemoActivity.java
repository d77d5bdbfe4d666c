/*
 * Demo screen that collects a title, order number and price, runs an Alipay payment in mobile or
 * QR-scan mode, and shows the outcome; a second button opens the WeChat demo. A pay button hides
 * the result WebView and starts a worker thread that calls alipayStart. The input getters, on bad
 * input, and the payment calls report back only by posting messages to mHandler, which runs on the
 * main thread and does every toast and view update. In scan mode the returned page is rendered in
 * sweepResultWebView, which becomes visible again only once onPageFinished fires. onDestroy drops
 * queued messages and tears down the WebView.
 */
package com.gardebex.pay.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardebex.pay.BBKPay;
import com.gardebex.pay.R;
import com.gardebex.pay.bean.BBKPayInfo;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.bean.ProductInfo;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoActivity extends Activity implements View.OnClickListener {

    /**
     * Message codes for mHandler: 1001 carries a numeric pay code, 1002 to 1007 each trigger one
     * input-error toast, 1008 carries a whole BBKPayResultJson.
     */
    private final static int MSG_PAY_RESULT = 1001;
    private final static int MSG_COMMODITY_TITLE = 1002;
    private final static int MSG_ORDER_NUMBER = 1003;
    private final static int MSG_ENTER_PRICE = 1004;
    private final static int MSG_PRICE_ERROR = 1005;
    private final static int MSG_PRICE_IS_TOO_BIG = 1006;
    private final static int MSG_PRICE_IS_TOO_SMALL = 1007;
    private final static int MSG_SWEEP_PAY_RESULT = 1008;

    private EditText commodityTitleEditEt, orderNumberEditEt, priceEditEt;
    private Button alipayBtn, alipaySweepYardBtn, wxBtn;
    private TextView resultTv;
    private WebView sweepResultWebView;

    /**
     * Created on the main thread during Activity construction, so it is bound to the main looper;
     * worker threads use it to reach the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_COMMODITY_TITLE == msg.what) {
                Toast.makeText(DemoActivity.this, "请输入商品名称！", Toast.LENGTH_SHORT).show();
            } else if (MSG_ORDER_NUMBER == msg.what) {
                Toast.makeText(DemoActivity.this, "请输入订单号！", Toast.LENGTH_SHORT).show();
            } else if (MSG_ENTER_PRICE == msg.what) {
                Toast.makeText(DemoActivity.this, "请输入支付金额", Toast.LENGTH_SHORT).show();
            } else if (MSG_PRICE_ERROR == msg.what) {
                Toast.makeText(DemoActivity.this, "金额有误，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (MSG_PRICE_IS_TOO_BIG == msg.what) {
                Toast.makeText(DemoActivity.this, "暂时不支持超过1元的订单", Toast.LENGTH_SHORT).show();
            } else if (MSG_PRICE_IS_TOO_SMALL == msg.what) {
                Toast.makeText(DemoActivity.this, "暂时不支持低于0.01元的订单", Toast.LENGTH_SHORT).show();
            } else if (MSG_PAY_RESULT == msg.what) {
                // obj is an autoboxed Integer set by alipayStart or by the 1008 branch below; any
                // other type here would fail the cast.
                int pCode = (int) msg.obj;
                // Codes 100 to 108 each map to one toast and result line; any other code falls to
                // default and leaves both unchanged.
                switch (pCode) {
                    case 102:
                        T.getInstance(DemoActivity.this).s("支付参数错误");
                        resultTv.setText("支付结果：支付参数错误");
                        break;
                    case 101:
                        T.getInstance(DemoActivity.this).s("支付通道错误");
                        resultTv.setText("支付结果：支付通道错误");
                        break;
                    case 103:
                        T.getInstance(DemoActivity.this).s("支付成功");
                        resultTv.setText("支付结果：支付成功");
                        break;
                    case 104:
                        T.getInstance(DemoActivity.this).s("支付正在处理中");
                        resultTv.setText("支付结果：支付正在处理中");
                        break;
                    case 105:
                        T.getInstance(DemoActivity.this).s("支付失败");
                        resultTv.setText("支付结果：支付失败");
                        break;
                    case 106:
                        T.getInstance(DemoActivity.this).s("用户中途取消");
                        resultTv.setText("支付结果：用户中途取消");
                        break;
                    case 107:
                        T.getInstance(DemoActivity.this).s("网络连接错误");
                        resultTv.setText("支付结果：网络连接错误");
                        break;
                    case 100:
                        T.getInstance(DemoActivity.this).s("未知错误");
                        resultTv.setText("支付结果：未知错误");
                        break;
                    case 108:
                        T.getInstance(DemoActivity.this).s("预支付信息请求失败");
                        resultTv.setText("支付结果：预支付信息请求失败");
                        break;
                    default:
                        break;
                }
            } else if (MSG_SWEEP_PAY_RESULT == msg.what) {
                BBKPayResultJson bbkPayResultJson = (BBKPayResultJson) msg.obj;

                // Re-posting the code as a 1001 message reuses the switch above for toast and
                // text; it is queued, so it runs after the WebView load below has started.
                Message msg1 = new Message();
                msg1.what = MSG_PAY_RESULT;
                msg1.obj = bbkPayResultJson.getCode();
                mHandler.sendMessage(msg1);

                // Only a 103 carries a page to show; the inner data is the response body, loaded
                // as HTML with no base URL, and the view stays invisible until onPageFinished.
                if (sweepResultWebView != null && 103 == bbkPayResultJson.getCode()) {
                    sweepResultWebView.loadDataWithBaseURL(null, bbkPayResultJson.getData().getData(), "text/html", "utf-8", null);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
    }

    /**
     * Binds views and pre-fills a valid sample order (title, number 123456, price 0.01) so the pay
     * buttons work without typing.
     */
    private void initView() {
        commodityTitleEditEt = (EditText) findViewById(R.id.demo_pay_commodity_title_edit_id);
        commodityTitleEditEt.setText("测试１");
        orderNumberEditEt = (EditText) findViewById(R.id.demo_pay_order_number_edit_id);
        orderNumberEditEt.setText("123456");
        priceEditEt = (EditText) findViewById(R.id.demo_pay_price_edit_id);
        priceEditEt.setText("0.01");
        resultTv = (TextView) findViewById(R.id.demo_pay_result_id);
        alipayBtn = (Button) findViewById(R.id.demo_pay_alipay_id);
        alipayBtn.setOnClickListener(this);
        alipaySweepYardBtn = (Button) findViewById(R.id.demo_pay_alipay_sweep_yard_id);
        alipaySweepYardBtn.setOnClickListener(this);

        wxBtn = (Button) findViewById(R.id.demo_wx);
        wxBtn.setOnClickListener(this);
        sweepResultWebView = (WebView) findViewById(R.id.demo_sweep_pay_result_id);

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = sweepResultWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容

        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //不允许通过file url加载的JavaScript访问任意来源的内容
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        sweepResultWebView.setInitialScale(100);
        sweepResultWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //正常加载网页时的响应函数都放在WebViewClient里面
        sweepResultWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                handler.cancel();// 拒绝无效证书
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                T.getInstance(DemoActivity.this).s("onPageFinished 完成");
                // Counterpart to the INVISIBLE set in the click handlers: the WebView reappears
                // only after a page has finished loading.
                sweepResultWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.demo_pay_alipay_id) {
            alipayOnClick();
        } else if (v.getId() == R.id.demo_pay_alipay_sweep_yard_id) {
            alipaySweepYardOnClick();

        } else if (v.getId() == R.id.demo_wx) {
            // The WeChat button opens a separate screen instead of paying here.
            Intent mIntent = new Intent();
            mIntent.setClass(getApplicationContext(), DemoWXActivity.class);
            startActivity(mIntent);
        }
    }

    /**
     * Returns the title, or "" after posting a toast request when the field is empty; alipayStart
     * treats "" as a signal to stop.
     */
    private String getCommodityTitle() {
        String title = "";
        Editable editable = commodityTitleEditEt.getText();
        int len = editable.length();
        if (len <= 0) {
            Message msg = new Message();
            msg.what = MSG_COMMODITY_TITLE;
            mHandler.sendMessage(msg);
        } else {
            title = editable.toString();
        }
        return title;
    }

    /**
     * Same contract as getCommodityTitle: "" plus a toast request when the field is empty.
     */
    private String getOrderNumber() {
        String orderNumber = "";
        Editable editable = orderNumberEditEt.getText();
        int len = editable.length();
        if (len <= 0) {
            Message msg = new Message();
            msg.what = MSG_ORDER_NUMBER;
            mHandler.sendMessage(msg);
        } else {
            orderNumber = editable.toString();
        }
        return orderNumber;
    }

    /**
     * Returns the price in yuan, or 0.0 after posting the matching toast request; callers stop on
     * any value <= 0. The accepted range is 0.01 to 1 inclusive: "1.5" gives too-big, "0.005" and
     * "-1" give too-small, and "abc" fails parsing.
     */
    private double getPrice() {
        double price = 0.0;
        Editable editable = priceEditEt.getText();
        int len = editable.length();
        if (len <= 0) {
            Message msg = new Message();
            msg.what = MSG_ENTER_PRICE;
            mHandler.sendMessage(msg);
        } else {
            String money = editable.toString();
            try {
                price = Double.parseDouble(money);
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = MSG_PRICE_ERROR;
                mHandler.sendMessage(msg);
                return 0.0;
            }

            if (price > 1) {
                Message msg = new Message();
                msg.what = MSG_PRICE_IS_TOO_BIG;
                mHandler.sendMessage(msg);
                price = 0.0;
            } else if (price < 0.009999999) {
                Message msg = new Message();
                msg.what = MSG_PRICE_IS_TOO_SMALL;
                mHandler.sendMessage(msg);
                price = 0.0;
            }
        }

        return price;
    }

    /**
     * Clears the previous result and hides the WebView, then runs a mobile payment (channel 1,
     * model 1) on a new thread, since the payment call blocks until it returns.
     */
    private void alipayOnClick() {
        resultTv.setText("支付结果：");
        sweepResultWebView.setVisibility(View.INVISIBLE);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                alipayStart(1, 1);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same as alipayOnClick but with model 2, the QR-scan flow whose page ends up in the WebView.
     */
    private void alipaySweepYardOnClick() {
        resultTv.setText("支付结果：");
        sweepResultWebView.setVisibility(View.INVISIBLE);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                alipayStart(1, 2);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on a worker thread. Checks title, order number and price in that order and stops at the
     * first failure, whose getter has already posted its toast. It then builds BBKPayInfo with
     * fixed app, user, device and product data and posts the outcome to mHandler: model 1 sends
     * just the code as 1001, model 2 sends the whole result as 1008, and any other model sends
     * nothing.
     */
    private void alipayStart(int channel, int model) {
        String commodityTitle = getCommodityTitle();
        if (TextUtils.isEmpty(commodityTitle)) {
            return;
        }
        L.d("商品名称：" + commodityTitle);

        String orderNumber = getOrderNumber();
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        L.d("订单号：" + orderNumber);

        double price = getPrice();
        if (price <= 0) {
            return;
        }
        L.d("支付金额：" + price);

        BBKPayInfo bbkPayInfo = new BBKPayInfo();
        bbkPayInfo.setBillNo(orderNumber);       //订单号
        bbkPayInfo.setChannel(channel);             //支付通道
        bbkPayInfo.setModel(model);              //支付模式:  1:移动支付; 2:扫码
        // String.valueOf of the double: 0.01 gives "0.01" and 1 gives "1.0".
        bbkPayInfo.setTotalFee(String.valueOf(price));     //订单价格（单位:元）
        bbkPayInfo.setTitle(commodityTitle);             //支付的商品标题

        //应用信息
        bbkPayInfo.setAppId("123");
        // The app id above, this signature and the user id below are fixed, so every request from
        // this demo names the same app and user.
        bbkPayInfo.setAppSign("1423w5435");

        bbkPayInfo.setUserId("16875563");

        Map<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("os_name", "Android");
        baseParams.put("os_version", "V1.0.0_160331");
        baseParams.put("model", "M1000");
        baseParams.put("app_name", "名师辅导班");
        baseParams.put("app_version", "1.5.3_lhl");
        baseParams.put("device_id", "M161000207");
        baseParams.put("package_name", "com.example.vtraining");
        bbkPayInfo.setBaseParams(baseParams);

        //支付的商品清单
        List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
        // One hard-coded product makes up the whole product list.
        ProductInfo productInfo = new ProductInfo();
        productInfo.setProdcutId("111");
        productInfo.setProdcutName("一年级数学");
        productInfo.setCategoryId("321");
        productInfo.setCategoryName("视频");
        productInfos.add(productInfo);
        bbkPayInfo.setProductInfos(productInfos);

        BBKPay bbkPay = new BBKPay(this);
        if (1 == model) {
            BBKPayResultJson bbkPayResultJson = bbkPay.mobilePay(bbkPayInfo);
            int pCode = bbkPayResultJson.getCode();

            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = pCode;
            mHandler.sendMessage(msg);
        } else if (2 == model) {
            BBKPayResultJson bbkPayResultJson = bbkPay.sweepPay(bbkPayInfo);

            Message msg = new Message();
            msg.what = MSG_SWEEP_PAY_RESULT;
            msg.obj = bbkPayResultJson;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, any touch reaching the Activity hides the soft keyboard and
        // returns whether it was hidden, without passing the event to super.
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                return inputMethodManager.hideSoftInputFromWindow(
                        this.getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops queued messages so none are handled after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // The WebView is detached from its parent before destroy and then nulled, which the null
        // check in mHandler's 1008 branch relies on.
        if (sweepResultWebView != null) {
            ((ViewGroup) sweepResultWebView.getParent()).removeView(sweepResultWebView);
            sweepResultWebView.removeAllViews();
            sweepResultWebView.destroy();
            sweepResultWebView = null;
        }
    }

    /**
     * Process-wide toast holder: one Toast built from the application context is reused, so each
     * new message replaces the previous one instead of stacking up separate toasts. getInstance is
     * unsynchronized and, in the shown code, is called only from mHandler on the main thread.
     */
    public static class T {
        private Toast mToast;
        private static T mToastEx = null;

        protected T(Context cxt) {
            if (mToast == null) {
                mToast = Toast.makeText(cxt.getApplicationContext(), "", Toast.LENGTH_LONG);
            }
        }

        public static T getInstance(Context cxt) {
            if (mToastEx == null) {
                mToastEx = new T(cxt.getApplicationContext());
            }
            return mToastEx;
        }

        /**
         * Shows the text with short duration, overriding the long duration given at creation.
         */
        public void s(String text) {
            if (mToast != null) {
                mToast.setText(text);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.show();
            }
        }

        public void cancel() {
            if (mToast != null) {
                mToast.cancel();
            }
        }
    }
}
