/*
 * Download-management screen that swaps one of two list fragments (courses, or the video set of
 * one course) into a single container and keeps the edit, delete, selection and pause/resume bars
 * in step with them. onCreate reads the intent extras, builds the views, shows disk usage, creates
 * DownLoadDataManager with two callback objects, attaches the starting fragment and asks the
 * manager to load data. The manager and fragments report back through OnDownLoadEventListener,
 * whose onStart/onEnd pair drives the waiting view and the bars, and through
 * DownloadRefreshListener, which refreshes the visible fragment. mCurFragmentId, mIsDelete,
 * mProgressType and mCurCourseId are shared across these callbacks. Back presses go through
 * onBreakOperate, where a second press within three seconds interrupts running work.
 */
package com.gardebex.share.android.download.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.banner.BannerVideoActivity;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.download.bean.CourseVideo;
import com.gardebex.share.android.download.bean.DownloadConstant;
import com.gardebex.share.android.download.bean.DownloadItem;
import com.gardebex.share.android.download.bean.SubjectCourse;
import com.gardebex.share.android.download.fragment.DownLoadBaseFragment;
import com.gardebex.share.android.download.fragment.DownloadCourseFragment;
import com.gardebex.share.android.download.fragment.DownloadVideoFragment;
import com.gardebex.share.android.download.listener.DownloadRefreshListener;
import com.gardebex.share.android.download.listener.OnDownLoadEventListener;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;

import java.io.File;
import java.util.List;

/**
 * 下载管理主页面
 */
public class DownLoadActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * 课程下载fragment
     */
    private static final int FRAGMENT_COURSE_ID = 0;
    /**
     * 专辑下载fragment
     */
    private static final int FRAGMENT_VIDEO_ID = 1;
    private static final String TAG = "DownLoadActivity";
    /**
     * Course whose video set is open; set in showVideoDownloadFragment and handed to
     * checkCourseData when returning to the course list.
     */
    private String mCurCourseId = null;
    /**
     * Raised by onStart for a delete operation and cleared by updataCourseList or when a video set
     * is opened, so the course list is rebuilt only after a delete.
     */
    private boolean mIsDelete = false;

    private Button mBackBtn;
    private TextView mTitle;

    private View mWaitingView;

    // 下载管理fragment
    private DownloadCourseFragment mDownloadCourseFragment;
    private DownloadVideoFragment mDownloadVideoFragment;

    private View mDeleteBarView;
    private Button mSelAllBtn;
    private Button mSelNotBtn;
    private Button mDelBtn;

    private Button mEditBtn;
    private Button mCancelBtn;

    private View mPauseResumeBarView;
    private Button mPauseAllBtn;
    private Button mResumeAllBtn;

    private TextView mDiskSpaceTextView1;
    private TextView mDiskSpaceTextView2;

    // 当前页面显示的fragment
    private int mCurFragmentId = FRAGMENT_COURSE_ID;
    // 根据Intent启动下载管理的应该显示的Id【课程或专辑】
    private int mIntentFragmentId = FRAGMENT_COURSE_ID;
    // 根据前页面获得的课程pkg id
    private String mCoursePackageId;

    private DownLoadDataManager mDownLoadDataManager;
    /**
     * Type of the operation between onStart and onEnd, -1 when none is running; onBreakOperate
     * replays onEnd with it to close the waiting view.
     */
    private int mProgressType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isConnectUsb() is true nothing below runs, so the views, manager and fragments stay
        // null and every later lifecycle method finds no current fragment.
        if(!isConnectUsb()){
            getIntentCourse();              // 1.from intent get the course packet id, to show course or video fragment
            initAllViews();                 // 2.init all the views
            showDiskSpace();                // 3. show disk space
            initDownLoadDataManager();      // 4.init download data manager
            // Must follow initDownLoadDataManager: getFragment only creates a fragment when the
            // manager exists, otherwise it returns null and the transaction gets no fragment.
            setFragment(mIntentFragmentId); // 5.set fragment
            loadData();                     // 6.loading the data
        }

    }

    /**
     * 加载课程数据
     */
    private void loadData() {
        if (mDownLoadDataManager != null){
            mDownLoadDataManager.dataLoading(mCoursePackageId);
        }
    }

    private OnDownLoadEventListener mOnDownLoadEventListener;
    private void initDownLoadDataManager() {
        // One listener instance is shared with the manager and both fragments, so every callback
        // below reacts to events from whichever of them raised it.
        mOnDownLoadEventListener = new OnDownLoadEventListener() {
            @Override
            public void onSelectClick(int selState) {
                setSelectBtnStatus(selState);
            }

            @Override
            public void onClick(String arg) {
                // The argument depends on the visible list: in the video-set list it is a file
                // path to play, in the course list it is a course id to open.
                if (mCurFragmentId == FRAGMENT_VIDEO_ID){ // 点击播放视频
                    startVideo(arg);
                }else {  // 显示课程对应的专辑列表
                    showVideoDownloadFragment(arg);
                }
            }

            @Override
            public void onEditClick(int position) {
                showDeleteBarView();
            }

            @Override
            public void onStart(int type) {
                // Shows the waiting view and records the operation type until the matching onEnd
                // clears it.
                waitingView(View.VISIBLE);
                mProgressType = type;
                switch (type){
                    case DownloadConstant.DOWNTYPE_DELETE:  // 删除
                        mIsDelete = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onEnd(int type, int result) {
                L.e("syncdebug", "onEnd type="+type+" result="+result);
                mProgressType = -1;
                waitingView(View.GONE);
                // Each branch restores the UI for the finished operation; result is only read by
                // the delete branch, where it is treated as a download state for the pause/resume
                // bar.
                switch (type){
                    case DownloadConstant.DOWNTYPE_DELETE:  // 已经删除完数据
                        hideDeleteBarView();
                        updataBtnState(result);
                        break;
                    // Type 2 refills the visible fragment from the manager's current data through
                    // initData.
                    case 2:
                        initData();
                        break;
					case DownloadConstant.DOWNTYPE_PAUSE: // 标记状态为全部暂停
						hidePauseShowResume();
						break;
					case DownloadConstant.DOWNTYPE_RESUME: // 标记状态为全部开始
						hideResumeShowPause();
						break;
					// A reset leaves the bar in the same state as a pause-all: resume shown, pause
					// hidden.
					case DownloadConstant.DOWNTYPE_RESET:
						hidePauseShowResume();
						break;
                    default:
                        break;
                }
            }

            @Override
            public void onDownClickRefresh() {
                checkDownloadState();
            }
        };

       // Created before the manager because the manager's constructor takes it; the field itself
       // is declared further down, which Java allows.
       mDownloadRefreshListener = new DownloadRefreshListener() {
           @Override
           public void onDownloadTaskRefreshing() {
               downloadRefresh();
           }
       };
        mDownLoadDataManager = new DownLoadDataManager(this, mDownloadRefreshListener,mOnDownLoadEventListener);

    }
    private  DownloadRefreshListener mDownloadRefreshListener ;

    /**
     * 删除操作，重新刷新总课程列表
     */
    private void updataCourseList(){
        // Rebuilds the course list only after a delete and only while the course list is visible;
        // checkCourseData runs first so getSubjectCourseList returns the updated list.
        if (mIsDelete && mCurFragmentId == FRAGMENT_COURSE_ID
                && mDownLoadDataManager != null && mDownloadCourseFragment != null){
            mDownLoadDataManager.checkCourseData(mCurCourseId);
            mDownloadCourseFragment.updataList(mDownLoadDataManager.getSubjectCourseList());
            mIsDelete = false;
            L.e("xiaoyh", "--------updataCourseList yes----------");
        } else {
            L.e("xiaoyh", "--------updataCourseList no----------");
        }
    }

    private void downloadRefresh(){
        // Called from the manager's refresh callback; only the visible fragment is refreshed.
        DownLoadBaseFragment mFragment = getCurFragment();
        if (mFragment != null){
            mFragment.onRefresh();
        }
    }

    private void initData(){
        if (mDownLoadDataManager != null){
            DownLoadBaseFragment mFragment = getCurFragment();
            // The course list gets every course, while the video-set list gets only the first
            // video set of the first course, so this path suits screens opened directly on one
            // package.
            if (mCurFragmentId  == FRAGMENT_COURSE_ID) {
                mFragment.onInitData(mDownLoadDataManager.getSubjectCourseList());
            }else {
                List<DownloadItem> downloadItemList = formatDownloadItemList(mDownLoadDataManager.getSubjectCourseList());
                mFragment.onInitData(downloadItemList);
                checkDownloadState();
            }

            // Leaves edit mode and sets the edit button from the refilled list.
            hideDeleteBarView();
        }
    }

    /**
     * Reads only element 0 of the course list and element 0 of its videos. For three courses the
     * result is list.get(0).getCourseVideoList().get(0).getVideoSet(). An empty or null list, or a
     * first course with no videos, yields null.
     */
    private List<DownloadItem>  formatDownloadItemList(List<SubjectCourse> list){
        List<DownloadItem> downloadItemList = null;
        if (list != null && !list.isEmpty()){
            SubjectCourse mSubjectCourse = list.get(0);
            List<CourseVideo> mVideoList = mSubjectCourse.getCourseVideoList();
            if (mVideoList != null && !mVideoList.isEmpty()){
                CourseVideo mCourseVideo = mVideoList.get(0);
                downloadItemList = mCourseVideo.getVideoSet();
            }
        }

        return downloadItemList;
    }


    private void waitingView(int visibility){
        if (mWaitingView != null){
            mWaitingView.setVisibility(visibility);
        }
    }

    private void getIntentCourse(){
        Intent intent = getIntent();
        // Defaults to the course list when the extra is absent; mCurFragmentId starts on the same
        // page so later checks see the starting page.
        mIntentFragmentId = intent.getIntExtra("intent_download_type", FRAGMENT_COURSE_ID);
        // May be null when the caller gave no package; it is passed unchanged to dataLoading.
        mCoursePackageId = intent.getStringExtra("intent_course_package_id");
        mCurFragmentId = mIntentFragmentId;
    }

    private void updateEditBtn(){
        // Syncs the selection buttons with the fragment, then shows the edit button only when the
        // list has items; cancel is always hidden here because edit mode is off.
        DownLoadBaseFragment mFragment = getFragment(mCurFragmentId);
        setSelectBtnStatus(mFragment.getSelState());

        if (mFragment.isEmpty()){
            mEditBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
        }else {
            mEditBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 切换fragment 0-课程列表 1-专辑列表
     */
    private void setFragment(int id){
        // Set before getFragment so callbacks fired during the swap see the new page.
        mCurFragmentId = id;
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        DownLoadBaseFragment fragment = getFragment(id);
        transaction.replace(R.id.course_download_area_id, fragment);
        // The transaction joins the back stack, but onBackPressed is overridden without calling
        // super, so back presses are handled by backPress rather than by popping this stack.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private DownLoadBaseFragment getCurFragment(){
        return getFragment(mCurFragmentId);
    }

    /**
     * Lazily creates each fragment once and reuses it; both get the manager's getDManager() result
     * and the shared listener. Returns null while the manager is null.
     */
    private DownLoadBaseFragment getFragment(int id){
        DownLoadBaseFragment mFragment = null;
        if (id == FRAGMENT_COURSE_ID){
            if(mDownloadCourseFragment == null && mDownLoadDataManager != null){
                mDownloadCourseFragment = new DownloadCourseFragment(mDownLoadDataManager.getDManager(),mOnDownLoadEventListener);
            }
            mFragment = mDownloadCourseFragment;
        }  else {
            if (mDownloadVideoFragment == null && mDownLoadDataManager != null){
                mDownloadVideoFragment = new DownloadVideoFragment(mDownLoadDataManager.getDManager(),mOnDownLoadEventListener);
            }
            mFragment = mDownloadVideoFragment;
        }
        return mFragment;
    }

    /**
     * The delete label carries the selection count: three selected items give "删除(3)" and an
     * enabled button; zero gives plain "删除" and a disabled button even when enable was true.
     */
    private void setDelBtnTxt(boolean enable){
        mDelBtn.setEnabled(enable);
        if (enable){
            DownLoadBaseFragment mFragment = getCurFragment();
            int nums = mFragment.onGetSelectNums();
            if (nums > 0){
                mDelBtn.setText("删除(" + nums + ")");
            }else {
                mDelBtn.setEnabled(false);
                mDelBtn.setText("删除");
            }
        } else{
            mDelBtn.setText("删除");
        }
    }

    /**
     * 设置全选按钮和删除按钮显示
     * @param selState 对应业务层中的状态,1-无选中 2-部分选中 3-全选
     */
    private void setSelectBtnStatus(int selState){
        // Full selection swaps to the deselect button; only SELECT_ONE among the other states
        // enables delete, so any other value leaves it disabled.
        if (selState == DownloadConstant.SELECT_ALL){
            mSelAllBtn.setVisibility(View.GONE);
            mSelNotBtn.setVisibility(View.VISIBLE);
            setDelBtnTxt(true);
        }else {
            mSelAllBtn.setVisibility(View.VISIBLE);
            mSelNotBtn.setVisibility(View.GONE);
            if (selState == DownloadConstant.SELECT_ONE){
                setDelBtnTxt(true);
            } else{
                setDelBtnTxt(false);
            }
        }
    }

    private void initAllViews(){
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_course_download);

        mBackBtn = (Button)findViewById(R.id.download_return_id);
        mBackBtn.setOnClickListener(this);

        mTitle = (TextView)findViewById(R.id.download_title_id);

        mWaitingView = findViewById(R.id.download_waiting_id);

        mDeleteBarView = findViewById(R.id.download_course_delete_bar);
        // Edit, delete and pause/resume bars all start hidden; callbacks and clicks reveal them
        // later.
        mDeleteBarView.setVisibility(View.GONE);

        mSelAllBtn = (Button)findViewById(R.id.download_delete_select_all_btn);
        mSelAllBtn.setOnClickListener(this);

        mSelNotBtn = (Button)findViewById(R.id.download_delete_select_not_btn);
        mSelNotBtn.setOnClickListener(this);

        mDelBtn = (Button)findViewById(R.id.download_delete_delete_btn);
        mDelBtn.setOnClickListener(this);
        mDelBtn.setEnabled(false);

        mEditBtn = (Button)findViewById(R.id.download_edit_start);
        mEditBtn.setOnClickListener(this);
        mEditBtn.setVisibility(View.GONE);

        mCancelBtn = (Button)findViewById(R.id.download_edit_cancel);
        mCancelBtn.setOnClickListener(this);
        mCancelBtn.setVisibility(View.GONE);
		
		mPauseResumeBarView = findViewById(R.id.download_video_pause_resume_bar);
		// Runs before the pause and resume buttons are looked up, since it only touches the bar
		// container.
		hidePauseResumeBarView();
		
		mPauseAllBtn = (Button)findViewById(R.id.download_pasue_all_btn_id);
		mPauseAllBtn.setOnClickListener(this);
		
		mResumeAllBtn = (Button)findViewById(R.id.download_resume_all_btn_id);
		mResumeAllBtn.setOnClickListener(this);

        mDiskSpaceTextView1 = (TextView)findViewById(R.id.diskspacetvid1);
        mDiskSpaceTextView2 = (TextView)findViewById(R.id.diskspacetvid2);
    }

    /*
     * 隐藏删除操作栏, 控制编辑和取消按钮状态
     * 
     * 用于点击取消按钮后
     * 点击手机自带返回键
     * 删除数据加载完成
     */
    private boolean hideDeleteBarView(){
        // Returns true only when the delete bar was visible and has now been closed; backPress
        // uses this to decide whether the press was consumed.
        boolean ret = false;
        if (getCurFragment() == null){
            return ret;
        }
		
		// The title and back button are restored even when the bar was already hidden.
		setTitleState(false);
		
        DownLoadBaseFragment mFragment = getCurFragment();
        if (mDeleteBarView!= null && mDeleteBarView.getVisibility() == View.VISIBLE && mFragment != null){
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
            mDeleteBarView.startAnimation(animation);
            mDeleteBarView.setVisibility(View.GONE);
            mFragment.onSelectEdit(false);
            ret = true;
        }

        // An empty list hides the edit button so edit mode cannot start with nothing to select.
        if (mFragment.isEmpty()){
            mEditBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
        }else {
            mEditBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.GONE);
        }

        return ret;
    }

    /**
     * 显示删除操作栏
     * 用于编辑按钮点击
     */
    private void showDeleteBarView(){
		setTitleState(true);
        // A second request while the bar is visible only logs; the title is already hidden by the
        // line above.
        if (mDeleteBarView.getVisibility() == View.VISIBLE ){
            L.e("syncdebug", "mDeleteBarView visible");
        }else {
            DownLoadBaseFragment mFragment = getCurFragment();
            if (mDeleteBarView!= null && mFragment != null){
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
                mDeleteBarView.startAnimation(animation);
                mDeleteBarView.setVisibility(View.VISIBLE);
                // Sets a provisional delete label; setSelectBtnStatus below then corrects it from
                // the fragment's real selection state.
                setDelBtnTxt(true);
                mFragment.onSelectEdit(true);
                setSelectBtnStatus(mFragment.getSelState());
            }
            // Edit and cancel swap places for as long as edit mode lasts.
            mEditBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.VISIBLE);
        }
    }
	
	private void hidePauseResumeBarView(){
		if (mPauseResumeBarView != null && mPauseResumeBarView.getVisibility() == View.VISIBLE){
             mPauseResumeBarView.setVisibility(View.GONE);
        } 
	}
	
	/**
	 * STATUS_PAUSED shows the resume button and state 1 shows the pause button; any other state
	 * shows the bar but leaves the button visibility as it was.
	 */
	private void showPauseResumeBarView(int downState){
		if (mPauseResumeBarView != null && mPauseResumeBarView.getVisibility() != View.VISIBLE){
             mPauseResumeBarView.setVisibility(View.VISIBLE);
        } 
		if (downState == DownloadConstants.STATUS_PAUSED){ // 下载任务已经全部停止
			hidePauseShowResume();
		}else if (downState == 1){ // 下载任务全部开始
			hideResumeShowPause();
		}
	}

    /**
     * 全选
     */
    private void selectAll(){
        // The fragment marks every item first, so setDelBtnTxt can read the new count through
        // onGetSelectNums.
        DownLoadBaseFragment mFragment = getCurFragment();
        mFragment.onSelectAllNot(true);
        setSelectBtnStatus(DownloadConstant.SELECT_ALL);
    }

    /**
     * 非全选
     */
    private void selectNot(){
        DownLoadBaseFragment mFragment = getCurFragment();
        mFragment.onSelectAllNot(false);
        setSelectBtnStatus(DownloadConstant.SELECT_NONE);
    }

    /**
     * 返回键处理
     * 1. 删除操作栏显示时，隐藏
     * 2. 当前页为专辑列表且不是直接进入专辑列表，退回到课程列表
     * 3. 其他情况退出Activity
     */
    private void backPress(){
        // Order matters: closing edit mode takes priority, then returning from a video set opened
        // from the course list, and only then finishing; a screen opened directly on a video set
        // finishes instead of showing the course list.
        if (!hideDeleteBarView()){
            if (mCurFragmentId == FRAGMENT_VIDEO_ID && mIntentFragmentId != FRAGMENT_VIDEO_ID){ // 1. 课程列表回退
                comeBackCourseFragment();
            }else { // 2. 退出当前Activity
                finish();
            }
        }
    }

    /**
     * 删除选中项
     */
    private void deleteSelect(){
        // Disabled at once so a second tap cannot start another delete; it is re-enabled only
        // through a later setSelectBtnStatus or setDelBtnTxt call.
        mDelBtn.setEnabled(false);
		DownLoadBaseFragment fragment = getCurFragment();
		fragment.onDeleteSelectFiles();
    }


    @Override
    public void onClick(View v) {
		
		// While the current fragment reports work in progress every button is ignored, the back
		// button included; the hardware back key goes through onBreakOperate instead.
		DownLoadBaseFragment fragment = getCurFragment();
		if (fragment != null && fragment.isWorking()){
			L.e("syncdebug", "--working return--");
			return;
		}
		
		switch (v.getId()) {
            case R.id.download_return_id:
                backPress();
                break;
            case R.id.download_edit_start:
                showDeleteBarView();
                break;
            case R.id.download_edit_cancel:
                hideDeleteBarView();
                break;
            case R.id.download_delete_select_all_btn:
                selectAll();
                break;
            case R.id.download_delete_select_not_btn:
                selectNot();
                break;
            case R.id.download_delete_delete_btn:
                deleteSelect();
                break;
			case R.id.download_pasue_all_btn_id: //全部暂停
				downloadPauseAll();
				break;
			case R.id.download_resume_all_btn_id://全部开始
				downloadResumeAll();
				break;
            default:
                break;
        }
    }

	/**
	 * The edit button is locked too, so edit mode cannot start mid-operation; hidePauseShowResume
	 * re-enables both when onEnd reports the pause.
	 */
	private void disablePauseAll(){
		mPauseAllBtn.setEnabled(false);
		mEditBtn.setEnabled(false);
	}
	
	private void disableResumeAll(){
		mResumeAllBtn.setEnabled(false);
		mEditBtn.setEnabled(false);
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the hidden button's space, so the bar layout does not shift
	 * when the buttons swap.
	 */
	private void hidePauseShowResume(){
		mPauseAllBtn.setVisibility(View.INVISIBLE);
		mResumeAllBtn.setVisibility(View.VISIBLE);
		mResumeAllBtn.setEnabled(true);
		mEditBtn.setEnabled(true);
	}
	
	private void hideResumeShowPause(){
		mResumeAllBtn.setVisibility(View.INVISIBLE);
		mPauseAllBtn.setVisibility(View.VISIBLE);
		mPauseAllBtn.setEnabled(true);
		mEditBtn.setEnabled(true);
	}
	
	private void downloadPauseAll(){
		disablePauseAll();
		// Pause-all and resume-all go only to the video-set fragment and only while it is the
		// visible page.
		if (mCurFragmentId == FRAGMENT_VIDEO_ID && mDownloadVideoFragment != null){
			mDownloadVideoFragment.onPauseAll();
			
		}
	}
	
	private void downloadResumeAll(){
		disableResumeAll();
		if (mCurFragmentId == FRAGMENT_VIDEO_ID && mDownloadVideoFragment != null){
			mDownloadVideoFragment.onResumeAll();
			
		}
	}

	/*
     * 根据下载状态更新全部暂停/全部开始操作栏
     */
	private void updataBtnState(int result){
		// -1 means no state and changes nothing; it is the result onBreakOperate passes when it
		// cuts an operation short. STATUS_SUCCESSFUL hides the bar because nothing is left to
		// pause or resume.
		if (result != -1){
            if (result == DownloadConstants.STATUS_SUCCESSFUL){ // 仅已完成
				hidePauseResumeBarView();
            }else {
				showPauseResumeBarView(result);
            }
        }
	}

	private void checkDownloadState(){
        // The pause/resume bar belongs to the video-set page, so the state is read only while that
        // page is visible.
        if (mCurFragmentId == FRAGMENT_VIDEO_ID && mDownloadVideoFragment != null && mDownLoadDataManager != null){
			int state = mDownloadVideoFragment.getDownloadVideoDownState();
			updataBtnState(state);
		}
    }
	
	@Override
    public void onclickHomeKey() {
        L.e("xiaoyhxx", "onclickHomeKey");
        super.onclickHomeKey();
    }

    /**
     * Time of the last back press that showed the interrupt tip, 0 until the first one.
     */
    private long lastTimeMillis = 0;

    /**
     * @return boolean == true, 表示操作已经被处理，外部勿处理
     *         boolean == false, 表示操作未被处理，外部可处理
     */
    public boolean onBreakOperate(){
        // Example: the fragment is working, the first back at 10000 ms shows the tip, stores the
        // time and returns true; a second back at 11500 ms is 1500 ms later, under 3000, so work
        // is interrupted and false is returned, letting onBackPressed go on to backPress. A second
        // press at 14500 ms instead shows the tip again and restarts the window. When the fragment
        // is idle the method always returns false.
        boolean isBreak = false;

        DownLoadBaseFragment mFragment = getCurFragment();
        if (mFragment != null){
            // Selection buttons are resynced on every back press, whether or not work is running.
            setSelectBtnStatus(mFragment.getSelState());
        }

        if (mFragment != null && mFragment.isWorking()) {
            // 3秒内再次返回则中断当前操作
            if (lastTimeMillis > 0 && System.currentTimeMillis()
                    - lastTimeMillis < 3 * 1000) {
                mFragment.setBreakOperate(true);

                // hindWaitingView
                if(mProgressType != -1 && mOnDownLoadEventListener != null){
                    // Replays the end of the running operation with result -1, which hides the
                    // waiting view and resets its UI without touching the pause/resume bar.
                    mOnDownLoadEventListener.onEnd(mProgressType, -1);
                } else {
                    waitingView(View.GONE);
                }

                L.d(TAG, "onBackPressed 11 working:" + mFragment.isWorking());
            } else {
                L.d(TAG, "onBackPressed 22 working:" + mFragment.isWorking());
                lastTimeMillis = System.currentTimeMillis();
                String hindMessage = getResources().getString(R.string.download_add_tips);
                T.getInstance(this).s(hindMessage);
                isBreak = true;
            }
        }
        return isBreak;
    }

    @Override
    public void onBackPressed() {
        // backPress runs when onBreakOperate did not consume the press, including right after it
        // interrupted work.
        if (!onBreakOperate()){
            backPress();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        L.e("xiaoyhxx", "onResume");
        DownLoadBaseFragment mFragment = getCurFragment();
        if (mFragment != null){
            // Refreshing restarts only for the visible fragment; the hidden one stays paused.
            mFragment.resumeDownloadRefresh();
        }
    }

    @Override
    protected void onPause() {
        L.e("xiaoyhxx", "onPause");
        DownLoadBaseFragment mFragment = getCurFragment();
        if (mFragment != null ){
            // Refreshing stops before super.onPause so the fragment stops while the activity is
            // still resumed.
            mFragment.pauseDownloadRefresh();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        L.d("syncdebug", "------activity onDestroy--------");
        super.onDestroy();
        releaseDownLoadDataManager();
    }

    private void releaseDownLoadDataManager(){
        if (mDownLoadDataManager != null){
            // Unregisters the manager's observer and drops the reference, so later callbacks that
            // check the manager for null do nothing.
            mDownLoadDataManager.removeDownloadObserver();
            mDownLoadDataManager = null;
        }
    }

    private SpannableString getDiskSpannable(String disk,double mTotal, double mAvailable ){
        // Used space is total minus available, both printed with two decimals: total 32.0 and
        // available 12.5 give the prefix followed by "19.50G/可用空间12.50G".
        String spaceStr = disk + String.format("%.2f", mTotal - mAvailable ) + "G/可用空间" + (String.format("%.2f", mAvailable)) + "G";

        SpannableString spannable = new SpannableString(spaceStr);
        return spannable;
    }

    private void showDiskSpace(){
        if (SDCardTool.isInternalSdCardExist()){
            // Sizes from SDCardTool are divided by 1024.0 before they are printed with the G
            // suffix; each line is hidden when its storage is absent.
            double mTotal = SDCardTool.getInternalSdCardTotalSize() / 1024.0;
            double mAvailable = SDCardTool.getInternalSdCardAvailableSize() / 1024.0;
            mDiskSpaceTextView1.setText(getDiskSpannable("磁盘已用空间", mTotal, mAvailable));
            mDiskSpaceTextView1.setVisibility(View.VISIBLE);
        }else {
            mDiskSpaceTextView1.setVisibility(View.GONE);
        }

        if (SDCardTool.isExternalSdCardExist()){
            double mTotal = SDCardTool.getExternalSdCardTotalSize() / 1024.0;
            double mAvailable = SDCardTool.getExternalSdCardAvailableSize() / 1024.0;
            mDiskSpaceTextView2.setText(getDiskSpannable("TF卡已用空间", mTotal, mAvailable));
            mDiskSpaceTextView2.setVisibility(View.VISIBLE);
        }else {
            mDiskSpaceTextView2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示专辑Fragment
     */
    private void showVideoDownloadFragment(String courseId){
        // The fragment is switched first because setFragment creates mDownloadVideoFragment on
        // first use; the data calls below need it.
        setFragment(FRAGMENT_VIDEO_ID);
        if (mDownloadVideoFragment != null && mDownloadCourseFragment != null){
            mIsDelete = false;
            mCurCourseId = courseId;
            L.e("xiaoyh", "showVideoDownloadFragment courseId = " + courseId);
            boolean state = mDownloadCourseFragment.isCourseHaveDownloadTask(courseId);
            // Passes true only when the screen was opened directly on a video set.
            mDownloadVideoFragment.setIsNeedDeleteResult(FRAGMENT_VIDEO_ID == mIntentFragmentId ? true:false);
            // Whether the course still has download tasks is read from the course fragment before
            // the video set is filled.
            mDownloadVideoFragment.setDownloadTaskState(state);
            List<DownloadItem> downloadItemList = getCourseVideDatas(courseId);
            mDownloadVideoFragment.onInitData(downloadItemList);
			checkDownloadState();
        }
        updateEditBtn();
    }

    private List<DownloadItem> getCourseVideDatas(String courseId){
        // Returns null when the manager is gone or holds no entry for the course id; the fragment
        // receives that null as its data.
        if (mDownLoadDataManager != null){
            CourseVideo courseVideo = mDownLoadDataManager.getCourseVideo(courseId);
            if (courseVideo != null){
                return courseVideo.getVideoSet();
            }
        }
        return null;
    }

    /**
     * 从专辑返回到课程列表
     */
    private void comeBackCourseFragment(){
        setFragment(FRAGMENT_COURSE_ID);
        // Rebuilds the course list if a delete happened in the video set, then resets the edit
        // button; the pause/resume bar is hidden because it belongs to the video-set page.
        updataCourseList();
        updateEditBtn();
		hidePauseResumeBarView();
    }

    private void startVideo(String pathName){
        L.e("xiaoyh", "pathName:" + pathName);
        // A missing file only shows a tip. Otherwise the system viewer intent is tried, and the
        // in-app BannerVideoActivity player is used when nothing resolves or startActivity throws
        // ClassCastException or ActivityNotFoundException.
        if (FileUtils.isFileExist(pathName))
        {
            Intent intent = getVideoFileIntent(new File(pathName));
            if (isInstalled(this, intent)){
                try{
                    startActivity(intent);
                }catch (ClassCastException e1){
                    playVideo(pathName);
                }catch (ActivityNotFoundException e2){
                    playVideo(pathName);
                }
            }else{
                playVideo(pathName);
            }
        }
        else
        {
            T.getInstance(this).s(getResources().getString(R.string.videoplay_not_exist));
        }
    }

    private void playVideo(String pathName){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, BannerVideoActivity.class);
        bundle.putString(AppConstant.INTENT_BANNER_DATA_INFO, pathName);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    private Intent getVideoFileIntent( File file ){
        // Views the local file through a file Uri with the video/seniorplayer MIME type, so only
        // activities that declare that type resolve it.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(file);

        intent.setDataAndType(uri, "video/seniorplayer");
        return intent;
    }

    /**
     * Side effect: when a resolving package name contains one of the two listed substrings, the
     * intent is pinned to the first such package. Returns true whenever any activity resolves,
     * even if none matched, so startActivity may still open another app.
     */
    private boolean isInstalled(Context context, Intent intent){
        boolean isInstall = false;
        if (intent != null){
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : apps) {
                L.e("xiaoyh", "packageName:" + resolveInfo.activityInfo.packageName);
                if (resolveInfo.activityInfo.packageName.contains("com.gardebex")
                        ||  resolveInfo.activityInfo.packageName.contains("com.bbk")){
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    break;
                }
            }
            if (!apps.isEmpty()) {
                isInstall = true;
            }
        }
        return isInstall;
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        if(mDownloadCourseFragment != null){
            mDownloadCourseFragment.onNetWorkConnectChanged(isWifiOn,isMobileOn);
        }

        if(mDownloadVideoFragment != null){
            mDownloadVideoFragment.onNetWorkConnectChanged(isWifiOn,isMobileOn);
        }

    }


    /**
     * Edit mode hides the back button and title with INVISIBLE so the header keeps its layout;
     * leaving edit mode shows both again.
     */
    private void setTitleState(boolean isEdite){
		if(isEdite){
            mBackBtn.setVisibility(View.INVISIBLE);    
            mTitle.setVisibility(View.INVISIBLE);	
		}else{
			mBackBtn.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
		}
	}
}
