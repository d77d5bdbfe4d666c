/*
 * Time variant of the three-column picker: it supplies its own layout through inflateContent and
 * inherits all configuration and listener handling. Only the left and right columns are named
 * here, as hour and minute; the mid column has no constant of its own and is reached as
 * DATA_TYPE_MID.
 */
package com.gardebex.timepickview.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.gardebex.timepickview.R;

/**
 * 滚动式时间选择器
 */
public class ScrollTimePicker extends ScrollBaseTimePicker {

    private static final String TAG = "ScrollTimePicker";

    // For data type.
    public final static int DATA_TYPE_HOUR = DATA_TYPE_LEFT;
    public final static int DATA_TYPE_MINUTE = DATA_TYPE_RIGHT;

    public ScrollTimePicker(Context context) {
        this(context, null);
    }

    public ScrollTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tpvScrollTimePickerStyle);
    }

    public ScrollTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateContent() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tpv_scroll_time_picker, this, true);
    }
}
