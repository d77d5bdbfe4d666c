/*
 * Shows the clear button only while the field has focus and holds text, and hides the button
 * whenever the field loses focus.
 */
package com.gardebex.personalinfo.sdk.Listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * usually be used to deal with account and pwd's focus changed.
 * 
 * FocusChangeListener
 * 
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    
    private EditText meditText = null ;
    
    private ImageButton clearBtn = null ; 
    
    public FocusChangeListener(EditText editText , ImageButton btn){
        this.meditText = editText ;
        this.clearBtn = btn ;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A focused field with no text returns here, so the button keeps whatever visibility
            // it already had and is not hidden.
            if (meditText.getText() == null || TextUtils.isEmpty(meditText.getText().toString())) {
                return;
            }
            clearBtn.setVisibility(View.VISIBLE);
            
        } else {
            clearBtn.setVisibility(View.INVISIBLE);
        }
    }

}
