/*
 * Drives a phone-number registration screen in two network chains that share one static handler
 * for UI work. Getting a code checks the number with the server, asks for a code only on status
 * 101002, then records the number and starts a 60-second countdown on the button. Submitting is
 * refused until a code was sent for the number now in the field. It then verifies the code,
 * submits number, password and code, and on success stores the account, updates the XmlDB flags
 * and finishes. View changes from the network callbacks go through mhandler, and onDestroy cancels
 * any pending countdown tick.
 */
package com.gardebex.personalinfo.sdk;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
import com.gardebex.personalinfo.sdk.Listeners.PwdtextWatcher;
import com.gardebex.personalinfo.sdk.Listeners.SafeCodeTextWatcher;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.DataResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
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

public class SdkPersonRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText pwdText = null;
    private EditText mobileText = null;
    private EditText safecodeText = null;
    private Button getsafeCodeBtn = null;
    private Button submitBtn = null;
    private ImageButton pwdClearBtn = null;
    private ImageButton pwdSwtchBtn = null;
    /**
     * Static, so one handler is shared by every instance of this screen; that is why onDestroy
     * must remove countdownRun from it.
     */
    private static final InternalHandler mhandler = new InternalHandler();
    /**
     * Seconds left before the get-code button is enabled again; countdownRun counts it down and
     * puts it back to 60 when it reaches 0.
     */
    private int countTimeSeconds = 60;
    private NetFacade netFacade = null;
    private DbFacade dbFacade = null;
    private CustomProgressDialog progressdialog = null;
    private static SdkPersonRegisterActivity instance = null;
    private ImageButton nameClearBtn = null;
    private ImageButton codeClearBtn = null;
    /**
     * The number the last successful code request was made for; it stays null until a send
     * succeeds, and clickNextStep compares the field against it.
     */
    private String sendedMobile = null;
    /**
     * Starts at index 0, which clickSwitchPwd treats as the hidden-password state, so the first
     * tap shows the password.
     */
    private String pwdMode = ConstData.PWD_SWITCH_MODE[0];


    /**
     * Used on the get-code path. A parse error only restores the get-code button and the number
     * field.
     */
    private final JsonDataReadListener readListener = new JsonDataReadListener() {

        @Override
        public void readError(final String error) {
            showGetSafeCode();
        }
    };

    /**
     * Used while verifying the code and submitting. A parse error hides the progress dialog, which
     * is left open for these steps.
     */
    private final JsonDataReadListener checkReadListener = new JsonDataReadListener() {

        @Override
        public void readError(final String error) {
            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
        }
    };

    @Override
    public void initViews() {
        setContentView(R.layout.sdk_person_register_layout);

        CommonUtils.setTopBarInfo(this, R.string.sdk_string_bbk_register_title, false, null);

        mobileText = (EditText) findViewById(R.id.sdk_name_edittext);
        pwdText = (EditText) findViewById(R.id.sdk_pwd_edittext);
        getsafeCodeBtn = (Button) findViewById(R.id.sdk_register_getsafecode_btn);
        safecodeText = (EditText) findViewById(R.id.sdk_safecode_edittext);
        submitBtn = (Button) findViewById(R.id.sdk_register_submit_btn);

        nameClearBtn = (ImageButton) findViewById(R.id.sdk_name_clear);
        codeClearBtn = (ImageButton) findViewById(R.id.sdk_code_clear);

        pwdClearBtn = (ImageButton) findViewById(R.id.sdk_pwd_clear);
        pwdSwtchBtn = (ImageButton) findViewById(R.id.sdk_pwd_switch);

        // Created once and reused: clickNextStep shows it, and the failure paths, non-success
        // statuses and registerSucc hide it.
        progressdialog = new CustomProgressDialog(this, R.style.transparent_dialog);
    }

    @Override
    public void initDatas() {
        netFacade = new NetFacade();
        // Built on the application context, which is what registerSucc later passes to the DB call
        // as well.
        dbFacade = new DbFacade(this.getApplicationContext());
        // Published for getInstance and cleared again in onDestroy.
        instance = this;
    }

    @Override
    public void bindEvents() {
        getsafeCodeBtn.setOnClickListener(this);
        pwdSwtchBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Each of the three edit fields is paired with its own clear button in its text watcher,
        // its focus listener and setClearListener; the password field uses PwdtextWatcher instead
        // of SafeCodeTextWatcher.
        mobileText.addTextChangedListener(new SafeCodeTextWatcher(mobileText, nameClearBtn));
        safecodeText.addTextChangedListener(new SafeCodeTextWatcher(safecodeText, codeClearBtn));
        pwdText.addTextChangedListener(new PwdtextWatcher(pwdText, pwdClearBtn));

        mobileText.setOnFocusChangeListener(new FocusChangeListener(mobileText, nameClearBtn));
        safecodeText.setOnFocusChangeListener(new FocusChangeListener(safecodeText, codeClearBtn));
        pwdText.setOnFocusChangeListener(new FocusChangeListener(pwdText, pwdClearBtn));

        CommonUtils.setClearListener(codeClearBtn, safecodeText);
        CommonUtils.setClearListener(nameClearBtn, mobileText);
        CommonUtils.setClearListener(pwdClearBtn, pwdText);
    }

    @Override
    public void onClick(final View v) {
        // Only three ids are handled; a click from any other view does nothing.
        if (v.getId() == R.id.sdk_register_getsafecode_btn) {
            clickGetsafeCode();
        } else if (v.getId() == R.id.sdk_register_submit_btn) {
            clickNextStep();
        } else if (v.getId() == R.id.sdk_pwd_switch) {
            clickSwitchPwd();
        }
    }

    /**
     * Flips between two states: mode 0 shows the text with HideReturnsTransformationMethod and the
     * show icon, and mode 1 masks it again with PasswordTransformationMethod and the hide icon.
     */
    private void clickSwitchPwd() {
        if (pwdMode.equals(ConstData.PWD_SWITCH_MODE[0])) {
            pwdText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            // Moves the cursor back to the end of the text after the transformation is swapped.
            pwdText.setSelection(pwdText.getText().toString().length());
            pwdSwtchBtn.setBackgroundResource(R.drawable.sdk_show_pwd_selector);
            pwdMode = ConstData.PWD_SWITCH_MODE[1];
        } else {
            pwdText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            pwdText.setSelection(pwdText.getText().toString().length());
            pwdSwtchBtn.setBackgroundResource(R.drawable.sdk_hide_pwd_selector);
            pwdMode = ConstData.PWD_SWITCH_MODE[0];
        }
    }

    /**
     * Checks run in order and only the first failing one shows a toast, for example a number that
     * differs from sendedMobile gives the get-code-first toast, and a five-character password
     * gives the at-least-six toast. Only when all checks pass does the request chain start.
     */
    private void clickNextStep() {
        if (TextUtils.isEmpty(mobileText.getText().toString())) {
            ToastUtil
                    .showToast(
                            this.getApplicationContext(),
                            this.getResources().getString(R.string.sdk_string_please_input_loginname));
        } else if (!CommonUtils.isMobileNumber(mobileText.getText().toString())) {
            ToastUtil
                    .showToast(
                            this.getApplicationContext(),
                            this.getResources().getString(R.string.sdk_string_input_wrong_loginname));
        } else if (sendedMobile == null || !(sendedMobile.equals(mobileText.getText().toString()))) {

            ToastUtil
                    .showToast(
                            this.getApplicationContext(),
                            this.getResources().getString(R.string.sdk_string_getsafecode_please));
        } else if (TextUtils.isEmpty(safecodeText.getText().toString())) {
            ToastUtil.showToast(this.getApplicationContext(),
                    this.getResources().getString(R.string.sdk_string_input_safecode));
        } else if (TextUtils.isEmpty(pwdText.getText().toString())) {
            ToastUtil
                    .showToast(
                            this.getApplicationContext(),
                            this.getResources().getString(R.string.sdk_string_please_input_loginpwd));
        } else if (pwdText.getText().toString().length() < 6) {
            ToastUtil
                    .showToast(this.getApplicationContext(),
                            this.getResources().getString(R.string.sdk_string_pwd_must_oversix));
        } else if (!CommonUtils.isNetConnected(this.getApplicationContext())) {
            ToastUtil.showToast(getApplicationContext(), getResources().getString(
                    R.string.sdk_string_toast_net_error));
        } else {

            // Shown before the first request and left open for the whole verify-then-submit chain.
            ProgressDialogUtils.show(progressdialog);

            checkSafeCode();
        }
    }

    /**
     * First step of the submit chain: sends the number and code for checking, and its parsed reply
     * goes through solveCheckCodeJsonData to gotoSetPwd.
     */
    private void checkSafeCode() {
        netFacade.registerCheckCode(getApplicationContext(), mobileText.getText().toString(),
                safecodeText.getText().toString(),
                new Callback() {
                    @Override
                    public void onFailure(final Request request, final IOException e) {
                        netFacade.showToast(
                                getApplicationContext(),
                                mhandler,
                                getResources()
                                        .getString(R.string.sdk_string_connect_out));
                        // A network failure ends the chain here, so the dialog has to be hidden
                        // after the toast.
                        ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
                    }

                    @Override
                    public void onResponse(final Response response) throws IOException {
                        BaseResponseBean baseResponseBean =
                                netFacade.getBaseResponse(
                                        getApplicationContext(), mhandler,
                                        response, checkReadListener, true);
                        solveCheckCodeJsonData(baseResponseBean);
                    }
                });
    }

    /**
     * A null bean does nothing. Success moves on to submitPwd with the dialog still open, and any
     * other status hides the dialog and shows the server's message.
     */
    private void gotoSetPwd(final DataResponseBean bean) {

        if (bean != null) {
            int code = bean.getStatus();

            // 101002 is the server's success status
            switch (code) {
                case 101002:

                    submitPwd();
                    break;
                default:
                    LogUtils.e("hecp", "code=" + code + " Message=" + bean.getMessage());
                    ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);

                    netFacade.showToast(getApplicationContext(), mhandler,
                            bean.getMessage());
                    break;
            }
        }
    }

    /**
     * Second request of the submit chain; it sends the number, password and code as they stand in
     * the fields.
     */
    private void submitPwd() {
        netFacade.registerSubmitPwd(getApplicationContext(), 
                mobileText.getText().toString(),
                pwdText.getText().toString(),
                safecodeText.getText().toString(), new Callback() {
                    @Override
                    public void onFailure(final Request request, final IOException e) {
                        netFacade.showToast(
                                getApplicationContext(),
                                mhandler,
                                getResources()
                                        .getString(R.string.sdk_string_connect_out));
                        ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
                    }

                    @Override
                    public void onResponse(final Response response) throws IOException {
                        BaseResponseBean bean = netFacade.getBaseResponse(
                                getApplicationContext(), mhandler, response, checkReadListener, true);
                        solveJsonData(bean);
                    }
                });
    }

    /**
     * Converts the reply into an AccountInfoResponseBean with checkReadListener, so a parse error
     * hides the dialog, and hands the result to registerSucc.
     */
    private void solveJsonData(final BaseResponseBean jsonInfo) {
        if (jsonInfo != null) {
            AccountInfoResponseBean bean = netFacade.getAccountResponseBean(
                    getApplicationContext(),
                    mhandler, jsonInfo, checkReadListener, true);

            registerSucc(bean);
        }
    }

    /**
     * Only a non-null account bean leads to saving; the DB write and XmlDB changes happen here,
     * and the closing steps are posted through mhandler.
     */
    private void registerSucc(final AccountInfoResponseBean bean) {
        if (bean != null) {

            // The account bean is turned into values by CommonUtils.convert2Values before
            // insertOrUpdateAccount writes it.
            dbFacade.insertOrUpdateAccount(getApplicationContext(), CommonUtils.convert2Values(bean));

            // Sets is_first_boot to false and empties auto_account_list in the XmlDB store.
            XmlDB.getInstance(getApplicationContext()).saveKeyBooleanValue(
                    "is_first_boot", false);

            XmlDB.getInstance(getApplicationContext())
                    .saveKeyStringValue("auto_account_list", "");

            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);

            // The remaining steps touch views and start another page, so they run as a Runnable
            // posted through mhandler.
            mhandler.post(new Runnable() {

                @Override
                public void run() {

                    // Passes the number still shown in the field, which is the one just
                    // registered.
                    ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(), 0, "0",
                            mobileText.getText().toString());

                    ProgressDialogUtils.notifyRegisterSucc(getApplicationContext());

                    ToastUtil.showToast(
                            getApplicationContext(),
                            getResources()
                                    .getString(R.string.sdk_string_register_succ));
                    // Finishes the enclosing screen.
                    SdkPersonRegisterActivity.this.finish();
                    // Runs after finish has been called, opening the ".MainActivity" page through
                    // gotoAppPage.
                    CommonUtils.gotoAppPage(SdkPersonRegisterActivity.this,
                            ".MainActivity");
                }
            });
        }
    }

    /**
     * After validation it locks the number field and the button so the number cannot change while
     * the requests run; showGetSafeCode or the end of the countdown unlocks them.
     */
    private void clickGetsafeCode() {
        if (TextUtils.isEmpty(mobileText.getText().toString())) {
            ToastUtil
                    .showToast(
                            this.getApplicationContext(),
                            this.getResources().getString(R.string.sdk_string_please_input_loginname));
        } else if (!CommonUtils.isMobileNumber(mobileText.getText().toString())) {
            ToastUtil
                    .showToast(
                            this.getApplicationContext(),
                            this.getResources().getString(R.string.sdk_string_input_wrong_loginname));
        } else if (!CommonUtils.isNetConnected(this.getApplicationContext())) {
            ToastUtil
                    .showToast(this.getApplicationContext(),
                            this.getResources()
                                    .getString(R.string.sdk_string_toast_net_error));
        } else {
            getsafeCodeBtn.setText(R.string.sdk_string_getting_safecode);
            getsafeCodeBtn.setEnabled(false);
            mobileText.setEnabled(false);
            nameClearBtn.setVisibility(View.INVISIBLE);
            checkAccountExist();
        }
    }

    /**
     * Last step of the get-code chain. Status 101002 records the number and starts the countdown,
     * any other status shows the server's message and restores the controls, and a null bean
     * leaves things as they are.
     */
    private void sendCodeSucc(final DataResponseBean bean) {

        if (bean != null) {
            final int code = bean.getStatus();
            switch (code) {
                case 101002:

                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The field is still disabled here, so the value saved is the number
                            // the code was requested for.
                            sendedMobile = mobileText.getText().toString();
                            ToastUtil.showToast(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.sdk_string_getsafecode_succ));

                            // The first tick runs right away, so the button shows 59 at once.
                            mhandler.post(countdownRun);
                        }
                    });

                    break;
                default:
                    LogUtils.e("hecp", "code=" + code + " Message=" + bean.getMessage());
                    netFacade.showToast(getApplicationContext(), mhandler,
                            bean.getMessage());

                    showGetSafeCode();

                    break;
            }
        }
    }

    /**
     * First request of the get-code chain; its parsed reply goes through solveCheckAccountJsonData
     * to sendSafeCode, and a network failure restores the controls.
     */
    private void checkAccountExist() {
        netFacade.checkAccount(getApplicationContext(), 
                mobileText.getText().toString(),
                new Callback() {
                    @Override
                    public void onFailure(final Request request, final IOException e) {
                        netFacade.showToast(
                                getApplicationContext(),
                                mhandler,
                                getResources()
                                        .getString(R.string.sdk_string_connect_out));
                        showGetSafeCode();
                    }

                    @Override
                    public void onResponse(final Response response) throws IOException {
                        BaseResponseBean bean = netFacade.getBaseResponse(
                                getApplicationContext(), mhandler, response, readListener, true);
                        solveCheckAccountJsonData(bean);
                    }
                });
    }

    /**
     * Undoes the lock set in clickGetsafeCode. Because it posts through mhandler, the network
     * callbacks and readListener can call it directly.
     */
    private void showGetSafeCode() {
        mhandler.post(new Runnable() {

            @Override
            public void run() {
                getsafeCodeBtn.setText(R.string.sdk_string_clickto_getsafecode);
                getsafeCodeBtn.setEnabled(true);
                mobileText.setEnabled(true);
                nameClearBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Status 101002 from the account check leads to the actual code request. Any other status logs
     * and toasts, and 100004 also opens the login screen and finishes this one.
     */
    private void sendSafeCode(final DataResponseBean bean) {

        if (bean != null) {
            final int code = bean.getStatus();

            switch (code) {
                case 101002:
                    // The reply to this request is parsed with readListener and passed through
                    // solveSendCodeJsonData to sendCodeSucc.
                    netFacade.sendSafeCode(getApplicationContext(),
                            mobileText.getText().toString(),
                            new Callback() {
                                @Override
                                public void onFailure(final Request request, final IOException e) {
                                    netFacade.showToast(
                                            getApplicationContext(),
                                            mhandler,
                                            getResources().getString(
                                                    R.string.sdk_string_connect_out));
                                    showGetSafeCode();
                                }

                                @Override
                                public void onResponse(final Response response)
                                        throws IOException {
                                    BaseResponseBean bean = netFacade.getBaseResponse(
                                            getApplicationContext(), mhandler, response,
                                            readListener, true);
                                    solveSendCodeJsonData(bean);
                                }
                            });
                    break;
                default:
                    LogUtils.e("hecp", "code=" + code + " Message=" + bean.getMessage());

                    // 100004: the number is already registered, switch to login
                    if (100004 == code) {
                        netFacade
                                .showToast(getApplicationContext(),
                                        mhandler,
                                        getResources()
                                                .getString(
                                                        R.string.sdk_string_bbk_has_register_show));
                        Intent intent = new Intent(this, SdkPersonLoginActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        netFacade.showToast(getApplicationContext(),
                                mhandler, bean.getMessage());
                    }

                    // Runs for 100004 as well as for every other non-success status, so the
                    // get-code controls are restored in each case.
                    showGetSafeCode();

                    break;
            }
        }
    }

    /**
     * Each tick lowers the count by one and reposts itself after 1000 ms while it is above 0. From
     * 60, the first tick shows 59, and the 60th tick, about 59 seconds later, reaches 0 and
     * replaces the text with the re-get label, unlocks the field and resets the count.
     */
    private final Runnable countdownRun = new Runnable() {

        @Override
        public void run() {
            // Guards against going below zero if a tick runs when the count is already 0.
            if (countTimeSeconds > 0) {
                countTimeSeconds--;
            }

            // The label is the number followed by the countdown string, for example 59 and then
            // the suffix.
            getsafeCodeBtn.setText(countTimeSeconds + getResources().getString(R.string.sdk_string_getsafecode_countdown));

            if (countTimeSeconds > 0) {
                mhandler.postDelayed(countdownRun, 1000);
            } else {
                getsafeCodeBtn.setText(R.string.sdk_string_getsafecode_reget);
                getsafeCodeBtn.setEnabled(true);
                mobileText.setEnabled(true);
                nameClearBtn.setVisibility(View.VISIBLE);
                // Reset here so the next successful send starts a fresh 60-second count.
                countTimeSeconds = 60;
            }
        }
    };

    /**
     * Turns the account-check reply into a DataResponseBean with readListener, so a parse error
     * restores the get-code controls.
     */
    private void solveCheckAccountJsonData(final BaseResponseBean jsonInfo) {
        if (jsonInfo != null) {

            DataResponseBean bean = netFacade.getDataResponseBean(
                    getApplicationContext(),
                    mhandler, jsonInfo, readListener, true);

            sendSafeCode(bean);
        }
    }

    /**
     * Same conversion for the code-send reply, also with readListener, before sendCodeSucc acts on
     * the status.
     */
    private void solveSendCodeJsonData(final BaseResponseBean jsonInfo) {
        if (jsonInfo != null) {
            DataResponseBean bean = netFacade.getDataResponseBean(
                    getApplicationContext(),
                    mhandler, jsonInfo, readListener, true);

            sendCodeSucc(bean);
        }
    }

    /**
     * Uses checkReadListener because this runs inside the submit chain, where a parse error must
     * hide the progress dialog.
     */
    private void solveCheckCodeJsonData(final BaseResponseBean jsonInfo) {
        if (jsonInfo != null) {

            DataResponseBean bean = netFacade.getDataResponseBean(
                    getApplicationContext(),
                    mhandler, jsonInfo, checkReadListener, true);

            gotoSetPwd(bean);
        }
    }

    /**
     * Returns the live screen, or null before initDatas has run and after onDestroy.
     */
    public static SdkPersonRegisterActivity getInstance() {
        return instance;
    }

    /**
     * Adds nothing to Handler; it is declared static so the shared mhandler does not hold an
     * activity reference.
     */
    private static class InternalHandler extends Handler {

    }

    @Override
    protected void onDestroy() {
        // Removes a pending countdown tick from the shared handler so it cannot update this
        // screen's views after it is gone.
        mhandler.removeCallbacks(countdownRun);
        super.onDestroy();
        instance = null;
    }
}
