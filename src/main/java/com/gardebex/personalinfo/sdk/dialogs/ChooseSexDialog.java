/*
 * Shows a two-row sex picker that starts with the preset value checked. When a row is tapped while
 * the device is online, the dialog checks that row, closes after a short pause and tells the
 * listener about the choice if it differs from the preset. onCreate applies the preset through
 * setCheckState, which also stores it in currentSex. A tap runs setCheckState and then
 * dismissDialog, and the runnable that dismissDialog posts on the caller's Handler compares
 * currentSex with mdefaultSex.
 */
package com.gardebex.personalinfo.sdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;

/**
 * ChooseSexDialog 性别选择对话框
 */
public class ChooseSexDialog extends Dialog implements View.OnClickListener {

	/**
	 * Preset that currentSex is compared with when the dialog closes; when it is null, any tapped
	 * choice counts as a change and is reported.
	 */
	private String mdefaultSex = null;
	private RelativeLayout maleLayout = null;	//男
	private RadioButton maleBtn = null;
	private RelativeLayout femaleLayout = null; //女
	private RadioButton femaleBtn = null;
	/**
	 * Last non-null value given to setCheckState; it stays empty until the preset or a tap sets
	 * it.
	 */
	private String currentSex = "";
	
	private Handler mhandler = null;	
	private OnSexChangeListener monSexChangeListener = null;	
	private Context mContext = null;
	
	public ChooseSexDialog( OnSexChangeListener onSexChangeListener,
			String defaultSex, Handler handler, Context context) {
		super(context);
		
		mdefaultSex = defaultSex;
		monSexChangeListener = onSexChangeListener;
		mhandler = handler;
		mContext = context;		
	}
	/**
	 * @param onSexChangeListener	OnSexChangeListener
	 * @param defaultSex			默认选择性别
	 * @param context				上下文环境
	 * @param handler				Handler
	 * @param themeResId			样式
	 */
	public ChooseSexDialog( OnSexChangeListener onSexChangeListener,
			String defaultSex, Handler handler, Context context,
			int themeResId) {
		super(context, themeResId);
		
		mdefaultSex = defaultSex;
		monSexChangeListener = onSexChangeListener;
		mhandler = handler;
		mContext = context;	
	}

	/**
	 * If this is called before the first show, it also sets the initial check state, since
	 * onCreate reads it. After that it only changes the value used in the closing comparison.
	 */
	public void setMdefaultSex(String mdefaultSex){
		this.mdefaultSex=mdefaultSex;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_choose_sex_dialog);
		
		initViews();
		initDatas();
		bindEvents();
	}

	private void initViews(){
		
		maleLayout = (RelativeLayout)findViewById(R.id.sdk_male_layout);
		maleBtn = (RadioButton)findViewById(R.id.sdk_male_radio_btn);
		femaleLayout = (RelativeLayout)findViewById(R.id.sdk_female_layout);
		femaleBtn = (RadioButton)findViewById(R.id.sdk_female_radio_btn);	
	}
	
	private void bindEvents(){
		
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
	}
	
	private void initDatas(){
		
		setCheckState(mdefaultSex);
	}
			
	/**
	 * A null argument changes neither the buttons nor currentSex. A value that matches neither
	 * list entry is still stored but checks no button.
	 */
	private void setCheckState(String userSex){
	
		if(userSex != null){
			
			currentSex = userSex;
			
			if(userSex.equals(ConstData.SDK_USER_SEX_LIST[0])){
				
				//男
				maleBtn.setChecked(true);
				femaleBtn.setChecked(false);
			}else if(userSex.equals(ConstData.SDK_USER_SEX_LIST[1])){
				
				//女
				maleBtn.setChecked(false);
				femaleBtn.setChecked(true);
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		if(!CommonUtils.isFastDoubleClick(500)){
			
			// When offline, the tap shows a toast and returns before any selection, so the dialog
			// stays open and currentSex keeps its value.
			if(!CommonUtils.isNetConnected(mContext)){
				
				ToastUtil.showToast(mContext , mContext.getResources().getString(R.string.sdk_string_toast_net_error));
				return;
			}
			
			if(v.getId() == R.id.sdk_male_layout){
				
				//男
				setCheckState(ConstData.SDK_USER_SEX_LIST[0]);
				// setCheckState must run first, so that currentSex already holds the tapped value
				// when the posted runnable compares it.
				dismissDialog(ConstData.SDK_USER_SEX_LIST[0]);
			}else if(v.getId() == R.id.sdk_female_layout){
				
				//女
				setCheckState(ConstData.SDK_USER_SEX_LIST[1]);
				dismissDialog(ConstData.SDK_USER_SEX_LIST[1]);
			}
		}
	}
	
	private void dismissDialog(final String userSex){
		
		// The runnable runs on the looper of the Handler that the caller supplied, and it waits
		// 180 ms there before dismissing.
		mhandler.post(new Runnable() {
			
			@Override
			public void run() {
								
				try {
					
					//相应点击后180ms消失dialog
					Thread.sleep(180);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				//消失dialog
				ChooseSexDialog.this.dismiss();									
				
				//如果性别发生变化，则通知调用者
				if(!currentSex.equals(mdefaultSex)){
					
					if(monSexChangeListener != null)
						monSexChangeListener.onSexChange(userSex);
				}
			}
		});
	}
	/**
	 * 性别改变监听
	 *
	 */
	public interface OnSexChangeListener{
		
		/**
		 * 性别信息改变
		 * @param userSex	用户性别
		 */
		public void onSexChange(String userSex);
	}	
}
