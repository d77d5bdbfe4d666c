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
 * SearchTextWatcher
 * 
 */
public class SearchTextWatcher implements TextWatcher {
    
    static final String TAG = "SearchTextWatcher";
    
    private EditText editText = null;
    
    private ImageButton clearBtn = null;
    
    private SearchWatcherCallback callback;
    
    public SearchTextWatcher(EditText editText, ImageButton mclearBtn) {
        this.editText = editText;
        this.clearBtn = mclearBtn;
    }
    
    public void setCallback(SearchWatcherCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        String editable;
        String str;
        if (editText == null || editText.getText() == null) {
            return;
        }
        
        editable = editText.getText().toString();
        str = CommonUtils.stringFilter(editable, "[^a-zA-Z0-9\u4E00-\u9FA5]");
        if (!editable.equals(str)) {
            editText.setText(str);
            if (editText.getText().toString().length() > 0) {
                editText.setSelection(editText.getText().toString().length());
            }
        }
        
        if (callback != null) {
            // Every change that passes the null check is delivered, empty text included. Delivery
            // comes before the button check, so a null clear button still lets values through.
            callback.deliverValue(editText.getText().toString());
        }
        
        if (clearBtn == null) {
            return;
        }
        if (TextUtils.isEmpty(editText.getText().toString())) {
            clearBtn.setVisibility(View.INVISIBLE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Receives the field's full text after filtering, once per handled change.
     */
    public interface SearchWatcherCallback {
        void deliverValue(String value);
    }
}
