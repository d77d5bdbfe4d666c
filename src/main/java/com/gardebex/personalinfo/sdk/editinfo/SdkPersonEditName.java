/*
 * Lets the user edit a nickname and save it to the server. The intent supplies the current alias,
 * phone number and account id. The text watcher strips characters that are not allowed as the user
 * types. The submit button runs clickSubmitBtn, which checks for a repeated tap, an empty name and
 * the network before saveNameChange. A changed name is sent by saveChangeToServer, and
 * solveJsonData reads the reply; on status 101002 it calls the listener from saveDataToServer,
 * which writes the alias locally and returns it as the activity result. The progress dialog is
 * shown before the request and hidden through mhandler on the failure, error and success paths.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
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
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 编辑昵称
 *
 */

public class SdkPersonEditName extends BaseActivity implements View.OnClickListener
{
    /**
     * Static, so all instances share one handler; the network callbacks use it to run dialog,
     * toast and finish work through its thread instead of inside the callback itself.
     */
    private static final InternalHandler mhandler = new InternalHandler();
    /**
     * Alias received in the intent; saveNameChange compares the edited text with it to skip an
     * unchanged save.
     */
    private String mdefaultName = null;
    private EditText inputNameText = null;
    private TextView submitBtn = null;

    private DbFacade dbFacade = null;
    private NetFacade netFacade = null;
    private String telePhone = null;
    /**
     * Stays 0 when the intent carries no account_id, and is sent as text in the edit request.
     */
    private long accountId = 0;
    private ImageButton nameClearBtn = null;

    private CustomProgressDialog progressdialog = null;

    @Override
    public void initViews() {
        setContentView(R.layout.sdk_edit_name_layout);

        CommonUtils.setTopBarInfo(this, R.string.sdk_string_nicheng, true, this);
        this.inputNameText = (EditText) findViewById(R.id.sdk_input_name_id);
        this.submitBtn = (TextView) findViewById(R.id.sdk_topbar_submit_id);
        this.submitBtn.setVisibility(View.VISIBLE);
        this.nameClearBtn = (ImageButton) findViewById(R.id.sdk_name_clear);
        // Created once here and reused for every save attempt.
        this.progressdialog = new CustomProgressDialog(this, R.style.transparent_dialog);
    }

    @Override
    public void initDatas() {
        // Missing extras leave the name and phone null and the account id 0.
        if (getIntent() != null) {
            this.mdefaultName = getIntent().getStringExtra("userAlias");
            this.telePhone = getIntent().getStringExtra("telephone");
            this.accountId = getIntent().getLongExtra("account_id", 0L);
        }

        // Prefills the field; the clear button is shown only when that prefill is non-empty, and
        // the watcher keeps it in step afterwards.
        this.inputNameText.setText(this.mdefaultName);
        this.inputNameText.requestFocus();
        if (!TextUtils.isEmpty(this.mdefaultName)) {
            this.nameClearBtn.setVisibility(View.VISIBLE);
        }

        this.dbFacade = new DbFacade(getApplicationContext());
        this.netFacade = new NetFacade();
    }

    @Override
    public void bindEvents() {
        this.submitBtn.setOnClickListener(this);
        this.inputNameText.addTextChangedListener(this.nametextWatcher);
        this.inputNameText.setOnFocusChangeListener(new FocusChangeListener(this.inputNameText, this.nameClearBtn));
        CommonUtils.setClearListener(this.nameClearBtn, this.inputNameText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the top bar submit id is acted on, although setTopBarInfo also receives this
        // listener.
        if (v.getId() == R.id.sdk_topbar_submit_id) {
            clickSubmitBtn();
        }
    }

    private final TextWatcher nametextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (inputNameText != null && inputNameText.getText() != null) {
                String editable = inputNameText.getText().toString();
                // 只保留字母、数字和汉字
                String str = CommonUtils.stringFilter(editable, "[^a-zA-Z0-9\u4e00-\u9fa5]");
                // The field is rewritten only when filtering removed something, e.g. "ab_c!"
                // becomes "abc". setText fires this watcher again, but that pass sees text that is
                // already filtered, so no further rewrite happens.
                if (!editable.equals(str)) {
                    inputNameText.setText(str);

                    // setText puts the cursor at the start, so it is moved back to the end; this
                    // is skipped when filtering left the field empty.
                    if (inputNameText.getText().toString().length() > 0) {
                        inputNameText.setSelection(inputNameText.getText().toString().length());
                    }
                }

                // The clear button tracks whether the field has text: VISIBLE when it is
                // non-empty, INVISIBLE (still taking space) when it is empty.
                if (nameClearBtn != null) {
                    if (inputNameText.getText() != null  && !TextUtils.isEmpty(inputNameText.getText().toString())) {
                        nameClearBtn.setVisibility(View.VISIBLE);
                    } else {
                        nameClearBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    /**
     * 点击保存改动按钮
     * */
    private void clickSubmitBtn()
    {
        // Drops a tap that CommonUtils.isFastDoubleClick(500) reports as repeated, so a quick
        // second press does not start a second save.
        if(CommonUtils.isFastDoubleClick(500)){
            return;
        }

        // An empty name shows its own toast before the network check, and nothing is sent in
        // either case.
        if (checkIsNull()) {
            return;
        }
        if (!CommonUtils.isNetConnected(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.sdk_string_toast_net_error));
            return;
        }

        saveNameChange();
    }

    /**
     * 判断是否为空
     * */
    private boolean checkIsNull()
    {
        // TextUtils.isEmpty is true for null or zero-length text; spaces cannot reach here because
        // the watcher's filter removes them.
        if (TextUtils.isEmpty(this.inputNameText.getText())) {
            ToastUtil.showToast(this, getResources().getString(R.string.sdk_string_input_username));
            return true;
        }
        return false;
    }

    /**
     * 保存昵称
     * */
    private void saveNameChange()
    {
        // An unchanged name finishes without setResult, so the caller gets the default cancelled
        // result. A null default name always goes to the server.
        if (this.mdefaultName != null && this.mdefaultName.equals(this.inputNameText.getText().toString())) {
            finish();
        } else {
            // The dialog is shown before the request, and every reply path is responsible for
            // hiding it again.
            ProgressDialogUtils.show(this.progressdialog);
            saveDataToServer(this.inputNameText.getText().toString());
        }
    }

    /**
     * 向服务器保存数据
     * @param inputName 用户起的昵称
     * */
    private void saveDataToServer(String inputName)
    {
        EditInfoParamBean infoParamBean = new EditInfoParamBean();
        // Converts the long to a string, e.g. 12345 becomes "12345", or "0" when no id came in.
        infoParamBean.setAccountId(accountId + "");
        infoParamBean.setUserAlias(inputName);
        saveChangeToServer(infoParamBean, new InfoChangeListener() {
            @Override
            public void onSuccess() {
                // The local alias, keyed by phone number, is updated before the UI work is posted.
                dbFacade.editAlias(inputName, telePhone);
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);

                // The toast, ProgressDialogUtils.updateOtherApkAccount and the result run through
                // mhandler instead of in the network callback.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_edit_succ));
                        ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(), 2, inputName, telePhone);
                        Intent intent = new Intent();
                        // The caller reads the new name from the userAlias extra together with
                        // RESULT_OK.
                        intent.putExtra("userAlias", inputName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

            }
        });
    }

    /**
     * 保存头像或昵称改动到服务器
     * @param infoParamBean 用于json数据
     * */
    private void saveChangeToServer(EditInfoParamBean infoParamBean, final InfoChangeListener mlistener)
    {
        // On failure, the connection error text is toasted through mhandler and the dialog hidden.
        // On a response, the parsed body goes to solveJsonData.
        this.netFacade.userEditInfo(getApplicationContext(), infoParamBean, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                netFacade.showToast(getApplicationContext(), mhandler, getResources().getString(R.string.sdk_string_connect_out));
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // readListener is passed so that a JSON read error hides the dialog; solveJsonData
                // ignores a null bean.
                BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(), mhandler, response, readListener, true);
                solveJsonData(baseResponseBean, mlistener);
            }
        });
    }

    /**
     * 服务器返回数据处理
     * @param baseResponseBean 解析返回的json数据
     * */
    private void solveJsonData(final BaseResponseBean baseResponseBean, final InfoChangeListener mlistener)
    {
        if (baseResponseBean != null) {
            DataResponseBean infoResponseBean = netFacade.getDataResponseBean(getApplicationContext(), mhandler, baseResponseBean, readListener, true);
            if (infoResponseBean != null) {
                int code = infoResponseBean.getStatus();

                // Only status 101002 is treated as success. Any other code is logged, the dialog
                // is hidden and the server's message is toasted.
                if (code != 101002) {
                    LogUtils.e("hecp", "code=" + code + " Message=" + infoResponseBean.getMessage());
                    ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
                    netFacade.showToast(getApplicationContext(), mhandler, infoResponseBean.getMessage());

                } else {
                    // Without a listener the save just ends by hiding the dialog; with one,
                    // onSuccess takes over hiding it.
                    if (mlistener == null) {
                        ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
                    } else {
                        mlistener.onSuccess();
                    }
                }
            }
        }
    }

    /**
     * json装换错误后的处理
     * */
    private final JsonDataReadListener readListener = new JsonDataReadListener() {

        @Override
        public void readError(String errorMessage) {
            // Called by netFacade when reading the JSON fails, so the dialog shown before the
            // request does not stay up.
            ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
        }
    };

    private static class InternalHandler extends Handler {}
}
