/*
 * Screen where a logged-in user changes their password by typing the old password, a new one and a
 * confirmation. initViews, initDatas and bindEvents override BaseActivity methods: they find the
 * views, cache the telephone and account id, and attach the watchers and click handling, and
 * bindEvents needs the views initViews found. A submit click runs the local checks, the login
 * check and the network check in turn, then savePwdChange sends the change through NetFacade. Its
 * OkHttp callback passes the reply to solveSavePwdJsonData and then savePwdSucc. The progress
 * dialog and UI steps go through the shared static mhandler.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
import com.gardebex.personalinfo.sdk.Listeners.PwdSetTextWatcher;
import com.gardebex.personalinfo.sdk.Listeners.PwdtextWatcher;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.DataResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SdkPersonEditPwd extends BaseActivity implements View.OnClickListener {
	private EditText oldPwdText = null,newPwdText = null,checkPwdText = null;
	private Button submitBtn = null;
	/**
	 * Shared by every instance; a plain Handler() binds to the looper of the thread that builds
	 * it, here the thread that first loads this class.
	 */
	private static final InternalHandler mhandler = new InternalHandler();
	private DbFacade dbFacade = null;
	private NetFacade netFacade = null;
	private String telPhone = "";
	private String accountId = "";
	private ImageButton oldPwdClearBtn = null,newPwdClearBtn = null,checkPwdClearBtn = null;
	/**
	 * DES key that doDecrypt hands to DesUtils.
	 */
	private static final String PRIVATE_KEY = "YOUR_DES_KEY";
	private CustomProgressDialog progressdialog = null;
	
	/**
	 * Passed to both NetFacade parse calls, so a read error there hides the progress dialog
	 * instead of leaving it up.
	 */
	private final JsonDataReadListener checkReadListener = new JsonDataReadListener() {
		
		@Override
		public void readError(String errorMessage) {
			ProgressDialogUtils.hideDialogByUi(mhandler,progressdialog);
		}
	};
	@Override
	public void initViews() {
		setContentView(R.layout.sdk_edit_pwd_layout);
		CommonUtils.setTopBarInfo(this, R.string.sdk_string_edit_pwd, false, null);
		oldPwdText = (EditText)findViewById(R.id.sdk_old_pwdtext);
		newPwdText = (EditText)findViewById(R.id.sdk_new_pwdtext);
		checkPwdText = (EditText)findViewById(R.id.sdk_check_pwdtext);
		submitBtn = (Button)findViewById(R.id.sdk_submit_pwd_btn);
		oldPwdClearBtn = (ImageButton)findViewById(R.id.sdk_oldpwd_clear);
		newPwdClearBtn = (ImageButton)findViewById(R.id.sdk_pwd_clear);
		checkPwdClearBtn = (ImageButton)findViewById(R.id.sdk_checkpwd_clear);
		progressdialog = new CustomProgressDialog(this,R.style.transparent_dialog);
	}

	@Override
	public void initDatas() {
		dbFacade = new DbFacade(getApplicationContext());
		netFacade = new NetFacade();
		// Both values are cached here because the request in savePwdChange and the success step in
		// savePwdSucc read these fields, not the account store.
		telPhone = (String) AccountSdkLoader.getInstance(getApplicationContext()).doQuery(QueryType.QUERY_GET_TELEPHONE, null);
		accountId = (String) AccountSdkLoader.getInstance(getApplicationContext()).doQuery(QueryType.QUERY_GET_ACCOUNTID, null);
	}

	@Override
	public void bindEvents() {
		submitBtn.setOnClickListener(this);
		oldPwdText.addTextChangedListener(new PwdtextWatcher(oldPwdText,oldPwdClearBtn));
		newPwdText.addTextChangedListener(new PwdSetTextWatcher(newPwdText,checkPwdText,newPwdClearBtn));
		checkPwdText.addTextChangedListener(new PwdtextWatcher(checkPwdText,checkPwdClearBtn));
		
		oldPwdText.setOnFocusChangeListener(new FocusChangeListener(oldPwdText,oldPwdClearBtn));
		newPwdText.setOnFocusChangeListener(new FocusChangeListener(newPwdText,newPwdClearBtn));
		checkPwdText.setOnFocusChangeListener(new FocusChangeListener(checkPwdText,checkPwdClearBtn));
		
		CommonUtils.setClearListener(oldPwdClearBtn,oldPwdText);
		CommonUtils.setClearListener(newPwdClearBtn,newPwdText);
		CommonUtils.setClearListener(checkPwdClearBtn,checkPwdText);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.sdk_submit_pwd_btn){
			clickSubmitBtn();
		}
	}
	/**
	 * Each check shows its own toast and returns true on failure, so the first failing check stops
	 * the chain and only one message appears. A click that isFastDoubleClick(500) reports as a
	 * repeat does nothing.
	 */
	private void clickSubmitBtn(){
		if(!CommonUtils.isFastDoubleClick(500)){
			if(!checkOldPwdNull()){
				if(!checkNewPwdNull()){
					if(!checkReNewPwdNull()){
						// The login state is read again on each click rather than cached in
						// initDatas, so a logout that happens while the screen is open is caught.
						String loginState = (String) AccountSdkLoader.getInstance(
								getApplicationContext()).doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
						// doQuery(8) answers has_login or not_login
						if("has_login".equals(loginState)){
							if(!CommonUtils.isNetConnected(this)){
								ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_toast_net_error));
							}else{
								savePwdChange();
							}
						}else{
							ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_notlogin));
						}
					}
				}
			}
		}
	}
	private void savePwdChange() {
		// checkReNewPwdNull already made the confirmation equal the new password, so comparing it
		// with the old one rejects, for example, old "abc123" with new "abc123".
		if(TextUtils.equals(oldPwdText.getText().toString(), checkPwdText.getText().toString())){
			ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_old_new_pwd_same));
		}else{
			// Arguments go in this order: telephone, account id, new password (taken from the
			// confirmation field), old password.
			netFacade.changePwd(getApplicationContext(),telPhone,accountId, checkPwdText.getText().toString(),oldPwdText.getText().toString(),new Callback() {
			
			
			@Override
			public void onResponse(Response response) throws IOException {
				// A null bean from the parse means the read failed; checkReadListener has then
				// already hidden the dialog, and the null stops solveSavePwdJsonData.
				BaseResponseBean responseBean = netFacade.getBaseResponse(getApplicationContext(),mhandler,response, checkReadListener,true);
				solveSavePwdJsonData(responseBean);
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
				// On a transport failure the toast and the dialog hide both go through mhandler,
				// since this callback is not a UI entry point of the activity.
				netFacade.showToast(getApplicationContext(),mhandler,getResources().getString(R.string.sdk_string_connect_out));
				ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
			}
		 });
		}
	}
	
	/**
	 * The second unwrap step: a null base bean ends the flow here, and a null data bean ends it in
	 * savePwdSucc.
	 */
	private void solveSavePwdJsonData(BaseResponseBean responseBean) {
		if(responseBean != null){
			DataResponseBean infoResponseBean = netFacade.getDataResponseBean(getApplicationContext(),mhandler,responseBean, checkReadListener,true);
			savePwdSucc(infoResponseBean);
		}
	}
	
	/**
	 * Any status other than the success value logs the code, shows the server's message and hides
	 * the dialog, so the user stays on the screen to try again.
	 */
	private void savePwdSucc(DataResponseBean infoResponseBean) {
		if(infoResponseBean != null){
			int code = infoResponseBean.getStatus();
			// 101002 is the server's success status
			if (code != 101002) {
				LogUtils.e("PersonInfo", "code=" + code + " Message="+ infoResponseBean.getMessage());
				netFacade.showToast(getApplicationContext(),mhandler,infoResponseBean.getMessage());
				ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
			}else{
				// The stored user info is cleared before the runnable is posted, so the runnable
				// relies only on the telPhone field and not on the database.
				dbFacade.clearUserInfo();
					ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
					mhandler.post(new Runnable() {
						
						@Override
						public void run() {
							// The telephone read in onCreate: the account row is already cleared.
							ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),8,"1",telPhone);
							ToastUtil.showToast(SdkPersonEditPwd.this, "修改成功！");
							finish();
						}
					});
			}
		}
	}
	
	/**
	 * Returns the input decrypted with DesUtils under PRIVATE_KEY. Null or empty input comes back
	 * unchanged. If decryption throws, the exception is logged as a warning and the original
	 * string is returned.
	 */
	private String doDecrypt(String phoneInfo){
		try {
			if(!TextUtils.isEmpty(phoneInfo)){
				DesUtils des = new DesUtils(PRIVATE_KEY);
				phoneInfo = des.decrypt(phoneInfo);
			}
		} catch (Exception e) {
			LogUtils.w("PersonInfo", e);
		}
		return phoneInfo;
	}
	
	/**
	 * Returns true (and toasts) when the old password is empty; no length rule applies to it.
	 */
	private boolean checkOldPwdNull(){
		boolean isNull = false;
		if(TextUtils.isEmpty(oldPwdText.getText().toString())){
			ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_toast_input_old_pwd));
			isNull = true;
		}
		return isNull;
	}
	/**
	 * Returns true for an empty new password or one shorter than six characters. For example,
	 * "abc12" has length 5 and gets the length toast, while "abc123" passes.
	 */
	private boolean checkNewPwdNull(){
		boolean isNull = false;
		if(TextUtils.isEmpty(newPwdText.getText().toString())){
			ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_toast_input_new_pwd));
			isNull = true;
		}else{
			if(newPwdText.getText().toString().length() < 6){
				ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_pwd_must_oversix));
				isNull = true;
			}
		}
		return isNull;
	}
	/**
	 * Returns true when the confirmation is empty or differs from the new password;
	 * TextUtils.equals compares the exact characters.
	 */
	private boolean checkReNewPwdNull(){
		boolean isNull = false;
		if(TextUtils.isEmpty(checkPwdText.getText().toString())){
			ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_toast_input_checkpwd));
			isNull = true;
		}else{
			if(!TextUtils.equals(newPwdText.getText().toString(), checkPwdText.getText().toString())){
				ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_toast_pwd_not_equals));
				isNull = true;
			}
		}
		return isNull;
	}
	
	/**
	 * A static nested class holds no reference to an activity instance, so the static mhandler
	 * does not keep a finished screen alive.
	 */
	private static class InternalHandler extends Handler{

	}
}
