/*
 * Renders each AnswerState as a numbered grid cell whose background drawable is chosen by its
 * state code.
 */
package com.gardebex.share.android.view.answerCard;

import android.content.Context;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;

import java.util.List;

/**
 * 适配器
 * @see AnswerState
 */
public class AnswerStateAdapter extends CommonBaseAdapter<AnswerState> {
    public AnswerStateAdapter(Context context, List<AnswerState> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convertItemView(CommonViewHolder holder, AnswerState item, int position) {
        // The item layout's root view must itself be a TextView for this cast to work.
        TextView textView = (TextView) holder.getConvertView();
        // The addition runs before string concatenation, so position 0 shows "1".
        textView.setText(position + 1 + "");
        // Codes 0 to 3 select the unanswered, answered, right and wrong shapes; any other value
        // falls back to unanswered.
        switch (item.getState()){
            case 0:
                textView.setBackgroundResource(R.drawable.shape_circle_unanswered);
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.shape_circle_answered);
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.shape_circle_right);
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.shape_circle_wrong);
                break;
            default:
                textView.setBackgroundResource(R.drawable.shape_circle_unanswered);
                break;
        }
    }
}
