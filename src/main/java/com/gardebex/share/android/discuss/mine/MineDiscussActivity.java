/*
 * Lists the user's own discussion topics with pull-down refresh, pull-up paging and a multi-select
 * delete mode. A MineDiscussController holds the topic list and runs the requests; the adapter
 * renders that list, and results return through mMineDiscussListener, which switches the loading
 * view, empty tip and pull labels. Selection lives in each Topic's isSelected flag, and
 * mSelectState records whether none, some or all rows are selected, which drives the select-all
 * and delete buttons. Edit mode changes only through setEditStateView, which also clears every
 * selection.
 */
package com.gardebex.share.android.discuss.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.message.MessageDBHelper;
import com.gardebex.share.android.message.MessageItemListener;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.LoadingAnim;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的讨论列表界面
 */
public class MineDiscussActivity extends BaseActivity implements View.OnClickListener {

	/*****讨论列表适配器*****/
	private MineDiscussAdapter adapter;
	private MineDiscussController mDiscussController;

	private LoadingAnim loadingView;
	private PullToRefreshListView listview;
	private RelativeLayout noDataTips;
	private TextView tipsText;
	
	private Context context;
	private Button editBtn, delBtn, allSelectBtn;
	private boolean isEditorState = false; // 当前是否是编辑状态;（多选）
	/**
	 * Holds one of the three *_SELECT_STATE constants; calcSelectState recomputes it after each
	 * row toggle, and selectAllItems and cancleSelectAllItems set it directly.
	 */
	private int mSelectState = NONE_SELECT_STATE; // 选择模式 0为全不选1为部分选2为全选

	private static final int NONE_SELECT_STATE = 0x0;
	private static final int ONE_SELECT_STATE = 0x1;
	private static final int ALL_SELECT_STATE = 0x2;
	private TextView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before the layout or the controller is set up, which leaves those fields null;
		// the null check in onDestroy covers this case.
		if(isConnectUsb()) return;
		setContentView(R.layout.activity_mine_discuss_list);

		// The order matters: the adapter is built from the controller's list, initListView
		// attaches that adapter, and requestData uses loadingView found in initView.
		initMessageController();
		initData();
		initView();
		requestData();
	}

	private void requestData() {
		setViewIsLoading(true);
		mDiscussController.requestDatas();
	}

	private void initMessageController() {
		context = this;
		mDiscussController = new MineDiscussController(this, mMineDiscussListener);
	}

	private void initData() {
		// The adapter starts with the controller's current list, and the network callbacks rebind
		// it later with setList.
		adapter = new MineDiscussAdapter(this, mDiscussController.getDatas(),
				new int[] { R.layout.item_mine_discuss }, ImageOptionsFactory.DisPlayImageType.IMAGE_VIDEO_COVER);
		adapter.setListener(new MessageItemListener() {
			@Override
			public void onSelectClick(int position) {
				calcSelectState(); // 选中某一项，计算多选状态
			}

			@Override
			public void onItemClick(int position) {
				mDiscussController.onItemClick(position);
			}

			@Override
			public void onEditClick() {
			}

		});
	}

	private void initView() {
		noDataTips = (RelativeLayout) findViewById(R.id.no_data_tips);
		tipsText = (TextView) findViewById(R.id.none_content_tips_main);
		listview = (PullToRefreshListView) findViewById(R.id.discuss_list_view);
		loadingView = (LoadingAnim) findViewById(R.id.mine_discuss_loading_view);

		back = (TextView) findViewById(R.id.activity_message_back_id);
		back.setOnClickListener(this);
		back.setText("我的讨论");
		
		tipsText.setText("你还没有发起过讨论哦~_~");
		editBtn = (Button) findViewById(R.id.activity_message_edit_btn);
		delBtn = (Button) findViewById(R.id.message_del_btn);
		allSelectBtn = (Button) findViewById(R.id.message_all_select_btn);
		delBtn.setOnClickListener(this);
		allSelectBtn.setOnClickListener(this); // 注册按钮监听
		editBtn.setOnClickListener(this);
		
		initListView();
	}

	private void initListView() {
		listview.setAdapter(adapter);
		// BOTH enables pull-down, which calls refreshDatas, and pull-up, which calls
		// requestMoreDatas; scrolling is blocked while a refresh runs.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(refreshListener);
		listview.setScrollingWhileRefreshingEnabled(false);
		
		//设置刷新文字提示信息
		String realeseMeTip = getResources().getString(R.string.release_me_please);
		String pullGetMoreTip = getResources().getString(R.string.pull_up_to_get_more);
		String realeseGetMoreTip = getResources().getString(R.string.release_to_get_more);
		// The flags (true, false) address the header labels and (false, true) the footer labels;
		// setNoMoreDataLable later overwrites the footer ones.
		listview.getLoadingLayoutProxy(true, false).setPullLabel(realeseMeTip);
		listview.getLoadingLayoutProxy(true, false).setReleaseLabel(realeseMeTip);
		listview.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel(realeseGetMoreTip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_message_back_id:
			onReturnClick();
			break;
		case R.id.activity_message_edit_btn:
			onEditClick();
			break;
		case R.id.message_del_btn:
			onDeleteClick();
			break;
		case R.id.message_all_select_btn:
			onAllSelClick();
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stays null when onCreate returned early on the USB check.
		if (mDiscussController != null)
			mDiscussController.onActivityDestroy();
	}
	
	private void onEditClick() {
		setEditStateView(); // 编辑按钮
	}
	
	private void onReturnClick() {
		mDiscussController.onActivityDestroy();
		finishActivityAnim();
	}

	@Override
	public void onBackPressed() {
		// While in edit mode, back only leaves edit mode; outside it, back closes the screen.
		if (isEditorState)
			setEditStateView();
		else
			finishActivityAnim();
	}

	private void setViewIsLoading(boolean isLoading) {
		if (isLoading) {
			loadingView.setVisibility(View.VISIBLE);
			listview.setVisibility(View.INVISIBLE);
		} else {
			loadingView.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null or empty list shows the no-content tip and hides the edit button, so edit mode cannot
	 * be entered with nothing to select.
	 */
	private void checkIsNoData() {
		if (mDiscussController.getDatas() == null || mDiscussController.getDatas().isEmpty()) {
			noDataTips.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.INVISIBLE);
		} else {
			noDataTips.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
		}
	}

	private void onDeleteClick() {
		if (mDiscussController.getDatas() == null)
			return;
		// Builds the local message database helper named MessageDB before the delete runs.
		MessageDBHelper hotDBHelper = new MessageDBHelper(context, "MessageDB");
		hotDBHelper.buildDataBase();

		// When every row is selected, one deleteAllTopic call replaces the delete by id.
		if (mSelectState == ALL_SELECT_STATE) {
			mDiscussController.deleteAllTopic();
			mDiscussController.getDatas().clear();
		} else {
			List<Topic> listBeRemoved = new ArrayList<Topic>();
			List<String> listIdsToBeRemoved = new ArrayList<String>();
			for (int i = 0; i < mDiscussController.getDatas().size(); i++) {
				if (mDiscussController.getDatas().get(i).isSelected) {
					listBeRemoved.add(mDiscussController.getDatas().get(i));
					listIdsToBeRemoved.add(mDiscussController.getDatas().get(i).id);
				}
			}
			// The selected ids are sent as one JSON array string, for example ids a and c give
			// ["a","c"]; the same Topic objects are then removed from the local list.
			String s = JSON.toJSONString(listIdsToBeRemoved);
			mDiscussController.deleteSomeTopic(s);
			mDiscussController.getDatas().removeAll(listBeRemoved);

		}
		checkIsNoData();
		adapter.notifyDataSetChanged();
		// The delete button is visible only in edit mode, so this toggle leaves edit mode and
		// clears any leftover selections.
		setEditStateView();
	}

	private void onAllSelClick() {
		// Clicks alternate: from ALL the button clears every row, and from NONE or ONE it selects
		// every row.
		if (ALL_SELECT_STATE == mSelectState) {
			// 当前是全选状态,通过本次点击后设置为全不选状态
			cancleSelectAllItems();
		} else {
			// 当前是全不选或者一部分选中,通过点击后设置为全选
			selectAllItems();
		}
		setEditLayoutState(mSelectState);
	}

	/***
	 * 清空所有Items选中状态；
	 */
	public void cancleSelectAllItems() {
		if (mDiscussController.getDatas() == null) {
			return;
		}
		for (int i = 0; i < mDiscussController.getDatas().size(); i++) {
			mDiscussController.getDatas().get(i).isSelected = false;
		}
		mSelectState = NONE_SELECT_STATE;
		adapter.notifyDataSetChanged();
		setEditLayoutState(mSelectState);
	}

	/***
	 * 选中所有Item；
	 */
	public void selectAllItems() {
		if (mDiscussController.getDatas() == null) {
			return;
		}
		for (int i = 0; i < mDiscussController.getDatas().size(); i++) {
			mDiscussController.getDatas().get(i).isSelected = true;
		}
		mSelectState = ALL_SELECT_STATE;
		adapter.notifyDataSetChanged();
		setEditLayoutState(mSelectState);
	}

	/** 设置编辑状态相关控件 **/
	private void setEditStateView() {
		// This flips the mode rather than setting it, so each call must match a real change
		// between normal and edit mode.
		isEditorState = !isEditorState;
		if (isEditorState) {
			editBtn.setText("取消");
			delBtn.setVisibility(View.VISIBLE);
			allSelectBtn.setVisibility(View.VISIBLE);
			// Both branches clear all selections, which also resets mSelectState to NONE and
			// disables delete.
			cancleSelectAllItems(); // 清空记录;
		} else {
			editBtn.setText("编辑");
			delBtn.setVisibility(View.GONE);
			allSelectBtn.setVisibility(View.GONE);
			cancleSelectAllItems(); // 清空记录;
		}
		adapter.setEditState(isEditorState);
	}

	/** 多选的状态计算 **/
	private void calcSelectState() {
		if (mDiscussController.getDatas() == null)
			return;
		mSelectState = NONE_SELECT_STATE;
		// temp counts selected rows until the first unselected row that follows a selected one,
		// which is enough to tell the three states apart: flags [on, off, on] stop at index 1 with
		// temp 1, which is not size 3, so ONE; all on reaches temp == size, so ALL; all off leaves
		// 0, so NONE. An empty list gives 0 == 0, so ALL.
		int temp = 0;
		for (int i = 0; i < mDiscussController.getDatas().size(); i++) {
			if (mDiscussController.getDatas().get(i).isSelected)
				temp++;
			else if (temp > 0)
				break;
		}
		if (mDiscussController.getDatas().size() == temp)
			mSelectState = ALL_SELECT_STATE;
		else if (temp > 0)
			mSelectState = ONE_SELECT_STATE;
		else
			mSelectState = NONE_SELECT_STATE;
		setEditLayoutState(mSelectState);
	}

	/**
	 * 描述：设置编辑状态相关子控件 的变灰状态.
	 * 
	 * @param selectState
	 */
	private void setEditLayoutState(int selectState) {
		// NONE disables and greys out delete; ONE and ALL enable it, and only ALL switches the
		// select-all label to its cancel text.
		switch (selectState) {
		case NONE_SELECT_STATE:
			allSelectBtn.setText("全选");
			delBtn.setEnabled(false);
			delBtn.setTextColor(0xFFCCCCCC);
			break;
		case ONE_SELECT_STATE:
			allSelectBtn.setText("全选");
			delBtn.setEnabled(true);
			delBtn.setTextColor(0xFF787878);
			break;
		case ALL_SELECT_STATE:
			allSelectBtn.setText("取消全选");
			delBtn.setEnabled(true);
			delBtn.setTextColor(0xFF787878);
			break;
		default:
			break;
		}
	}

	private void setNoMoreDataLable() {
		listview.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel("童鞋, 没有更多的内容啦^_^");
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			mDiscussController.refreshDatas();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			mDiscussController.requestMoreDatas();
		}
	};
	
	MineDiscussListener mMineDiscussListener = new MineDiscussListener() {
		@Override
		public void onNetworkCallback(MineDiscussListener.MineDiscussRequestState requestState) {
			// REFRESH cases come from pull-down, OLD cases from pull-up paging and NORMAL cases
			// from the first load in requestData; REFRESH and OLD stop the pull indicator, while
			// NORMAL swaps the loading view for the list.
			switch (requestState) {
			/***刷新数据成功，并且是有数据的***/
			case REFRESH_SUCCESS:
				listview.onRefreshComplete();
				checkIsNoData();
				adapter.setList(mDiscussController.getDatas());
				break;

			case REFRESH_NO_DATA:
				listview.onRefreshComplete();
				checkIsNoData();
				break;

			case REFRESH_FAILED:
				listview.onRefreshComplete();
				checkIsNoData();
				break;

			case OLD_SUCCESS:
				listview.onRefreshComplete();
				adapter.setList(mDiscussController.getDatas());
				break;

			// When there is no older data, the footer labels change to the no-more-content text.
			case OLD_NO_DATA:
				listview.onRefreshComplete();
				setNoMoreDataLable();
				break;

			case OLD_FAILED:
				listview.onRefreshComplete();
				
				break;

			case NORMAL_SUCCESS:
				setViewIsLoading(false);
				checkIsNoData();
				
				adapter.setList(mDiscussController.getDatas());
				break;

			case NORMAL_NO_DATA:
				setViewIsLoading(false);
				checkIsNoData();
				editBtn.setVisibility(View.INVISIBLE);
				break;

			case NORMAL_FAILED:
				setViewIsLoading(false);
				checkIsNoData();
				// After a failed first load both pull directions are turned off, so pulling cannot
				// retry the request.
				listview.setMode(PullToRefreshBase.Mode.DISABLED);
				break;

			default:
				break;
			}
		}
		
	};

	private void enterLookImageActivity(String url) {
		ActivityHelper.enterLookImageActivity(this, url);
	}

	private void finishActivityAnim() {
		finish();
	}

	private static final int DISCUSS_REQUEST_CODE = 0x267;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for DISCUSS_REQUEST_CODE go to the controller, and the list is rebound
		// after it may have changed; under Android rules, data is null when the called screen set
		// no result intent.
		if (requestCode == DISCUSS_REQUEST_CODE) {
			mDiscussController.onReturnFromDiscussDetail(data);
			adapter.setList(mDiscussController.getDatas());
		}
	}

}
