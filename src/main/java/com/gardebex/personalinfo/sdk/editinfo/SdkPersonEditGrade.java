/*
 * Lets the user pick a grade from a fixed list and returns it to the caller under the "grade"
 * extra. The list is filled from ConstData.GRADE_LIST in an AsyncTask's onPostExecute, with
 * nothing done in the background. The incoming grade is then checked and scrolled to, and the
 * ListView is stretched to show every row. Tapping a row moves the check mark to it and finishes.
 * No result is set if the tapped grade equals the original.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.adapters.GradeListAdapter;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 
 *<p>编辑年级界面</p>
 */
public class SdkPersonEditGrade extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final InternalHandler mhandler = new InternalHandler();

	private String mdefaultGrade = null;
	private ListView mgradeListView = null;
	private GradeListAdapter gradeListAdapter = null;
	private ArrayList<String> gradeList = null;

	/**
	 * Index of the checked row, so setChooseItem can clear it when the next row is chosen.
	 */
	private int currentChoosed = 0;

	private static class InternalHandler extends Handler {
	}

	@Override
	public void initViews() {
		setContentView(R.layout.sdk_edit_grade_layout);
		CommonUtils.setTopBarInfo(this, R.string.sdk_string_nianji, false, null);
		mgradeListView = (ListView) findViewById(R.id.sdk_grade_listview);
	}

	@Override
	public void initDatas() {
		mdefaultGrade = getIntent().getStringExtra("grade");
		// 设置数据
		gradeList = new ArrayList<String>();
		gradeListAdapter = new GradeListAdapter(getApplicationContext(),
				gradeList);
		mgradeListView.setAdapter(gradeListAdapter);

		getDataList();
	}

	private void getDataList() {
		GetDataListTask task = new GetDataListTask();
		task.execute();

	}

	/**
	 * Runs no background work; it only defers filling the list to the UI thread after execute.
	 */
	private class GetDataListTask extends AsyncTask {

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);

			gradeList.clear();
			for (String grade : ConstData.GRADE_LIST) {
				gradeList.add(grade);
			}
			gradeListAdapter.notifyDataSetChanged();

			// Runs after gradeList is filled, so the selected index refers to loaded rows.
			int selectPosition = setCheckItem(mdefaultGrade);

			if (mgradeListView != null && selectPosition != -1) {
				mgradeListView.setSelection(selectPosition);
			}

			resetListView();

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return null;
		}

	}

	/**
	 * Sets the height to the row count times a fixed row dimension. For example, 6 grades give 6 ×
	 * DIMENY_141PX, so the list shows every row.
	 */
	private void resetListView() {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				gradeList.size()
						* getResources().getDimensionPixelSize(
								R.dimen.DIMENY_141PX));
		mgradeListView.setLayoutParams(param);
	}

	/**
	 * 本界面专属方法，设置默认年级选中操作
	 */
	private int setCheckItem(String inputGrade) {
		// Returns -1 when the grade is null, is not in GRADE_LIST, or the adapter is null. In
		// those cases nothing is checked and currentChoosed stays 0.
		int selectItemPosition = -1, leg = ConstData.GRADE_LIST.length;
		for (int i = 0; i < leg; i++) {
			if (null != inputGrade && inputGrade.equals(ConstData.GRADE_LIST[i])) {
				if (gradeListAdapter != null) {
					// 设置选中
					gradeListAdapter.setCheckPosition(i);
					selectItemPosition = i;
					currentChoosed = i;
					break;
				}
			}
		}
		return selectItemPosition;
	}

	@Override
	public void bindEvents() {
		mgradeListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Even though the choice is only returned to the caller, a 500 ms double-click guard and a
		// network check must pass before a tap is accepted.
		if (!CommonUtils.isFastDoubleClick(500)) {
			if (!CommonUtils.isNetConnected(getApplicationContext())) {
				ToastUtil.showToast(getApplicationContext(), this.getResources()
						.getString(R.string.sdk_string_toast_net_error));
			} else {
				// 执行选中的逻辑
				this.setChoosed(mgradeListView, currentChoosed, position);
				currentChoosed = position;
				goBack(position);
			}
		}
	}

	private void setChoosed(ListView gradeListView, int currentChoosed,
			int toChoosen) {
		if (gradeListAdapter != null) {

			gradeListAdapter
					.setChooseItem(gradeListView, currentChoosed, toChoosen);
		}
	}

	/**
	 * Compares the tapped grade with the original and finishes without a result if they are equal.
	 */
	private void goBack(int position) {
		if (mdefaultGrade != null
				&& mdefaultGrade.equals(gradeList.get(position))) {
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("grade", gradeList.get(position));
			SdkPersonEditGrade.this.setResult(RESULT_OK, intent);
			finish();
		}
	}

}
