package com.gardebex.pay.demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.pay.BBKPay;
import com.gardebex.pay.R;
import com.gardebex.pay.bean.BBKPayInfo;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.util.BBKPayChannel;
import com.gardebex.videoteam.utils.L;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付演示：移动支付和扫码支付（二维码）
 */
public class DemoWXActivity extends Activity implements View.OnClickListener {

    private final static int MSG_PAY_RESULT = 1001;
    private final static int MSG_QR_CODE = 1002;

    private EditText commodityTitleEditEt, orderNumberEditEt, priceEditEt;
    private TextView resultTv;
    private ImageView qrCodeIv;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_PAY_RESULT == msg.what) {
                BBKPayResultJson resultJson = (BBKPayResultJson) msg.obj;
                resultTv.setText("支付结果：" + resultJson.getCode() + " " + resultJson.getDesc());
                DemoActivity.T.getInstance(DemoWXActivity.this).s(resultJson.getDesc());
            } else if (MSG_QR_CODE == msg.what) {
                qrCodeIv.setImageBitmap((Bitmap) msg.obj);
                qrCodeIv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_main);

        commodityTitleEditEt = (EditText) findViewById(R.id.demowx_pay_commodity_title_edit_id);
        commodityTitleEditEt.setText("测试１");
        orderNumberEditEt = (EditText) findViewById(R.id.demowx_pay_order_number_edit_id);
        orderNumberEditEt.setText("123456");
        priceEditEt = (EditText) findViewById(R.id.demowx_pay_price_edit_id);
        priceEditEt.setText("0.01");
        resultTv = (TextView) findViewById(R.id.demowx_pay_result_id);
        qrCodeIv = (ImageView) findViewById(R.id.demowx_scan_pay_result_id);
        ((Button) findViewById(R.id.demowx_pay_alipay_id)).setOnClickListener(this);
        ((Button) findViewById(R.id.demowx_pay_alipay_sweep_yard_id)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int model = v.getId() == R.id.demowx_pay_alipay_id ? 1 : 2;
        resultTv.setText("支付结果：");
        qrCodeIv.setVisibility(View.INVISIBLE);
        final BBKPayInfo bbkPayInfo = getPayInfo(model);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BBKPay bbkPay = new BBKPay(DemoWXActivity.this);
                BBKPayResultJson resultJson = 1 == model ? bbkPay.mobilePay(bbkPayInfo) : bbkPay.sweepPay(bbkPayInfo);
                if (2 == model && 103 == resultJson.getCode()) {
                    try {
                        mHandler.obtainMessage(MSG_QR_CODE,
                                BBKPay.createQRCode(resultJson.getData().getData(), 300)).sendToTarget();
                    } catch (Exception e) {
                        L.e(e);
                    }
                }
                mHandler.obtainMessage(MSG_PAY_RESULT, resultJson).sendToTarget();
            }
        }).start();
    }

    private BBKPayInfo getPayInfo(int model) {
        BBKPayInfo bbkPayInfo = new BBKPayInfo();
        bbkPayInfo.setBillNo(orderNumberEditEt.getText().toString());
        bbkPayInfo.setChannel(BBKPayChannel.CHANNEL_WECHAT);
        bbkPayInfo.setModel(model);
        bbkPayInfo.setTotalFee(priceEditEt.getText().toString());
        bbkPayInfo.setTitle(commodityTitleEditEt.getText().toString());
        bbkPayInfo.setAppId(Constants.APP_ID);
        bbkPayInfo.setAppSign("1423w5435");
        bbkPayInfo.setUserId("16875563");
        Map<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("os_name", "Android");
        bbkPayInfo.setBaseParams(baseParams);
        return bbkPayInfo;
    }
}
