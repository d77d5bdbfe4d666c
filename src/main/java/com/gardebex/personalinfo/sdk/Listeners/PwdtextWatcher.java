/*
 * Filters one field's text to ASCII letters and digits after each edit and shows its clear button
 * only while text remains. Unlike PwdSetTextWatcher, a null button does not stop the filtering. It
 * only skips the visibility step at the end.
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
 * PwdtextWatcher
 * 
 */
public class PwdtextWatcher implements TextWatcher {
    
    private EditText meditText = null;
    
    private ImageButton clearBtn = null;
    
    public PwdtextWatcher(EditText editText, ImageButton btn) {
        this.meditText = editText;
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
        if (meditText == null||meditText.getText() == null) {
            return;
        }        
        
        String editable = meditText.getText().toString();
        // Characters outside a-z, A-Z and 0-9 are matched. The field is rewritten only when the
        // filtered result differs from the current text, and the cursor is then moved to the end
        // because setText resets it.
        String str = CommonUtils.stringFilter(editable, "[^a-zA-Z0-9]");        
        if (!editable.equals(str)) {
            meditText.setText(str);
            if(meditText.getText().toString().length() > 0){
                meditText.setSelection(meditText.getText().toString().length()); 
            }
        }
        
        if (clearBtn == null) {
            return;
        }
        
        // Visibility is set in both branches, so the button follows the text after every edit,
        // including one that the filter emptied.
        if (meditText.getText() == null || TextUtils.isEmpty(meditText.getText().toString())) {
            clearBtn.setVisibility(View.INVISIBLE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
        }
    }
    
}
