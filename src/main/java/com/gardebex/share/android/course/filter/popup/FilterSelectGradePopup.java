/*
 * Wraps a focusable drop-down PopupWindow that holds a grade grid built from
 * CoursePackageFilterData. setGradeListData installs the list and an adapter. setSelectGrade and
 * getLastSelectedId delegate to that adapter, so setGradeListData has to be called before them. A
 * tap in the grid reaches radioComeback, which forwards the position to the listener set through
 * setComback and then closes the window, so that listener has to be set before the first tap.
 */
package com.gardebex.share.android.course.filter.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.CoursePackageFilterData;

import java.util.List;

public class FilterSelectGradePopup {


    private Activity context;

    private RelativeLayout mPopLayout;

    private GridView mGradeGridView;

    View view;

    private PopupWindow selectPopupWindow;

    private FilterGradeGridAdapter adapter;

    // 展示值传递
    public interface MainInfoPopComeback {
        public void valueToMainView(String value);
    }

    private List<CoursePackageFilterData> mGradeListData;

    private FilterGradePopupListener comback;

    public FilterGradePopupListener getComback() {
        return comback;
    }

    public void setComback(FilterGradePopupListener comback) {
        this.comback = comback;
    }

    /**
     * The popup's size comes only from these constructor arguments.
     */
    public FilterSelectGradePopup(Activity context, int width, int height) {
        this.context = context;
        initPop(width, height);
    }

    private void initPop(int width, int height) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popLay = inflater.inflate(R.layout.popup_all_course_select_grade, null);

        mPopLayout = (RelativeLayout) popLay.findViewById(R.id.wstudy_personal_pop_select_grade_layout);
        mGradeGridView = (GridView) popLay.findViewById(R.id.wstudy_personal_pop_grade_list);

        selectPopupWindow = new PopupWindow(popLay, width, height);
        // The window is focusable, so it takes input focus while it is shown.
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setOutsideTouchable(false);
        /** 设置弹出窗体的背景 */
        ColorDrawable dw = new ColorDrawable(0x00000000);
        selectPopupWindow.setBackgroundDrawable(dw);
    }

    /**
     * 获得筛选年级的GridView
     */
    public GridView getGradeGridView() {
        return mGradeGridView;
    }

    /**
     * 设置年级的数据
     */
    public void setGradeListData(List<CoursePackageFilterData> listData,String selectGrade) {
        // A new list gets a new adapter; passing the same list again refreshes the existing one.
        // Every call applies selectGrade.
        boolean listChanged = listData != this.mGradeListData;
        this.mGradeListData = listData;
        if (adapter == null || listChanged) {
            adapter = new FilterGradeGridAdapter(
                    context, mGradeListData, radioComeback);
            mGradeGridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // This runs after the adapter swap so that a newly built adapter receives the preset; an
        // empty selectGrade leaves the selection at its previous value, or at the initial -1 for a
        // new adapter.
        if(!TextUtils.isEmpty(selectGrade)) {
            adapter.setSelectPos(selectGrade);
        }
    }

    /**
     * 获得年级的数据
     */
    public List<CoursePackageFilterData> getGradeListData() {
        return mGradeListData;
    }

    /**
     * 设置选中的年级
     */
    public void setSelectGrade(String grade) {
        // Throws NullPointerException if setGradeListData has not yet created the adapter.
        adapter.setSelectPos(grade);
    }

    /**
     * 获得选中的年级的Id
     */
    public String getLastSelectedId() {
        return adapter.getLastSelectId();
    }

    /**
     * 显示POP
     */
    public void showPop(View parent) {
        view = parent;
        // Acts as a toggle: a second call while the window is open closes it instead of showing it
        // again.
        if (selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        } else {
            selectPopupWindow.showAsDropDown(parent);
        }
    }

    public boolean isPopupShowing() {
        return (selectPopupWindow != null && selectPopupWindow.isShowing());
    }

    public void dismissPopup() {
        if (selectPopupWindow != null) {
            selectPopupWindow.dismiss();
        }
    }

    // 选中年级后回调并关闭弹窗
    private FilterGradePopupListener radioComeback = new FilterGradePopupListener() {
        @Override
        public void setItemToText(int position) {
            comback.setItemToText(position);
            selectPopupWindow.dismiss();
        }
    };

}
