/*
 * Filters what is typed into one EditText and caps its length. beforeTextChanged saves the text
 * and cursor before each edit. onTextChanged then checks only the inserted span and puts the saved
 * text back if that span breaks the active rule: an emoji when banEmoji is set, otherwise any
 * character outside the whitelist pattern, plus a lone newline when banEnter is set.
 * afterTextChanged trims characters before the cursor until the count, per char or weighted by
 * calculateLength, is within mMaxCount, and reports the final length to the optional listener.
 */
package com.gardebex.share.android.feedback;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框内容监听：过滤表情或非法字符、限制字数
 */
public class FeedbackTextWatcher implements TextWatcher {
    private Context context;

    private int editStart;
    private int editEnd;

    // 最大可输入字数
    private int mMaxCount = 100;

    // 是否是计字模式,true字节数，false字数
    private boolean lengthType;

    private EditText mEditText;
    /**
     * Used only when banEmoji is false, and matches() needs every inserted char to be in the set:
     * the listed ASCII or full-width punctuation, a newline, an ASCII letter or digit, or a char
     * in the given CJK range. Pasting "ab!" fails because only the full-width exclamation mark is
     * listed, so the whole paste is undone.
     */
    private final String reg = "^([,]|[.]|[?]|[;]|[:]|[~]|[，]|[。]|[？]|[！]|[\n]|[a-zA-Z0-9]|[\u4e00-\u9fff]){1,}$";
    private Pattern mPattern = Pattern.compile(reg);
    private boolean banEmoji ;
    private boolean banEnter;

    public interface OnEditWatcherListener {
        void onEditLengthChange(int currentLength);
    }

    public FeedbackTextWatcher(EditText editText, Context context, boolean banEmoji) {
        this.context = context;
        this.mEditText = editText;
        this.banEmoji = banEmoji;
        this.lengthType = false;
        this.banEnter = false;
    }




    public FeedbackTextWatcher(EditText editText, Context context, boolean banEmoji, boolean banEnter) {
        this.context = context;
        this.mEditText = editText;
        this.banEmoji = banEmoji;
        this.lengthType = false;
        this.banEnter = banEnter;
    }




    private OnEditWatcherListener mListener;

    public void setOnEditWatcherListener(OnEditWatcherListener l) {
        this.mListener = l;
    }

    /**
     * Set just before the watcher calls setText on itself. While it is set, beforeTextChanged
     * keeps the saved state and the next onTextChanged only clears the flag, so the restored text
     * is not checked again.
     */
    private boolean mResetText;
    private String mTmpStr;
    private int mCursorPos;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Saved before every user edit so that a rejected insertion can be undone by restoring
        // this text and cursor position.
        if (!mResetText) {
            mCursorPos = mEditText.getSelectionEnd();
            mTmpStr = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!mResetText) {

            if (count > 0) {
                System.out.println("onTextChanged " + s.toString());
                // The inserted text starts at the start index reported for this change. This
                // bound keeps subSequence in range, and edits that fail it are not checked.
                if (start + count <= s.length()) {
                    if (banEmoji) {

                        CharSequence input = s.subSequence(start, start
                                + count);
                        if (containsEmoji(input.toString())) {
                            L.d("yjj-emoji", "there is a emoji input:" + input.toString());
                            mResetText = true;
                            //去掉传进来的表情符号
                            mEditText.setText(mTmpStr);
                            mEditText.setSelection(mCursorPos);
                            mEditText.invalidate();
                            return;
                        }

                    } else {
                        CharSequence input = s.subSequence(start, start
                                + count);

                        Matcher matcher = mPattern.matcher(input.toString());
                        if (!matcher.matches()) {
                            mResetText = true;
                            //去掉传进来的非法字符
                            mEditText.setText(mTmpStr);
                            mEditText.setSelection(mCursorPos);
                            mEditText.invalidate();
                            return;
                        }
                    }
                    // Reached only after the emoji or pattern check passed, and it matches only
                    // when the inserted text is exactly one newline; a paste with a newline among
                    // other chars is not caught here.
                    if (banEnter && "\n".equals(s.subSequence(start, start + count).toString())) {

                        mResetText = true;
                        //去掉传进来的换行符
                        mEditText.setText(mTmpStr);
                        mEditText.setSelection(mCursorPos);
                        mEditText.invalidate();

                    }


                }


            }
        }else{
            // This call came from the restoring setText, so clearing the flag makes the next user
            // edit subject to the checks again.
            mResetText = false;
        }



    }

    @Override
    public void afterTextChanged(Editable s) {

        editStart = mEditText.getSelectionStart();
        editEnd = mEditText.getSelectionEnd();
        // Detaching stops the deletions below from re-entering these callbacks; the watcher
        // reattaches after placing the cursor.
        mEditText.removeTextChangedListener(this);
        if (getInputCount() > mMaxCount) {
            while (getInputCount() > mMaxCount) {
                // Each pass deletes from editStart-1 to editEnd, which is the char before the
                // cursor plus any selection. A cursor at 0 is moved to 1 so that the first char is
                // removed. With max 100, 102 chars and the cursor at 102, delete(101,102) leaves
                // 101 chars, then delete(100,101) leaves 100, and the cursor ends at 100.
                if (editStart == 0) {
                    editStart = 1;
                    editEnd = Math.max(editEnd, 1);
                }
                if (editStart > s.length())
                    editStart = s.length();
                if (editEnd > s.length())
                    editEnd = s.length();
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }

            T.getInstance(context).s(R.string.a_o_i_am_full);
        }
        mEditText.setSelection(editStart);
        mEditText.addTextChangedListener(this);

        // The listener gets the plain char count, even when lengthType selects weighted counting.
        if (mListener != null) {
            mListener.onEditLengthChange(mEditText.length());
        }

    }


    public void setMaxCount(int mMaxCount) {
        this.mMaxCount = mMaxCount;
    }

    public void setLengthType(boolean lengthType) {
        this.lengthType = lengthType;
    }

    /**
     * 检测是否有emojiCharacter
     */
    public static boolean containsEmoji(String source) {
        // Returns true as soon as one char fails isEmojiCharacter, which accepts chars inside its
        // listed ranges; an empty string returns false. A surrogate char such as 0xD83D lies
        // outside every range, so a string containing a surrogate pair is reported.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * * 返回文本长度，包括英文（字节数0.5）和中文（字节数1）
     */
    private long calculateLength(CharSequence text) {
        // Chars with values 1 to 126 count 0.5 and all others count 1, and Math.round rounds the
        // sum half up: "ab中" gives 2, and "a中" gives 1.5, which rounds to 2.
        double len = 0;
        for (int i = 0; i < text.length(); i++) {
            int tmp = text.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private long getInputCount() {
        return lengthType ?
                calculateLength(mEditText.getText().toString()) : mEditText.length();
    }

    public boolean isBanEnter() {
        return banEnter;
    }

    public void setBanEnter(boolean banEnter) {
        this.banEnter = banEnter;
    }
}
