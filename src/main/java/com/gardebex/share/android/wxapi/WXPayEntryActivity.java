/*
 * Shows the outcome of a WeChat payment. onCreate first loads the course package saved as JSON in
 * SharedPreferences, then registers the SDK API and hands it the intent. onResp picks a success or
 * failure layout, wires that layout's buttons, and sets a flag that onKeyDown uses to swallow Back
 * after success. From the success screen the user leaves through the go-learn button, which opens
 * course detail for the stored package, closes the order activity through AppManager, and
 * finishes. The success layout also shows a validity period computed by getCourseValidPeriod.
 */
package com.gardebex.share.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.videoteam.utils.L;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.videoteam.utils.T;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

/** 支付
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,View.OnClickListener {
	
	/**
	 * Created in onCreate; onNewIntent relies on it already being set.
	 */
	private IWXAPI api; 
	//支付是否成功
	private boolean success = false;
	/**
	 * 1000 × 60 × 60 × 24 = 86,400,000 ms, the divisor used to turn a millisecond span into whole
	 * days.
	 */
	private final long DAYTIME = 1000 * 60 * 60 * 24;//毫秒数
	private TextView courseValidPeriod;//有效期
	private ClientCoursePackage mClientCoursePackage;//客户端课程包
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The package is loaded before the intent is handled, so it is already set if onResp
		// builds the success view.
		getCoursePackageData();
        api = WXAPIFactory.createWXAPI(this, "WECHAT_PAY_APP_ID");
        api.registerApp("WECHAT_PAY_APP_ID");
        api.handleIntent(getIntent(), this);
        
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		L.d("chg", "onPayFinish, errCode = " + resp.errCode + resp);

		// ERR_COMM, user cancel and any other non-OK code all show the same failure layout; they
		// differ only in the toast text.
		switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                T.getInstance(this).l(R.string.errcode_deny);
				success = false;
				// The layout is set only once the result is known, and initViewFailed must follow
				// it because its findViewById lookups need this layout in place.
				setContentView(R.layout.activity_orderpay_failed);
				initViewFailed();
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                T.getInstance(this).l(R.string.errcode_cancel);
				success = false;
				setContentView(R.layout.activity_orderpay_failed);
				initViewFailed();
                break;

            case BaseResp.ErrCode.ERR_OK:
            	//设置支付状态成功
                T.getInstance(this).l(R.string.errcode_success);
            	success = true;
				setContentView(R.layout.activity_orderpay_succeed);
				initViewSucceed();
				break;

            default:
                T.getInstance(this).l(R.string.errcode_unknown);
				success = false;
				setContentView(R.layout.activity_orderpay_failed);
				initViewFailed();
                break;
        }
	}
	
	/** 初始化支付成功的view
	 * 
	 */
	private void initViewSucceed(){
		Button succeedGoLearnBtn = (Button) findViewById(R.id.pay_result_succeed_go_learn_btn);
		succeedGoLearnBtn.setOnClickListener(this);
		courseValidPeriod = (TextView) findViewById(R.id.ali_pay_succeed_valid_time);
		// With no stored package the validity text keeps whatever the layout defines.
		if(mClientCoursePackage != null){
			long endTime=0;
			// A null expiry date is passed as endTime 0, which getCourseValidPeriod reads as no
			// end date unless validPeriod is set.
			if(mClientCoursePackage.expireEndDate == null){
				courseValidPeriod.setText(getCourseValidPeriod(mClientCoursePackage.validPeriod, 0, mClientCoursePackage.courseAddedTime));
			}else {
				Date dateEndTime = mClientCoursePackage.expireEndDate;
				endTime = dateEndTime.getTime();
				courseValidPeriod.setText(getCourseValidPeriod(mClientCoursePackage.validPeriod, endTime, mClientCoursePackage.courseAddedTime));
			}
		}
		
	}
	
	/** 初始化支付失败的view
	 * 
	 */
	private void initViewFailed(){
		Button failedBackBtn = (Button) findViewById(R.id.pay_result_failed_back_btn);
		Button payAgain = (Button) findViewById(R.id.pay_result_failed_again_btn);
		failedBackBtn.setOnClickListener(this);
		payAgain.setOnClickListener(this);
	}
	
	/** 设置按返回键时,如果支付成功,按返回键不起作用
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键
		if (success == true) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;// return true;拦截事件传递,从而屏蔽back键
			}	
		}
		// Back is blocked only after a successful payment; other keys, and every key after a
		// failure, get normal handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/** 支付结果界面的点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.pay_result_failed_back_btn:
			finish();
			break;
		// Paying again does nothing more than the back button: both simply finish and return to
		// the previous screen.
		case R.id.pay_result_failed_again_btn:
			finish();
			break;
		case R.id.pay_result_succeed_go_learn_btn:
			enterCourseDetailActivity();
			// The order activity is closed after course detail is started, so Back from course
			// detail does not return to the order page.
			AppManager.destoryActivity("OrderPayActivity");
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 进入课程详情
	 * 
	 */
	private void enterCourseDetailActivity() {
		// Without a stored package there is no course to open.
		if (mClientCoursePackage == null) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_course_package_item",
				mClientCoursePackage);
		bundle.putString("intent_course_package_id",
				String.valueOf(mClientCoursePackage.id));
		// Added and removed times are put in only when non-empty, so the receiver finds them
		// absent rather than empty.
		if (!TextUtils.isEmpty(mClientCoursePackage.courseAddedTime))
            bundle.putString("intent_course_package_putawaytime",
					mClientCoursePackage.courseAddedTime);
        if (!TextUtils.isEmpty(mClientCoursePackage.courseRemovedTime))
            bundle.putString("intent_course_package_soldouttime",
					mClientCoursePackage.courseRemovedTime);
		intent.putExtras(bundle);
		// The joined flag goes on the intent directly, outside the bundle that carries the other
		// values.
		intent.putExtra("intent_is_joined", mClientCoursePackage.isJoinPlan);
		intent.setClass(this, CourseDetailActivity.class);
		startActivity(intent);
	}
	
	/** 计算课程有效期
	 * 
	 * @param validPeriod
	 * @param endTime
	 * @param addTime
	 * @return
	 */
	private String getCourseValidPeriod(Integer validPeriod ,long endTime, String addTime){
        String courseAddTime;
        // validPeriod wins if set. Otherwise endTime 0 means no end date, and anything else is
        // whole days from addTime to endTime, truncated. Example: 1,728,000,000 - 864,000,000 =
        // 864,000,000 ms / 86,400,000 = 10 days. An empty addTime counts from now. A day count
        // beyond int range makes parseInt throw.
        if (validPeriod != null) {
            courseAddTime = Integer.toString(validPeriod) + "天";
        } else if (endTime == 0) {
            courseAddTime = "永久";
        } else {
            long startTime = TextUtils.isEmpty(addTime) ? System.currentTimeMillis() : Long.parseLong(addTime);
            long period = endTime - startTime;	//毫秒数
            L.d("chg","period/DAYTIME-->"+Integer.toString(Integer.parseInt("" + period / DAYTIME)));	//天数
            courseAddTime = Integer.toString(Integer.parseInt("" + period / DAYTIME)) + "天";
        }
        return courseAddTime;
	}
	
	/** 获取数据
	 */
	private void getCoursePackageData() {
		// Reads the JSON stored under the key ClientCoursePackage in the CoursePackage
		// preferences.
		SharedPreferences CourseDeatilSp = getSharedPreferences("CoursePackage",Activity.MODE_PRIVATE);
		String coursepackage = CourseDeatilSp.getString("ClientCoursePackage", "");
		Gson gson = new Gson();
		// The result can be null when nothing usable is stored, which is why initViewSucceed and
		// enterCourseDetailActivity check for null.
		mClientCoursePackage = gson.fromJson(coursepackage, ClientCoursePackage.class);
	}
}
