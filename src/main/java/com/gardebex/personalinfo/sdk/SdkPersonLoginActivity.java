/*
 * Shows a login screen for a mobile number and password, and first checks for stored auto-login
 * accounts; if any exist it switches to SdkAutoLoginActivity, unless the intent extra fromAuto is
 * "yes". onCreate runs initViews, initDatas, bindEvents and then queryAutoLogin, because initDatas
 * fills views that initViews looked up. On submit, the input is validated and then passed to
 * NetFacade.userLogin. The OkHttp callback parses the reply through getBaseResponse and
 * getAccountResponseBean. On success it stores the account in DbFacade and XmlDB, then posts the
 * remaining UI steps to the shared static handler. The progress dialog is hidden on network
 * failure, through readListener on a read error, or after a successful login.
 */
package com.gardebex.personalinfo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
import com.gardebex.personalinfo.sdk.Listeners.PwdtextWatcher;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.pojo.AutoAccountBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.personalinfo.sdk.views.CircleImageView;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SdkPersonLoginActivity extends Activity implements View.OnClickListener {
    /**
     * One static handler serves every instance of this screen; it is handed to each NetFacade and
     * ProgressDialogUtils call and is also used to post the steps that follow a successful login.
     */
    private static final InternalHandler mhandler = new InternalHandler();
    private EditText loginNameEdit = null;
    private EditText loginPwdEdit = null;
    private Button loginSubmitBtn = null;
    private TextView gotoRegister = null;
    private CircleImageView photoView = null;
    private TextView findPwdText = null;
    /**
     * Set from XmlDB in setDefaultAccount, and compared against the typed number in
     * afterTelTextChange to decide which picture to show.
     */
    private String defaultPhoto = null;
    private String defaultTel = null;

    private TextView tryText = null;

    private NetFacade netFacade = null;
    private DbFacade dbFacade = null;
    private CustomProgressDialog progressdialog = null;

    /**
     * Holds the intent extra "fromAuto"; only the exact value "yes" suppresses the auto-login
     * lookup.
     */
    private String fromAuto = null;

    private ImageButton nameClearBtn = null;
    private ImageButton pwdClearBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_login_layout);
        CommonUtils.setTopBarInfo(this, R.string.sdk_string_bbk_login_title, false, null);
        CommonUtils.setFullScreenWithTranslate(this);
        initViews();
        initDatas();
        bindEvents();
        queryAutoLogin();
    }

    private void queryAutoLogin(){
        // skip the auto-login lookup when coming from the auto-login page
        if(fromAuto == null || !fromAuto.equals("yes")) {
            new GetAutoAccountTask().execute();
        }
    }

    /**
     * Reads the JSON array stored under "auto_account_list" in the background. An empty value or
     * unparseable JSON (only logged) yields null, which keeps the user on this screen.
     */
    private class GetAutoAccountTask extends AsyncTask<Void,Void,AutoAccountBean[]>{
        @Override
        protected AutoAccountBean[] doInBackground(Void... params) {

            String autoList = XmlDB.getInstance(getApplicationContext()).
                    getKeyStringValue("auto_account_list", "");
            AutoAccountBean[] beans = null;
            if(!TextUtils.isEmpty(autoList)){
                Gson gson = new Gson();
                try {
                    beans = gson.fromJson(autoList,
                            AutoAccountBean[].class);
                }catch (Exception e){
                    LogUtils.w("hecp",e);
                }
            }
            return beans;
        }

        @Override
        protected void onPostExecute(AutoAccountBean[] autoAccountBeans) {
            super.onPostExecute(autoAccountBeans);
            if(autoAccountBeans == null || autoAccountBeans.length <= 0){
                return;
            }
            gotoAutoLogin();
        }
    }

    private void gotoAutoLogin(){
        Intent intent = new Intent(this,SdkAutoLoginActivity.class);
        startActivity(intent);
        // Finishing here means Back from the auto-login screen does not return to this one; the
        // other navigation methods below do the same.
        finish();
    }

    private void initViews() {
        loginNameEdit = (EditText) findViewById(R.id.sdk_name_edittext);
        loginPwdEdit = (EditText) findViewById(R.id.sdk_pwd_edittext);
        loginSubmitBtn = (Button) findViewById(R.id.sdk_submit_login_id);
        gotoRegister = (TextView) findViewById(R.id.sdk_goto_reg);
        photoView = (CircleImageView) findViewById(R.id.sdk_touxiang_image_id);
        findPwdText = (TextView) findViewById(R.id.sdk_find_pwd_id);

        tryText = (TextView)findViewById(R.id.sdk_goto_try_id);

        nameClearBtn = (ImageButton)findViewById(R.id.sdk_name_clear);
        pwdClearBtn = (ImageButton)findViewById(R.id.sdk_pwd_clear);

        progressdialog = new CustomProgressDialog(this,
                R.style.transparent_dialog);
    }

    private void initDatas() {
        if(getIntent() != null){
            fromAuto = getIntent().getStringExtra("fromAuto");
        }
        dbFacade = new DbFacade(getApplicationContext());
        netFacade = new NetFacade();
        // Runs before bindEvents, so filling in the stored number does not trigger nametextWatcher
        // and does not clear the password field.
        setDefaultAccount();
    }

    private void bindEvents() {
        loginSubmitBtn.setOnClickListener(this);
        gotoRegister.setOnClickListener(this);
        loginNameEdit.addTextChangedListener(nametextWatcher);
        loginPwdEdit.addTextChangedListener(
                new PwdtextWatcher(loginPwdEdit,pwdClearBtn));

        loginNameEdit.setOnFocusChangeListener(
                new FocusChangeListener(loginNameEdit,nameClearBtn));
        loginPwdEdit.setOnFocusChangeListener(
                new FocusChangeListener(loginPwdEdit,pwdClearBtn));
        findPwdText.setOnClickListener(this);

        tryText.setOnClickListener(this);

        CommonUtils.setClearListener(nameClearBtn,loginNameEdit);
        CommonUtils.setClearListener(pwdClearBtn,loginPwdEdit);
    }

    private void setDefaultAccount(){
        defaultTel = XmlDB.getInstance(this).getKeyStringValue("logined_tel", null);
        if(!TextUtils.isEmpty(defaultTel)) {
            loginNameEdit.setText(defaultTel);
            loginPwdEdit.requestFocus();
        }

        defaultPhoto = XmlDB.getInstance(this).getKeyStringValue("user_photo", null);
        if(!TextUtils.isEmpty(defaultPhoto)){
            CommonUtils.loadImage(getApplicationContext(), defaultPhoto, R.drawable.default_photo,
                    photoView);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.sdk_submit_login_id){
            submitLogin();
        }else if(view.getId() == R.id.sdk_goto_reg){
            gotoRegister();
        }else if(view.getId() == R.id.sdk_find_pwd_id){
            clickFindPwd();
        }else if(view.getId() == R.id.sdk_goto_try_id){
            CommonUtils.gotoAppPage(this,".EnterTry");
        }
    }

    private void clickFindPwd(){
        Intent intent = new Intent(this, SdkFindPwdActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoRegister() {
        Intent intent = new Intent(this, SdkPersonRegisterActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks run in order: a 500 ms double-click guard, the name, the password, then connectivity.
     * The first failed check returns early, and every failure except the double-click guard shows
     * a toast. The dialog appears only after all checks pass.
     */
    private void submitLogin() {
        if(CommonUtils.isFastDoubleClick(500L)){
            return;
        }
        if (!isLoginNamePass()) {
            return;
        }
        if (!isLoginPwdPass()) {
            return;
        }

        if(!CommonUtils.isNetConnected(this)){
            ToastUtil.showToast(this,getResources().getString(R.string.sdk_string_toast_net_error));
            return;
        }
        ProgressDialogUtils.show(progressdialog);
        checkLogin();
    }

    /**
     * Reads both fields at call time; the callback methods run on OkHttp's dispatcher thread
     * rather than the UI thread, so UI work goes through mhandler.
     */
    private void checkLogin() {
        netFacade.userLogin(getApplicationContext(), loginNameEdit.getText().toString(),
                loginPwdEdit.getText().toString(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // An IOException, such as a timeout or no route to the host, shows the connect-out
                // message and hides the dialog.
                netFacade.showToast(
                        getApplicationContext(), mhandler,
                        getResources().getString(
                                R.string.sdk_string_connect_out));
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A null result makes solveJsonData do nothing. In that case this class hides the
                // dialog only through readListener.readError.
                BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mhandler,
                        response, readListener, true);
                solveJsonData(baseResponseBean);
            }
        });
    }

    private void solveJsonData(BaseResponseBean baseResponseBean){
        if(baseResponseBean != null){

            // The same readListener and true flag are passed as in getBaseResponse; a null account
            // bean makes loginSucc do nothing.
            AccountInfoResponseBean accountInfoResponseBean =
                    netFacade.getAccountResponseBean(getApplicationContext(),
                                    mhandler, baseResponseBean, readListener, true);
            loginSucc(accountInfoResponseBean);
        }
    }

    /**
     * Persists the account row, then clears the first-boot flag, and stores the user name and head
     * portrait so the next opening of this screen can pre-fill them.
     */
    private void loginSucc(AccountInfoResponseBean bean){
        if(bean != null) {
            dbFacade.insertOrUpdateAccount(getApplicationContext(),
                    CommonUtils.convert2Values(bean));
            //set logined flag
            XmlDB.getInstance(getApplicationContext()).saveKeyBooleanValue(
                    "is_first_boot", false);

            // Writing an empty string makes GetAutoAccountTask return null on the next launch, so
            // a manual login turns off the auto-login redirect.
            XmlDB.getInstance(getApplicationContext()).saveKeyStringValue(
                    "auto_account_list","");
            XmlDB.getInstance(getApplicationContext()).saveKeyStringValue(
                    "logined_tel",bean.getUserName());

            XmlDB.getInstance(getApplicationContext()).saveKeyStringValue(
                    "user_photo", bean.getHeadPortrait());
            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
            // These steps run through the handler rather than on the callback thread. Unlike the
            // other navigations, opening ".MainActivity" does not finish this activity.
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),
                            0,"0");
                    ProgressDialogUtils.notifyLoginSucc(getApplicationContext());
                    ToastUtil.showToast(getApplicationContext(),
                            getResources().getString(R.string.sdk_string_login_succ));
                    CommonUtils.gotoAppPage(SdkPersonLoginActivity.this,
                            ".MainActivity");
                }
            });
        }
    }

    /**
     * An empty name returns false at once with one message. A non-empty name that fails
     * CommonUtils.isMobileNumber gets a different message and also returns false.
     */
    private boolean isLoginNamePass() {
        boolean result = true;

        if (TextUtils.isEmpty(loginNameEdit.getText().toString())) {
            result = false;
            ToastUtil.showToast(SdkPersonLoginActivity.this,
                    getResources().getString(R.string.sdk_string_please_input_loginname));
            return result;
        }

        if (!CommonUtils.isMobileNumber(loginNameEdit.getText()
                .toString())) {
            result = false;
            ToastUtil.showToast(SdkPersonLoginActivity.this,
                    getResources().getString(R.string.sdk_string_input_wrong_loginname));
        }

        return result;
    }

    /**
     * Only emptiness is checked; any non-empty password, whatever its length, passes.
     */
    private boolean isLoginPwdPass() {
        boolean result = true;
        if (TextUtils.isEmpty(loginPwdEdit.getText().toString())) {
            result = false;
            ToastUtil.showToast(SdkPersonLoginActivity.this,
                    getResources().getString(R.string.sdk_string_please_input_loginpwd));
            return result;
        }

        return result;
    }

    /**
     * Only afterTextChanged does any work. Its null check covers a call that arrives before
     * initViews has assigned the fields.
     */
    private TextWatcher nametextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(loginNameEdit == null
                    || loginPwdEdit == null){
                return;
            }
            afterTelTextChange(s);
        }
    };

    /**
     * Updates the clear button and avatar as the number changes. Emptying the field also clears
     * the password. A text of exactly 11 characters shows the stored photo only if it equals the
     * saved number. For other lengths, the photo is kept while the text still occurs inside the
     * saved number, for example its first four digits. Otherwise the default picture is loaded.
     */
    private void afterTelTextChange(Editable s){
        if(s == null || TextUtils.isEmpty(s.toString())){
            nameClearBtn.setVisibility(View.INVISIBLE);
            // Clearing the number wipes the password, so a stale password is never sent with a new
            // number.
            loginPwdEdit.setText(null);
            CommonUtils.loadImage(getApplicationContext(), R.drawable.default_photo, R.drawable.default_photo,
                    photoView);
        }else{
            nameClearBtn.setVisibility(View.VISIBLE);
            if(s.length() == 11){
                if(!TextUtils.isEmpty(defaultPhoto) && !TextUtils.isEmpty(defaultTel)
                        && defaultTel.equals(loginNameEdit.getText().toString()) ){
                    CommonUtils.loadImage(getApplicationContext(),
                            defaultPhoto, R.drawable.default_photo, photoView);
                }else{
                    CommonUtils.loadImage(getApplicationContext(), R.drawable.default_photo,
                            R.drawable.default_photo, photoView);
                }
            }else{
                // indexOf matches the text anywhere in the stored number, not only at its start.
                // An empty text cannot reach this branch because the first branch handles it.
                if(defaultTel == null || defaultTel.indexOf(loginNameEdit.getText().toString()) == -1){
                    CommonUtils.loadImage(getApplicationContext(), R.drawable.default_photo,
                            R.drawable.default_photo, photoView);
                }
            }
        }
    }

    /**
     * Adds nothing to Handler; being a static nested class, it holds no reference to an activity
     * instance.
     */
    private static class InternalHandler extends Handler{

    }

    /**
     * Shared by both parsing calls; its only action on a read error is to hide the progress dialog
     * through the handler.
     */
    private final JsonDataReadListener readListener = new JsonDataReadListener(){
        @Override
        public void readError(String error) {
            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
        }
    };
}
