/*
 * Shows an answer card: a grid of numbered question cells whose backgrounds follow each
 * AnswerState, and an optional bottom bar whose frame triggers a submit callback. The grid adapter
 * starts empty and is filled by setStateList. Later state changes are written into that same list,
 * and then the grid is redrawn.
 */
package com.gardebex.share.android.view.answerCard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.PosOnItemClickListener;

import java.util.List;

/**
 * 解题页答题卡
 * @see AnswerStateAdapter
 */
public class AnswerCardView extends FrameLayout implements View.OnClickListener {
    private GridView mGridView;
    private View mRoot;

    private AnswerStateAdapter mAdapter;
    private List<AnswerState> mStateList;
    private FrameLayout mBottomLayout;
    private TextView answerCardBottomText;
    private FrameLayout answerCardBottomFrame;
    private ImageView answerCardBottomIcon;

    public AnswerCardView(Context context) {
        super(context);
        init(context);
    }

    public AnswerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRoot = LayoutInflater.from(context).inflate(R.layout.layout_answer_card, this, false);
        mGridView = (GridView) mRoot.findViewById(R.id.answer_card_grid);
        mBottomLayout = (FrameLayout) mRoot.findViewById(R.id.answer_card_bottom_layout);
        answerCardBottomFrame = (FrameLayout) mRoot.findViewById(R.id.answer_card_bottom_frame);
        answerCardBottomIcon = (ImageView) mRoot.findViewById(R.id.answer_card_bottom_icon);
        answerCardBottomText = (TextView) mRoot.findViewById(R.id.answer_card_bottom_text);
        answerCardBottomFrame.setOnClickListener(this);


        // Created with no data, so cells appear only after setStateList.
        mAdapter = new AnswerStateAdapter(context, null, R.layout.item_answer_card);
        mGridView.setAdapter(mAdapter);
        // The root was inflated unattached and is added here, filling this view.
        addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 是否显示底部按钮
     */
    public void setShowBottomBtn(boolean show){
        if(show){
            mBottomLayout.setVisibility(View.VISIBLE);
        }else {
            // GONE takes the bar out of layout rather than only hiding it.
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    public void setStateList(List<AnswerState> stateList) {
        mStateList = stateList;
        mAdapter.setList(mStateList);
    }

    /**
     * Requires setStateList first; pos is a 0-based index into that list, and the AnswerState
     * object is changed in place, so the caller's list sees the new state too.
     */
    public void onStateChanged(int pos, int newState) {
        mStateList.get(pos).setState(newState);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(PosOnItemClickListener l){
        // Handed to the adapter rather than to the GridView.
        mAdapter.setOnItemClickListener(l);
    }

   public interface OnSubmitClickListener{
       void onSubmitClick();
   }

    /**
     * Null until setOnSubmitClickListener is called.
     */
    private OnSubmitClickListener mOnSubmitClickListener;
    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener){
        mOnSubmitClickListener = onSubmitClickListener;
    }

    public void setBottomText(String text){
        answerCardBottomText.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.answer_card_bottom_frame:
                // Taps are dropped when no submit listener has been set.
                if(mOnSubmitClickListener != null)
                    mOnSubmitClickListener.onSubmitClick();
                break;
        }
    }
}
