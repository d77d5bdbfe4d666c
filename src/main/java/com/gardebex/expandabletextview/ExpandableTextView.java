package com.gardebex.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文本：正文超过收起行数时显示"展开"/"收起"按钮
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTextView;
    private TextView mToggleView;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mToggleView = new TextView(context);
        mToggleView.setOnClickListener(this);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mToggleView.setVisibility(GONE);
    }

    public void setText(String text) {
        mCollapsed = true;
        mTextView.setText(text);
        mTextView.setMaxLines(Integer.MAX_VALUE);
        // 先按全文测量行数，超过收起行数才需要按钮
        post(new Runnable() {
            @Override
            public void run() {
                boolean overflow = mTextView.getLineCount() > MAX_COLLAPSED_LINES;
                mToggleView.setVisibility(overflow ? VISIBLE : GONE);
                updateState();
            }
        });
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        updateState();
    }

    private void updateState() {
        if (mToggleView.getVisibility() != VISIBLE) {
            return;
        }
        mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mToggleView.setText(mCollapsed ? "展开" : "收起");
    }
}
