/*
 * Edits a user's birthday in a scrolling year/month/day picker and saves it to the server. The
 * screen starts from the "userBirth" intent extra, or from today's date when that extra cannot be
 * parsed, and re-renders the date text and constellation on every wheel change. Submit skips the
 * network if nothing changed. Otherwise it posts the new date, updates the local database on
 * success, and returns the date as the activity result. Network callbacks reach the UI through the
 * shared static handler, and the progress dialog is hidden on every failure path that is reached.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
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
import com.gardebex.timepickview.dialog.ScrollDatePickerDialog;
import com.gardebex.timepickview.scroll.ScrollBaseTimePicker;
import com.gardebex.timepickview.scroll.ScrollDatePicker;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Calendar;

/**
 *<p>编辑生日界面</p>
 */
public class SdkPersonEditBirth extends BaseActivity implements View.OnClickListener,ScrollBaseTimePicker.TimeChangeListener {
    /**
     * Shared by all instances; network callbacks post UI work (toasts, dialog hiding, finishing)
     * through it.
     */
    private static final InternalHandler mhandler = new InternalHandler();
    /**
     * Wheel bounds: years from 1920 up to the current year as read when the class loads, 1-based
     * months, and days 1–31 until onTimeChanged narrows them.
     */
    private static final int MIN_YEAR=1920,MAX_YEAR=Calendar.getInstance().get(Calendar.YEAR),MIN_MONTH=1,MAX_MONTH=12,MIN_DAY=1,MAX_DAY=31;
    /**
     * Wheel indices passed as the type argument to the picker's setRange, setTime and getTime.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;

    /**
     * Date waiting to be applied to the picker; -1 means none was parsed, so today is used
     * instead.
     */
    private int mYear = -1, mMonth = -1, mDay = -1;
    private String mdefaultBirth = null;
    private TextView inputText = null,xingzuoText = null;
    private DbFacade dbFacade = null;
    private NetFacade netFacade = null;

    private String telePhone = null;
    private long accountId = 0l;

    private CustomProgressDialog progressdialog = null;
    private ScrollDatePicker datePicker = null;
    private ScrollDatePickerDialog datePickerDialog = null;
    /**
     * Time of the last forced day reset in onTimeChanged, used to rate-limit resets to one per 100
     * ms.
     */
    private long lastUpdateTime = 0l;

    private static class InternalHandler extends Handler {
    }
    @Override
    public void initViews() {
        setContentView(R.layout.sdk_edit_birth_layout);
        CommonUtils.setTopBarInfo(this, R.string.sdk_string_birth,true,this);
        inputText = (TextView)findViewById(R.id.sdk_input_birth_id);
        xingzuoText = (TextView)findViewById(R.id.sdk_input_xingzuo_id);
        datePicker = (ScrollDatePicker)findViewById(R.id.sdk_date_picker);
        progressdialog = new CustomProgressDialog(this, R.style.transparent_dialog);
    }

    /**
     * Needs both initViews (for datePicker) and initDefaultBirth (for the stored date) to have run
     * first.
     */
    private void initDatePicker(){
        if(datePicker != null){
            datePicker.setRange(MIN_YEAR, MAX_YEAR, YEAR);
            datePicker.setRange(MIN_MONTH, MAX_MONTH, MONTH);
            datePicker.setRange(MIN_DAY, MAX_DAY, DAY);
            LogUtils.i("hecp",mYear+","+mMonth+","+mDay);
            if(mYear == -1 || mMonth == -1 || mDay == -1){//默认当前时间
                setCurrentDate();
            }else{
                this.setDate(mYear, mMonth, mDay);
            }
        }
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added to match the picker's 1–12 month range.
     */
    private void setCurrentDate(){
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        this.setDate(year,month + 1 ,day);
    }

    /**
     * Drives the picker when it exists; otherwise it only stores the date so initDatePicker can
     * apply it later.
     */
    private void setDate(int year,int month,int day){
        if(datePicker != null){
            datePicker.setTime(year, YEAR);
            datePicker.setTime(month,MONTH);
            datePicker.setTime(day,DAY);
        }else{
            mYear = year;
            mMonth = month;
            mDay = day;
        }
    }

    @Override
    public void onTimeChanged(ScrollBaseTimePicker view, int oldval, int newval,int type) {
        int curYear = view.getTime(YEAR);
        int curMonth = view.getTime(MONTH);
        int curDay = view.getTime(DAY);
        if(type == YEAR || type == MONTH){
            int maxDay = CommonUtils.getDayInMonth(curYear, curMonth);
            view.setRange(MIN_DAY, maxDay, DAY);
            // A reset is skipped if another happened within the last 100 ms.
            if((System.currentTimeMillis() - lastUpdateTime) > 100l){
                if(curDay > maxDay){
                    lastUpdateTime = System.currentTimeMillis();
                    this.setDate(curYear, curMonth, MIN_DAY);
                }
            }
        }
        // Reads the wheels again, because setDate above may have changed the day.
        setChoosenBirth(view.getTime(YEAR), view.getTime(MONTH), view.getTime(DAY));
    }

    /**
     * Builds "year-month-day" from the wheel values, with getZeroSuffix formatting the month and
     * day, and derives the constellation from that same string.
     */
    private void setChoosenBirth(int year,int month,int day){
        String firstString = year + "-";
        String secondString = CommonUtils.getZeroSuffix(month) + "-";
        String thirdString = CommonUtils.getZeroSuffix(day);
        String totalString = firstString + secondString + thirdString;
        inputText.setText(totalString);
        xingzuoText.setText(CommonUtils.getConstellation(totalString));
    }

    @Override
    public void initDatas() {
        lastUpdateTime = 0l;
        dbFacade = new DbFacade(getApplicationContext());
        netFacade = new NetFacade();

        if(getIntent() != null){
            telePhone = getIntent().getStringExtra("telephone");
            mdefaultBirth = getIntent().getStringExtra("userBirth");
            accountId = getIntent().getLongExtra("account_id",0l);
        }
        // Shows the passed-in birthday as-is before the picker gets a chance to overwrite it.
        inputText.setText(mdefaultBirth);
        xingzuoText.setText(CommonUtils.getConstellation(mdefaultBirth));
        initDefaultBirth(mdefaultBirth);
        initDatePicker();
    }

    /**
     * If getIntDateArray returns null, the fields stay -1 and the picker falls back to today.
     */
    private void initDefaultBirth(String defaultBirth){
        int[] dates = CommonUtils.getIntDateArray(defaultBirth);
        if(dates != null){
            LogUtils.i("hecp", dates[MONTH] + "");
            mYear = dates[YEAR];
            mMonth = dates[MONTH];
            mDay = dates[DAY];
        }
    }
    @Override
    public void bindEvents() {
        datePicker.setTimeChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sdk_topbar_submit_id){
            clickSubmitBtn();
        }
    }

    /**
     * Checks run in order, each blocking the next: a 500 ms double-click guard, a non-empty date,
     * then network availability.
     */
    private void clickSubmitBtn(){
        if(!CommonUtils.isFastDoubleClick(500)){
            if(!checkIsNull()){
                if(!CommonUtils.isNetConnected(this)){
                    ToastUtil.showToast(this, this.getResources().getString(R.string.sdk_string_toast_net_error));
                }else{
                    saveBirthChange();
                }
            }
        }
    }

    private void saveBirthChange(){
        // An unchanged date finishes with no result set, so the caller gets no "userBirth" extra.
        if(mdefaultBirth != null && mdefaultBirth.equals(inputText.getText().toString())){
            finish();
        }else{
            ProgressDialogUtils.show(progressdialog);
            saveDataToServer(inputText.getText().toString());
        }
    }


    /**
     * On success, the database write and dialog hide run on the callback thread, while the toast,
     * account sync, result and finish run on the handler.
     */
    private void saveDataToServer(final String inputName){
        EditInfoParamBean infoParamBean = new EditInfoParamBean();
        infoParamBean.setAccountId(accountId+"");
        infoParamBean.setBirthday(inputName);
        saveChangeToServer(infoParamBean, new InfoChangeListener() {
            @Override
            public void onSuccess() {
                dbFacade.editBirth(inputName, telePhone);
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_edit_succ));

                        ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(), 7, inputName, telePhone);

                        Intent intent = new Intent();
                        intent.putExtra("userBirth", inputName);
                        SdkPersonEditBirth.this.setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    private void saveChangeToServer(EditInfoParamBean infoBean,final InfoChangeListener mlistener){
        // Failures show a connection toast and hide the dialog. Responses are parsed in two stages
        // before solveJsonData decides the outcome.
        netFacade.userEditInfo(getApplicationContext(), infoBean, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                netFacade.showToast(getApplicationContext(), mhandler, getResources().getString(R.string.sdk_string_connect_out));
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mhandler, response, readListener, true);
                solveJsonData(baseResponseBean,mlistener);
            }
        });
    }

    /**
     * Only status 101002 counts as success. Any other status hides the dialog and toasts the
     * server message. A null bean at either parsing stage returns without any action here.
     */
    private void solveJsonData(BaseResponseBean baseResponseBean,InfoChangeListener mlistener){
        if(baseResponseBean != null){
            DataResponseBean infoResponseBean = netFacade.getDataResponseBean(getApplicationContext(), mhandler, baseResponseBean, readListener, true);
            if(infoResponseBean != null){
                int code = infoResponseBean.getStatus();
                if(code != 101002){
                    LogUtils.e("hecp", "code=" + code + " Message="+ infoResponseBean.getMessage());
                    ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
                    netFacade.showToast(getApplicationContext(), mhandler,infoResponseBean.getMessage());
                }else{
                    if(mlistener == null){
                        ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
                    }else {
                        mlistener.onSuccess();
                    }
                }
            }
        }
    }

    /**
     * Returns true when the date text is empty, after showing a toast asking for a birthday.
     */
    private boolean checkIsNull(){
        boolean flag = false;
        CharSequence editable =  inputText.getText();
        if(TextUtils.isEmpty(editable)){
            ToastUtil.showToast(this, this.getResources().getString(R.string.sdk_string_input_birth));
            flag = true;
        }
        return flag;
    }

    /**
     * Passed to both parsing stages; on a read error it hides the progress dialog.
     */
    private final JsonDataReadListener readListener = new JsonDataReadListener(){

        @Override
        public void readError(String log) {
            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
        }
    };
}
