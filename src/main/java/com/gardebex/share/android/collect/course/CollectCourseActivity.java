/*
 * Shows the user's collected course packages in a paged pull-to-refresh list and lets them select
 * and delete entries in an edit mode. The first page is read from local storage through
 * CollectCourseController. If that page comes back empty, loading switches to the network, and
 * pulling down while connected does the same. Every load result reaches mListener, which passes it
 * to onGetCollectData. That method fills courseList, and the adapter shares courseList, so the
 * list redraws from it. Selection lives in each CollectCourse's select flag, and mSelectState and
 * mSelectNum are derived from those flags to drive the bottom delete bar. A deletion is sent to
 * the network first, then repeated locally, and the list is then reloaded from page 0.
 */
package com.gardebex.share.android.collect.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.collect.CollectConstant;
import com.gardebex.share.android.collect.bean.CollectCourse;
import com.gardebex.share.android.collect.bean.net.Request.DeleteCollectCourse;
import com.gardebex.share.android.collect.video.CollectVideoActivity;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 查看收藏的课程套餐界面
 */
public class CollectCourseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CollectCoursePackageActivity";
    private PullToRefreshListView listView;     //用ListView来显示收藏的课程套餐
    private TextView mTipsText;
    private Button mRefreshBtn;
    private TextView mTextNetTips;
    private RelativeLayout mNoCollects;
    private RelativeLayout mNetErrorLayout;
    private LoadingAnim loadingView;

    private Button mSelectAllBtn;       //底部删除bar上的全选、取消全选按钮
    private Button mSelectNotBtn;
    private Button mDelBtn;
    private TextView mEditBtn;               //编辑
    private TextView mBackText;              //返回
    private TextView mCancleBtn;           //取消编辑
    private TextView titleTv;          //界面标题
    private LinearLayout mDeleteBar; //底部删除条

    private CollectCourseController mController;
    private SectionedCollectCourseAdapter mAdapter;

    private ChoiceDlg mDialogDelete;             //编辑模式下选择删除时的dialog

    /**
     * Holds one of the three SELECT_ constants. calculateSelectState recomputes it from the item
     * flags, setAllSelect and clearSelect set it directly, and updateBottomBtnState reads it.
     */
    private int mSelectState = SELECT_NONE;      //编辑模式下的状态，用于记录当前的选择状态
    private static final int SELECT_NONE = 1;    //未选择
    private static final int SELECT_ONE = 2;     //选择其中一个
    private static final int SELECT_ALL = 3;     //全选

    /**
     * pageSize is both the request size and the threshold for "no more data"; pageIndex counts
     * pages already requested, starting at 0.
     */
    private int pageSize = 10;
    private int pageIndex = 0;
    /**
     * The adapter receives this same list object in initGridView, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<CollectCourse> courseList = new ArrayList<CollectCourse>();
    /**
     * Filled in delCollectCourse and read again after the network delete succeeds, to remove the
     * same packages locally; it must not change between those two steps.
     */
    private List<DeleteCollectCourse> delList = new ArrayList<DeleteCollectCourse>();
    private boolean getDataFromNet = false;
    /**
     * Set when a page returns fewer than pageSize items; pull-up then only shows the no-more label
     * and issues no request.
     */
    private boolean noMoreData = false;
    private boolean isEditMode = false; //是否处于编辑状态
    private int mSelectNum = 0;         //编辑模式下点击删除的数目
    /**
     * Lets onNetWorkConnectChanged reload only after the first load has been started.
     */
    private boolean isInitData = false; //是否初始化了数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListener is a field initializer, so it is already assigned when the controller is built
        // here.
        mController = new CollectCourseController(this, mListener);
        initView();
        // Data is requested after initView so that any callback finds the views and the adapter
        // already in place.
        initData();
    }


    /**
     * 初始化界面
     */
    private void initView(){
        setContentView(R.layout.activity_collect_course);
        listView = (PullToRefreshListView) findViewById(R.id.collect_course_grid_view);
        mNoCollects = (RelativeLayout) findViewById(R.id.collect_course_empty_tips);
        mNetErrorLayout = (RelativeLayout) findViewById(R.id.collect_course_net_error);
        mRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
        mTextNetTips = (TextView) findViewById(R.id.tips_content_id);
        mTipsText = (TextView)findViewById(R.id.none_content_tips_main);
        loadingView = (LoadingAnim) findViewById(R.id.collect_course_loading_view);

        mEditBtn = (TextView) findViewById(R.id.collect_course_edit_btn);
        mBackText = (TextView)findViewById(R.id.collect_course_back_text);
        titleTv = (TextView) findViewById(R.id.collect_course_title);
        mDeleteBar = (LinearLayout)findViewById(R.id.collect_course_delete_bar);
        mSelectAllBtn = (Button)findViewById(R.id.note_delete_select_all_btn);
        mSelectNotBtn = (Button)findViewById(R.id.note_delete_select_not_btn);
        mDelBtn = (Button)findViewById(R.id.note_delete_delete_btn);
        mCancleBtn = (TextView)findViewById(R.id.collect_course_cancel_btn);

        // Stays hidden until updateTopBtnVisibility sees a non-empty adapter.
        mEditBtn.setVisibility(View.INVISIBLE);

        mEditBtn.setOnClickListener(this);
        mBackText.setOnClickListener(this);
        mSelectAllBtn.setOnClickListener(this);
        mSelectNotBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        mRefreshBtn.setOnClickListener(this);

        mTipsText.setText(getResources().getString(R.string.tip_my_collect_all_is_empty));
        mNoCollects.setVisibility(View.INVISIBLE);
        mDeleteBar.setVisibility(View.INVISIBLE);

        initGridView();
        // mSelectState is still SELECT_NONE here, so the bar starts with select-all shown and
        // delete disabled.
        updateBottomBtnState();
        setViewIsLoading(false);
    }

    /**
     * 初始化数据，获取收藏数据
     */
    private void initData(){
        // The first load is always local, at page 0.
        mController.getCollectCourseFromLocal(pageSize, pageIndex);
        isInitData = true;
    }

    /**
     * 初始化列表
     */
    private void initGridView(){
        mAdapter = new SectionedCollectCourseAdapter(this, mAdapterlistener);
        mAdapter.setList(courseList);
        listView.setOnRefreshListener(onRefreshListener);
        // BOTH enables pull-down refresh and pull-up load-more; setDeleteBar switches this off
        // while in edit mode.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(false);
        setDefaultMoreDataLable();
        listView.setAdapter(mAdapter);
    }

    /**
     * 根据当前的模式调整顶部的按钮状态(编辑按钮，取消按钮，是否可见)
     */
    private void updateTopBtnVisibility() {
        // An empty list forces edit mode off and hides the delete bar, restoring both pull
        // directions.
        if(mAdapter.getCount() == 0){
            isEditMode = false;
            mBackText.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            mCancleBtn.setVisibility(View.INVISIBLE);
            mEditBtn.setVisibility(View.INVISIBLE);
            mDeleteBar.setVisibility(View.INVISIBLE);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            if(isEditMode) {
                mBackText.setVisibility(View.INVISIBLE);
                titleTv.setVisibility(View.INVISIBLE);
                mCancleBtn.setVisibility(View.VISIBLE);
                mEditBtn.setVisibility(View.INVISIBLE);
            } else {
                mBackText.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                mCancleBtn.setVisibility(View.INVISIBLE);
                mEditBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 计算当前selectState的状态，并保存为mSelectState的值，以及与总的数目比较，
     * 总的数目与选中的数目一样多时计算时全选状态，否则当有元素被选中时为选中一个状态，没有元素被选择时就认为是无选择
     */
    private void calculateSelectState() {
        // Counts the selected flags over the adapter's list. With 3 items and 3 selected the state
        // is SELECT_ALL, with 1 of 3 it is SELECT_ONE, and with 0 items it is SELECT_NONE because
        // of the totalNum > 0 check. A null list leaves the state and count unchanged.
        List<CollectCourse> collectCourseList = mAdapter.getList();
        if(collectCourseList != null){
            mSelectNum = 0;
            int totalNum = collectCourseList.size();
            for (int i = 0; i < totalNum; i++) {
                if (collectCourseList.get(i).isSelect()) {
                    mSelectNum++;
                }
            }

            if (mSelectNum == totalNum && totalNum > 0) {
                mSelectState = SELECT_ALL;
            } else if (mSelectNum > 0) {
                mSelectState = SELECT_ONE;
            } else {
                mSelectState = SELECT_NONE;
            }
        }
    }

    /**
     * 更新底部的按钮状态，当无选择时“全选”可见，“无选”不可见，“删除”按钮不可点击，显示“删除”；
     * 全选时“无选”可见、“全选”不可见，否则“全选”可见、“无选”不可见，“删除”可点击，显示数量
     */
    private void updateBottomBtnState() {
        if (mSelectState == SELECT_NONE) {
            mSelectAllBtn.setVisibility(View.VISIBLE);
            mSelectNotBtn.setVisibility(View.INVISIBLE);
            mDelBtn.setEnabled(false);
            mDelBtn.setText(R.string.note_delete);
        } else{
            if(mSelectState == SELECT_ALL){
                mSelectAllBtn.setVisibility(View.INVISIBLE);
                mSelectNotBtn.setVisibility(View.VISIBLE);
            } else{
                mSelectAllBtn.setVisibility(View.VISIBLE);
                mSelectNotBtn.setVisibility(View.INVISIBLE);
            }
            mDelBtn.setEnabled(true);
            // The label is formatted with the count, so 2 selected items fill note_delete_number
            // with 2.
            mDelBtn.setText(getResources().getString(R.string.note_delete_number, mSelectNum));
        }
    }

    /**
     * 设置状态为加载中
     * @param is true表示显示加载中，false表示显示列表
     */
    private void setViewIsLoading(boolean is){
        if(is) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }else {
            loadingView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置删除bar是否显示
     * @param isShow true表示显示，false表示隐藏
     */
    private void setDeleteBar(boolean isShow){
        if(isShow){
            // While the bar is shown, pulling is disabled so that a refresh cannot replace the
            // list during a selection.
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            mDeleteBar.startAnimation(anim);
            mDeleteBar.setVisibility(View.VISIBLE);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else{
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
            mDeleteBar.startAnimation(anim);
            mDeleteBar.setVisibility(View.INVISIBLE);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 设置网络错误提示布局界面
     */
    private void setNetErrorShow(boolean b){
        if(b){
            // When connected, the tip and button mean "load failed, retry"; otherwise they ask for
            // a network, which matches onClickRefresh opening Wi-Fi settings when offline.
            if(isNetWorkConnect()){
                mRefreshBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
                mTextNetTips.setText(R.string.net_load_error_tip);
            }else{
                mRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                mTextNetTips.setText(R.string.net_error_please_check_it_tip);
            }
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }else{
            mNetErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取收藏数据
     */
    private void getCollectCourse(){
        if(getDataFromNet){
            // Local pages are addressed by index, network pages by the id of the last item of the
            // previous page. For pageIndex 1 and pageSize 10 that is courseList index 9. This
            // relies on courseList holding at least pageIndex*pageSize items.
            int locationId = 0;
            if(pageIndex > 0){
                locationId = courseList.get(pageIndex*pageSize-1).coursePackageId;
            }
            mController.getCollectCourseFromNet(pageSize, locationId);
        }else{
            mController.getCollectCourseFromLocal(pageSize, pageIndex);
        }
    }


    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Leaves pageIndex unchanged and only ends the pull gesture.
            if(noMoreData){
                onLoadNoMoreData();
            }else {
                // The index is advanced before the request; onGetCollectCourseFromLocalFail steps
                // it back.
                pageIndex++;
                getCollectCourse();
            }
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down always restarts from page 0. It chooses the network only when connected,
            // and otherwise keeps whatever source was last in use.
            noMoreData = false;
            setDefaultMoreDataLable();
            pageIndex = 0;
            //下拉网络状态用来判断是否是走网络获取数据
            if(isNetWorkConnect()){
                getDataFromNet = true;
            }
            getCollectCourse();
        }
    };

    /**
     * 打开该课程套餐的收藏视频界面
     * @param collectCourse 点击的课程套餐
     */
    private void startCollectVideoActivity(CollectCourse collectCourse){
        Intent intent = new Intent(this, CollectVideoActivity.class);
        intent.putExtra("coursePackageId", collectCourse.coursePackageId);
        intent.putExtra("coursePackageName", collectCourse.coursePackageName);
        intent.putExtra("coursePackageCoverURL", collectCourse.coursePackageCoverUrl);
        intent.putExtra("subject", collectCourse.coursePackageSubject);
        // Passes on the current data source so the video screen can load the same way.
        intent.putExtra("getDataFromNet", getDataFromNet);
        intent.putExtra("hasDiscuss", collectCourse.hasDiscuss);// 是否有评论
        // The result is handled in onActivityResult, which may reload this list.
        startActivityForResult(intent, CollectConstant.REQUEST_CODE_VIDEO);
    }


    /**
     * 当上拉没有更多的数据时
     */
    private void onLoadNoMoreData() {
        setNoMoreDataLable();
        // onRefreshComplete is posted to the view's queue, so it runs on a later pass of the UI
        // loop instead of inside the refresh listener call.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }


    private void setDefaultMoreDataLable() {
        // The arguments (false, true) address only the pull-up (end) loading layout, leaving the
        // pull-down labels unchanged.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多^_^");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多^_^");
    }

    private void setNoMoreDataLable() {
        listView.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("童鞋, 没有更多的内容啦^_^");
    }

    /**
     * 进入或退出编辑模式调用该方法
     */
    private void onModeChange(){
        // Clearing on exit means re-entering edit mode starts with no selection and a zero count.
        if(!isEditMode){    //退出编辑模式时将所有的选中置为未选中
            clearSelect();
        }
        setDeleteBar(isEditMode);
        updateTopBtnVisibility();
        mAdapter.setIdEditMode(isEditMode);
    }

    /**
     * 获取数据后会调用该方法，无论是从本地、网络来的数据都使用
     * @param entityList 获取的收藏数据
     */
    private void onGetCollectData(List<CollectCourse> entityList){
        // A short page ends paging: with pageSize 10, a page of 7 sets noMoreData. A full page of
        // 10 keeps paging open, and the next pull may return 0 items.
        if(entityList.size() < pageSize){
            noMoreData = true;
            setNoMoreDataLable();
        }else{
            noMoreData = false;
            setDefaultMoreDataLable();
        }
        // Page 0 replaces the list; later pages append to it.
        if(pageIndex == 0) {
            courseList.clear();
        }
        //更新 mAdapter
        courseList.addAll(entityList);
        mAdapter.notifyDataSetChanged();
        //更新顶部按钮
        updateTopBtnVisibility();
        listView.onRefreshComplete();

        // An empty result from the local source triggers one automatic network load with the
        // spinner shown. An empty result once the network is in use shows the empty tip instead.
        if (mAdapter.getCount() == 0) {
            if(!getDataFromNet) {
                getDataFromNet = true;
                setViewIsLoading(true);
                getCollectCourse();
            } else {
                mNoCollects.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }
        } else {
            mNoCollects.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        //如果是加载更多且有内容时需要自动滚动屏幕，不然不知晓在往上拉
        if(pageIndex != 0 && !entityList.isEmpty()){
            listView.getRefreshableView().smoothScrollBy(150, 1000);
        }

    }


    /**
     * 从网络删除收藏成功后会调用该方法
     */
    private void onDeleteCourseFromNetSuccess(){
        setViewIsLoading(false);

        // A local delete failure is only logged; the UI proceeds as if it succeeded.
        if(!mController.deleteCollectCourseFromLocal(delList)){
            L.e("yjj-collect", "delete from local failed!");
        }
        T.getInstance(this).s("删除成功");
        pageIndex = 0;
        // Selected items are gathered first and removed in a second loop, so courseList is not
        // modified while it is being iterated.
        List<CollectCourse> alreadyDelList = new ArrayList<CollectCourse>();
        for (Iterator<CollectCourse> iterator = courseList.iterator(); iterator.hasNext();) {
            CollectCourse item = iterator.next();
            if(item.isSelect()){
                alreadyDelList.add(item);
            }
        }
        for (Iterator<CollectCourse> iterator = alreadyDelList.iterator(); iterator.hasNext();) {
            CollectCourse item = iterator.next();
            courseList.remove(item);
        }

        // Only selected items were removed, so the recount gives SELECT_NONE unless the list was
        // changed elsewhere. The reload that follows is at page 0 and replaces courseList.
        calculateSelectState();
        updateBottomBtnState();
        getCollectCourse();
    }

    private void onDeleteCourseFail(){
        setViewIsLoading(false);
        T.getInstance(this).s("删除失败");
    }


    SectionedCollectCourseAdapter.CollectAdapterListener mAdapterlistener = new SectionedCollectCourseAdapter.CollectAdapterListener() {
        @Override
        public void onSelectStateChange() {
            calculateSelectState();
            updateBottomBtnState();
        }

        @Override
        public void onItemClick(int dataListIndex) {
            // Indexes the data list directly, whereas onButtonClick maps an adapter position
            // through getItem.
            CollectCourse clickItem = mAdapter.getList().get(dataListIndex);
            if (clickItem != null) {
                startCollectVideoActivity(clickItem);
            }
        }

        @Override
        public void onButtonClick(int position) {
            CollectCourse clickItem = (CollectCourse)mAdapter.getItem(position);
            if (clickItem != null) {
                startCollectVideoActivity(clickItem);
            }
        }

        @Override
        public void onLongClick(int position) {
            // A long press only enters edit mode; inside edit mode it does nothing here.
            if (!isEditMode) {
                isEditMode = true;
                onModeChange();
            }
        }

    };

    private CollectCourseListener mListener = new CollectCourseListener() {
        @Override
        public void onGetCollectCourseFromNetSuccess(List<CollectCourse> entityList) {
            // Hides the spinner and any earlier error layout before handing the page to the shared
            // handler.
            setViewIsLoading(false);
            setNetErrorShow(false);
            onGetCollectData(entityList);
        }

        @Override
        public void onGetCollectCourseFromNetFail() {
            // A network failure drops every loaded item and resets paging, so the error layout
            // replaces a partial list.
            if(courseList!=null)
                courseList.clear();
            pageIndex = 0;
            mAdapter.setList(courseList);
            setViewIsLoading(false);
            setNetErrorShow(true);
            listView.onRefreshComplete();
        }


        @Override
        public void onGetCollectCourseFromLocalSuccess(List<CollectCourse> entityList) {
            onGetCollectData(entityList);
        }
        @Override
        public void onGetCollectCourseFromLocalFail() {
            // Undoes the increment made by onPullUpToRefresh, so the next pull asks for the same
            // page again.
            if(pageIndex > 0)
                pageIndex--;
            listView.onRefreshComplete();
        }


        @Override
        public void onDelCollectCourseFromNetSuccess() {
            onDeleteCourseFromNetSuccess();
        }

        @Override
        public void onDelCollectCourseFromNetFail() {
            onDeleteCourseFail();
        }

        @Override
        public void onDelCollectCourseFromLocalSuccess() {

        }

        @Override
        public void onDelCollectCourseFromLocalFail() {

        }
    };


    @Override
    public void onClick(View v) {
        // The dialog yes and no ids reach this method because showDeleteDialog registers this
        // activity as both of the dialog's listeners.
        switch (v.getId()){
            case R.id.click_refresh_id:
                onClickRefresh();
                break;
            case R.id.dialog_choice_yes:
                mDialogDelete.dismiss();
                delCollectCourse();
                break;
            case R.id.dialog_choice_no:
                mDialogDelete.dismiss();
                break;
            case R.id.collect_course_back_text:
                finishActivityAnim();
                break;
            case R.id.collect_course_edit_btn:
                changeToEditMode();
                break;
            case R.id.collect_course_cancel_btn:
                exitEditMode();
                break;
            case R.id.note_delete_select_all_btn:
                setAllSelect();
                break;
            case R.id.note_delete_select_not_btn:
                clearSelect();
                break;
            case R.id.note_delete_delete_btn:
                showDeleteDialog();
                break;
        }
    }

    private void onClickRefresh(){
        // When offline, the refresh button opens Wi-Fi settings instead of loading.
        if(isNetWorkConnect()){
            getCollectCourse();
        }else{
            NetWorkUtils.startWifiSetting(this);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        // After connectivity changes, reloads automatically only if the first load has started and
        // nothing is shown yet.
        if(isNetWorkConnect() && isInitData){
            if(courseList == null || courseList.isEmpty()){
                getCollectCourse();
            }
        }
    }


    /**
     * 所有的条目全选
     */
    private void setAllSelect() {
        for (Iterator<CollectCourse> iterator = courseList.iterator(); iterator.hasNext();) {
            CollectCourse item = iterator.next();
            item.setSelect(true);
        }
        // Sets the count and state directly instead of recounting them through
        // calculateSelectState.
        mSelectNum = courseList.size();
        mSelectState = SELECT_ALL;
        updateBottomBtnState();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 所有的条目都为未选择状态
     */
    private void clearSelect() {
        for (Iterator<CollectCourse> iterator = courseList.iterator(); iterator.hasNext();) {
            CollectCourse item = iterator.next();
            item.setSelect(false);
        }
        mSelectNum = 0;
        mSelectState = SELECT_NONE;
        updateBottomBtnState();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击删除时弹出删除对话框
     */
    private void showDeleteDialog() {
        // The dialog is created on first use and then reused.
        if(mDialogDelete == null) {
            mDialogDelete = DialogUtils.delDialog(this);
            mDialogDelete.setLeftClickListener(this);
            mDialogDelete.setRightClickListener(this);
        }
        mDialogDelete.show();
    }

    /**退出编辑状态*/
    private void exitEditMode() {
        clearSelect();
        isEditMode = false;
        onModeChange();
    }

    /**切换到编辑状态*/
    private void changeToEditMode() {
        isEditMode = true;
        onModeChange();
    }

    private void delCollectCourse(){
        // Deletion needs the network; when offline, nothing is sent and the selection is kept.
        if(!isNetWorkConnect()){
            T.getInstance(this).s("请先连接网络");
        }else{
            setViewIsLoading(true);
            delList.clear();
            // Each selected package becomes one delete request tagged with the current user id.
            for(CollectCourse collectCourse : courseList){
                if(collectCourse.isSelect()){
                    DeleteCollectCourse delItem = new DeleteCollectCourse();
                    delItem.coursePackageId = collectCourse.coursePackageId;
                    delItem.userId = AppManager.getUserId(this);
                    delList.add(delItem);
                }
            }
            // The spinner stays up until onDelCollectCourseFromNetSuccess or
            // onDelCollectCourseFromNetFail hides it.
            mController.deleteCollectCourseFromNet(delList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 当点击返回键时回调该方法，如果当前是编辑模式则退出编辑模式，否则离开该页面
     */
    @Override
    public void onBackPressed() {
        // Back leaves edit mode first and only closes the screen on a second press.
        if (isEditMode) {
            isEditMode = false;
            clearSelect();
            onModeChange();
        }else{
            finishActivityAnim();
        }
    }

    private void finishActivityAnim(){
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 0 only when the video screen returns collectChanged as true; a
        // cancelled result with null data is ignored.
        if(requestCode == CollectConstant.REQUEST_CODE_VIDEO && data != null){
            boolean collectChanged = data.getBooleanExtra("collectChanged", false);
            if(collectChanged){
                pageIndex = 0;
                getCollectCourse();
            }
        }
    }
}
