/*
 * Shows a failed or succeeded layout, chosen by the boolean extra "intent_pay_result" (false when
 * absent), for the course package passed as the serializable extra "intent_course_package_item".
 * On success it shows the course validity text, and the learn button opens the course detail
 * screen, closes the activity registered as "OrderPayActivity" through AppManager and finishes. On
 * failure both buttons only finish. The back key is consumed on the success screen only.
 */
package com.gardebex.share.android.order.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.videoteam.utils.L;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.course.detail.CourseDetailActivity;

/**
 * 付款结果界面(付款成功或付款失败)
 */
public class PayResultActivity extends BaseActivity implements
        View.OnClickListener {

    private boolean bPayResult;
    private ClientCoursePackage mClientCoursePackage;
    private TextView mAlipaySucceedValidTime;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private final long DAYTIME = 24 * 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bPayResult = getIntent().getBooleanExtra("intent_pay_result", false);
        mClientCoursePackage = (ClientCoursePackage) getIntent().getExtras().getSerializable("intent_course_package_item");
        if(!bPayResult){
            setContentView(R.layout.activity_orderpay_failed);
            initViewFailed();
        }else {
            setContentView(R.layout.activity_orderpay_succeed);
            initViewSucceed();
        }
    }

    private void initViewSucceed(){
        Button succeedGoLearnBtn = (Button) findViewById(R.id.pay_result_succeed_go_learn_btn);
        succeedGoLearnBtn.setOnClickListener(this);

        mAlipaySucceedValidTime = (TextView) findViewById(R.id.ali_pay_succeed_valid_time);
        // endTime stays 0 when there is no expiry date, which getCourseValidPeriod shows as "永久"
        // unless validPeriod is set.
        long endTime = 0;
        if (null != mClientCoursePackage.expireEndDate) {
            endTime = mClientCoursePackage.expireEndDate.getTime();
        }
        mAlipaySucceedValidTime.setText(getCourseValidPeriod(mClientCoursePackage.validPeriod, endTime, mClientCoursePackage.courseAddedTime));
    }


    private void initViewFailed(){
        Button failedBackBtn = (Button) findViewById(R.id.pay_result_failed_back_btn);
        Button payAgain = (Button) findViewById(R.id.pay_result_failed_again_btn);

        failedBackBtn.setOnClickListener(this);
        payAgain.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_result_failed_back_btn:
            case R.id.pay_result_failed_again_btn:
                finish();
                break;
            case R.id.pay_result_succeed_go_learn_btn:
                enterCourseDetailActivity(mClientCoursePackage);
                AppManager.destoryActivity("OrderPayActivity");
                finish();
                break;
        }
    }

    private void enterCourseDetailActivity(ClientCoursePackage mClientCoursePackage){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_course_package_item", mClientCoursePackage);
        // The id is passed a second time as a String alongside the serialized package.
        bundle.putString("intent_course_package_id", String.valueOf(mClientCoursePackage.id));

        // 添加上下架时间
        if (!TextUtils.isEmpty(mClientCoursePackage.courseAddedTime)) {
            bundle.putString("intent_course_package_putawaytime", mClientCoursePackage.courseAddedTime);
        }
        if (!TextUtils.isEmpty(mClientCoursePackage.courseRemovedTime)) {
            bundle.putString("intent_course_package_soldouttime", mClientCoursePackage.courseRemovedTime);
        }

        intent.putExtras(bundle);
        intent.putExtra("intent_is_joined", mClientCoursePackage.isJoinPlan);
        intent.setClass(this, CourseDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 拦截返回键值
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only after a successful payment, leaving the learn button as the way
        // out; the failure screen keeps default back handling.
        if (bPayResult && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Precedence: a non-null validPeriod gives "N天"; otherwise an end time of 0 gives "永久";
     * otherwise the text is the whole days from start to expiry, where start is courseAddedTime
     * parsed as epoch milliseconds, or the current time if it is empty.
     */
    private String getCourseValidPeriod(Integer validPeriod, long expireEndDate, String courseAddedTime) {
        String strCoursePeriod;
        if (null != validPeriod) {
            strCoursePeriod = Integer.toString(validPeriod) + "天";
        } else if (expireEndDate == 0) {
            strCoursePeriod = "永久";
        } else {
            long startTime = TextUtils.isEmpty(courseAddedTime) ? System.currentTimeMillis() : Long.parseLong(courseAddedTime);
            // Example: an expiry 302,400,000 ms after start gives 302,400,000 / 86,400,000 = 3 by
            // long division, dropping the half day, so the text is "3天".
            long coursePeriod = expireEndDate - startTime;
            L.d("chg", "period/DAYTIME-->" + Integer.toString(Integer.parseInt("" + coursePeriod / DAYTIME)));

            // The long quotient is turned into a string and read back with Integer.parseInt, so it
            // must fit in an int.
            strCoursePeriod = Integer.toString(Integer.parseInt("" + coursePeriod / DAYTIME)) + "天";
        }
        return strCoursePeriod;
    }

}
