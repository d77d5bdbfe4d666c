/*
 * Date variant of the three-column picker: it supplies only the column layout, and all
 * configuration and listener handling come from the base class. Its type constants give calendar
 * and clock names to the same three columns, so YEAR and HOUR both address the left picker.
 */
package com.gardebex.timepickview.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.gardebex.timepickview.R;

/**
 * 滚动结构日期选择器
 */
public class ScrollDatePicker extends ScrollBaseTimePicker {

    private static final String TAG = "ScrollDatePicker";

    public final static int DATA_TYPE_YEAR = DATA_TYPE_LEFT;
    public final static int DATA_TYPE_MONTH = DATA_TYPE_MID;
    public final static int DATA_TYPE_DAY = DATA_TYPE_RIGHT;
    public final static int DATA_TYPE_HOUR = DATA_TYPE_LEFT;
    public final static int DATA_TYPE_MINUTE = DATA_TYPE_MID;
    public final static int DATA_TYPE_SECOND = DATA_TYPE_RIGHT;

    public ScrollDatePicker(Context context) {
        this(context, null);
    }

    public ScrollDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tpvScrollTimePickerStyle);
    }

    public ScrollDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateContent() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views are added under this FrameLayout, where
        // initView then finds the pickers by id.
        inflater.inflate(R.layout.tpv_scroll_date_picker, this, true);
    }
}
