package com.gardebex.personalinfo.sdk.Listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardebex.personalinfo.sdk.utils.CommonUtils;

/**
 * 手机号、验证码输入监听：只保留数字，并按内容显示清除按钮
 */
public class SafeCodeTextWatcher implements TextWatcher {

    private EditText meditText = null;

    private ImageButton clearBtn = null;

    public SafeCodeTextWatcher(EditText editText, ImageButton btn) {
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
        if (meditText == null || meditText.getText() == null) {
            return;
        }

        String editable = meditText.getText().toString();
        String str = CommonUtils.stringFilter(editable, "[^0-9]");
        if (!editable.equals(str)) {
            meditText.setText(str);
            if (meditText.getText().toString().length() > 0) {
                meditText.setSelection(meditText.getText().toString().length());
            }
        }

        if (clearBtn == null) {
            return;
        }

        if (meditText.getText() == null || TextUtils.isEmpty(meditText.getText().toString())) {
            clearBtn.setVisibility(View.INVISIBLE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

}
