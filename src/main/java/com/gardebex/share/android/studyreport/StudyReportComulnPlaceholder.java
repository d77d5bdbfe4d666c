/*
 * Turns the seven StudyReportDay entries into hellocharts column data in one of two modes and
 * pushes it into a ColumnChartView. timeChart draws one COLOR_GREEN column per day from
 * seeCourseTime. exercieChart draws two stacked subcolumns per day: right answers in COLOR_GREEN
 * and the remainder in COLOR_BLUE. Both hand their columns to initView, which adds day labels on
 * the x axis, styles the value labels, makes the chart display-only and raises the viewport top to
 * leave room above the tallest column.
 */
package com.gardebex.share.android.studyreport;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

class StudyReportComulnPlaceholder{
    
    /**
     * Pixels kept free above the bars for value labels, used in initView's viewport math.
     */
    private static final int TOP_H = 150;
    
    public static final int COLOR_TIME_LAB  = Color.parseColor("#969696");
    public static final int COLOR_VALUE_BG  = Color.parseColor("#00ffffff");
    public static final int COLOR_VALUE_LAB = Color.parseColor("#08914c"); 
    public static final int COLOR_BLUE  = Color.parseColor("#b1e6cb");
    public static final int COLOR_GREEN = Color.parseColor("#00c79f");
    
    /**
     * The constructor replaces it with the caller's list, kept by reference; a null list makes
     * both chart methods do nothing.
     */
    private List<StudyReportDay> dayList = new ArrayList<StudyReportDay>();
    
    public StudyReportComulnPlaceholder(List<StudyReportDay> dayList){
        this.dayList = dayList;
    }
    
    public void exercieChart(ColumnChartView chart){
        if(dayList != null && dayList.size() > 0){
            // Two subcolumns per day, stacked by initView: index 0 is the right-answer part and
            // index 1 the remainder; j % 2 equals j here.
            int numSubcolumns = 2;
            int numColumns    = dayList.size();
            List<Column> columns = new ArrayList<Column>();
            for(int i = 0; i < numColumns; i++){
                StudyReportDay day = dayList.get(i);
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                for (int j = 0; j < numSubcolumns; j++) {
                    int k = j % 2;
                    SubcolumnValue value = new SubcolumnValue();
                    if(k == 0){
                        value.setLabel(day.rate);
                        value.setValue(day.accuracyCount);
                        value.setColor(COLOR_GREEN);
                    }
                    else{
                        // Remainder clamped at zero. For 3 right of 5: green 3 labelled "60%",
                        // blue 2 labelled "5", so the stack reaches 5 and the top label shows the
                        // total.
                        int count = day.totalCount - day.accuracyCount;
                        count = (count < 0)?0:count;
                        value.setValue(count);
                        if(day.totalCount > 0){
                            value.setLabel(day.totalCount+"");
                        }
                        else{
                            value.setLabel("");
                        }
                        value.setColor(COLOR_BLUE);
                    }
                    values.add(value);
                }
                
                Column column = new Column(values);
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }
            initView(chart,columns,numColumns);
        }
    }
    
    public void timeChart(ColumnChartView chart){
        if(dayList != null && dayList.size() > 0){
            int numColumns = dayList.size();
            List<Column> columns = new ArrayList<Column>();
            // One decimal with at least one integer digit, e.g. 12.34 becomes "12.3" and 0.5 stays
            // "0.5".
            DecimalFormat fnum = new DecimalFormat("##0.0"); 
            for(int i = 0; i < numColumns;i++){
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();          
                float time = dayList.get(i).seeCourseTime;
                SubcolumnValue value = new SubcolumnValue(time,COLOR_GREEN);
                // Days with zero time get an empty label, so no "0.0" is drawn.
                if(time > 0){
                    value.setLabel(fnum.format(time));
                }
                else{
                    value.setLabel("");
                }
                values.add(value);
                Column column = new Column(values);
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }
            initView(chart,columns,numColumns);
        }
    }
    
    @SuppressWarnings("deprecation")
    private void initView(ColumnChartView chart,List<Column> columns,int numColumns){
        ColumnChartData data = new ColumnChartData(columns);
        
        // Stacking only matters for the two-subcolumn exercise chart; the time chart has one value
        // per column.
        data.setStacked(true);
        
        Axis axisX = new Axis();
        List<AxisValue> axisXvalues = new ArrayList<AxisValue>();
        // Each axis value uses the column index as its position and the day label as text, so
        // labels follow dayList order.
        for(int i = 0; i < numColumns; i++){
            String tmp = dayList.get(i).data;
            // An empty day label falls back to "00-00".
            tmp = TextUtils.isEmpty(tmp)?"00-00":tmp;
            AxisValue axisValue = new AxisValue(i, tmp.toCharArray());
            axisXvalues.add(axisValue);
        }
        axisX.setAutoGenerated(false);
        axisX.setValues(axisXvalues);
        axisX.setLineColor(Color.GRAY);
        axisX.setTextColor(COLOR_TIME_LAB);
        data.setAxisXBottom(axisX);
        
        data.setValueLabelBackgroundAuto(false);
        data.setValueLabelBackgroundColor(COLOR_VALUE_BG);
        data.setValueLabelsTextColor(COLOR_VALUE_LAB);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        data.setValueLabelTypeface(font);
        
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);
        chart.setValueSelectionEnabled(false);
        chart.setValueTouchEnabled(false);
        
        // Data is set first so getMaximumViewport reflects these columns before it is widened.
        chart.setColumnChartData(data);
        // 在顶部留出 TOP_H 像素的空间显示标签
        Viewport v = new Viewport(chart.getMaximumViewport());
        // Grows the top so TOP_H pixels stay above the data. E.g. viewport height 10 on a
        // 450-pixel chart: dis = 10 * 150 / 300 = 5, the new height is 15, the old top maps to 300
        // pixels and 150 stay free. The chart must already be laid out and taller than TOP_H.
        float dis = v.height() * TOP_H / (chart.getHeight()-TOP_H);
        v.top += dis;
        // Baseline pinned at zero so columns start from the axis.
        v.bottom = 0;
        chart.setMaximumViewport(v);
        // Setting both the maximum and the current viewport makes the padded range the one shown.
        chart.setCurrentViewport(v);
    }
}
