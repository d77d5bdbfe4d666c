/*
 * Lets the user type a five-character invite code and submit it for checking. The EditText holds
 * the real input, and a TextWatcher copies each character into five TextViews. The confirm button
 * turns on once five characters are typed. Confirm checks the network, locks the input and hands
 * the code to InviteController. Its callback either saves the code and opens HomeActivity, or
 * unlocks the input and shows the server message.
 */
package com.gardebex.share.android.invite;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity implements View.OnClickListener{
    private InviteController mInvireController = null;
    private EditText mEditText = null;
    /**
     * Five display boxes, filled in layout order by initView; box i shows character i of the
     * input.
     */
    private List<TextView> mTextViewList = new ArrayList<>();
    private Button mButtonConfirm = null;
    /**
     * Input length at which the confirm button turns on, matching the five display boxes.
     */
    private static final int INVITE_NUNBER_MAX = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initView();
        initController();
    }

    private void initView(){
        mEditText = (EditText) findViewById(R.id.invite_edittext);
        // mTextWatcher is a field initializer, so it is already set when onCreate reaches this
        // line.
        mEditText.addTextChangedListener(mTextWatcher);
        TextView EditText1 = (TextView) findViewById(R.id.invite_edittext1);
        TextView EditText2 = (TextView) findViewById(R.id.invite_edittext2);
        TextView EditText3 = (TextView) findViewById(R.id.invite_edittext3);
        TextView EditText4 = (TextView) findViewById(R.id.invite_edittext4);
        TextView EditText5 = (TextView) findViewById(R.id.invite_edittext5);
        mTextViewList.add(EditText1);
        mTextViewList.add(EditText2);
        mTextViewList.add(EditText3);
        mTextViewList.add(EditText4);
        mTextViewList.add(EditText5);
        mButtonConfirm = (Button) findViewById(R.id.invite_confirm);
        mButtonConfirm.setOnClickListener(this);
        // Stays disabled until five characters are entered; setButton toggles it on each text
        // change.
        mButtonConfirm.setEnabled(false);
    }

    private void initController(){
        mInvireController = new InviteController(this, new InviteCheckInterface() {
            @Override
            public void inviteFail(String message) {
                inviteFailed(message);
            }

            @Override
            public void inviteSuccess() {
                inviteSuccessed();
            }
        });
    }

    private void inviteSuccessed(){
        // The field still holds the submitted code because inviteConfirm disabled it before the
        // request.
        InviteController.saveInvite(this, mEditText.getText().toString());
        goToHomeActivity();
    }

    private void inviteFailed(String message){
        // Unlocks what inviteConfirm locked so the user can correct the code and retry.
        mEditText.setEnabled(true);
        mButtonConfirm.setEnabled(true);
        Toast.makeText(this, message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_confirm:
                inviteConfirm();
                break;
            default:
                break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setEditText(s.toString());
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Clears all five boxes first so deleted characters disappear, then writes one character per
     * box; for example "ab" fills boxes 1 and 2, leaves boxes 3 to 5 empty and keeps the button
     * disabled.
     */
    private void setEditText(String content){
        int i = 0;
        for(i = 0; i < mTextViewList.size(); i++){
            mTextViewList.get(i).setText(null);
        }
        for(i = 0; i < content.length(); i++){
            mTextViewList.get(i).setText(content.charAt(i) + "");
        }
        setButton(content);
    }

    private void setButton(String content){
        if(content.length() < INVITE_NUNBER_MAX){
            mButtonConfirm.setEnabled(false);
        }else{
            mButtonConfirm.setEnabled(true);
        }
    }

    private void inviteConfirm(){
        if(isNetWorkConnect()){
            // Locked while the request runs so the code cannot change before inviteSuccessed saves
            // it.
            mEditText.setEnabled(false);
            mButtonConfirm.setEnabled(false);
            mInvireController.checkInvite(mEditText.getText().toString());

        }else{
            Toast.makeText(this, R.string.invte_neterror, Toast.LENGTH_SHORT).show();
        }
    }

    private void goToHomeActivity(){
        Intent it = new Intent();
        it.setClass(this, HomeActivity.class);
        this.startActivity(it);
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        // Finishing removes the invite screen from the back stack.
        finish();
    }
}
