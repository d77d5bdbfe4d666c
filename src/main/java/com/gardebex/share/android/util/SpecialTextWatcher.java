/*
 * Limits an EditText's content while the user types. Inserted text holding characters outside the
 * accepted ranges is rejected. Characters before the cursor are then trimmed until the line count
 * and then the length fit, and a "full" toast is shown whenever anything was trimmed.
 * onTextChanged handles the character filter and the line limit; afterTextChanged then enforces
 * the length limit and reports the resulting character count to the optional listener. Both
 * callbacks detach this watcher while they edit, so their own deletions do not re-enter them, and
 * both use the shared editStart/editEnd cursor fields.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.T;

public class SpecialTextWatcher implements TextWatcher {
	private static final int DEFAULT_MAX_LENGHT = 300;
	private static final int DEFAULT_MAX_LINE = 10;
	private OnEditWatcherListener mListener;
	private Context context;
	private EditText editText;
	private int mMaxLength;
	private int mMaxLine;
	private boolean lengthType;//长度计算方式：false：半角=全角，true：半角=0.5个全角

	public SpecialTextWatcher(Context context, EditText editText) {
		this.editText = editText;
		this.context = context;
		mMaxLength = DEFAULT_MAX_LENGHT;
		mMaxLine = DEFAULT_MAX_LINE;
		lengthType = false;
	}
	public SpecialTextWatcher(Context context, EditText editText, int maxLength, int maxLine) {
		this.editText = editText;
		this.context = context;
		mMaxLength = maxLength;
		mMaxLine = maxLine;
		lengthType = false;
	}
	/**
	 * Cursor positions captured at the start of each callback and moved back by one for each
	 * trimmed character; editStart is the position restored with setSelection.
	 */
	private int editStart;
	private int editEnd;

	@Override
	public void afterTextChanged(Editable s) {
		editStart = editText.getSelectionStart();
		editEnd = editText.getSelectionEnd();
		// 先去掉监听器
		editText.removeTextChangedListener(this);
		boolean boo = false;
		// Each pass deletes the character just before the cursor, plus any selection, and moves
		// the cursor back. For example, with max 5, "abcdef" and the cursor at 6, range 5..6 is
		// deleted, leaving "abcde" with the cursor at 5. A cursor at 0 is bumped to 1 so the first
		// character is removed instead, and positions are clamped to the current text length.
		while (getInputCount() > mMaxLength) {
			if (editStart == 0){
				editStart = 1;
				if (editEnd < 1){
					editEnd = 1;
				}
			}
			if (editStart > s.length()){
				editStart = s.length();
			}
			if (editEnd > s.length()){
				editEnd = s.length();
			}
			s.delete(editStart - 1, editEnd);
			editStart--;
			editEnd--;
			boo = true;
		}
		if (boo) {
			T.getInstance(context).s(R.string.a_o_i_am_full);
		}
		editText.setSelection(editStart);
		// 恢复监听器
		editText.addTextChangedListener(this);
		if(mListener != null){
			// Reports the raw character count from editText.length(), even when lengthType makes
			// the limit use the weighted count.
			mListener.onEditLengthChange(editText.length());
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//过滤掉emoji字符  
        if(s instanceof Editable) {
        	Editable se = (Editable)s;
			editStart = editText.getSelectionStart();
			editEnd = editText.getSelectionEnd();
			// 先去掉监听器
			editText.removeTextChangedListener(this);
        	//过滤emoji  
			CharSequence input = s.subSequence(start, start+count);
			// The whole inserted range start..start+count is dropped if any of its characters
			// fails the check, and the saved cursor is moved back by the inserted count.
			if(containsEmoji(input.toString())){
				se.delete(start,start+count);
				editStart -= count;
			}
			// The line count comes from the EditText's current layout; each pass removes one
			// character before the cursor, with the same cursor-at-0 bump as the length loop.
			boolean boo = false;
			// 超过最大行数时逐个删除光标前的字符
			while(editText.getLineCount() > mMaxLine) {
				boo = true;
				if (editStart == 0){
					editStart = 1;
					editEnd = 1;
				}
				se.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			if (boo){
				T.getInstance(context).s(R.string.a_o_i_am_full);
			}
			if (editStart > editText.getText().length()){
				editStart = editText.getText().length();
			}
			editText.setSelection(editStart);
			// 恢复监听器
			editText.addTextChangedListener(this);
        }
	}
	
	/**
	 * Weighted length: characters with codes 1 to 126 count half and all others count one, with
	 * the total rounded half up. "abc" gives 1.5, so 2, and "ab" plus one CJK character gives 2.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}
	private long getInputCount() {
		return lengthType ? calculateLength(editText.getText().toString()) : editText.length();
	}
	/**
	 *
	 * 检测是否有emoji字符 
	 *  
	 * @return 含有则返回true  
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();

		// Returns true as soon as one character fails isEmojiCharacter. Surrogate halves always
		// fail, so any character outside the Basic Multilingual Plane makes the result true.
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			if (!isEmojiCharacter(codePoint)) { 
				//如果不能匹配,则该字符是Emoji表情
				return true;
			}    
		}    

		return false;
	}    

	/**  
	 * 判断是否为非Emoji的普通字符 
	 *  
	 * @param codePoint 比较的单个字符 
	 */    
	private static boolean isEmojiCharacter(char codePoint) {
		// Accepts NUL, tab, line feed, carriage return and the ranges 0x20–0xD7FF and
		// 0xE000–0xFFFD; other control codes, surrogate halves and 0xFFFE/0xFFFF return false.
		return (codePoint == 0x0) ||        
				(codePoint == 0x9) ||                           
				(codePoint == 0xA) ||
				(codePoint == 0xD) ||        
				((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||        
				((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||        
				((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));    
	} 
	/**
	 * 回调接口
	 */
	public interface OnEditWatcherListener{
		void onEditLengthChange(int length);
	}
	public void setOnEditWatcherListener(OnEditWatcherListener listener){
		this.mListener = listener;
	}
	/**
	 * true switches getInputCount to the weighted calculateLength count; it takes effect at the
	 * next afterTextChanged.
	 */
	public void setLengthType(boolean type){
		lengthType = type;
	}

	/**
	 * Checked only on the next text change; text already over a new, lower limit is not trimmed
	 * until then.
	 */
	public void setMaxLength(int length) {
		this.mMaxLength = length;
	}

	public void setMaxLine(int line) {
		this.mMaxLine = line;
	}
}
