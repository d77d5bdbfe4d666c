/*
 * Collects a feedback description, optional contact text and up to two gallery images, then
 * submits them. When an image is attached, FileUploadManager uploads the files first. Its listener
 * joins the returned links and hands them to submitFeedback, which posts a JSON record with device
 * and network details. Without images, submitFeedback runs straight away. The post result reaches
 * the UI thread through SendBackHandler, and onSendBack then either closes the screen or
 * re-enables the inputs for a retry. imgPaths, the two added flags and isSending are state shared
 * by the pick, remove, submit and cancel paths.
 */
package com.gardebex.share.android.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.FeedbackBase;
import com.gardebex.share.android.bean.net.FeedbackJson;
import com.gardebex.share.android.dacollect.SettingDA;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.view.ProgressImageView;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.ImageUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SoftKeyboard;
import com.gardebex.videoteam.utils.StringUtils;
import com.gardebex.videoteam.utils.T;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 反馈Activity */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

	private TextView mTitleTv = null;// 标题
	private TextView mBackTv = null;// 左上角返回
	
	/**
	 * Shows how many characters remain out of INPUT_MAX_COUNT.
	 */
	private TextView mLimitTips = null;
	private EditText mQuestionEditText = null;// 问题描述编辑框
	private EditText mPhoneOrEmailEditText = null;// 联系方式
	private TextView mSendButton = null;// 提交
	
	private ProgressImageView mImageToSendImageView_1 = null;// 要添加的图片——1
	private ProgressImageView mImageToSendImageView_2 = null;// 要添加的图片——2
	
	private Button mCloseImageButton_1 = null;// 图片1 关闭按钮
	private Button mCloseImageButton_2 = null;// 图片2 关闭按钮
	
	private RelativeLayout mPicToAddLayout1 = null;// "添加图片",布局1
	private RelativeLayout mPicToAddLayout2 = null;// "添加图片",布局2
	
	private FileUploadManager mFileUploadManager = null;// 文件上传工具类
	/**
	 * Slot flags: onActivityResult fills slot 1 first and only then slot 2.
	 */
	private boolean isImg1Added = false;// 是否已经加过图片
	private boolean isImg2Added = false;// 是否已经加过图片
	/**
	 * Index 0 holds slot 1 and index 1 holds slot 2, with null meaning empty; closeImg1 shifts
	 * index 1 down, so index 0 is filled whenever index 1 is.
	 */
	private String[] imgPaths = new String[2];// 记录用户选中的图片地址

	/**
	 * Set once a submit starts and cleared on failure or cancel; while true, choosePicture refuses
	 * to open the gallery and cancelTask also cancels the upload.
	 */
	private boolean isSending = false;// 是否正在发送
	
	private Context context = null;
	/**
	 * Created in onCreate on the main thread, so its messages run there even when network
	 * callbacks arrive elsewhere.
	 */
	private SendBackHandler mHandler = null;
	
	/**
	 * Used as both width and height of each thumbnail.
	 */
	private static final int IMAGE_WIDTH = 200;// 图片宽度
	private static final int PICK_IMG_REQ_CODE = 1;
	/**
	 * Message code for the post result; the message obj carries a Boolean.
	 */
	private static final int HANDLER_SEND_BACK = 99;
	
	private static final int INPUT_MAX_COUNT = 300;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning here skips the layout and the handler, so mHandler stays null and the network
		// callbacks check for that.
		if(isConnectUsb())
			return;
		
		mHandler = new SendBackHandler(this);

		setContentView(R.layout.activity_feedback);
		this.context = this;
		initView();
	}
	
	private void initView() {
		
		// 布局中控件初始化
		mImageToSendImageView_1 = (ProgressImageView) findViewById(R.id.activity_ask_img_to_send_1);
		mImageToSendImageView_2 = (ProgressImageView) findViewById(R.id.activity_ask_img_to_send_2);
		
		mCloseImageButton_1 = (Button) findViewById(R.id.activity_ask_close_btn_for_img1);
		mCloseImageButton_2 = (Button) findViewById(R.id.activity_ask_close_btn_for_img2);
		
		mPicToAddLayout1 = (RelativeLayout) findViewById(R.id.activity_ask_layout_img1);
		mPicToAddLayout2 = (RelativeLayout) findViewById(R.id.activity_ask_layout_img2);
		
		mQuestionEditText = (EditText) findViewById(R.id.activity_feedback_question_edittext);
		mPhoneOrEmailEditText = (EditText) findViewById(R.id.activity_feedback_contact_edittext);
		mLimitTips = (TextView) findViewById(R.id.activity_feedback_input_limit_tips);
		// 提交按钮的初始化
		mSendButton = (TextView) findViewById(R.id.note_title_bar_submit_btn);
		mSendButton.setVisibility(View.VISIBLE);
		mSendButton.setOnClickListener(this);

		mBackTv = (TextView) findViewById(R.id.note_title_bar_back_text);
		mBackTv.setOnClickListener(this);
		mTitleTv = (TextView) findViewById(R.id.note_title_bar_title_text);
		mTitleTv.setText(getResources().getString(R.string.need_feedback));

		// Submit starts disabled until the watcher reports a non-zero length.
		mSendButton.setEnabled(false);
		mSendButton.setTextColor(Color.parseColor("#99e9d9"));
		
		FeedbackTextWatcher textWatcher = new FeedbackTextWatcher(mQuestionEditText, this, false);
		textWatcher.setMaxCount(INPUT_MAX_COUNT);
		textWatcher.setOnEditWatcherListener(new FeedbackTextWatcher.OnEditWatcherListener() {
			public void onEditLengthChange(int length) {
				if(length > 0) {
					mSendButton.setEnabled(true);
					mSendButton.setTextColor(Color.parseColor("#ffffff"));
				}else {
					mSendButton.setEnabled(false);
					mSendButton.setTextColor(Color.parseColor("#99e9d9"));
				}
				
				// For example, 120 characters typed gives 300 - 120 = 180 remaining.
				int count  = INPUT_MAX_COUNT - length;
				mLimitTips.setText(getResources().getString(R.string.input_limit_tips, count));
			}
		});
		// Initial text before anything is typed, showing the full 300.
		mLimitTips.setText(getResources().getString(R.string.input_limit_tips, INPUT_MAX_COUNT));
		
		mQuestionEditText.addTextChangedListener(textWatcher);

		
		mPicToAddLayout1.setOnClickListener(this);
		mPicToAddLayout2.setOnClickListener(this);
		mCloseImageButton_1.setOnClickListener(this);// 小叉号，关闭图片的按钮
		mCloseImageButton_2.setOnClickListener(this);// 小叉号，关闭图片的按钮
		// 默认隐藏第二个加图片
		setAddImg1Enable(true);
		// Only slot 1 is offered at first; slot 2 appears after the first pick.
		setAddImg2Enable(false);
	}

	
	// 点击home键
	@Override
	public void onclickHomeKey() {
		super.onclickHomeKey();
	}
	
	
	private void returnActivity() {
		// Cancelling first stops any pending request or upload before the screen finishes.
		cancelTask();
		exitActivity();
	}
	
	/**
	 * 退出反馈
	 */
	private void exitActivity() {
		SoftKeyboard.hideSoftKeyboard(this);
		finish();
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		returnActivity();
	}
	
	private void cancelTask() {
		// Cancels requests tagged with this class name, the same tag submitFeedback passes to
		// postJson.
		NetWorkRequest.getInstance(this).cancleRequest(getClass().getName());

		// The cancel toast appears only when a send was in progress.
		if (isSending) {
			if (mFileUploadManager != null)
				mFileUploadManager.cancelUpload();

			isSending = false;
			T.getInstance(context).s("您已取消上传");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both add layouts open the same picker; onActivityResult picks the slot from the flags,
		// not from which layout was tapped.
		case R.id.activity_ask_layout_img1:
			choosePicture();
			break;
			
		case R.id.activity_ask_close_btn_for_img1:
			closeImg1();
			break;
		case R.id.activity_ask_layout_img2:
			choosePicture();
			break;
		case R.id.activity_ask_close_btn_for_img2:
			closeImg2();
			break;

		case R.id.note_title_bar_back_text:
			returnActivity();
			break;
			
		case R.id.note_title_bar_submit_btn:
			checkAndSummit();
			break;

		default:
			break;
		}
	}
	
	/** 删除第一张图片*/
	private void closeImg1() {
		
		// With images A and B, removing the first leaves imgPaths as {B, null}, reloads B's
		// thumbnail into view 1 and returns slot 2 to its add state.
		if(imgPaths[1] != null) {// 第二张有图片，需要把第二张赋值给第一张
			imgPaths[0] = imgPaths[1];
			imgPaths[1] = null;
			isImg2Added = false;
			Bitmap bitmap = ImageUtils.loadImgThumbnail(imgPaths[0], IMAGE_WIDTH, IMAGE_WIDTH);
			mImageToSendImageView_1.setBitmap(bitmap);
			
			setAddImg2Enable(true);
		}else {
			// Only one image existed, so both slots go back to the initial state.
			imgPaths[0] = null;
			isImg1Added = false;
			
			setAddImg1Enable(true);
			setAddImg2Enable(false);
		}
	}
	
	/** 删除第二张图片 */
	private void closeImg2() {
		// Resets slot 2 to its add state and leaves slot 1 untouched.
		setAddImg2Enable(true);
		imgPaths[1] = null;
		isImg2Added = false;
	}
	
	// 设置第一个添加图片控件：仅仅是一个大的加号
	/** 设置"添加图片"是否可用 */
	private void setAddImg1Enable(Boolean isEnable){
		mPicToAddLayout1.setEnabled(isEnable);
		mPicToAddLayout1.setVisibility(View.VISIBLE);
		
		mCloseImageButton_1.setVisibility(View.GONE);// 隐藏小叉号
		mImageToSendImageView_1.setVisibility(View.GONE);
	}
	
	// 设置第二个添加图片控件：仅仅是一个大的加号
	/** 设置"添加图片"是否可用 */
	private void setAddImg2Enable(Boolean isEnable){
		mPicToAddLayout2.setEnabled(isEnable);
		// Unlike slot 1, slot 2's layout is hidden entirely when disabled.
		mPicToAddLayout2.setVisibility( isEnable ? View.VISIBLE : View.GONE);
		mCloseImageButton_2.setVisibility(View.GONE);// 隐藏小叉号
		mImageToSendImageView_2.setVisibility(View.GONE);
	}
	
	
	/**
	 * Expects a 0–1 fraction and gives both visible image views the same overall value.
	 */
	private void showUploadProgress(double progress) {
		if(mImageToSendImageView_1 != null && mImageToSendImageView_1.getVisibility() == View.VISIBLE)
			mImageToSendImageView_1.setProgress(progress);
		
		if(mImageToSendImageView_2 != null && mImageToSendImageView_2.getVisibility() == View.VISIBLE)
			mImageToSendImageView_2.setProgress(progress);
	}

	/**
	 * 检查问题描述是否填写，提交问题
	 */
	private void checkAndSummit() {

		String mQuestionStr = mQuestionEditText.getText().toString();
		
		// An empty description clears the field and shows a toast without sending anything.
		if(StringUtils.isEmpty(mQuestionStr)) {
			mQuestionEditText.setText("");
			T.getInstance(this).s( "要告诉我们内容才可以啦");
			return;
		}else {
			SoftKeyboard.hideSoftKeyboard(this);// 隐藏输入法
			// 检测网络状态
			if(!isNetWorkConnect()){
				T.getInstance(this).s( R.string.wstudy_comment_danmaku_tip);
				return;
			}
		}
		
		// With images, the files are uploaded first and submitFeedback runs later from
		// mUploadListener.
		if (imgPaths[0] != null) {

			String mPic1Type, mPic2Type;
			Map<String, String> mFileMap = new HashMap<String, String>();// 图片结构

			if (imgPaths[0] != null) {
				// The key takes the text after the last dot, so "/sdcard/a.jpg" gives "pic-1.jpg";
				// with no dot, lastIndexOf returns -1 and the whole path follows "pic-1.".
				mPic1Type = imgPaths[0].substring(imgPaths[0].lastIndexOf(".") + 1);
				mFileMap.put("pic-1." + mPic1Type, imgPaths[0]);
			}

			if (imgPaths[1] != null) {
				mPic2Type = imgPaths[1].substring(imgPaths[1].lastIndexOf(".") + 1);
				mFileMap.put("pic-2." + mPic2Type, imgPaths[1]);
			}
			
			L.w("feeb","mFileMap = " + mFileMap);

			// A new manager is built for each submit and kept in the field so cancelTask can
			// cancel it.
			mFileUploadManager = new FileUploadManager(context, mUploadListener);
			mFileUploadManager.uploadFile(mFileMap);
		
			mCloseImageButton_1.setVisibility(View.GONE);// 隐藏小叉号
			mCloseImageButton_2.setVisibility(View.GONE);// 隐藏小叉号
			mSendButton.setText("发送中...");
			
			
		} else {// 没有图，直接提交意见
			
			submitFeedback(null);
		}

		// 将提交发送按钮、问题、联系方式都设置失效
		mSendButton.setEnabled(false);// 提交按钮失效

		mQuestionEditText.setEnabled(false);
		mPhoneOrEmailEditText.setEnabled(false);

		isSending = true;

	}
	
	
	/**
	 *  正式提交反馈的信息
	 * @param picUrl 图片链接，多张图片用##分隔
	 */
	private void submitFeedback(String picUrl){
		String mQuestionStr = mQuestionEditText.getText().toString();
		String mContactStr = mPhoneOrEmailEditText.getText().toString();
		
		// The same guard applies when this is reached after an image upload.
		if(StringUtils.isEmpty(mQuestionStr)) {
			mQuestionEditText.setText("");
			T.getInstance(this).s( "要告诉我们内容才可以啦");
			return;
		}else {
			mSendButton.setText("正在上传...");
			// 将提交发送按钮设置失效
			mSendButton.setEnabled(false);// 提交按钮失效

		}
		


		FeedbackBase mFeedbackBase = new FeedbackBase();
		mFeedbackBase.questionType = "家教机产品线团队";
		mFeedbackBase.appName = getResources().getString(R.string.videotraining_app_name);
		mFeedbackBase.phoneNum = mContactStr;
		mFeedbackBase.emailAddr = "";
		
		mFeedbackBase.picUrl = picUrl;
		
		try {
			PackageManager manager = getPackageManager();
			// moduleName takes the versionName of another installed package; if that package is
			// missing, the exception is caught and moduleName becomes "".
			PackageInfo info = manager.getPackageInfo("com.bbk.feedback_h10", 0);
			String versionName = info.versionName;
			mFeedbackBase.moduleName = versionName;
		} catch (Exception e) {
			L.e(e.toString());
			mFeedbackBase.moduleName ="";
		}
		
		// 获取当前连接 WiFi 的 BSSID
		try {
			// parentId is the connected network's BSSID, set only when WiFi is enabled and the
			// BSSID is non-null; otherwise it keeps FeedbackBase's default, and an exception sets
			// "".
			WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (mWifi != null) {
				if (mWifi.isWifiEnabled()) {				
					
					WifiInfo wifiInfo = mWifi.getConnectionInfo();
					if (wifiInfo != null) {
						String netMac = wifiInfo.getBSSID();
						if (netMac != null) {
							mFeedbackBase.parentId = netMac;
						}
					}
				}
			}
		} catch (Exception e) {
			mFeedbackBase.parentId = "";
		}

		mFeedbackBase.infomation = mQuestionStr;
		mFeedbackBase.questionName = "";
		// Milliseconds since the epoch, as a decimal string.
		mFeedbackBase.submitTime = String.valueOf(System.currentTimeMillis());// 提交时间
		
		mFeedbackBase.sn = DeviceData.getDeviceMachineID(this);
		mFeedbackBase.machiModel = DeviceData.getDeviceModel();
		mFeedbackBase.machiVision = DeviceData.getDeviceOsVersion();
		mFeedbackBase.appVersion = DeviceData.getVersionName(this);
		
		// fastjson turns the record into one string, sent as form parameter "json" together with
		// accountId.
		String json = JSON.toJSONString(mFeedbackBase);
		// 获取  accountId
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("json", json);
		params.put("accountId", AppManager.getAccountId(context));
		// Both callbacks post to mHandler instead of touching views, so onSendBack runs on the
		// main thread.
		NetWorkRequest.getInstance(this).postJson("http://feedback.example/downinfo/getinfo", true, params, FeedbackJson.class,
				getClass().getName(),
				new NetRequestListener<FeedbackJson>() {
					
					@Override
					public void onSuccess(FeedbackJson response) {
						if(mHandler != null)
							mHandler.obtainMessage(HANDLER_SEND_BACK, true).sendToTarget();
					}
					
					@Override
					public void onFailed(String message) {
						if(mHandler != null)
							mHandler.obtainMessage(HANDLER_SEND_BACK, false).sendToTarget();
					}
				});

	}
	
	/**
	 * 正式提交反馈事项后的 进行的 UI刷新
	 * @param result true 表示成功 false 表示失败
	 */
	private void onSendBack(Boolean result) {
		// The toast uses the application context, which outlives this activity as exitActivity
		// finishes it; SettingDA records the feedback click first.
		if(result) {
			T.getInstance(getApplicationContext()).s("非常感谢您的反馈！");
			SettingDA.clickFeedback(context);
			// 退出
			exitActivity();
		}else {
			// On failure the inputs come back and the button reads retry, so the user can submit
			// the same content again.
			T.getInstance(context).s("哎呀，反馈失败了，再试试看吧！");
			
			isSending = false;
			mSendButton.setText("重试");
			// 恢复原样
			mSendButton.setEnabled(true);
			mQuestionEditText.setEnabled(true);
			mPhoneOrEmailEditText.setEnabled(true);
		}
	}
	
	
	private void onUploadPicSuccessful(List<String> mPicUrls) {
		// A null or empty list returns without posting the feedback.
		if (mPicUrls == null || mPicUrls.isEmpty())
			return;

		// 取每个返回项中##前的链接，多张图片用##拼接
		String picURL = "";
		for (int i = 0; i < mPicUrls.size(); i++) {
			// Each entry keeps only the text before its first "##"; for example, ["u1##x",
			// "u2##y"] gives "u1##u2".
			String[] mImgsUrl = mPicUrls.get(i).split("##");
			String uPicUrl = null;

			if (mImgsUrl != null && mImgsUrl.length > 0) {
				uPicUrl = mImgsUrl[0];

				if (!TextUtils.isEmpty(uPicUrl)) {
					if (i != 0) {// 用分隔符##
						picURL += "##";
					}

					picURL += uPicUrl;
				}
			}

		}

		L.i("feeb","准备上传的链接　 " + picURL);
		// 完成图片上传后进行 反馈正文上传——就不另外分开另开函数了
		submitFeedback(picURL);
	}

	private FileUploadManager.UploadListener mUploadListener = new FileUploadManager.UploadListener() {

		@Override
		public void onSuccess(List<String> urls) {
			L.i("feeb","成功啦　  " + urls);
			onUploadPicSuccessful(urls);
		}

		@Override
		public void onFailed() {
			// Resets progress, the inputs and the close buttons; imgPaths is kept, so a retry
			// uploads the same files again.
			mImageToSendImageView_1.setProgress(0);// 恢复
			mImageToSendImageView_2.setProgress(0);// 恢复
			
			isSending = false;
			mSendButton.setText("提交");
			// 恢复原样
			mSendButton.setEnabled(true);
			mQuestionEditText.setEnabled(true);
			mPhoneOrEmailEditText.setEnabled(true);

			mCloseImageButton_1.setVisibility(View.VISIBLE);
			mCloseImageButton_2.setVisibility(View.VISIBLE);
			T.getInstance(getApplicationContext()).s("图片上传失败,请稍候重试");
		}

		@Override
		public void onProgressChanged(double percent) {
			L.e("feeb","onProgressChanged  " + percent);
			// The listener reports 0–100, so 45 becomes 0.45.
			showUploadProgress(percent / 100);// 换算成0-1
		}
	};

	/** 添加图片 */
	private void choosePicture() {
		// Picking is blocked while a send is in progress.
		if (isSending) {
			T.getInstance(context).s("发送中...");
			return;
		}

		// 关闭软键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
		// The send button's window token is used to hide the keyboard before the gallery opens.
		imm.hideSoftInputFromWindow(mSendButton.getWindowToken(), 0);
		
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");

		try {
			((Activity) context).startActivityForResult(intent, PICK_IMG_REQ_CODE);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String picturePath = null;
		Bitmap bitmap = null;

		// 选择手机图库中图片，进行上传
		if (requestCode == PICK_IMG_REQ_CODE && resultCode == Activity.RESULT_OK && null != intent) {

			Uri uri = intent.getData();

			// Resolves the URI to a file path; if no thumbnail can be decoded, only the toast
			// shows and nothing is stored.
			picturePath = GalleryUtil.selectImage(this, uri);

			bitmap = ImageUtils.loadImgThumbnail(picturePath, IMAGE_WIDTH, IMAGE_WIDTH);

			if (bitmap == null) {
				T.getInstance(context).s("非图片资源，获取失败！");
			}
		}

		if (bitmap != null) {
			if (picturePath != null) {
				// Fills the first free slot; when both slots are full, the picked image is
				// ignored.
				if (!isImg1Added) {
					// 显示第二张添加图片按钮
					setAddImg2Enable(true);
					
					// The layout stays visible under the thumbnail but no longer responds to
					// clicks.
					mPicToAddLayout1.setEnabled(false);// 还是"可见的",只是不可点击了
					mCloseImageButton_1.setVisibility(View.VISIBLE);// 显示小叉号
					mImageToSendImageView_1.setVisibility(View.VISIBLE);
					mImageToSendImageView_1.setImageBitmap(bitmap);// 显示待发送的图片
					
					isImg1Added = true;
					imgPaths[0] = picturePath;// 记录图片地址
					
					mImageToSendImageView_1.setBitmap(bitmap);// 设置图片和进度图标(隐藏)
				} else if (!isImg2Added) {
					mPicToAddLayout2.setEnabled(false);// 还是"可见的",只是不可点击了
					
					mCloseImageButton_2.setVisibility(View.VISIBLE);// 显示小叉号
					
					mImageToSendImageView_2.setVisibility(View.VISIBLE);
					mImageToSendImageView_2.setImageBitmap(bitmap);// 显示待发送的图片
					
					isImg2Added = true;
					imgPaths[1] = picturePath;// 记录图片地址
					
					mImageToSendImageView_2.setBitmap(bitmap);// 设置图片和进度图标(隐藏)
				}
				
			}
			
			// super is called only when a thumbnail loaded.
			super.onActivityResult(requestCode, resultCode, intent);
		}

	}
	
	static class SendBackHandler extends Handler {
		/**
		 * The SoftReference lets the activity be collected while a message is pending; if get()
		 * returns null, the message is dropped.
		 */
		private SoftReference<FeedBackActivity> feedBackActivitySoftReference = null;

		public SendBackHandler(FeedBackActivity feedBackActivity) {
			feedBackActivitySoftReference = new SoftReference<FeedBackActivity>(feedBackActivity);
		}

		@Override
		public void handleMessage(Message msg) {

			FeedBackActivity feedBackActivity = feedBackActivitySoftReference.get();
			if (feedBackActivity != null) {
				switch (msg.what) {
				// 反馈提交结果
				case HANDLER_SEND_BACK:
					// obj is the Boolean boxed by obtainMessage in submitFeedback.
					feedBackActivity.onSendBack((Boolean)msg.obj);
					break;

				default:
					break;
				}
			}
		}
	}
}
