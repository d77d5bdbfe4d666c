/*
 * Receives WeChat payment callbacks. When the activity is created, and again on each new intent,
 * the intent is passed to the WeChat API, which calls back onReq or onResp. onResp maps the
 * response error code to a string resource, shows it in the errCode view and also shows it as a
 * long toast.
 */
package com.gardebex.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.gardebex.pay.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    private TextView errCode;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        errCode = (TextView)findViewById(R.id.errCode);
        // The API handle is created only here, so onNewIntent relies on onCreate having run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that a later getIntent returns this delivery and not the
		// first one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.d(TAG, "onPayFinish, errCode = " );
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e("BaseResp", "resp.errCode = "+resp.errCode);
        int result;
        // Four outcomes: success, user cancel, code -1, and everything else.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            // Code -1 shows the deny text.
            case -1:
                result = R.string.errcode_deny;
                break;
            // Every other error code shows the unknown-error text.
            default:
                result = R.string.errcode_unknown;
                break;
        }

        errCode.setText(result);
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
