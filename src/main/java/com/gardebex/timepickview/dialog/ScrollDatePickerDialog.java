/*
 * Shows a date picker dialog with year, month and day wheels plus save and cancel buttons, and
 * reports the chosen date to a listener on save. A date passed to setDate goes straight to the
 * picker once the layout exists; before onCreate it is parked in mYear, mMonth and mDay, and
 * onCreate applies it. Each show resets the wheels to today unless setDate ran since the previous
 * show. Changing the year or month through onTimeChanged narrows the day wheel to that month's
 * length. Saving reads the three wheels, calls the listener, then dismisses.
 */
package com.gardebex.timepickview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.gardebex.timepickview.R;
import com.gardebex.timepickview.scroll.ScrollBaseTimePicker;
import com.gardebex.timepickview.scroll.ScrollDatePicker;

import java.util.Calendar;

/**
 * 一个对话框组件，包含一个年月日滚动控件，提供一组接口供访问年月日.
 *
 */
public class ScrollDatePickerDialog extends CustomDlg
        implements View.OnClickListener, ScrollBaseTimePicker.TimeChangeListener {
    /**
     * These bounds feed setRange in onCreate. The day wheel starts at the full 1 to 31 and is
     * narrowed later by onTimeChanged.
     */
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2037;
    public static final int MIN_MONTH = 1;
    public static final int MAX_MONTH = 12;
    public static final int MIN_DAY = 1;
    public static final int MAX_DAY = 31;

    /**
     * Field selectors passed to the picker's setRange, setTime and getTime, and received as the
     * type argument of onTimeChanged.
     */
    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;

    /**
     * Months here are 1-based, matching the picker's month values, unlike Calendar.MONTH, which is
     * 0-based.
     */
    public static final int JANUARY = 1;
    public static final int FEBRUARY = 2;
    public static final int MARCH = 3;
    public static final int APRIL = 4;
    public static final int MAY = 5;
    public static final int JUNE = 6;
    public static final int JULY = 7;
    public static final int AUGUST = 8;
    public static final int SEPTEMBER = 9;
    public static final int OCTOBER = 10;
    public static final int NOVEMBER = 11;
    public static final int DECEMBER = 12;

    // 年月日滚动控件
    private ScrollDatePicker mScrollDatePicker;
    // 确认、取消按钮
    private Button mBtnCancel;
    private Button mBtnSave;
    // 返回的年月日监听接口回调
    private OnDateSetListener mListener;

    // 年月日数值
    private int mYear;
    /**
     * Cached date parts, filled by setDate only while the picker is not inflated; -1 means nothing
     * is cached.
     */
    private int mMonth;
    private int mDay;

    // 对话框样式
    private int mStyle;

    // Whether a date was given through setDate since the last show
    private boolean mDateGiven;

    /**
     * 一个对话框组件，定义了对话框的基本接口(构造函数).
     * @param context 上下文关系
     * @param cancelable 是否可以取消
     * @param cancelListener 监听器
     */
    public ScrollDatePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        // 指定对话框对应的使用的资源id
        mStyle = R.style.TpvStpStyleMetroDate;

        // 初始化
        init();
    }

    /**
     * 使用默认样式的构造函数.
     * @param context 上下文关系
     */
    public ScrollDatePickerDialog(Context context) {
        this(context, R.style.TpvStpStyleMetroDate);
    }

    /**
     * 带样式的构造函数.
     * @param context 上下文关系
     * @param themeResId 对话框样式资源id
     */
    public ScrollDatePickerDialog(Context context, int themeResId) {
        super(context, 0);

        // 指定对话框对应的使用的资源id
        mStyle = themeResId;

        // 初始化
        init();
    }

    // 初始化
    private void init() {
        // onCreate applies the cache only when all three parts differ from -1, so a partial cache
        // falls back to today's date.
        mYear = -1;
        mMonth = -1;
        mDay = -1;

        // 确认和取消按钮对象
        mBtnCancel = null;
        mBtnSave = null;

        // 监听器
        mListener = null;

        // 去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // 设置背景
        setBackground(R.drawable.tpv_tran_bk);
        // 设置为浅灰色透明
        setDimAmount(0.1F);
    }

    /** @see android.app.Dialog#onCreate(Bundle) */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater li = LayoutInflater.from(getContext());
        View viewMain = li.inflate(R.layout.tpv_dlg_sdp_content_metro, null);

        // 找到年月日控件
        mScrollDatePicker = (ScrollDatePicker)viewMain.findViewById(R.id.tpv_dlg_scroll_date_picker);

        // 保存按钮
        mBtnSave = (Button)viewMain.findViewById(R.id.tpv_dlg_btn_save);
        // 取消按钮
        mBtnCancel = (Button)viewMain.findViewById(R.id.tpv_dlg_btn_cancel);

        // 设置整个对话框内容显示主视图
        setContentView(viewMain);

        // If the layout has no picker, the dialog still shows its buttons, getTime returns -1, and
        // save only dismisses.
        if (null != mScrollDatePicker) {
            // 设置范围
            mScrollDatePicker.setRange(MIN_YEAR, MAX_YEAR, YEAR);
            mScrollDatePicker.setRange(MIN_MONTH, MAX_MONTH, MONTH);
            mScrollDatePicker.setRange(MIN_DAY, MAX_DAY, DAY);

            // 设置就日期值通知监听接口
            mScrollDatePicker.setTimeChangeListener(this);

            // On the first show, setCurrentDate has already filled the cache before super.show, so
            // this branch normally applies either the caller's date or today's.
            if ((-1 != mYear) && (-1 != mMonth) && (-1 != mDay)) {
                // 日期存入了，则立即设置
                setDate(mYear, mMonth, mDay);
            } else {
                // 否则，用当前系统时间
                setCurrentDate();
            }
        }

        // 设置按钮响应函数
        if (null != mBtnSave) {
            mBtnSave.setOnClickListener(this);
        }
        if (null != mBtnCancel) {
            mBtnCancel.setOnClickListener(this);
        }
    }

    /** @see android.app.Dialog#show */
    @Override
    public void show() {
        // 设置当前日期
        if (!mDateGiven) {
            // setCurrentDate goes through setDate, which sets mDateGiven, so the flag is cleared
            // again after super.show.
            setCurrentDate();
        }

        // Each show starts at today's date unless a date was given earlier through setDate. On
        // the first show the picker is not inflated yet, so that date is cached, and onCreate,
        // which runs from inside super.show, applies it.
        super.show();
        // Clearing here makes the next show revert to today unless setDate is called again in
        // between.
        mDateGiven = false;
    }

    /** @see View.OnClickListener#onClick(View) */
    @Override
    public void onClick(View v) {
        // 保存按钮点击
        if (v.equals(mBtnSave)) {
            onBtnSave();
        } else if (v.equals(mBtnCancel)) {
            onBtnCancel();
        }
    }

    /** @see ScrollBaseTimePicker.TimeChangeListener#onTimeChanged(ScrollBaseTimePicker, int, int, int) */
    @Override
    public void onTimeChanged(ScrollBaseTimePicker view, int oldValue, int newValue, int type) {
        // Only year and month changes affect the month length; day changes need no range update.
        if (DAY != type) {
            // 大月为31，小月为30，二月闰年为29，平年为28
            int year;
            int month;

            // The changed field comes from newValue, because the other field is read back from the
            // picker, which may not report the new value yet.
            if (YEAR == type) {
                year = newValue;
                month = view.getTime(MONTH);
            } else {
                year = view.getTime(YEAR);
                month = newValue;
            }

            // 每一次改变年或月时都要更新日的范围
            int newMaxDay = getDayInMonth(year, month);

            // Example: switching the month to 2 while the year is 2023 gives getDayInMonth(2023,
            // 2) = 28, so the day wheel becomes 1 to 28; with year 2024 it becomes 1 to 29.
            view.setRange(MIN_DAY, newMaxDay, DAY);
        }
    }

    /**
     * 设置对话框上显示的日期监听器
     * @param listener 监听器
     */
    public void setOnDateSetListener(OnDateSetListener listener) {
        mListener = listener;
    }

    /**
     * 设置对话框上显示的日期
     * @param year 年
     * @param month 月
     * @param day 日
     */
    public void setDate(int year, int month, int day) {
        // Set even when the picker already exists, so a following show keeps this date instead of
        // resetting to today.
        mDateGiven = true;
        if (null != mScrollDatePicker) {
            mScrollDatePicker.setTime(year, YEAR);
            mScrollDatePicker.setTime(month, MONTH);
            mScrollDatePicker.setTime(day, DAY);
        } else {
            // 年月暂时缓存到内部变量，等界面准备好后显示
            mYear = year;
            mMonth = month;
            mDay = day;
        }
    }

    /**
     * 获取时间.
     * @param type 类型
     * @return 时间
     */
    public int getTime(int type) {
        // Returns -1 until onCreate has inflated the picker.
        return null == mScrollDatePicker ? -1 : mScrollDatePicker.getTime(type);
    }

    /**
     * 获取日期控件.
     * @return 日期控件
     */
    public ScrollDatePicker getDatePicker(){
        return mScrollDatePicker;
    }

    // 对话框点击取消按钮工作
    private void onBtnCancel() {
        // 仅仅关闭
        dismiss();
    }

    // 对话框点击保存按钮工作
    private void onBtnSave(){
        // 通知外部数据更新
        if ((null != mListener) && (null != mScrollDatePicker)) {
            // Values are read at click time, so they reflect the last scroll, not the date passed
            // to setDate.
            int year = mScrollDatePicker.getTime(YEAR);
            int month = mScrollDatePicker.getTime(MONTH);
            int day = mScrollDatePicker.getTime(DAY);

            mListener.onDateSet(mScrollDatePicker, year, month, day);
        }

        // 关闭本对话框
        dismiss();
    }

    // 用当前系统时钟来设置界面
    private void setCurrentDate() {
        // Calendar.getInstance uses the device's default time zone, so "today" follows the local
        // clock.
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // 系统中月从0开始，0代表1月...11代表12月，所以要加1
        int month = calendar.get(Calendar.MONTH);
        // 系统中日从1开始
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 设置界面显示内容
        setDate(year, convertMonthToDigit(month), day);
    }

    // 将月的数字一致
    private int convertMonthToDigit(int month) {
        // 系统中月从0开始，0代表1月，所以要加1，从而转换为端的数值
        return month + 1;
    }

    // 根据月份获取一月中对应天数
    private int getDayInMonth(int year, int month) {
        int day;
        // Any month outside 1 to 12 falls to the default branch and gets 30 days.
        switch (month) {
            case JANUARY:
            case MARCH:
            case MAY:
            case JULY:
            case AUGUST:
            case OCTOBER:
            case DECEMBER:
                // 大月
                day = 31;
                break;
            case APRIL:
            case JUNE:
            case SEPTEMBER:
            case NOVEMBER:
                // 小月
                day = 30;
                break;
            case FEBRUARY:
                // 二月
                if (isLeapYear(year)) {
                    // 闰年
                    day = 29;
                } else {
                    // 平年
                    day = 28;
                }
                break;
            default:
                day = 30;
                break;
        }

        return day;
    }

    // 判断指定年是不是闰年
    private boolean isLeapYear(int year) {
        // Gregorian rule: 2024 is leap (divisible by 4, not by 100), 1900 is not (divisible by 100
        // but not 400), and 2000 is (divisible by 400).
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 日期设置监听器：点击保存按钮时触发此事件.
     *
     */
    public interface OnDateSetListener {
        /**
         * 定义触发事件，返回最终结果.
         * @param view 整个年月日控件
         * @param year 年份
         * @param month 月份
         * @param day 日
         */
        void onDateSet(ScrollDatePicker view, int year, int month, int day);
    }
}
