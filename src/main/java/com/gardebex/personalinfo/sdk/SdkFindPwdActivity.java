/*
 * Runs the password-reset screen: the user enters a phone number, requests a verification code,
 * then submits the code together with a new password typed twice. Getting a code is a chain of
 * three asynchronous calls (check the account, send the code, then start a 60-second countdown on
 * the button); each failure along the way restores the button through showGetSafeCode. Submitting
 * is allowed only for the number the last code was sent to (sendedMobile); on success it resets
 * stored login data and opens SdkPersonLoginActivity. Network callbacks never change views
 * directly: they post that work to the shared mhandler.
 */
package com.gardebex.personalinfo.sdk;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
import com.gardebex.personalinfo.sdk.Listeners.PwdSetTextWatcher;
import com.gardebex.personalinfo.sdk.Listeners.PwdtextWatcher;
import com.gardebex.personalinfo.sdk.Listeners.SafeCodeTextWatcher;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.DataResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * the activity of finding password.
 *
 */

public class SdkFindPwdActivity extends BaseActivity implements View.OnClickListener{

    private Button getsafeCodeBtn = null;

    private EditText telPhoneText = null;

    private EditText safeCodeText = null;

    private EditText pwdText = null;

    private EditText confirmText = null;

    private Button submitBtn = null;

    /**
     * Shared by every network callback to run view updates and to drive the countdown; because it
     * is static it can outlive the activity, which is why onDestroy removes the pending countdown.
     */
    private static final InternalHandler mhandler = new InternalHandler();

    /**
     * Seconds left before a new code may be requested; counts down from 60 and is set back to 60
     * when it reaches 0.
     */
    private int countTime = 60;

    private DbFacade dbFacade = null;

    private NetFacade netFacade = null;

    private CustomProgressDialog progressdialog = null;

    private String intentFrom = null;

    private TextView titleText = null;

    private ImageButton nameClearBtn = null;

    private ImageButton codeClearBtn = null;

    private ImageButton pwdClearBtn = null;

    private ImageButton checkPwdClearBtn = null;

    /**
     * Number the last code was successfully sent to; stays null until sendCodeSucc runs, and
     * clickSubmit refuses to submit for any other number.
     */
    private String sendedMobile = null;

    /**
     * realize this method to init activity view.
     */
    @Override
    public void initViews() {

        setContentView(R.layout.sdk_findpwd_layout);

        CommonUtils.setTopBarInfo(SdkFindPwdActivity.this, R.string.sdk_string_findpwd_title, false, null);


        getsafeCodeBtn = (Button) findViewById(R.id.sdk_register_getsafecode_btn);
        telPhoneText = (EditText) findViewById(R.id.sdk_name_edittext);
        safeCodeText = (EditText) findViewById(R.id.sdk_safecode_edittext);

        pwdText = (EditText) findViewById(R.id.sdk_pwd_edittext);
        confirmText = (EditText) findViewById(R.id.sdk_confirmpwd_edittext);
        submitBtn = (Button) findViewById(R.id.sdk_findpwd_submit_btn);

        titleText = (TextView) findViewById(R.id.sdk_topbar_title_id);

        nameClearBtn =  (ImageButton) findViewById(R.id.sdk_name_clear);
        codeClearBtn =  (ImageButton) findViewById(R.id.sdk_code_clear);
        pwdClearBtn =  (ImageButton) findViewById(R.id.sdk_pwd_clear);
        checkPwdClearBtn =  (ImageButton) findViewById(R.id.sdk_checkpwd_clear);

        // Shown when a submit starts and hidden by every path that ends the submit.
        progressdialog = new CustomProgressDialog(SdkFindPwdActivity.this, R.style.transparent_dialog);

    }

    /**
     * realize this method to init activity data.
     */
    @Override
    public void initDatas() {

        dbFacade = new DbFacade(getApplicationContext());

        netFacade = new NetFacade();

        // Must run after initViews, because the branch below writes to titleText; the "kickout"
        // value is the one SdkKickOutActivity puts in "comefrom".
        if (getIntent() != null) {
            intentFrom = getIntent().getStringExtra("comefrom");
        }

        if (intentFrom != null && intentFrom.equals("kickout")) {
            titleText.setText(getResources().getString(R.string.sdk_string_changepwd));

        }

    }

    /**
     * realize this method to binding events.
     */
    @Override
    public void bindEvents() {


        getsafeCodeBtn.setOnClickListener(this);

        submitBtn.setOnClickListener(this);

        // Each field is paired with its clear button through a text watcher, a focus listener and
        // a clear listener; the password watcher is also given confirmText, so changes to the
        // first password can affect the confirmation field.
        telPhoneText.addTextChangedListener(new SafeCodeTextWatcher(telPhoneText, nameClearBtn));

        safeCodeText.addTextChangedListener(new SafeCodeTextWatcher(safeCodeText, codeClearBtn));

        pwdText.addTextChangedListener(new PwdSetTextWatcher(pwdText, confirmText, pwdClearBtn));

        confirmText.addTextChangedListener(new PwdtextWatcher(confirmText, checkPwdClearBtn));

        telPhoneText.setOnFocusChangeListener(new FocusChangeListener(telPhoneText, nameClearBtn));

        safeCodeText.setOnFocusChangeListener(new FocusChangeListener(safeCodeText, codeClearBtn));

        pwdText.setOnFocusChangeListener(new FocusChangeListener(pwdText, pwdClearBtn));

        confirmText.setOnFocusChangeListener(new FocusChangeListener(confirmText, checkPwdClearBtn));

        CommonUtils.setClearListener(nameClearBtn, telPhoneText);

        CommonUtils.setClearListener(codeClearBtn, safeCodeText);

        CommonUtils.setClearListener(pwdClearBtn, pwdText);

        CommonUtils.setClearListener(checkPwdClearBtn, confirmText);

    }

    /**
     * Click listener to do some operation.
     * @param view    The view widget that clicked.
     */
    @Override
    public void onClick(final View view) {

        // Only the code button and the submit button are registered with this listener, so other
        // ids are ignored.
        if (view.getId() == R.id.sdk_register_getsafecode_btn) {
            clickGetSafecode();

        } else if (view.getId() == R.id.sdk_findpwd_submit_btn) {
            clickSubmit();

        }
    }

    /**
     * to click submit to check data.
     */
    private void clickSubmit() {

        if (checkTel()) {
            return;
        }

        // Changing the number after a code was sent makes this fail, so the user has to request a
        // new code for the new number.
        if (sendedMobile == null || !sendedMobile.equals(telPhoneText.getText().toString())) {

            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_getsafecode_please));
            return;
        }


        // Because || short-circuits, checkPwd runs only when a code is present, so the user sees
        // just one toast at a time.
        if (checkSafeCode() || checkPwd()) {
            return;
        }

        if (!CommonUtils.isNetConnected(getApplicationContext())) {
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_toast_net_error));
            return;

        }

        // From here the dialog stays up until the callback, mreadListener or findPwdSucc hides it.
        ProgressDialogUtils.show(progressdialog);

        checkSubmit();

    }

    /**
     * check safe code to do some operation.
     */
    private void checkSubmit() {

        // confirmText is sent as the new password; it equals pwdText at this point because
        // checkPwd has already passed.
        netFacade.findPwd(getApplicationContext(), telPhoneText.getText().toString(),
                confirmText.getText().toString(), safeCodeText.getText().toString(), new Callback() {


            @Override
            public void onFailure(final Request request, final IOException e) {
                // A transport failure shows the timeout message and only hides the dialog; the
                // entered fields are kept so the user can retry.
                netFacade.showToast(getApplicationContext(), mhandler,
                        getResources().getString(R.string.sdk_string_connect_out));

                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);

            }

            @Override
            public void onResponse(final Response response) throws IOException {
                BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mhandler,
                        response, mreadListener, true);

                solveCheckCodeJsonData(baseResponseBean);

            }
        });

    }

    /**
     * Parse errors in the submit flow end the submit by hiding the progress dialog.
     */
    private final JsonDataReadListener mreadListener = new JsonDataReadListener() {


        @Override
        public void readError(final String errormessage) {

            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);

        }
    };

    /**
     * Unwraps the base response into a data bean with the same submit listener and passes it on; a
     * null bean ends the chain here.
     */
    private void solveCheckCodeJsonData(final BaseResponseBean baseResponseBean) {

        if (baseResponseBean != null) {

            DataResponseBean infoResponseBean = netFacade.getDataResponseBean(
                    getApplicationContext(),
                    mhandler, baseResponseBean, mreadListener, true);

            findPwdSucc(infoResponseBean);

        }

    }

    /**
     * to save user info.
     * @param infoResponseBean   Response of this operation.
     */
    private void findPwdSucc(final DataResponseBean infoResponseBean) {
        if (infoResponseBean != null) {

            int code = infoResponseBean.getStatus();

            // Only status 101002 counts as a successful reset; any other status shows the server's
            // message and leaves the user on this screen.
            if (code == 101002) {

                // Stored user data is cleared, then the reset number is saved as the logged-in
                // phone and the stored photo is set to null before the user goes to the login
                // screen.
                dbFacade.clearUserInfo();

                //find pwd succ to save user info
                XmlDB.getInstance(getApplicationContext()).saveKeyStringValue("logined_tel", sendedMobile);

                XmlDB.getInstance(getApplicationContext()).saveKeyStringValue("user_photo", null);

                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);


                // Starting the next activity and finishing this one are posted to mhandler because
                // this code runs inside a network callback.
                mhandler.post(new Runnable() {

                    @Override
                    public void run() {
                        ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),
                                8, "1", sendedMobile);

                        ToastUtil.showToast(getApplicationContext(),
                                getResources().getString(R.string.sdk_string_findpwd_succ));

                        Intent intent = new Intent(SdkFindPwdActivity.this, SdkPersonLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);

                LogUtils.e("hecp", "code=" + code + " Message=" +  infoResponseBean.getMessage());
                netFacade.showToast(getApplicationContext(), mhandler, infoResponseBean.getMessage());

            }

        }

    }


    /**
     * click to get safecode to do some operation.
     */
    private void clickGetSafecode() {

        if (checkTel()) {
            return;
        }

        if (!CommonUtils.isNetConnected(getApplicationContext())) {
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_toast_net_error));
            return;
        }

        // Locks the number field and the button while the request chain runs; showGetSafeCode
        // unlocks them on failure, and countdownRun does so when the countdown ends.
        getsafeCodeBtn.setText(R.string.sdk_string_getting_safecode);
        nameClearBtn.setVisibility(View.INVISIBLE);
        getsafeCodeBtn.setEnabled(false);
        telPhoneText.setEnabled(false);

        checkAccountExist();

    }

    /**
     * do first operation to check account whether exists.
     */
    private void checkAccountExist() {

        // First of three chained calls: an account check whose result decides in sendSafeCode
        // whether a code is sent.
        netFacade.checkAccount(getApplicationContext(), telPhoneText.getText().toString(), new Callback() {


            @Override
            public void onFailure(final Request request, final IOException e) {
                netFacade.showToast(getApplicationContext(), mhandler,
                        getResources().getString(R.string.sdk_string_connect_out));

                showGetSafeCode();

            }

            @Override
            public void onResponse(final Response response) throws IOException {
                BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mhandler,
                        response, readListener, true);

                solveCheckAccountJsonData(baseResponseBean);

            }
        });

    }
    /**
     * Parse errors anywhere in the code-request chain restore the code button so the user can try
     * again.
     */
    private final JsonDataReadListener readListener = new JsonDataReadListener() {


        @Override
        public void readError(final String errormessage) {

            showGetSafeCode();

        }
    };

    private void solveCheckAccountJsonData(final BaseResponseBean baseResponseBean) {

        if (baseResponseBean != null) {

            DataResponseBean infoResponseBean = netFacade.getDataResponseBean(
                    getApplicationContext(),
                    mhandler, baseResponseBean, readListener, true);

            sendSafeCode(infoResponseBean);

        }

    }

    /**
     * do second operation to send the safe code when the account exists.
     * @param infoResponseBean    The basic response of this operation.
     */
    private void sendSafeCode(final DataResponseBean infoResponseBean) {

        if (infoResponseBean != null) {

            int code = infoResponseBean.getStatus();

            // Only status 100004 from the account check goes on to the send-code request; every
            // other status ends the chain.
            if (code == 100004) {

                netFacade.sendSafeCode(getApplicationContext(),
                        telPhoneText.getText().toString(), new Callback() {


                    @Override
                    public void onFailure(final Request request, final IOException e) {
                        netFacade.showToast(getApplicationContext(), mhandler,
                                getResources().getString(R.string.sdk_string_connect_out));

                        showGetSafeCode();

                    }

                    @Override
                    public void onResponse(final Response response) throws IOException {
                        BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mhandler,
                                response, readListener, true);

                        solveSendCodeJsonData(baseResponseBean);

                    }
                });

            } else {

                LogUtils.e("hecp", "code=" + code + " Message=" +  infoResponseBean.getMessage());

                // For this call, status 101002 is shown with the fixed account-not-exist message
                // instead of the server's text.
                if (code == 101002) {
                    netFacade.showToast(getApplicationContext(), mhandler,
                            getResources().getString(R.string.sdk_string_account_not_exist));
                } else {
                    netFacade.showToast(getApplicationContext(), mhandler, infoResponseBean.getMessage());
                }

                showGetSafeCode();
            }
        }

    }

    private void solveSendCodeJsonData(final BaseResponseBean baseResponseBean) {

        if (baseResponseBean != null) {

            DataResponseBean infoResponseBean = netFacade.getDataResponseBean(
                    getApplicationContext(),
                    mhandler, baseResponseBean, readListener, true);

            sendCodeSucc(infoResponseBean);

        }

    }

    private void sendCodeSucc(final DataResponseBean infoResponseBean) {
        if (infoResponseBean != null) {

            int code = infoResponseBean.getStatus();

            // Status 101002 from the send-code call is the only case that starts the countdown;
            // any other status restores the button.
            if (code == 101002) {

                mhandler.post(new Runnable() {

                    @Override
                    public void run() {

                        // The number is recorded only now, after the server reports the code as
                        // sent, so clickSubmit can match it against the field.
                        sendedMobile = telPhoneText.getText().toString();

                        ToastUtil.showToast(getApplicationContext(),
                                getResources().getString(R.string.sdk_string_getsafecode_succ));



                        // Posting the countdown right away gives the first tick at once; the
                        // button stays disabled until the countdown ends.
                        mhandler.post(countdownRun);
                    }
                });

            } else {
                LogUtils.e("hecp", "code=" + code + " Message=" +  infoResponseBean.getMessage());

                netFacade.showToast(getApplicationContext(), mhandler, infoResponseBean.getMessage());

                showGetSafeCode();

            }

        }

    }

    /**
     * Restores the code button and the number field after a failed request; it is posted because
     * callers run inside network callbacks.
     */
    private void showGetSafeCode() {

        mhandler.post(new Runnable() {

            @Override
            public void run() {

                getsafeCodeBtn.setText(R.string.sdk_string_clickto_getsafecode);
                getsafeCodeBtn.setEnabled(true);
                telPhoneText.setEnabled(true);
                nameClearBtn.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Each tick lowers countTime by one and shows it on the button. Trace: from 60 the first tick
     * shows 59 and reposts after 1000 ms, ticks continue to 1, and the tick that reaches 0 puts
     * the re-request text on the button, enables the button and the number field, and resets
     * countTime to 60.
     */
    private final Runnable countdownRun = new Runnable() {

        @Override
        public void run() {

            if (countTime > 0) {
                countTime--;
            }


            getsafeCodeBtn.setText(
                    countTime + getResources().getString(R.string.sdk_string_getsafecode_countdown));



            // Scheduling itself again only while time remains ends the loop at 0 without any
            // external cancel.
            if (countTime > 0) {
                mhandler.postDelayed(countdownRun, 1000);
            } else {

                getsafeCodeBtn.setText(R.string.sdk_string_getsafecode_reget);
                getsafeCodeBtn.setEnabled(true);
                telPhoneText.setEnabled(true);
                countTime = 60;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps the static handler from running countdownRun against the
        // views of a destroyed activity.
        mhandler.removeCallbacks(countdownRun);
        super.onDestroy();
    }

    /**
     * check safe code to be OK.
     * @return      true if the safe code is missing.
     */
    private boolean checkSafeCode() {
        // Returns true when the code field is empty, showing a prompt toast; this inverted meaning
        // lets callers write if (checkSafeCode()) return.
        boolean issafe = false;

        if (TextUtils.isEmpty(safeCodeText.getText().toString())) {
            issafe = true;
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_input_safecode));
        }

        return issafe;
    }
    /**
     * check phone number to be OK.
     * @return      true if the phone number is missing or invalid.
     */
    private boolean checkTel() {
        // Returns true, after showing a toast, when the number is empty or
        // CommonUtils.isMobileNumber rejects it; false means it is usable.
        boolean istel = true;

        if (TextUtils.isEmpty(telPhoneText.getText().toString())) {
            istel = true;
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_please_input_loginname));
        } else if (!CommonUtils.isMobileNumber(telPhoneText.getText().toString())) {
            istel = true;
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_input_wrong_loginname));
        } else {
            istel = false;
        }

        return istel;
    }

    /**
     * check password to be OK.
     * @return      true if the password input is invalid.
     */
    private boolean checkPwd() {
        // Returns true on the first failing rule, checked in this order: password empty, password
        // shorter than 6 characters, confirmation empty, the two entries differ; for example
        // "12345" stops at the length rule and the confirmation is never looked at.
        boolean ispwd = true;

        if (TextUtils.isEmpty(pwdText.getText().toString())) {
            ispwd = true;
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_please_input_loginpwd));

        } else if (pwdText.getText().toString().length() < 6) {
            ispwd = true;
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_pwd_must_oversix));

        } else if (TextUtils.isEmpty(confirmText.getText().toString())) {
            ispwd = true;
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_input_setpwd_hint_x));

        } else if (!TextUtils.equals(pwdText.getText().toString(), confirmText.getText().toString())) {
            ispwd = true;
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.sdk_string_toast_pwd_not_equals));

        } else {
            ispwd = false;
        }

        return ispwd;
    }

    /**
     * Static handler class, so it holds no reference to the activity.
     *
     */
    private static class InternalHandler extends Handler {

    }

}
