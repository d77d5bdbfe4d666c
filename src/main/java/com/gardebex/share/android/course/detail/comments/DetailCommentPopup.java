/*
 * Shows a dialog for writing a course comment with a star rating and a text box capped at
 * MAX_WORD_NUM characters. Each rating change updates a label with the matching stock phrase and
 * keeps the rating at one or above. If the text box holds exactly a stock phrase, that text
 * follows the rating too. Submit rejects a rating below one. Otherwise it replaces empty or
 * stock-phrase text with the phrase for the chosen rating, then passes text and rating to the
 * callback.
 */
package com.gardebex.share.android.course.detail.comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.EditLengthWatcher;
import com.gardebex.videoteam.utils.T;

/**
 * 课程点评
 */
public class DetailCommentPopup implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    /**
     * Character limit given to the EditLengthWatcher on the text box.
     */
    private static final int MAX_WORD_NUM = 100;
    private static final String DEFAULT_COMMENT = "TA没有发表具体的评价哦~";
    /**
     * Stock phrases for one to five stars; besides labelling, exact matches against them tell
     * generated text apart from text the user wrote.
     */
    public static final String STAR_1_TEXT = "要改进哦！";
    public static final String STAR_2_TEXT = "继续加油哈！";
    public static final String STAR_3_TEXT = "一般般啦！";
    public static final String STAR_4_TEXT = "哎哟不错哦！";
    public static final String STAR_5_TEXT = "相当精彩哟！";
    public static final int RATE_NUM_5 = 5;
    public static final int RATE_NUM_4 = 4;
    public static final int RATE_NUM_3 = 3;
    public static final int RATE_NUM_2 = 2;
    public static final int RATE_NUM_1 = 1;
    public static final int RATE_NUM_0 = 0;
    private RelativeLayout popupRoot;
    private EditText editText;
    private Button submit;
    private TextView mark;
    private RatingBar rate;
    private View popLay;
    private View popUpParentView;
    private Context ctx;

    private DetailCommentPopupCallBack callBack;
    private Dialog mDlg;

    public DetailCommentPopup(Activity context, View parentView,
            DetailCommentPopupCallBack callback) {
        this.popUpParentView = parentView;
        this.ctx = context;
        this.callBack = callback;
        initView();
    }

    private void initPopupParams() {
    }

    private void initView() {

        // The dialog and its views are built once in the constructor; show and dismiss reuse the
        // same instance.
        mDlg = new Dialog(ctx, R.style.MyDialog);
        mDlg.setContentView(R.layout.popup_comment_publish);
        popupRoot = (RelativeLayout) mDlg.findViewById(R.id.detail_comment_popup_layout);
        editText = (EditText) mDlg.findViewById(R.id.detail_comment_popup_edit);
        submit = (Button) mDlg.findViewById(R.id.detail_comment_popup_submit);
        mark = (TextView) mDlg.findViewById(R.id.detail_comment_popup_mark);
        rate = (RatingBar) mDlg.findViewById(R.id.detail_comment_popup_rate);
        editText.addTextChangedListener(new EditLengthWatcher(ctx, editText, MAX_WORD_NUM));
        rate.setOnRatingBarChangeListener(this);
        submit.setOnClickListener(this);
    }

    // 显示点评对话框
    public void show() {
        mDlg.show();
    }

    public void dismiss() {
        if (mDlg != null) {
            mDlg.dismiss();
        }
    }

    public boolean isShowing() {
        return mDlg != null ? mDlg.isShowing() : false;
    }


    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.detail_comment_popup_submit:
                onSubmitClick();
                break;
        }
    }

    private void onSubmitClick() {
        String msg = editText.getText().toString().trim();
        Double rating = rate.getRating() + 0.0;
        // Below one star nothing is submitted and a toast asks for a score.
        if (rating < 1) {
            T.getInstance(ctx).s("打个分呗~");
        } else {
            if (TextUtils.isEmpty(msg)) {
                // 未填写点评内容时,使用所选星级对应的文字
                msg = rateStrFormat(rating);
            } else if (STAR_5_TEXT.equals(msg) || STAR_4_TEXT.equals(msg) || STAR_3_TEXT.equals(msg) || STAR_2_TEXT.equals(msg) || STAR_1_TEXT.equals(msg)) {
                msg = rateStrFormat(rating);
            }
            callBack.onSubmitClick(msg, rating);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // rateStrFormat(0) already gives STAR_1_TEXT, so a zero rating shows the one-star label
        // before being raised below.
        mark.setText(rateStrFormat(rating));

        String msg = editText.getText().toString().trim();
        // Only text equal to a stock phrase is replaced, so the user's own wording is never
        // overwritten.
        if (STAR_5_TEXT.equals(msg) || STAR_4_TEXT.equals(msg) || STAR_3_TEXT.equals(msg) || STAR_2_TEXT.equals(msg) || STAR_1_TEXT.equals(msg)) {
            editText.setText(rateStrFormat(rating));
            // Moves the cursor to the end of the replaced text.
            int ct = editText.getText().length();
            if (ct >= 0) {
                editText.setSelection(ct);
            }
        }

        // Ratings below one are raised to one; setRating fires this listener again with 1.0.
        if (rating < 1) {
            rate.setRating(1.0f);
        }
    }

    /**
     * Used by the comment adapter for rows without text. Any value other than 2 to 5, including 0
     * or negatives, yields STAR_1_TEXT.
     */
    public static String rateStrFormat(int rating) {
        return rating == RATE_NUM_5 ? STAR_5_TEXT : rating == RATE_NUM_4 ? STAR_4_TEXT : rating == RATE_NUM_3 ? STAR_3_TEXT : rating == RATE_NUM_2 ? STAR_2_TEXT : STAR_1_TEXT;
    }

    /**
     * Compares for exact equality, so only whole values match. For example, 3.5 matches none and
     * yields STAR_1_TEXT.
     */
    private String rateStrFormat(double rating) {
        return rating == RATE_NUM_5 ? STAR_5_TEXT : rating == RATE_NUM_4 ? STAR_4_TEXT : rating == RATE_NUM_3 ? STAR_3_TEXT : rating == RATE_NUM_2 ? STAR_2_TEXT : STAR_1_TEXT;
    }

    /**
     * Text is set before the rating, so if content is a stock phrase the rating callback then
     * rewrites it to match the rating.
     */
    public void setContent(float rating, String content) {
        editText.setText(content);
        int ct = editText.getText().length();
        if (ct >= 0) {
            editText.setSelection(ct);
        }
        rate.setRating(rating);
    }
}
