/*
 * Shows one course package's collected videos as a paged list, loaded from the local store or the
 * network depending on the getDataFromNet flag. onCreate reads the intent extras, builds the
 * views, creates the controller with mListener, then loads the first page. Controller results
 * return through CollectVideoListener into onGetCollectVideoSuccess or onGetCollectVideoFail,
 * which update mCollectVideoList, the list instance the adapter renders. Pulling down reloads page
 * 0, switching to the network when connected, and pulling up advances pageIndex unless noMoreData
 * is set. Tapping a row opens CollectQuestionActivity for a result, and a reported change reloads
 * the list and is passed back when this screen finishes.
 */
package com.gardebex.share.android.collect.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.collect.CollectConstant;
import com.gardebex.share.android.collect.bean.CollectVideo;
import com.gardebex.share.android.collect.question.CollectQuestionActivity;
import com.gardebex.share.android.dacollect.CollectVideoDA;
import com.gardebex.share.android.view.LoadingAnim;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏——视频选择页
 *
 */
public class CollectVideoActivity extends BaseActivity implements View.OnClickListener {

	private Button mBtnTitleBack;
	private TextView tvBack;
	private PullToRefreshListView listView;
	private LoadingAnim loadingView;
	private RelativeLayout mNoCollects;
	private TextView tvEmptyTips;
	private RelativeLayout mNetError;
	private Button mRefreshBtn;
	private CollectVideoAdapter mAdapter;

	/**
	 * The adapter receives this exact list through setList, so clearing or appending here and then
	 * calling notifyDataSetChanged is how the display is updated.
	 */
	private List<CollectVideo> mCollectVideoList = new ArrayList<CollectVideo>();
	private int coursePackageId;
	private String coursePackageName;
	private String coursePackageCoverURL;
	private String subject;
	/**
	 * Page size requested from either source; a shorter page marks the end of the data.
	 */
	private int pageSize = 15;
    /**
     * Zero-based page counter, passed as is for local loads and used to derive the cursor for
     * network loads.
     */
    private int pageIndex = 0;

	/**
	 * Selects the data source; the shown code only ever changes it to true, on pull-down with a
	 * network connection.
	 */
	private boolean getDataFromNet = false;
	/**
	 * Set when a page returns fewer than pageSize items, so pull-up stops issuing requests.
	 */
	private boolean noMoreData = false;
	/**
	 * Becomes true once the question screen reports a change and stays true, so it is returned on
	 * finish.
	 */
	private boolean collectChanged = false;
	/**
	 * Not used here; only forwarded to the question screen.
	 */
	private int hasDiscuss;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which puts coursePackageName in the title.
		getIntentInfo();
		setContentView(R.layout.activity_collect_video);
		initView();

		// Created after initView because its callbacks touch the views, and before
		// getCollectVideo, which calls into it.
		mController = new CollectVideoController(this, mListener);
		getCollectVideo();
	}

	private void getIntentInfo() {
		coursePackageId = getIntent().getIntExtra("coursePackageId", 0);
		coursePackageName = getIntent().getStringExtra("coursePackageName");
		coursePackageCoverURL = getIntent().getStringExtra("coursePackageCoverURL");
		subject = getIntent().getStringExtra("subject");
		getDataFromNet = getIntent().getBooleanExtra("getDataFromNet", false);
		hasDiscuss = getIntent().getIntExtra("hasDiscuss", 0);
	}

	private void initView() {

		mBtnTitleBack = (Button) findViewById(R.id.collect_video_btn_title_back);
		tvBack = (TextView) findViewById(R.id.collect_video_tv_title_back);
		listView = (PullToRefreshListView) findViewById(R.id.collect_video_listview);
		loadingView = (LoadingAnim) findViewById(R.id.collect_video_loading_view);
		mNoCollects = (RelativeLayout) findViewById(R.id.collect_video_empty_tips);
		tvEmptyTips = (TextView) findViewById(R.id.none_content_tips_main);

		mNetError = (RelativeLayout) findViewById(R.id.collect_video_net_error);
		mRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
		tvBack.setText(coursePackageName);

		tvEmptyTips.setText(R.string.tip_my_collect_video_is_empty);

		mRefreshBtn.setOnClickListener(this);
		mBtnTitleBack.setOnClickListener(this);

		initListView();
	}

	private void initListView() {

		mAdapter = new CollectVideoAdapter(this, mAdapterListener);
		mAdapter.setList(mCollectVideoList);

		listView.setOnRefreshListener(onRefreshListener);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(false);
		setDefaultMoreDataLable();

		listView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_video_btn_title_back:
			finishActivityAnim();
			break;
		
		case R.id.click_refresh_id:
			// Retry after a load error starts again from the first page.
			pageIndex = 0;
			getCollectVideo();
			break;

		default:
			break;
		}
	}


	private void getCollectVideo() {

		// An empty list, such as after a failed load, always restarts from the first page.
		if (mCollectVideoList.isEmpty()) {
			pageIndex = 0;
		}

		if (getDataFromNet) {
			// A pull gesture already shows its own indicator, so the full-screen loading view is
			// only used for other loads.
			if (!listView.isRefreshing()) {
				setViewIsLoading(true);
			}

			// Network paging uses a cursor: the videoId of the last item of the previous page,
			// e.g. pageIndex 2 with pageSize 15 reads index 29; 0 means first page and the
			// controller then omits the parameter.
			int locationId = 0;
			if (pageIndex > 0) {
				locationId = mCollectVideoList.get(pageIndex * pageSize - 1).videoId;
			} 

			mController.getCollectVideoFromNet(coursePackageId, pageSize, locationId);
		} else {
			// Local paging passes the page index directly to the DAO.
			mController.getCollectVideoFromLocal(coursePackageId, pageSize, pageIndex);
		}

	
	}


	/**
	 * Clears the list and shows the error panel; the empty-tips panel is not updated here.
	 */
	private void onGetCollectVideoFail() {
		if (mCollectVideoList != null) {
			mCollectVideoList.clear();
		}
		setViewIsLoading(false);
		setNetErrorShow(true);

		refreshComplete();
	}

	private void onGetCollectVideoSuccess(List<CollectVideo> collectVideoList) {
		setViewIsLoading(false);
		setNetErrorShow(false);
		// For example, 15 requested and 9 returned sets noMoreData, so the next pull-up only shows
		// the end label.
		if (collectVideoList.size() < pageSize) {
			noMoreData = true;
			setNoMoreDataLable();
		} else {
			noMoreData = false;
			setDefaultMoreDataLable();
		}

		// Page 0 replaces the list, and any later page is appended.
		if (pageIndex == 0) {
			mCollectVideoList.clear();
		} 
		mCollectVideoList.addAll(collectVideoList);

		mAdapter.notifyDataSetChanged();

		checkShowEmptyTips();
		refreshComplete();
		// After appending a non-empty page, scrolls 150 pixels over 1000 ms to bring the new rows
		// into view.
		if (pageIndex != 0 && !collectVideoList.isEmpty()) {
			listView.getRefreshableView().smoothScrollBy(150, 1000);
		}
	}

	private void checkShowEmptyTips() {
		if (mCollectVideoList.isEmpty()) {
			setEmptyTipsShow(true);
		} else {
			setEmptyTipsShow(false);
		}
	}

	
	private void setEmptyTipsShow(boolean isShow) {
		if (isShow) {
			mNoCollects.setVisibility(View.VISIBLE);
		} else {
			mNoCollects.setVisibility(View.GONE);
		}
	}

	/**
	 * getLoadingLayoutProxy(false, true) selects only the bottom loading layout, so these labels
	 * apply to pull-up, not pull-down.
	 */
	private void setDefaultMoreDataLable() {
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多^_^");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多^_^");
	}
	
	private void setNoMoreDataLable() {
		listView.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("童鞋, 没有更多的内容啦^_^");
	}
	
	/**
	 * Pull-up with no more data ends the gesture without a request.
	 */
	private void onLoadNoMoreData() {
		setNoMoreDataLable();
		refreshComplete();
	}

	private CollectVideoAdapter.CollectVideoAdapterListener mAdapterListener = new CollectVideoAdapter.CollectVideoAdapterListener() {

		@Override
		public void onItemClick(int position) {
			startCollectQuestionActivity(position);
		}
		
	};


	private void startCollectQuestionActivity(int position) {
		// The position indexes mCollectVideoList because the adapter displays that same list.
		CollectVideo item = mCollectVideoList.get(position);
		CollectVideoDA.clickVideoItem(this, item.videoId, item.videoName, coursePackageId, coursePackageName);
		Intent intent = new Intent(this, CollectQuestionActivity.class);
		intent.putExtra("totalCount", item.count);
		intent.putExtra("coursePackageId", coursePackageId);
		intent.putExtra("coursePackageName", coursePackageName);
		intent.putExtra("coursePackageCoverURL", coursePackageCoverURL);
		intent.putExtra("subject", subject);
		intent.putExtra("videoId", item.videoId);
		intent.putExtra("videoName", item.videoName);
		intent.putExtra("videoRealName", item.videoRealName);
		intent.putExtra("getDataFromNet", getDataFromNet);
		intent.putExtra("hasDiscuss", hasDiscuss);
		// The result comes back to onActivityResult under the same request code.
		startActivityForResult(intent, CollectConstant.REQUEST_CODE_QUESTION);
	}

	private void refreshComplete() {
		// Ends the pull gesture 100 ms later via a Handler on the current thread; the null check
		// guards the posted callback.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}

			}
		}, 100);
	}

	private void setNetErrorShow(boolean show) {
		if (show) {
			mNetError.setVisibility(View.VISIBLE);
		} else {
			mNetError.setVisibility(View.GONE);
		}

	}


	/**
	 * INVISIBLE rather than GONE keeps each hidden view's layout space while the other is shown.
	 */
	private void setViewIsLoading(boolean loading) {
		if (loading) {
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		} else {
			loadingView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	public void onBackPressed() {
		finishActivityAnim();
	}

    /**
     * Both the title back button and the system back key end here, so the result always carries
     * collectChanged.
     */
    private void finishActivityAnim() {
    	Intent intent = new Intent();
    	intent.putExtra("collectChanged", collectChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

	PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (noMoreData) {
				onLoadNoMoreData();
			} else {
            	pageIndex++;
                getCollectVideo();
			}
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Without a connection the current source is kept, so a local list refreshes from the
			// local store.
			if (isNetWorkConnect()) {
				getDataFromNet = true;
			}

			// A reload may bring more data, so the end state and its label are reset first.
			noMoreData = false;
			setDefaultMoreDataLable();

            pageIndex = 0;
            getCollectVideo();

		}
	};

    
	private CollectVideoController mController;
	
	/**
	 * Network and local results funnel into the same two handlers, so the UI treats both sources
	 * the same.
	 */
	private CollectVideoListener mListener = new CollectVideoListener() {

		@Override
		public void onGetCollectVideoFromNetSuccess(List<CollectVideo> collectVideoList) {
			onGetCollectVideoSuccess(collectVideoList);
		}

		@Override
		public void onGetCollectVideoFromNetFail() {
			onGetCollectVideoFail();
		}


		@Override
		public void onGetCollectVideoFromLocalSuccess(
				List<CollectVideo> collectVideoList) {
			onGetCollectVideoSuccess(collectVideoList);
		}


		@Override
		public void onGetCollectVideoFromLocalFail() {
			onGetCollectVideoFail();
		}
		
	};
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CollectConstant.REQUEST_CODE_QUESTION) {
			if (data != null) {
				boolean returnState = data.getBooleanExtra("collectChanged", false);
				// Reloads only when the child reports a change; a false result leaves
				// collectChanged and the list untouched.
				if (returnState) {
					collectChanged = returnState;
					pageIndex = 0;
					getCollectVideo();
				}
			}
		}
	}

}
