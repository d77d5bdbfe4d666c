/*
 * Enforces a maximum length on one EditText: after each edit it deletes characters just before the
 * cursor until the count fits, shows a too-many-words toast, and reports the resulting length to
 * an optional listener. The count is either the plain character count or, when lengthType is true,
 * a weighted count in which ASCII characters count half. The limit defaults to 300 and counting
 * defaults to plain. Both setters take effect on the next edit, since afterTextChanged reads the
 * fields each time.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.T;

public class EditLengthWatcher implements TextWatcher {

    private static final int MAX_NUM = 300;
    private EditText editText;
    private Context context;

    private int editStart;
    private int editEnd;
    private OnEditWatcherListener mListener;

    private int mMaxLength;
    private boolean lengthType;// 字数计算方式 true：ASCII字符算0.5个字

    public void setOnEditWatcherListener(OnEditWatcherListener listener) {
        this.mListener = listener;
    }

    public void setLengthType(boolean lengthType) {
        this.lengthType = lengthType;
    }

    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    public EditLengthWatcher(Context context, EditText editText) {
        this.editText = editText;
        this.context = context;
        mMaxLength = MAX_NUM;
        lengthType = false;
    }

    public EditLengthWatcher(Context context, EditText editText, int maxLength) {
        this.editText = editText;
        this.context = context;
        mMaxLength = maxLength;
        lengthType = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
        editStart = editText.getSelectionStart();
        editEnd = editText.getSelectionEnd();
        // Detached while it edits the text so its own delete and setSelection calls do not
        // re-enter afterTextChanged; it is reattached below.
        editText.removeTextChangedListener(this);
        if (getInputCount() > mMaxLength) {
            while (getInputCount() > mMaxLength) { // 当输入字符个数超过限制的大小时，进行截断操作
                // These clamps keep the delete range valid on every pass: start at least 1 so
                // start - 1 is not negative, neither end past the text, and end not before start.
                if (editStart <= 0) {
                    editStart = 1;
                }
                if (editStart > s.length()) {
                    editStart = s.length();
                }
                if (editEnd > s.length()) {
                    editEnd = s.length();
                }
                if (editEnd < editStart) {
                    editEnd = editStart;
                }
                // Removes the character before the cursor together with any selected text, then
                // moves the cursor back one. With limit 300 and 302 characters and the cursor at
                // the end, the passes delete index 301, then index 300, leaving 300 characters and
                // the cursor at 300.
                s.delete(editStart - 1, editEnd);
                editStart -= 1;
                editEnd -= 1;
            }
            T.getInstance(context).s(R.string.too_much_words);
        }
        editText.setSelection(editStart);
        editText.addTextChangedListener(this);
        // 当输入框的字数发生变化时，将改变后的editText的length()返回
        if (mListener != null) {
            // Reports editText.length(), the raw character count, even when lengthType selects the
            // weighted count.
            mListener.onEditLengthChange(editText.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 汉字算一个字， ASCII字符算半个字，结果四舍五入
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0 ; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            // Characters 1 to 126 count 0.5; code 0, 127 and everything above, including Chinese
            // characters, count 1.
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds halves up, so three ASCII characters (1.5) count as 2.
        return Math.round(len);
    }

    private long getInputCount() {
        return lengthType ? calculateLength(editText.getText().toString()) : editText.length();
    }

    public interface OnEditWatcherListener {
        void onEditLengthChange(int length);
    }
}
