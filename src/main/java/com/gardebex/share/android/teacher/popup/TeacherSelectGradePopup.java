/*
 * Wraps a PopupWindow holding a grid of grades, shown either as a dropdown or at a given location.
 * setGradeListData builds the TeacherGradeGridAdapter on its first call, and setSelectGrade and
 * getLastSelectedPos need that adapter to exist. A tap in the grid goes to radioComeback, which
 * forwards the index to the listener from setGradeChangedListener and then dismisses the popup.
 */
package com.gardebex.share.android.teacher.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.TopTeacherFilterData;

import java.util.List;

public class TeacherSelectGradePopup {

    private PopupWindow selectPopupWindow;
    private Activity context;
    private RelativeLayout mPopLayout;
    private GridView mGradeGridView;
    private TeacherGradeGridAdapter adapter;
    private List<TopTeacherFilterData> mGradeListData;

    private TeacherGradePopupListener gradeChangedListener;
    /** 年级选中后转发给外部监听器并关闭弹窗 */
    private TeacherGradePopupListener radioComeback = new TeacherGradePopupListener() {
        @Override
        public void onPopupSelectGradeChanged(int pos) {

            // Called without a null check, so the outer listener must be set before any grade is
            // tapped.
            gradeChangedListener.onPopupSelectGradeChanged(pos);

            selectPopupWindow.dismiss();

        }
    };

    public TeacherGradePopupListener getGradeChangedListener() {
        return gradeChangedListener;
    }

    /** 年级变化监听器 */
    public void setGradeChangedListener(TeacherGradePopupListener gradeChangedListener) {
        this.gradeChangedListener = gradeChangedListener;
    }

    public TeacherSelectGradePopup(Activity context, int width, int height){
        this.context=context;
        initPop(width, height);
    }

    private void initPop(int width, int height) {
        View popLay = LayoutInflater.from(context).inflate(R.layout.popup_all_course_select_grade, null);

        mPopLayout = (RelativeLayout)popLay.findViewById(R.id.wstudy_personal_pop_select_grade_layout);
        mGradeGridView = (GridView)popLay.findViewById(R.id.wstudy_personal_pop_grade_list);

        // The size is fixed by the constructor arguments, and the background drawable set below is
        // fully transparent.
        selectPopupWindow = new PopupWindow(width, height);
        selectPopupWindow.setContentView(popLay);
        selectPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        selectPopupWindow.setBackgroundDrawable(dw);
        selectPopupWindow.setOutsideTouchable(false);
    }

    public GridView getGradeGridView(){
        return mGradeGridView;
    }

    public void setGradeListData(List<TopTeacherFilterData> gradeListData, String selectGrade){
        mGradeListData = gradeListData;
        // Only the first call builds the adapter and applies selectGrade. Later calls just refresh
        // it, the adapter keeps the list it was given first, and selectGrade is ignored, so use
        // setSelectGrade to change the selection.
        if(adapter == null){
            adapter = new TeacherGradeGridAdapter(context, mGradeListData, radioComeback);
            // An empty selectGrade picks the first item, and a name that matches nothing also
            // falls back to 0 inside the adapter.
            if(!TextUtils.isEmpty(selectGrade)){
                adapter.setSelectPos(selectGrade);
            }else{
                adapter.setSelectPos(0);
            }
            mGradeGridView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

    }

    public List<TopTeacherFilterData> getGradeListData(){
        return mGradeListData;
    }

    public void setSelectGrade(String selectGrade){
        // Requires setGradeListData to have run first, since the adapter is created there.
        adapter.setSelectPos(selectGrade);
    }

    public int getLastSelectedPos(){
        return adapter.getLastSelectPos();
    }

    public void showPop(View view, int gravity, int x, int y) {
        selectPopupWindow.showAtLocation(view, gravity, x, y);
    }

    /**
     * Toggles the popup: a call while it is showing dismisses it instead of reopening. The anchor
     * is kept in the view field.
     */
    public void showPop(View view) {
        this.view = view;
        if (selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        } else {
            selectPopupWindow.showAsDropDown(view);
        }
    }

    public boolean isPopupShowing(){
        return (selectPopupWindow != null) && selectPopupWindow.isShowing();
    }

    public void dismissPopup(){
        if(selectPopupWindow != null){
            selectPopupWindow.dismiss();
        }
    }

    public interface MainInfoPopComeback {
        public void valueToMainView(String value); //返回value值到主界面
    }

    View view;
}
