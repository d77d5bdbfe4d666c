/*
 * Shows a single-choice list of grades and reports a newly picked grade to an
 * OnGradeChangeListener. onCreate builds the list view and an empty adapter, then a
 * GetPageDataTask fills the shared gradeList from ConstData.GRADE_LIST and marks the entry equal
 * to mdefaultGrade. A tap, when online and not a fast double click, marks that row and posts a
 * dismissal through the caller's Handler. That posted step calls the listener only when the tapped
 * grade differs from mdefaultGrade.
 */
package com.gardebex.personalinfo.sdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.adapters.GradeListAdapter;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 选择年级对话框
 */
public class ChooseGradeDialog extends Dialog implements
        AdapterView.OnItemClickListener {
    /**
     * The grade treated as current: it is marked when the list loads, and tapping the same grade
     * closes the dialog without calling the listener.
     */
    private String mdefaultGrade = null;
    /**
     * Caller-supplied handler that runs the dismissal; onItemClick needs it to be non-null.
     */
    private Handler mhandler = null;
    private OnGradeChangeListener monGradeChangeListener = null;
    private ListView mgradeListView = null;
    private GradeListAdapter gradeListAdapter = null;
    /**
     * Shared with gradeListAdapter and empty until GetPageDataTask copies ConstData.GRADE_LIST
     * into it. Its positions therefore equal GRADE_LIST indices, so setCheckItem's index doubles
     * as a list position.
     */
    private ArrayList<String> gradeList = null;
    private Context mContext = null;

    public interface OnGradeChangeListener {
        void onGradeChange(String grade);
    }

    public ChooseGradeDialog(OnGradeChangeListener onGradeChangeListener,
                             String defaultGrade, Handler handler, Context context) {
        super(context);
        this.mdefaultGrade = defaultGrade;
        this.mhandler = handler;
        this.monGradeChangeListener = onGradeChangeListener;
        this.mContext = context;
    }

    public ChooseGradeDialog(OnGradeChangeListener onGradeChangeListener,
                             String defaultGrade, Handler handler, Context context, int theme) {
        super(context, theme);
        this.mdefaultGrade = defaultGrade;
        this.mhandler = handler;
        this.monGradeChangeListener = onGradeChangeListener;
        this.mContext = context;
    }

    /**
     * Before onCreate the list view and adapter are still null, so setCheckItem returns -1 and
     * only the value is stored. GetPageDataTask then applies it once the list is filled.
     */
    public void setMdefaultGrade(String defaultGrade) {
        this.mdefaultGrade = defaultGrade;
        int selectPosition = setCheckItem(defaultGrade);
        if (mgradeListView != null && selectPosition != -1) {
            mgradeListView.setSelection(selectPosition);
        }
        if (gradeListAdapter != null) {
            gradeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the list view must exist before bindEvents attaches the click
        // listener, and initDatas needs it to set the adapter.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sdk_choose_grade_layout);
        initViews();
        bindEvents();
        initDatas();
    }

    private void initViews() {
        this.mgradeListView = (ListView) findViewById(R.id.sdk_grade_listview);
    }

    private void bindEvents() {
        this.mgradeListView.setOnItemClickListener(this);
    }

    private void initDatas() {
        this.gradeList = new ArrayList<String>();
        this.gradeListAdapter = new GradeListAdapter(mContext, gradeList);
        this.mgradeListView.setAdapter(gradeListAdapter);
        getDatas();
    }

    private void getDatas() {
        GetPageDataTask getPageDataTask = new GetPageDataTask();
        getPageDataTask.execute();
    }

    /**
     * doInBackground does nothing and returns null, so all the work happens in onPostExecute on
     * the UI thread. There it refills gradeList, scrolls to the marked grade and redraws the
     * adapter.
     */
    private class GetPageDataTask extends AsyncTask {
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            gradeList.clear();
            for (String str : ConstData.GRADE_LIST) {
                gradeList.add(str);
            }
            int selectPosition = setCheckItem(mdefaultGrade);// 当前设置选中哪一个
            if (mgradeListView != null && selectPosition != -1) {
                mgradeListView.setSelection(selectPosition);
            }
            if (gradeListAdapter != null) {
                gradeListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
    }

    /**
     * Finds gradeName in ConstData.GRADE_LIST and marks that index in the adapter. Example: if the
     * name is at index 3, the adapter's check position becomes 3 and 3 is returned. It returns -1
     * for a null name, for no match, or while the adapter is still null, even if the name matches.
     */
    private int setCheckItem(String gradeName) {
        int position = -1;// 当前设置选中哪一个
        for (int i = 0, len = ConstData.GRADE_LIST.length; i < len; i++) {
            if (gradeName != null && gradeName.equals(ConstData.GRADE_LIST[i])) {// 说明找到了
                if (gradeListAdapter != null) {
                    gradeListAdapter.setCheckPosition(i);
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps that CommonUtils.isFastDoubleClick(500) reports as too quick are ignored. Without a
        // network connection only a toast is shown and the selection does not change.
        if (!CommonUtils.isFastDoubleClick(500)) {
            if (!CommonUtils.isNetConnected(mContext)) {// 网络没有连接
                ToastUtil.showToast(mContext,
                        mContext.getResources().getString(
                                R.string.sdk_string_toast_net_error));
            } else {
                // Moves the check mark to the tapped grade before the dismissal is posted, so the
                // adapter reflects the choice.
                setCheckItem(gradeList.get(position));
                gradeListAdapter.notifyDataSetChanged();
                dismissDialog(position);
            }
        }
    }

    /**
     * Runs on the handler's thread: it sleeps 180 ms, dismisses, then compares the tapped grade
     * with mdefaultGrade.
     */
    private void dismissDialog(final int position) {
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(180);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ChooseGradeDialog.this.dismiss();
                // equals against a null mdefaultGrade is false, so with no default grade any tap
                // reaches the listener.
                if (!gradeList.get(position).equals(mdefaultGrade)) {
                    if (monGradeChangeListener != null) {
                        monGradeChangeListener.onGradeChange(gradeList
                                .get(position));
                    }
                }
            }
        });
    }
}
