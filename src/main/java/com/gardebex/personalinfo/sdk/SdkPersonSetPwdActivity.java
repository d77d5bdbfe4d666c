/*
 * Registration step where the user sets a password. The mobile number and code come from the
 * launching intent. On submit, the two password fields are checked locally and then sent through
 * NetFacade's asynchronous call. Callback results are parsed into an account bean, and any UI work
 * is routed through the shared static handler. On success, the account is stored through DbFacade,
 * two preferences are reset, and a posted runnable notifies other parts of the app, finishes the
 * earlier registration screen if it exists, and opens the main page.
 */
package com.gardebex.personalinfo.sdk;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
import com.gardebex.personalinfo.sdk.Listeners.PwdSetTextWatcher;
import com.gardebex.personalinfo.sdk.Listeners.PwdtextWatcher;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.SdkPropertyConfig;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 注册中的“设置密码”页面
 */
public class SdkPersonSetPwdActivity extends BaseActivity implements OnClickListener
{
	private EditText pwdText = null;
	private EditText confirmText = null;
	private Button submitButton = null;
	/**
	 * Static and shared by every instance. Because InternalHandler is a static nested class, it
	 * keeps no reference to an activity.
	 */
	private static final InternalHandler mhandler = new InternalHandler();
	private String mobilePhone = null;
	private String safeCode = null;
	private NetFacade netFacade = null;
	private DbFacade dbFacade = null;
	private CustomProgressDialog progressdialog = null;
	private TextView mxieyiText = null;
	private ImageButton pwdClearBtn = null;
	private ImageButton checkPwdClearBtn = null;
	@Override
	public void initViews()
	{
		setContentView(R.layout.sdk_person_setpwd_layout);
		CommonUtils.setTopBarInfo(this, R.string.sdk_string_setpwd, false, null);
		pwdText = (EditText) findViewById(R.id.sdk_pwd_edittext);
		confirmText = (EditText) findViewById(R.id.sdk_confirmpwd_edittext);
		submitButton = (Button) findViewById(R.id.sdk_register_submit_btn);
		progressdialog = new CustomProgressDialog(this, R.style.transparent_dialog);
		mxieyiText = (TextView) findViewById(R.id.sdk_reg_xieyi_string);
		pwdClearBtn = (ImageButton) findViewById(R.id.sdk_pwd_clear);
		checkPwdClearBtn = (ImageButton) findViewById(R.id.sdk_checkpwd_clear);
	}
	@Override
	public void initDatas()
	{
		netFacade = new NetFacade();
		dbFacade = new DbFacade(getApplicationContext());
		// The "mobile" and "code" extras are the values sent with the password in checkSubmit.
		mobilePhone = getIntent().getStringExtra("mobile");
		safeCode = getIntent().getStringExtra("code");
	}
	
	private void setXieyi()
	{
		// The full text is the base string followed by the keyword. The keyword is built from the
		// same pieces, so indexOf normally finds it at the end of the text.
		String xieyi = getResources().getString(R.string.sdk_string_regxieyi) + getResources().getString(R.string.sdk_string_regxieyi_a)                    
        + SdkPropertyConfig.getAppName()
        + getResources().getString(R.string.sdk_string_regxieyi_b);
        String keyWord = getResources().getString(R.string.sdk_string_regxieyi_a) 
        + SdkPropertyConfig.getAppName()
        + getResources().getString(R.string.sdk_string_regxieyi_b);
        SpannableStringBuilder spb = new SpannableStringBuilder(xieyi);
		URLSpan urlSpan = new URLSpan(xieyi);
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_0b7eea));
		try
		{
			int start = xieyi.indexOf(keyWord);
			int end = start + keyWord.length();
			// When the keyword is not found, start is -1 and the text is shown without a color or
			// a link.
			if(start > -1)
			{
				spb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spb.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e)
		{
			LogUtils.w("hecp", e);
		}
		mxieyiText.setText(spb);
		
	}
	
	@Override
	public void bindEvents()
	{
		submitButton.setOnClickListener(this);
		// The password watcher is given the confirm field as well as its own clear button.
		pwdText.addTextChangedListener(new PwdSetTextWatcher(pwdText,confirmText, pwdClearBtn));
		confirmText.addTextChangedListener(new PwdtextWatcher(confirmText, checkPwdClearBtn));
		pwdText.setOnFocusChangeListener(new FocusChangeListener(pwdText, pwdClearBtn));
		confirmText.setOnFocusChangeListener(new FocusChangeListener(confirmText, checkPwdClearBtn));
		CommonUtils.setClearListener(pwdClearBtn, pwdText);
		CommonUtils.setClearListener(checkPwdClearBtn, confirmText);
	}
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.sdk_register_submit_btn)
		{
			clickSubmit();
		}
	}
	
	private void clickSubmit()
	{
		// The checks run in order and only the first failure shows a toast. For example, "12345"
		// fails the six-character rule before the confirm field is looked at. The progress dialog
		// appears only when every check passes.
		if(TextUtils.isEmpty(pwdText.getText().toString()))
		{
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_please_input_loginpwd));
		}else if(pwdText.getText().toString().length() < 6)
		{
			ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_pwd_must_oversix));
		}else if(TextUtils.isEmpty(confirmText.getText().toString()))
        {
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_input_setpwd_hint_x));
        }else if(!TextUtils.equals(pwdText.getText().toString(), confirmText.getText().toString()))
		{
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_toast_pwd_not_equals));
		}else if(!CommonUtils.isNetConnected(getApplicationContext()))
		{
			ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_toast_net_error));
		}else
		{
			ProgressDialogUtils.show(progressdialog);
			checkSubmit();
		}
	}
	private void checkSubmit()
	{
		// Sends the confirm field's text, which equals the password field once validation has
		// passed.
		netFacade.registerSubmitPwd(getApplicationContext(), mobilePhone, confirmText.getText().toString(), safeCode, new Callback()
		{
			
			@Override
			public void onResponse(Response response) throws IOException
			{
                // Parse errors reach readListener, which hides the dialog.
                BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mhandler, response, readListener, true);
                solveJsonData(baseResponseBean);
			}
			
			@Override
			public void onFailure(Request request, IOException e)
			{
                // On a network failure, a toast is shown and the dialog is hidden through the
                // handler.
                netFacade.showToast(getApplicationContext(), mhandler, getResources().getString(R.string.sdk_string_connect_out));
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
			}
		});
	}

    private void solveJsonData(BaseResponseBean responseBean)
    {
        // When the base response is null, nothing more happens here, and hiding the dialog depends
        // on readListener.
        if(responseBean != null) {
            AccountInfoResponseBean infoResponseBean = netFacade.getAccountResponseBean(getApplicationContext(), mhandler, responseBean, readListener, true);
            registerSucc(infoResponseBean);
        }
    }

    private void registerSucc(AccountInfoResponseBean bean)
    {
        if(bean != null) {
            // Stores the account locally before the preferences are reset and the follow-up work
            // is posted.
            dbFacade.insertOrUpdateAccount(getApplicationContext(), CommonUtils.convert2Values(bean));
		    XmlDB.getInstance(getApplicationContext()).saveKeyBooleanValue("is_first_boot", false);
		    // Clears the stored auto-account list after registration succeeds.
		    XmlDB.getInstance(getApplicationContext()).saveKeyStringValue("auto_account_list", "");
            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
            // The notifications, the toast and the page change run on the handler's thread, not in
            // the network callback.
            mhandler.post(new Runnable()
			{
                @Override
				public void run()
				{
                    ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(), 0, "0", mobilePhone);
                    ProgressDialogUtils.notifyRegisterSucc(getApplicationContext());
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_register_succ));
                    // Finishes the earlier registration screen, if it is still open, before the
                    // main page opens, so the flow does not lead back through it.
                    if (SdkPersonRegisterActivity.getInstance() != null) {
                        SdkPersonRegisterActivity.getInstance().finish();
                    }
                    // 跳转到主页面
                    CommonUtils.gotoAppPage(SdkPersonSetPwdActivity.this, ".MainActivity");
				}
			});
        }
    }

	/**
	 * Only read errors are handled here, and the response is just to hide the progress dialog.
	 */
	private JsonDataReadListener readListener = new JsonDataReadListener()
	{
		@Override
		public void readError(String errorMessage)
		{
			ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
		}
	};
	
	private static class InternalHandler extends Handler{}

}
