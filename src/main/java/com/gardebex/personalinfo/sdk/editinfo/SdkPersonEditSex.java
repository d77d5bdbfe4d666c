/*
 * Shows a two-option sex picker preselected from the "sex" intent extra and returns the chosen
 * ConstData.SDK_USER_SEX_LIST entry as the "sex" extra with RESULT_OK. initDatas maps the extra to
 * currentSex and sets the check marks; bindEvents then wires both rows. Tapping the row that is
 * already selected closes the screen without setting a result, and tapping the other row switches
 * the marks and returns the new value.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;

/**
 * <p/>
 * Description: 编辑性别界面
 */
public class SdkPersonEditSex extends BaseActivity implements View.OnClickListener {
    private static final InternalHandler mhandler = new InternalHandler();
    private String mdefaultSex = null;
    private RelativeLayout maleLayout = null;
    private ImageView maleBtn = null;
    private RelativeLayout femaleLayout = null;
    private ImageView femaleBtn = null;
    // 0: 男, 1: 女
    private int currentSex = 0;
    @Override
    public void initViews() {
        setContentView(R.layout.sdk_edit_sex_layout);
        CommonUtils.setTopBarInfo(this,R.string.sdk_string_sex,false,null);
        maleLayout = (RelativeLayout) findViewById(R.id.sdk_male_layout);
        maleBtn = (ImageView) findViewById(R.id.sdk_male_radio_btn);
        femaleLayout = (RelativeLayout) findViewById(R.id.sdk_female_layout);
        femaleBtn = (ImageView) findViewById(R.id.sdk_female_radio_btn);
    }

    @Override
    public void initDatas() {
        if(getIntent() != null){
            mdefaultSex = getIntent().getStringExtra("sex");
        }
        // Only an exact match with SDK_USER_SEX_LIST[0] gives 0; a null extra or any other string
        // gives 1.
        currentSex = (mdefaultSex == null || !mdefaultSex.equals(ConstData.SDK_USER_SEX_LIST[0]))? 1 : 0;
        initChecked();
    }

    /**
     * Touches views found in initViews, so initViews must run before initDatas.
     */
    private void initChecked(){
        if(currentSex == 0){
            maleBtn.setVisibility(View.VISIBLE);
            femaleBtn.setVisibility(View.INVISIBLE);
        }else{
            maleBtn.setVisibility(View.INVISIBLE);
            femaleBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindEvents() {
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms, and taps while offline, are dropped before any choice is made.
        if(CommonUtils.isFastDoubleClick(500)){
            return;
        }
        if(!CommonUtils.isNetConnected(getApplicationContext())){
            ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_toast_net_error));
            return;
        }
        LogUtils.i("devlog","当前选中的性别："+(currentSex==0?"男":"女"));
        if(v.getId() == R.id.sdk_male_layout){
            if(currentSex==0){
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
            }else{
                maleBtn.setVisibility(View.VISIBLE);
                femaleBtn.setVisibility(View.INVISIBLE);
                goBack(0);
            }
        }else if(v.getId() == R.id.sdk_female_layout){
            if(currentSex==1){
                finish();
            }else{
                maleBtn.setVisibility(View.INVISIBLE);
                femaleBtn.setVisibility(View.VISIBLE);
                goBack(1);
            }
        }
    }

    /**
     * Position 0 sends SDK_USER_SEX_LIST[0]; any other position sends SDK_USER_SEX_LIST[1].
     */
    private void goBack(int position){
        Intent intent = new Intent();
        intent.putExtra("sex",(position==0?ConstData.SDK_USER_SEX_LIST[0]:ConstData.SDK_USER_SEX_LIST[1]));
        setResult(RESULT_OK,intent);
        finish();
    }

    private static class InternalHandler extends Handler {};
}
