package com.gardebex.personalinfo.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Click listener is implemented on the view itself. The three constructors match the standard View
 * ones so it can be built in code or inflated from XML.
 */
public class PersonLoginView extends LinearLayout implements View.OnClickListener {
    /**
     * Instantiates a new Person login view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PersonLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Instantiates a new Person login view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PersonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Person login view.
     *
     * @param context the context
     */
    public PersonLoginView(Context context) {
        super(context);

    }

    @Override
    protected void onFinishInflate() {
        // Runs after XML children are attached; the superclass call must stay.
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {

    }
}
