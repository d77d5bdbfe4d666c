/*
 * A list adapter that shows one TextView per integer in the inclusive range min to max; position p
 * shows min + p. When alignment is on, values are zero-padded to the digit width of max, and
 * setRange recomputes that width. Style setters store background, text size and color and then
 * notify the list. getView applies each style only when it has been set (greater than 0, or
 * nonzero for color).
 */
package com.gardebex.timepickview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TimeItemAdapter extends BaseAdapter {

    /**
     * Lower bounds of the 2- to 5-digit ranges, tested against the maximum value in computeDigit.
     */
    private static final int DIGIT_2_BOUND = 10;
    private static final int DIGIT_3_BOUND = 100;
    private static final int DIGIT_4_BOUND = 1000;
    private static final int DIGIT_5_BOUND = 10000;

    /**
     * Width codes read by getTimeShow: DIGIT_2 to DIGIT_5 pick the pad width, and DIGIT_1 means no
     * padding.
     */
    private static final int DIGIT_2 = 1;
    private static final int DIGIT_3 = 2;
    private static final int DIGIT_4 = 3;
    private static final int DIGIT_5 = 4;
    private static final int DIGIT_1 = 0;

    private LayoutInflater mInflater;
    private Context mContext;
    private int mMinValue;
    private int mMaxValue;
    private boolean mAlignShow;
    private int mAlignDigit;
    private int mBkResID;
    private int mTextSize;
    private int mTextColor;

    public TimeItemAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMinValue = 0;
        mMaxValue = 0;
        mAlignShow = true;
        mAlignDigit = DIGIT_1;
        // −1 means not set, so getView leaves that style alone; the same holds for a text color of
        // 0.
        mBkResID = -1;
        mTextSize = -1;
        mTextColor = 0;
    }

    @Override
    public int getCount() {
       // Both ends are inclusive; the default range of 0 to 0 still gives one item.
       return mMaxValue - mMinValue + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the value shown, which is mMinValue + position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.tpv_time_item, null);
            textView = (TextView) convertView;
        }else{
            textView = (TextView) convertView;
        }

        // An unset style is not reset, so a recycled view keeps whatever styling it already had.
        if(mBkResID > 0){
            textView.setBackgroundResource(mBkResID);
        }
       if(mTextSize > 0){
           textView.setTextSize(mTextSize);
       }
        if(mTextColor != 0){
            textView.setTextColor(mTextColor);
        }

        String timeShow = getTimeShow(mMinValue + position);
        textView.setText(timeShow);
        // The tag holds the position, not the displayed number.
        textView.setTag(position);
        return textView;
    }

    /**
     * 设置时间范围值
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public void setRange(int minValue, int maxValue){
        // Setting the same range skips the refresh; a max below min is ignored and keeps the old
        // range.
        if(!(minValue == mMinValue && maxValue == mMaxValue)){
            if(maxValue < minValue){
                return;
            }

            mMinValue = minValue;
            mMaxValue = maxValue;
            // Pad width depends on max alone. Example: range 0 to 59 gives DIGIT_2, so 5 shows as
            // "05".
            mAlignDigit = computeDigit(mMaxValue);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置字体大小,单位是sp
     * @param textSize
     */
    public void setTextSize(int textSize){
        mTextSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * 设置字体颜色
     * @param color
     */
    public void setTextColor(int color){
        mTextColor = color;
        notifyDataSetChanged();
    }

    /**
     * 设置是否右对齐
     * @param alignShow true:显示右对齐,默认位true
     *                  false:不显示右对齐
     */
    public void setAlignShow(boolean alignShow){
        mAlignShow = alignShow;
        notifyDataSetChanged();
    }

    /**
     * 换肤
     * @param bkResID 背景资源id
     * @param textSize 字体大小
     * @param color 字体颜色
     */
    public void applySkin(int bkResID, int textSize, int color){
        mBkResID = bkResID;
        mTextSize = textSize;
        mTextColor = color;
        notifyDataSetChanged();
    }

    public int getMinValue(){
        return mMinValue;
    }

    public int getMaxValue(){
        return mMaxValue;
    }

    public int getBkResID(){
        return mBkResID;
    }

    public int getTextSize(){
        return mTextSize;
    }

    public int getTextColor(){
        return mTextColor;
    }

    public boolean isAlignShow(){
        return mAlignShow;
    }

    /**
     * Any max below 10, negatives included, falls through to DIGIT_1.
     */
    private int computeDigit(int maxValue){
        if(maxValue >= DIGIT_2_BOUND && maxValue < DIGIT_3_BOUND){
            return DIGIT_2;
        }else if(maxValue >= DIGIT_3_BOUND && maxValue < DIGIT_4_BOUND){
            return DIGIT_3;
        }else if(maxValue >= DIGIT_4_BOUND && maxValue < DIGIT_5_BOUND){
            return DIGIT_4;
        }else if(maxValue >= DIGIT_5_BOUND){
            return DIGIT_5;
        }

        return DIGIT_1;
    }

    /**
     * Example: range 1900 to 2100 has max 2100, which gives DIGIT_4 and "%04d", so every value
     * prints with four digits.
     */
    private String getTimeShow(int time){
        if(!mAlignShow){
            return String.valueOf(time);
        }

        String timeShow;
        switch (mAlignDigit){
            case DIGIT_2:
                timeShow = String.format("%02d", time);
                break;
            case DIGIT_3:
                timeShow = String.format("%03d", time);
                break;
            case DIGIT_4:
                timeShow = String.format("%04d", time);
                break;
            case DIGIT_5:
                timeShow = String.format("%05d", time);
                break;
            default:
                timeShow = String.format("%d", time);
                break;
        }

        return timeShow;
    }
}
