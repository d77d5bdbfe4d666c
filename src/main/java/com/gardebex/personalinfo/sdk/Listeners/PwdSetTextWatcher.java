/*
 * Filters a field's text to ASCII letters and digits as it is edited, shows the clear button while
 * that field holds text, and empties a second field whenever the first becomes empty.
 * afterTextChanged returns unless all three views were supplied, then hands off to
 * afterPwdTextChange, which filters, rewrites the text if the filter changed it, and sets the
 * button and second field from the result. The two other TextWatcher callbacks do nothing, and the
 * views are fixed by the constructor.
 */
package com.gardebex.personalinfo.sdk.Listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardebex.personalinfo.sdk.utils.CommonUtils;

/**
 * its listener onTextChanged() method will be invoked when the user input and edit ] the EditText , actually we deal
 * with the method we talked.
 * 
 * PwdSetTextWatcher
 * 
 */
public class PwdSetTextWatcher implements TextWatcher {
    
    private EditText pwdText = null;
    
    private EditText confirmText = null;
    
    private ImageButton clearBtn = null;
    
    public PwdSetTextWatcher(EditText mpwdText, EditText mconfirmText, ImageButton btn) {
        this.pwdText = mpwdText;
        this.confirmText = mconfirmText;
        this.clearBtn = btn;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        if (pwdText == null || confirmText == null || clearBtn == null) {
            return;
        } else {
            afterPwdTextChange(s);
        }
    }
    
    private void afterPwdTextChange(Editable s) {
        if (pwdText == null||pwdText.getText() == null ) {
            return;
        }
        
        String editable = pwdText.getText().toString();
        // The pattern matches every character other than a-z, A-Z and 0-9. The text is only
        // replaced when stringFilter returns something different, so unchanged input causes no
        // setText.
        String str = CommonUtils.stringFilter(editable, "[^a-zA-Z0-9]");        
        if (!editable.equals(str)) {
            // setText puts the cursor back at the start, so it is moved to the end of the new
            // text. setSelection is skipped when nothing is left.
            pwdText.setText(str);
            if(pwdText.getText().toString().length() > 0){
                pwdText.setSelection(pwdText.getText().toString().length()); 
            }
        }
        
        if (clearBtn == null) {
            return;
        }
        if (pwdText.getText() == null || TextUtils.isEmpty(pwdText.getText().toString())) {
            clearBtn.setVisibility(View.INVISIBLE);
            // Emptying the first field also empties the second, so the second field cannot keep a
            // value entered against text that is gone.
            confirmText.setText(null);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
        }
    }
    
}
