/*
 * Shows the homework screen and switches between a loading spinner, a join-class form, a two-tab
 * homework pager and a network-error panel. On creation it builds the views, tabs and pager, then
 * asks a JoinClassController whether the user already belongs to a class. The shared listener's
 * hasClassResult ends loading, and the panel is then chosen from isAlreadyJoinClass and the
 * network state. Joining by class number goes through the same controller. An already-joined or
 * successful reply restarts this activity, so the class check runs again. The tab bar and
 * ViewPager keep each other's selection in step, and network changes are forwarded to whichever of
 * the two lazily created fragments exist.
 */
package com.gardebex.share.android.homework.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.base.PlayFragmentPagerAdapter;
import com.gardebex.share.android.bean.app.MyClassVo;
import com.gardebex.share.android.bean.net.JoinClassJson;
import com.gardebex.share.android.homework.statistics.ExerciseStatisticsActivity;
import com.gardebex.share.android.util.EditLengthWatcher;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.tabview.OnTabChangeListener;
import com.gardebex.share.android.view.tabview.TabItem;
import com.gardebex.share.android.view.tabview.TabView;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作业的Activity
 */
public class HomeWorkActivity extends BaseFragmentActivity implements View.OnClickListener {

	// 全部作业的tab num
	public static final int HOME_WORK_TAB_NUM_ALL = 0;
	// 未完成作业的tab num
	public static final int HOME_WORK_TAB_NUM_UNFINISHED = 1;

	/**
	 * Maximum number of characters in the class number field, enforced by EditLengthWatcher.
	 */
	private static final int MAX_LENGTH = 18;

	private TextView titleTv;
	private TextView backTv;
	private Button statisticalBtn;
	// 输入班级号的编辑框
	private EditText classNumEt;
	// 输入班级号的编辑框的确定按钮
	private Button sureBtn;
	// 点击重试按钮
	private Button clickRefreshBtn;

	private TabView tabView;
	private CustomViewPager viewPager;
	private LoadingAnim loadingView;
	// 加入班级界面
	private RelativeLayout joinClassLayout;
	// 作业列表界面
	private RelativeLayout homeWorkLayout;
	// 网络错误提示界面
	private RelativeLayout netErrorTipLayout;

	/**
	 * Filled by initTabItem before initViewPager reads its size as the adapter's page count, so
	 * both tabs must be added first.
	 */
	private List<TabItem> tabItemList = new ArrayList<>();
	private PlayFragmentPagerAdapter fragmentPagerAdapter;
	private OnFragmentChangeListener fragmentChangeListener;

	/**
	 * Null until the pager first asks for that page, then reused; the network and statistics
	 * handlers check for null before using them.
	 */
	private HomeWorkFragment allHomeWorkFragment;
	private HomeWorkFragment unfinishedHomeWorkFragment;
	private JoinClassController joinClassController;

	private EditLengthWatcher maxLengthWatcher;

	/**
	 * Cached once either fragment reports an id; while it stays empty the statistics button does
	 * nothing.
	 */
	private String classId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_work);

		// initView must run first because the tab and pager setup use the views it looks up, and
		// initTabItem fills tabItemList before initViewPager sizes the adapter from it.
		initView();
		initTabItem();
		initViewPager();

		// The controller is created last, but before any path that calls setViewIsLoading(false)
		// or the retry button, both of which dereference it.
		joinClassController();
	}

	private void joinClassController() {
		joinClassController = new JoinClassController(this, joinClassControllerListener);
		setViewIsLoading(true);
		joinClassController.requestHasClassData();
	}

	/**
	 * With flag true, every panel is hidden and only the spinner shows. With false, exactly one
	 * panel is picked: the homework list when the controller says the class is joined, otherwise
	 * the join form when online, otherwise the network-error panel.
	 */
	private void setViewIsLoading(boolean flag) {
		if(flag) {
			loadingView.setVisibility(View.VISIBLE);
			titleTv.setText("");
			statisticalBtn.setVisibility(View.GONE);
			joinClassLayout.setVisibility(View.GONE);
			homeWorkLayout.setVisibility(View.GONE);
			netErrorTipLayout.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.GONE);
			if(joinClassController.isAlreadyJoinClass()) {
				titleTv.setText("作业");
				statisticalBtn.setVisibility(View.VISIBLE);
				joinClassLayout.setVisibility(View.GONE);
				homeWorkLayout.setVisibility(View.VISIBLE);
				netErrorTipLayout.setVisibility(View.GONE);
			} else if(isNetWorkConnect()){
				titleTv.setText("加入班级");
				statisticalBtn.setVisibility(View.GONE);
				joinClassLayout.setVisibility(View.VISIBLE);
				homeWorkLayout.setVisibility(View.GONE);
				netErrorTipLayout.setVisibility(View.GONE);
			} else {
				titleTv.setText("");
				statisticalBtn.setVisibility(View.GONE);
				joinClassLayout.setVisibility(View.GONE);
				homeWorkLayout.setVisibility(View.GONE);
				netErrorTipLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Handles the controller's join reply. The spinner is hidden in every case, and a request
	 * state other than success only shows a network toast. For a successful request, an
	 * already-joined or newly-joined state reopens the homework screen and an unknown class number
	 * shows a toast; any other state leaves the form as it is.
	 */
	private void joinClassResultProcess(int state, int joinClassState) {
		loadingView.setVisibility(View.GONE);
		if(JoinClassController.GET_NET_DATA_SUCCESS != state) {
			T.getInstance(this).s("网络不好，加入班级失败!");
		} else {
			switch (joinClassState) {
				case JoinClassJson.ALREADY_JOIN_CLASS_STATE:
				case JoinClassJson.JOIN_CLASS_SUCCESS_STATE:
					enterHomeWork();
					break;
				case JoinClassJson.CLASS_IS_NOTEXIST_STATE:
					T.getInstance(this).s("班级号无效，请确认后重新输入！");
					break;
					default:
						break;
			}
		}
	}

	/**
	 * Starts a fresh instance of this same activity and finishes the current one, so the new
	 * instance rebuilds its views and runs the class check again from onCreate.
	 */
	private void enterHomeWork() {
		Intent intent = new Intent();
		intent.setClass(this, HomeWorkActivity.class);
		startActivity(intent);
		finish();
	}

	private void initView() {
		backTv = (TextView) findViewById(R.id.home_work_back_id);
		backTv.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.home_work_title_id);

		statisticalBtn = (Button) findViewById(R.id.home_work_statistical_id);
		statisticalBtn.setOnClickListener(this);
		tabView = (TabView) findViewById(R.id.home_work_tab_id);
		viewPager = (CustomViewPager) findViewById(R.id.home_work_viewpager_id);
		loadingView = (LoadingAnim) findViewById(R.id.home_work_loading_view_id);
		loadingView.setVisibility(View.GONE);

		classNumEt = (EditText) findViewById(R.id.join_class_edit_id);
		sureBtn = (Button) findViewById(R.id.join_class_sure_id);
		sureBtn.setOnClickListener(this);

		joinClassLayout = (RelativeLayout) findViewById(R.id.join_class_layout_id);
		homeWorkLayout = (RelativeLayout) findViewById(R.id.home_work_layout_id);
		netErrorTipLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);

		clickRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
		// Retry re-runs the class check when online; when offline it opens the system Wi-Fi
		// settings instead.
		clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isNetWorkConnect()){
					setViewIsLoading(true);
					joinClassController.requestHasClassData();
				} else {
					NetWorkUtils.startWifiSetting(HomeWorkActivity.this);
				}
			}
		});

		initEditTextWatcher();
	}

	private void initEditTextWatcher() {
		maxLengthWatcher = new EditLengthWatcher(this, classNumEt, MAX_LENGTH);
		classNumEt.addTextChangedListener(maxLengthWatcher);
	}

	/**
	 * Pages come from getCurFragment through the change listener. An offscreen limit of 2 keeps
	 * both tab pages alive, and each swipe updates the tab bar through onPageSelected.
	 */
	private void initViewPager() {
		fragmentChangeListener = new OnFragmentChangeListener() {
			@Override
			public Fragment getFragment(int position) {
				return getCurFragment(position);
			}
		};

		fragmentPagerAdapter = new PlayFragmentPagerAdapter(getSupportFragmentManager(), fragmentChangeListener);
		fragmentPagerAdapter.setTabItems(tabItemList);
		fragmentPagerAdapter.setCount(tabItemList.size());

		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				tabView.setSelectTabItem(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		viewPager.setCurrentItem(0);
	}

	/**
	 * Maps page 0 to the all-homework fragment and page 1 to the unfinished one; any other
	 * position returns null.
	 */
	private Fragment getCurFragment(int position) {
		BaseFragment fragment = null;
		if(position == HOME_WORK_TAB_NUM_ALL) {
			fragment = getAllHomeWorkFragment();
		} else if(position == HOME_WORK_TAB_NUM_UNFINISHED) {
			fragment = getUnfinishedHomeWorkFragment();
		}
		return fragment;
	}

	/**
	 * Builds the fragment lazily with the shared listener. Each call pushes the current Wi-Fi and
	 * mobile state, so a fragment handed out again gets the state at that moment.
	 */
	private BaseFragment getAllHomeWorkFragment() {
		if(allHomeWorkFragment == null) {
			allHomeWorkFragment = new HomeWorkFragment(HomeWorkActivity.HOME_WORK_TAB_NUM_ALL, joinClassControllerListener);
		}

		allHomeWorkFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
		return allHomeWorkFragment;
	}

	private BaseFragment getUnfinishedHomeWorkFragment() {
		if(unfinishedHomeWorkFragment == null) {
			unfinishedHomeWorkFragment = new HomeWorkFragment(HomeWorkActivity.HOME_WORK_TAB_NUM_UNFINISHED,
					joinClassControllerListener);
		}

		unfinishedHomeWorkFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
		return unfinishedHomeWorkFragment;
	}

	private void initTabItem() {
		addAllTabItem();
		addUnfinishedTabItem();

		// Tab taps move the pager, and onPageSelected moves the tab, so the two stay in step from
		// either side.
		tabView.setOnTabChangeListener(new OnTabChangeListener() {
			@Override
			public void onTabSelected(int index) {
				if(viewPager != null) {
					viewPager.setCurrentItem(index);
				}
			}
		});
		tabView.addTabItems(tabItemList, TabView.HOME_TABITEM);
		tabView.setSelectTabItem(HOME_WORK_TAB_NUM_ALL);
	}

	/**
	 * Both tab items differ only in title and tabNum, and tabNum equals the pager position
	 * constants that getCurFragment maps.
	 */
	private void addAllTabItem() {
		TabItem tabItem = new TabItem();
		tabItem.weight = 1.0f;
		tabItem.color = Color.parseColor("#A7A7AA");
		tabItem.selectColor = Color.parseColor("#00C79F");
		tabItem.title = "全部";
		tabItem.size = 20;
		tabItem.tabNum = HOME_WORK_TAB_NUM_ALL;
		tabItemList.add(tabItem);
	}

	private void addUnfinishedTabItem() {
		TabItem tabItem = new TabItem();
		tabItem.weight = 1.0f;
		tabItem.color = Color.parseColor("#A7A7AA");
		tabItem.selectColor = Color.parseColor("#00C79F");
		tabItem.title = "未完成";
		tabItem.size = 20;
		tabItem.tabNum = HOME_WORK_TAB_NUM_UNFINISHED;
		tabItemList.add(tabItem);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.join_class_sure_id:
				startJoinClass();
				break;
			case R.id.home_work_back_id:
				backClick();
				break;
			case R.id.home_work_statistical_id:
				statisticalClick();
				break;
		}
	}

	/**
	 * Rejects an empty class number and an offline state with toasts. Otherwise it shows the
	 * spinner and sends the raw text to the controller, whose reply arrives in
	 * joinClassResultProcess.
	 */
	private void startJoinClass() {
		Editable editable = classNumEt.getText();
		int len = editable.length();
		if(len <= 0) {
			T.getInstance(this).s("请输入班级号!");
		} else if(!isNetWorkConnect()) {
			T.getInstance(this).s("网络不好，无加入班级!");
		} else {
			loadingView.setVisibility(View.VISIBLE);
			joinClassController.joinClass(editable.toString());
		}
	}

	/**
	 * Looks for the class id first in the all-homework fragment, then in the unfinished one, and
	 * caches it. The statistics screen opens only when an id was found, and the id is passed under
	 * the "classId" extra.
	 */
	private void statisticalClick() {
		// 进入统计界面
		if(TextUtils.isEmpty(classId)) {
			if(allHomeWorkFragment != null) {
				classId = allHomeWorkFragment.getClassId();
			}
			if(TextUtils.isEmpty(classId) && unfinishedHomeWorkFragment != null) {
				classId = unfinishedHomeWorkFragment.getClassId();
			}
		}

		if(!TextUtils.isEmpty(classId)) {
			Intent intent = new Intent();
			intent.putExtra("classId", classId);
			L.d("xsh", " classId==   " + classId);
			intent.setClass(this, ExerciseStatisticsActivity.class);
			startActivity(intent);
		}
	}

	private void backClick() {
		finish();
	}

	/**
	 * Shared by the controller and both fragments. hasClassResult ignores its arguments and only
	 * ends the loading state; hideStatisBtn makes the statistics button visible when it is not
	 * already.
	 */
	private JoinClassControllerListener joinClassControllerListener = new JoinClassControllerListener() {
		@Override
		public void joinClassResult(int state, int joinClassState) {
			joinClassResultProcess(state, joinClassState);
		}

		@Override
		public void hasClassResult(List<MyClassVo> myClassVo, int status) {
			setViewIsLoading(false);
		}

		@Override
		public void hideStatisBtn() {
			if(statisticalBtn.getVisibility() != View.VISIBLE){
				statisticalBtn.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
		super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
		if(allHomeWorkFragment != null) {
			allHomeWorkFragment.onNetWorkConnectChanged(isWifiOn, isMobileOn);
		}
		if(unfinishedHomeWorkFragment != null) {
			unfinishedHomeWorkFragment.onNetWorkConnectChanged(isWifiOn, isMobileOn);
		}
	}
}
