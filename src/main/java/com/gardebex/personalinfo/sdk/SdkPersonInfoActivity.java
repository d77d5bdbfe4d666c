/*
 * Shows the signed-in user's profile and lets each field be edited in its own editor screen,
 * started for a result. On each start a background task loads the user from the local database and
 * then fills the views. onActivityResult sends each returned value to a save method chosen by
 * request code. Name, QQ and birthday only update the in-memory bean and the view. Sex, grade,
 * school, address and photo are first sent to the server; when the response carries the success
 * status, the listener updates the bean, the database and the view and calls
 * updateOtherApkAccount. A non-default photo is uploaded first, and a content observer saves the
 * uploaded URL the same way once the upload finishes.
 */
package com.gardebex.personalinfo.sdk;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.disabuse.util.image.LogUtil;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.dialogs.InfoChangeListener;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditAddress;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditBirth;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditGrade;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditName;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditPhoto;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditQq;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditSchool;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditSex;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.DataResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.EditInfoParamBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Impl;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Query;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.UploadConstants;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.ITask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.MultiCloudTask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.UploadController;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.personalinfo.sdk.views.CircleImageView;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 个人信息界面
 */
public class SdkPersonInfoActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout photoLayout = null;
	private RelativeLayout sexLayout = null;
	private TextView sexText =null;
	private RelativeLayout gradeLayout = null;
	private TextView gradeText = null;
	private LinearLayout schoolLayout = null;
	private TextView schoolText = null;
	private LinearLayout userAliasLayout = null;
	private TextView aliaTextview = null;
	private TextView telphoneView = null;
	private LinearLayout areaLayout = null;
	private TextView areaText = null;
	private RelativeLayout qqLayout = null;
	private TextView qqText = null;
	private RelativeLayout birthLayout = null;
	private TextView birthText = null;
	private TextView xingzuoText = null;
	/**
	 * Filled by InitPageTask on every onStart and null until then or when no user is logged in.
	 * Every save callback mutates this same object, so the page reflects edits without reloading.
	 */
	private UserBean userBean = null;
	private DbFacade dbFacade = null;
	private NetFacade netFacade = null;
	/**
	 * Shown before each server request and hidden by the success path, by readListener, by a
	 * network failure or by a non-success status.
	 */
	private CustomProgressDialog progressdialog = null;
	/**
	 * Stays null if the UploadController constructor throws in initUploadIcon.
	 */
	private UploadController mUploadController = null;
	private CircleImageView photoView =null;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so each
	 * value must be distinct.
	 */
	private static final int GO_TO_EDIT_NAME = 200;
	private static final int GO_TO_EDIT_ADDRESS = 201;
	private static final int GOTO_EDIT_SEX = 202;
	private static final int GOTO_EDIT_GRADE = 203;
	private static final int GOTO_EDIT_SCHOOL = 204;
	private static final int GOTO_EDIT_PHOTO = 205;
	private static final int GOTO_EDIT_QQ = 206;
	private static final int GOTO_EDIT_BIRTH = 207;
	/**
	 * Used both as the file key of the upload task and as the extra value the observer queries by,
	 * so both uses must stay equal.
	 */
	private static final String IMAGE_NAME = "userhead.jpg";
	/**
	 * Holds the file URI read from the most recently finished upload task.
	 */
	private String mUrl;
	private UploadIconChangeObserver mUploadChangeObserver;

	private static class InternalHandler extends Handler {}
	/**
	 * Posts UI updates from network callbacks and dispatches the upload observer. Built with the
	 * no-argument constructor, it binds to the looper of the thread that first initialises this
	 * class.
	 */
	private static final InternalHandler mHandler = new InternalHandler();
	
	/**
	 * Handed to NetFacade when parsing responses; its only reaction to a read error is hiding the
	 * progress dialog.
	 */
	private final JsonDataReadListener readListener = new JsonDataReadListener() {
		@Override
		public void readError(String error) {
			ProgressDialogUtils.hideDialogByUi(mHandler, progressdialog);
		}
	};

	@Override
	public void initViews() {
		setContentView(R.layout.sdk_info_layout);
		CommonUtils.setTopBarInfo(this,R.string.sdk_string_personal_title_string,false,null);
		photoLayout = (RelativeLayout) findViewById(R.id.sdk_personal_info_photo);
		photoView = (CircleImageView) findViewById(R.id.sdk_touxiang_image_id);
		sexLayout = (RelativeLayout) findViewById(R.id.sdk_personal_info_sex);
		sexText = (TextView) findViewById(R.id.sdk_sex_text_id);
		gradeLayout = (RelativeLayout) findViewById(R.id.sdk_personal_info_grade);
		gradeText = (TextView) findViewById(R.id.sdk_nianji_text_id);
		schoolLayout = (LinearLayout) findViewById(R.id.sdk_personal_info_xuexiao);
		schoolText = (TextView) findViewById(R.id.sdk_xuexiao_text_id);
		userAliasLayout = (LinearLayout) findViewById(R.id.sdk_personal_info_nicheng);
		aliaTextview = (TextView) findViewById(R.id.sdk_nicheng_text_id);
		telphoneView = (TextView) findViewById(R.id.sdk_zhanghao_text_id);
		areaLayout = (LinearLayout) findViewById(R.id.sdk_personal_info_area);
		areaText = (TextView) findViewById(R.id.sdk_area_text_id);
		qqLayout = (RelativeLayout) findViewById(R.id.sdk_personal_info_qq);
		qqText = (TextView) findViewById(R.id.sdk_qq_text_id);
		birthLayout = (RelativeLayout) findViewById(R.id.sdk_personal_info_birth);
		birthText = (TextView) findViewById(R.id.sdk_birth_text_id);
		xingzuoText = (TextView) findViewById(R.id.sdk_xingzuo_text_id);
		// One dialog with the transparent style, reused by every save in this screen.
		progressdialog = new CustomProgressDialog(SdkPersonInfoActivity.this, R.style.transparent_dialog); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on request code only. An editor that finishes without setting a result gives
		// null data, which each save method treats as no change.
		switch (requestCode) {
		case GO_TO_EDIT_NAME:
			saveUserAlias(data);
			break;
		case GOTO_EDIT_PHOTO:
			savePhoto(data);
			break;
		case GO_TO_EDIT_ADDRESS:
			saveAddress(data);
			break;
		case GOTO_EDIT_SEX:
			saveSex(data);
			break;
		case GOTO_EDIT_GRADE:
			saveGrade(data);
			break;
		case GOTO_EDIT_SCHOOL:
			saveSchool(data);
			break;
		case GOTO_EDIT_QQ:
			saveQQ(data);
			break;
		case GOTO_EDIT_BIRTH:
			saveBirth(data);
			break;
		}
		// The base class still sees every result after the field-specific handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Local-only update: the birthday goes to the bean and the view, and the constellation text is
	 * derived from the same string by CommonUtils.getConstellation.
	 */
	private void saveBirth(Intent data) {
		if (data != null) {
			final String userBirth = data.getStringExtra("userBirth");
			if (!TextUtils.isEmpty(userBirth)) {
				if (userBean != null) {
					userBean.setBirthday(userBirth);
				}
				birthText.setText(userBirth);
				xingzuoText.setText(CommonUtils.getConstellation(userBirth));
			}
		}
	}

	/**
	 * Local-only update with no server request from this screen.
	 */
	private void saveQQ(Intent data) {
		if (data != null) {
			final String qqNumber = data.getStringExtra("qqNumber");
			if (!TextUtils.isEmpty(qqNumber)) {
				userBean.setQq(qqNumber);
				qqText.setText(qqNumber);
			}
		}
	}

	private void saveSchool(Intent data) {
		if (data != null) {
			final String school = data.getStringExtra("school");
			if (!TextUtils.isEmpty(school)) {
				// An unchanged school sends no request and shows no dialog.
				if (!school.equals(userBean.getSchool())) {
					ProgressDialogUtils.show(progressdialog);
					EditInfoParamBean infoParamBean = new EditInfoParamBean();
					// The numeric account id becomes a string by concatenation with an empty
					// string; the same pattern is used in every request bean.
					infoParamBean.setAccountId(""+userBean.getAccountId());
					infoParamBean.setSchool(school);
					saveChangeToServer(infoParamBean, new InfoChangeListener() {
						@Override
						public void onSuccess() {
							userBean.setSchool(school);
							dbFacade.editSchool(school,userBean.getTelephone());
							ProgressDialogUtils.hideDialogByUi(mHandler, progressdialog);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_edit_succ));
									schoolText.setText(userBean.getSchool());
									ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),4,
                                            school,userBean.getTelephone());
								}
								});
						}
					});
				}
			}
		}
	}

	/**
	 * Unlike the school, a grade is sent even when it equals the current value.
	 */
	private void saveGrade(Intent data) {
		if (data != null) {
			final String grade = data.getStringExtra("grade");
			if (!TextUtils.isEmpty(grade)) {
				ProgressDialogUtils.show(progressdialog);
				EditInfoParamBean infoParamBean = new EditInfoParamBean();
				infoParamBean.setAccountId(""+userBean.getAccountId());
				infoParamBean.setGrade(grade);
				saveChangeToServer(infoParamBean, new InfoChangeListener() {
					@Override
					public void onSuccess() {
						// Compares the old grade's type with the new one's before setGrade
						// overwrites it on the next lines. If the type differs, the school text is
						// cleared, because the shown school may not fit the new grade.
						if (!CommonUtils.getGradeType(userBean.getGrade()).equals(CommonUtils.getGradeType(grade))) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									schoolText.setText(null);
								}
							});
						}
						userBean.setGrade(grade);
						dbFacade.editGrade(userBean.getGrade(),userBean.getTelephone());
						ProgressDialogUtils.hideDialogByUi(mHandler, progressdialog);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_edit_succ));
								gradeText.setText(userBean.getGrade());
								ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),5,
										userBean.getGrade(),userBean.getTelephone());
							}
							});
					}
				});
			}
		}
	}

	private void saveSex(Intent data) {
		if (data != null) {
			final String sex = data.getStringExtra("sex");
			if (!TextUtils.isEmpty(sex)) {
				ProgressDialogUtils.show(progressdialog);
				EditInfoParamBean infoParamBean = new EditInfoParamBean();
				infoParamBean.setAccountId(""+userBean.getAccountId());
				// The server receives "0" only for the value "男" and "1" for any other non-empty
				// value, while the bean and database keep the original text.
				infoParamBean.setSex(sex!=null&&sex.equals("男")?"0":"1");
				saveChangeToServer(infoParamBean, new InfoChangeListener() {
					@Override
					public void onSuccess() {
						userBean.setSex(sex);
						dbFacade.editSex(userBean.getSex(),userBean.getTelephone());
						ProgressDialogUtils.hideDialogByUi(mHandler, progressdialog);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_edit_succ));
								sexText.setText(userBean.getSex());
								ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),3,
										userBean.getSex(),userBean.getTelephone());
							}
							});
					}
				});
			}
		}
	}

	/**
	 * Local-only update of the nickname in the bean and the view.
	 */
	private void saveUserAlias(Intent data) {
		if (data != null) {
			final String userAlias = data.getStringExtra("userAlias");
			if (!TextUtils.isEmpty(userAlias)) {
				userBean.setUserAlias(userAlias);
				aliaTextview.setText(userAlias);
			}
		}
	}

	/* 
	 * 保存更换的地址信息，如果要保存，更新UI，UserBean，数据库
	 * 是否可以保存的条件，如果是数据未更改，不保存；如果是为空字符串，不保存
	 */
	private void saveAddress(Intent data) {
		// City and district come from the "city" and "district" extras; the log prints them as
		// received, nulls included.
		if (data != null) {
			final String provinceName = data.getStringExtra("province");
			final String countyName = data.getStringExtra("district");
			final String cityName = data.getStringExtra("city");
			LogUtils.i("hecp", "获取到的 provinceName="+provinceName+" , cityName="+cityName+" , countyName="+countyName);
			// Proceeds if at least one part is non-empty. For example, province "P" with null city
			// and district passes, and then the change check decides whether to send.
			if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(countyName)) {
				//只要有一个地点信息不为空才保存
				//数据是否改变
				if (CommonUtils.isDataChange(provinceName,userBean.getProvince()) || CommonUtils.isDataChange(cityName,userBean.getCity()) || CommonUtils.isDataChange(countyName,userBean.getDistrict())) {
					ProgressDialogUtils.show(progressdialog);
					EditInfoParamBean infoParamBean = new EditInfoParamBean();
					infoParamBean.setProvince(provinceName);
					infoParamBean.setCity(cityName);
					infoParamBean.setDistrict(countyName);
					infoParamBean.setAccountId(""+userBean.getAccountId());
                    // The request bean passes through CommonUtils.convertNull before sending; the
                    // bean, AddrBean and database calls below use the same three strings.
                    CommonUtils.convertNull(infoParamBean);
					saveChangeToServer(infoParamBean, new InfoChangeListener() {
						@Override
						public void onSuccess() {
							userBean.setProvince(provinceName);
							userBean.setCity(cityName);
							userBean.setDistrict(countyName);
                            CommonUtils.convertNull(userBean);
							dbFacade.editAddress(provinceName,cityName,countyName, userBean.getTelephone());
							AddrBean addrBean = new AddrBean();
							addrBean.setProvinceName(provinceName);
							addrBean.setCityName(cityName);
							addrBean.setCountyName(countyName);
                            CommonUtils.convertNull(addrBean);
							Gson gson = new Gson();
							// The address is serialised as AddrBean JSON and forwarded to
							// updateOtherApkAccount with code 9.
							final String updatecontent = gson.toJson(addrBean);
							ProgressDialogUtils.hideDialogByUi(mHandler, progressdialog);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_edit_succ));
									// Builds the displayed area by joining the three parts with
									// "-".
									areaText.setText(CommonUtils.getAreaInfo(provinceName,cityName,countyName,"-"));
									ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),9,
											updatecontent,userBean.getTelephone());
								}
								});
						}
					});
				}else{
					LogUtils.e("hecp", "没有内容修改");
				}
			}else{
				LogUtils.e("hecp", "没有选择相应的地址内容");
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the user each time the activity becomes visible, including after returning from
		// an editor.
		getDbDatas();
	}

	@Override
	public void initDatas() {
		netFacade = new NetFacade();
		dbFacade = new DbFacade(getApplicationContext());
		initUploadIcon();
	}
	
	private void initUploadIcon() {
		try {
			// Upload setup errors are only printed, so the observer is registered even when the
			// controller could not be built.
			mUploadController = new UploadController(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mUploadChangeObserver = new UploadIconChangeObserver(mHandler);
		// Registered with notifyForDescendants true, so any change under Impl.CONTENT_URI triggers
		// onChange; unregistered in onDestroy.
		getContentResolver().registerContentObserver(Impl.CONTENT_URI, true, mUploadChangeObserver);
	}

	private void getDbDatas() {
		// Runs the database read off the main thread; setPageData runs after it in onPostExecute.
		new InitPageTask().execute();
	}

	/*
	 * 显示信息
	 */
	private void setPageData() {
		// With no stored login user the screen shows a toast and closes instead of showing empty
		// fields.
		if (userBean == null) {
			ToastUtil.showToast(SdkPersonInfoActivity.this, getResources().getString(R.string.sdk_string_toast_not_login));
			SdkPersonInfoActivity.this.finish();
		}else{
			sexText.setText(userBean.getSex());
			telphoneView.setText(userBean.getTelephone());
			gradeText.setText(userBean.getGrade());
			aliaTextview.setText(userBean.getUserAlias());
			schoolText.setText(userBean.getSchool());

			// An empty portrait path loads the default drawable as both the image and its
			// placeholder.
			if (!TextUtils.isEmpty(userBean.getHeadPortrait())) {
				CommonUtils.loadImage(this, userBean.getHeadPortrait(), R.drawable.default_photo, photoView);
			} else {
				CommonUtils.loadImage(this, R.drawable.default_photo, R.drawable.default_photo, photoView);
			}
			
			areaText.setText(CommonUtils.getAreaInfo(userBean.getProvince(),userBean.getCity(),userBean.getDistrict(),"-"));
			qqText.setText(userBean.getQq());
			birthText.setText(userBean.getBirthday());
			xingzuoText.setText(CommonUtils.getConstellation(userBean.getBirthday()));
		}
	}

	//保存照片
	private void savePhoto(Intent data) {
		// isDefaultPhoto 1 means the URL is saved to the server directly; otherwise it is treated
		// as a local file and uploaded first.
		final String url;
		if (data != null) {
			url = data.getStringExtra("headPortrait");
			int isDefaultPhoto = data.getIntExtra("isDefaultPhoto", 0);
			if (!TextUtils.isEmpty(url)) {
				// Without a network connection only a toast is shown, and no dialog or upload is
				// started.
				if (!CommonUtils.isNetConnected(getApplicationContext())) {
					ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_toast_net_error));
				}else{
					if (isDefaultPhoto == 1) {
						ProgressDialogUtils.show(progressdialog);
						savePhotoUrl(url);
					}else{
						ProgressDialogUtils.show(progressdialog);
						ITask task = new MultiCloudTask();
						task.addFile(IMAGE_NAME, url);
						LogUtil.v("hecp", "uri.getPath() : " + url);
						// The extra key "SdkPersonInfoActivity" with value IMAGE_NAME is how
						// UploadIconChangeObserver finds this task later. The notification is
						// hidden and the label set just above is the display name.
						task.setOverWrite(false);
						task.putExtra("SdkPersonInfoActivity", IMAGE_NAME);
						task.setFileName("上传用户头像中...");//显示的名字
						task.setNotificationVisibility(com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Request.VISIBILITY_HIDDEN);
						mUploadController.addTask(task);
					}
				}
			}
		}
	}
	
	@Override
	public void bindEvents() {
		photoLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		userAliasLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
	}

	/**
	 * Shared by every server-backed edit. A transport failure toasts and hides the dialog; a
	 * response is parsed in two stages, and mlistener is called only on the success status.
	 */
	private void saveChangeToServer(EditInfoParamBean infoParamBean,final InfoChangeListener mlistener) {
		netFacade.userEditInfo(getApplicationContext(),infoParamBean,new com.squareup.okhttp.Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
					BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mHandler, response, readListener, true);
					solveJsonData(baseResponseBean,mlistener);
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
				netFacade.showToast(getApplicationContext(), mHandler, getResources().getString(R.string.sdk_string_connect_out));
				ProgressDialogUtils.hideDialogByUi(mHandler, progressdialog);
			}
		});
	}

	/**
	 * A null result from either parsing stage stops here with no callback. Status 101002 alone
	 * calls onSuccess; any other status hides the dialog and toasts the server's message.
	 */
	private void solveJsonData(BaseResponseBean baseResponseBean,final InfoChangeListener mlistener) {
		if (baseResponseBean != null) {
			DataResponseBean infoResponseBean = netFacade.getDataResponseBean(getApplicationContext(), mHandler, baseResponseBean, readListener, true);
			if (infoResponseBean != null) {
				int code = infoResponseBean.getStatus();
				if (!(code==101002)) {
					ProgressDialogUtils.hideDialogByUi(mHandler, progressdialog);
					LogUtils.e("hecp", "code="+code+" Message="+infoResponseBean.getMessage());
					netFacade.showToast(getApplicationContext(), mHandler, infoResponseBean.getMessage());
				}else{
					if (mlistener != null) {
						mlistener.onSuccess();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each clickable row id opens its matching editor; any other id does nothing.
		if (v.getId() == R.id.sdk_personal_info_photo) {
			clickChoosePhoto();
		}else if (v.getId() == R.id.sdk_personal_info_sex) {
			clickChooseSex();
		}else if (v.getId() == R.id.sdk_personal_info_grade) {
			clickChooseGrade();
		}else if (v.getId() == R.id.sdk_personal_info_xuexiao) {
			clickChooseSchool();
		}else if (v.getId() == R.id.sdk_personal_info_nicheng) {
			clickEditName();
		}else if (v.getId() == R.id.sdk_personal_info_area) {
			clickEditArea();
		}else if (v.getId() == R.id.sdk_personal_info_qq) {
			clickEditQq();
		}else if (v.getId() == R.id.sdk_personal_info_birth) {
			clickEditBirth();
		}
	}

	/**
	 * The birthday, QQ and name editors also receive the telephone and account id along with the
	 * current value.
	 */
	private void clickEditBirth() {
		Intent intent = new Intent(this, SdkPersonEditBirth.class);
		intent.putExtra("userBirth",userBean.getBirthday());
		intent.putExtra("telephone",userBean.getTelephone());
		intent.putExtra("account_id",userBean.getAccountId());
		startActivityForResult(intent, GOTO_EDIT_BIRTH);
	}

	private void clickEditQq() {
		Intent intent = new Intent(this, SdkPersonEditQq.class);
		intent.putExtra("qqNumber",userBean.getQq());
		intent.putExtra("telephone",userBean.getTelephone());
		intent.putExtra("account_id",userBean.getAccountId());
		startActivityForResult(intent, GOTO_EDIT_QQ);
	}

	private void clickChoosePhoto() {
		Intent intent = new Intent(this, SdkPersonEditPhoto.class);
		// The photo editor receives only the current portrait path.
		intent.putExtra("headPortrait",userBean.getHeadPortrait());
		startActivityForResult(intent, GOTO_EDIT_PHOTO);
	}
	/*
	 * 先在后台查询地址id，再启动学校选择界面
	 */
	private void clickChooseSchool() {
		// The area id lookup reads the database, so it runs in GetAreaIdTask before the school
		// editor is opened.
		new GetAreaIdTask().execute();
	}

	private void clickChooseGrade() {
		Intent intent = new Intent(this, SdkPersonEditGrade.class);
		intent.putExtra("grade",userBean.getGrade());
		startActivityForResult(intent, GOTO_EDIT_GRADE);
	}

	private void clickChooseSex() {
		Intent intent = new Intent(this, SdkPersonEditSex.class);
		intent.putExtra("sex",userBean.getSex());
		startActivityForResult(intent, GOTO_EDIT_SEX);
	}

	private void clickEditName() {
		Intent intent = new Intent(this, SdkPersonEditName.class);
		intent.putExtra("userAlias",userBean.getUserAlias());
		intent.putExtra("telephone",userBean.getTelephone());
		intent.putExtra("account_id",userBean.getAccountId());
		startActivityForResult(intent, GO_TO_EDIT_NAME);
	}

	private void clickEditArea() {
		// The address editor gets no current address, only the telephone and account id.
		Intent intent = new Intent(this, SdkPersonEditAddress.class);
		intent.putExtra("telephone",userBean.getTelephone());
		intent.putExtra("account_id",userBean.getAccountId());
		startActivityForResult(intent, GO_TO_EDIT_ADDRESS);
	}
	/**
	 * Reached both for a default photo from savePhoto and after a successful upload from
	 * UploadSuccess.
	 */
	private void savePhotoUrl(final String url) {
		if (!TextUtils.isEmpty(url)) {
			EditInfoParamBean infoParamBean = new EditInfoParamBean();
			infoParamBean.setAccountId(""+userBean.getAccountId());
			infoParamBean.setHeadPortrait(url);
			saveChangeToServer(infoParamBean, new InfoChangeListener() {
				@Override
				public void onSuccess() {
					userBean.setHeadPortrait(url);
					dbFacade.editPhoto(userBean.getHeadPortrait(),userBean.getTelephone());
					// The dialog is dismissed here on the callback thread and again inside the
					// posted runnable.
					if(progressdialog != null)
					{
					progressdialog.dismiss();
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (photoView != null) {
									CommonUtils.loadImage(SdkPersonInfoActivity.this, url, R.drawable.default_photo, photoView);
							}
							// Other apps are told about the new portrait URL with code 1 after the
							// view starts loading it.
							ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),1,
									url,userBean.getTelephone());
							ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_edit_succ));
							if(progressdialog != null)
							{
							progressdialog.dismiss();
							}
						}
						});
				}
			});
		}
	}

	/**
	 * Its onChange runs on mHandler's thread whenever the upload provider's data changes.
	 */
	class UploadIconChangeObserver extends ContentObserver {
		public UploadIconChangeObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			// Selects only tasks whose extra "SdkPersonInfoActivity" equals IMAGE_NAME, matching
			// what savePhoto attached.
			ArrayList<ITask> taskList = mUploadController.getTaskByExtras(new Query(),
					new String[] {
					"SdkPersonInfoActivity"
			}, new String[] {
					IMAGE_NAME
			});
			doUploadChange(taskList);
		}

		private void doUploadChange(ArrayList<ITask> taskList) {
			if (taskList == null || taskList.size() < 0) {
				return;
			}
			for (ITask task : taskList) {
				// Only successful and failed tasks are acted on; pending or running ones wait for
				// a later change notification.
				switch (task.getState()) {
				case UploadConstants.STATUS_SUCCESSFUL:
					UploadSuccess(task);
					break;
				case UploadConstants.STATUS_FAILED:
					UploadFial(task);
					break;
				default:
					break;
				}
			}
		}

		/**
		 * On failure the task is deleted from the controller, a retry toast is shown and the
		 * dialog is dismissed, but only when the task reports a file URI.
		 */
		private void UploadFial(ITask task) {
			mUrl = task.getFileUri(IMAGE_NAME);
			LogUtils.i("hecp", mUrl+"");
			if (mUrl != null)
			{
				mUploadController.deleteTask(new ITask[]{task});
				ToastUtil.showToast(SdkPersonInfoActivity.this, "哎呀！头像上传失败,请重试！");
				if(progressdialog != null)
				{
				progressdialog.dismiss();
				}
			}
		}

		/**
		 * The finished task is deleted before its file URI is sent to the server through
		 * savePhotoUrl.
		 */
		private void UploadSuccess(ITask task) {
			mUrl = task.getFileUri(IMAGE_NAME);
			LogUtils.i("hecp", "mUrl="+mUrl);
			if (mUrl != null) {
				LogUtils.i("hecp", "progress success ...");
				mUploadController.deleteTask(new ITask[]{task});
				savePhotoUrl(mUrl);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initUploadIcon, so the observer no longer calls into this
		// activity after it is destroyed.
		getContentResolver().unregisterContentObserver(mUploadChangeObserver);
		super.onDestroy();
	}
	
	/**
	 * Raw AsyncTask: doInBackground only assigns userBean, and onPostExecute then fills the views
	 * on the main thread.
	 */
	private class InitPageTask extends AsyncTask {
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			LogUtils.i("hecp", "刷新信息界面开始");
			setPageData();
			LogUtils.i("hecp", "刷新信息界面结束");
		}

		@Override
		protected Object doInBackground(Object[] params) {
			LogUtils.i("hecp", "开始获取用户信息");
			userBean = dbFacade.getLoginUser();
			LogUtils.i("hecp", "获取用户信息结束");
			return null;
		}
	}

	/**
	 * Resolves the user's stored area to an id in the background, then opens the school editor
	 * with that id and the current grade.
	 */
	private class GetAreaIdTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String areaIdString = null;
			// When province, city and district are all empty there is no lookup and the result
			// stays null.
			if (!TextUtils.isEmpty(userBean.getProvince()) || !TextUtils.isEmpty(userBean.getCity()) || !TextUtils.isEmpty(userBean.getDistrict())) {
				areaIdString = dbFacade.getAreaId(userBean.getProvince(), userBean.getCity(), userBean.getDistrict());
				LogUtils.i("hecp", "查询出来的地区Id="+areaIdString);
			}
			return areaIdString;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Intent intent = new Intent(SdkPersonInfoActivity.this, SdkPersonEditSchool.class);
			// The id may be null and is passed to the school editor unchanged.
			intent.putExtra("areaId", result);
			intent.putExtra("grade",userBean.getGrade());
			startActivityForResult(intent, GOTO_EDIT_SCHOOL);
		}
	}
}
