/*
 * Screen for editing the QQ number stored for an account, preloaded from the launching intent with
 * the current number, the telephone and the account id. The top bar's submit button triggers the
 * empty-input and network checks. An unchanged value just closes the screen, and a changed one is
 * sent with NetFacade.userEditInfo. The OkHttp callback passes the reply through solveJsonData,
 * which calls the InfoChangeListener built in saveDataToServer only on the success status. That
 * listener updates the local database, then posts the toast, the account update and the result
 * intent back to the caller through mhandler.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
import com.gardebex.personalinfo.sdk.Listeners.SafeCodeTextWatcher;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.dialogs.InfoChangeListener;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.DataResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.EditInfoParamBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SdkPersonEditQq extends BaseActivity implements View.OnClickListener {
	private String mdefaultQq = null;
	private EditText inputText = null;
	private static final InternalHandler mhandler = new InternalHandler();
	private DbFacade dbFacade = null;
	private NetFacade netFacade = null;
	
	private String telePhone = null;
	/**
	 * Defaults to 0 when the intent has no "account_id" extra, and is then sent as "0".
	 */
	private long accountId = 0;
	private CustomProgressDialog progressdialog = null;
	private ImageButton nameClearBtn = null;
	
	private JsonDataReadListener readListener = new JsonDataReadListener() {
		@Override
		public void readError(String errorMessage) {
			ProgressDialogUtils.hideDialogByUi(mhandler,progressdialog);
		}
	};
	@Override
	public void initViews() {
		setContentView(R.layout.sdk_edit_qq_layout);
		// Passing this as the listener is why onClick expects the top bar's submit id instead of a
		// button in the layout.
		CommonUtils.setTopBarInfo(this, R.string.sdk_string_qq_number, true, this);
		inputText = (EditText)findViewById(R.id.sdk_input_qq_id);
		progressdialog = new CustomProgressDialog(this,R.style.transparent_dialog);
		nameClearBtn = (ImageButton)findViewById(R.id.sdk_name_clear);
	}

	@Override
	public void initDatas() {
		dbFacade = new DbFacade(getApplicationContext());
		netFacade = new NetFacade();
		if(getIntent() != null){
			telePhone = getIntent().getStringExtra("telephone");
			mdefaultQq = getIntent().getStringExtra("qqNumber");
			accountId = getIntent().getLongExtra("account_id",0);
		}
		// The preloaded number also decides visibility: the clear button is shown here only when a
		// number arrived, before any text watcher is attached in bindEvents.
		inputText.setText(mdefaultQq);
		inputText.requestFocus();
		if(!TextUtils.isEmpty(mdefaultQq)){
			nameClearBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bindEvents() {
		inputText.addTextChangedListener(new SafeCodeTextWatcher(inputText,nameClearBtn));
		inputText.setOnFocusChangeListener(new FocusChangeListener(inputText,nameClearBtn));
		
		CommonUtils.setClearListener(nameClearBtn,inputText);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.sdk_topbar_submit_id){
			clickSubmitBtn();
		}
	}
	private void clickSubmitBtn(){
		if(!CommonUtils.isFastDoubleClick(500)){
			if(!checkIsNull()){
				if(!CommonUtils.isNetConnected(this)){
					ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_toast_net_error));
				}else{
					saveQqChange();
				}
			}
		}
	}
	/**
	 * Comparing with the preloaded value means a null default (no extra) always goes to the
	 * server. finish without setResult leaves the caller the default RESULT_CANCELED.
	 */
	private void saveQqChange() {
		// nothing changed: just close the page
		if(mdefaultQq != null && mdefaultQq.equals(inputText.getText().toString())){
			finish();
		}else{
			ProgressDialogUtils.show(progressdialog);
			saveDataToServer(inputText.getText().toString());
		}
	}
	private void saveDataToServer(final String inputName) {
		EditInfoParamBean infoParamBean = new EditInfoParamBean();
		// Concatenation turns the long into its decimal text, e.g. 12345 becomes "12345".
		infoParamBean.setAccountId(accountId + "");
		infoParamBean.setQq(inputName);
		saveChangeToServer(infoParamBean,new InfoChangeListener() {
			
			@Override
			public void onSuccess(){
					// The local row is keyed by the telephone from the intent and is updated only
					// after the server reports success.
					dbFacade.editQq(inputName, telePhone);
					ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
					mhandler.post(new Runnable() {
						
						@Override
						public void run() {
							ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_edit_succ));
							ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),6,inputName,telePhone);
							Intent intent = new Intent();
							intent.putExtra("qqNumber", inputName);
							// The caller receives the saved number under "qqNumber", the same key
							// it used to pass the old value in.
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					});
			}
		});
	}
	/**
	 * The listener is invoked only on the success status. Failures are handled here by hiding the
	 * dialog and showing a toast.
	 */
	private void saveChangeToServer(EditInfoParamBean paramBean,final InfoChangeListener mlistener){
		netFacade.userEditInfo(getApplicationContext(),paramBean,new Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
				// A null result means parsing failed and readListener has already hidden the
				// dialog.
				BaseResponseBean responseBean = netFacade.getBaseResponse(getApplicationContext(),mhandler, response, readListener,true);
				solveJsonData(responseBean,mlistener);
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
				netFacade.showToast(getApplicationContext(),mhandler,getResources().getString(R.string.sdk_string_connect_out));
				ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
			}
		});
	}
	
	private void solveJsonData(BaseResponseBean jsonBean,InfoChangeListener mlistener){
		if(jsonBean != null){
			DataResponseBean infoResponseBean = netFacade.getDataResponseBean(getApplicationContext(),mhandler,jsonBean, readListener,true);
			if(infoResponseBean != null){				
				int code = infoResponseBean.getStatus();
				// 101002 is the server's success status
				if (code != 101002) {
					LogUtils.e("PersonInfo", "code=" + code + " Message="+ infoResponseBean.getMessage());
					ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
					netFacade.showToast(getApplicationContext(),mhandler,infoResponseBean.getMessage());
				}else if(mlistener == null){
					ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
				}else{
					mlistener.onSuccess();
				}
			}
		}
	}
	private boolean checkIsNull(){
		boolean isNull = false;
		// Checks the editable text directly, so only a zero-length entry is rejected; whitespace
		// passes.
		if(TextUtils.isEmpty(inputText.getText())){
			ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_input_qq));
			isNull = true;
		}
		return isNull;
	}
	
	/**
	 * The class is static, so the shared handler holds no reference to a screen.
	 */
	private static class InternalHandler extends Handler{
		
	}

}
