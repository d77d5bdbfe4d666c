/*
 * Screen for choosing videos to download: it hosts DownLoadVideoSelectFragment, shows internal
 * storage usage, and reveals a jump control once the fragment reports more than zero selected
 * items. Tapping that control opens DownLoadActivity for the fragment's course package, and when
 * it returns the delete result code the returned video ids are passed to the fragment. While the
 * fragment is working, a first back press only shows a tip. A second press within 3 seconds flags
 * the fragment to break off and then lets the screen close.
 */
package com.gardebex.share.android.download.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.download.fragment.DownLoadBaseFragment;
import com.gardebex.share.android.download.fragment.DownLoadVideoSelectFragment;
import com.gardebex.share.android.download.listener.DownloadSelectRefreshListener;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;

public class DownLoadVideoSelectActivity extends BaseFragmentActivity implements View.OnClickListener{

    private static final String TAG = "DownLoadVideoSelectActivity";

    private Button mReturnBtn;
    private View mJumpView;
    private TextView mVideoNums;
    private TextView mDiskInfoTv;

    /**
     * Receives the ids returned by DownLoadActivity in onActivityResult; cleared after they are
     * handed to the fragment.
     */
    private ArrayList<String> delVideoIdList = new ArrayList<String>();

    private DownLoadVideoSelectFragment mDownLoadVideoSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_video_select);

        findAllView();
        setDefaultFragment();
        showDiskSpace();
    }

    private void findAllView(){
        mReturnBtn = (Button)findViewById(R.id.download_return_id);
        mReturnBtn.setOnClickListener(this);

        mJumpView = findViewById(R.id.download_select_jump_id);
        mJumpView.setOnClickListener(this);
        // Hidden until the selection listener reports a count above zero.
        mJumpView.setVisibility(View.GONE);

        mVideoNums = (TextView)findViewById(R.id.download_select_nums_id);

        mDiskInfoTv = (TextView)findViewById(R.id.download_disk_info);
    }

    private void setDefaultFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment gets the selection listener and this activity's intent, so it reads the
        // launch arguments itself.
        mDownLoadVideoSelectFragment = new DownLoadVideoSelectFragment(mDownloadSelectRefreshListener, getIntent());
        transaction.replace(R.id.course_download_area_id, mDownLoadVideoSelectFragment);
        transaction.commit();
    }

    /**
     * 获取已用磁盘空间/可用磁盘空间信息
     */
    private SpannableString getDiskSpannable(final String disk, final double totalSize,
                                             final double availableSize) {
        // Used space is total minus available, both with two decimals; e.g. total 32.0 and
        // available 12.5 give 19.50 used and 12.50 available.
        String spaceStr = disk +
                String.format("%.2f", totalSize - availableSize) + "G/" +
                "可用空间" + String.format("%.2f",availableSize) + "G";

        SpannableString spannable = new SpannableString(spaceStr);
        return spannable;
    }

    /**
     * 显示可用磁盘空间
     */
    private void showDiskSpace() {
        // 检测内置SD卡是否存在
        if (SDCardTool.isInternalSdCardExist()) {
            // Sizes are divided by 1024.0 before being shown with a G suffix; e.g. a reported
            // 32768 is shown as 32.00.
            double totalSize = SDCardTool.getInternalSdCardTotalSize()/1024.0;
            double availableSize = SDCardTool.getInternalSdCardAvailableSize()/1024.0;

            mDiskInfoTv.setText(getDiskSpannable("磁盘已用空间", totalSize, availableSize));
            mDiskInfoTv.setVisibility(View.VISIBLE);
        } else {
            mDiskInfoTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean wifiOn, boolean mobileOn) {
        super.onNetWorkConnectChanged(wifiOn, mobileOn);

        if (mDownLoadVideoSelectFragment != null) {
            // Network changes are forwarded so the fragment can react to them.
            mDownLoadVideoSelectFragment.onNetWorkConnectChanged(wifiOn, mobileOn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownLoadVideoSelectFragment != null) {
            // Releases the fragment's download observer when the screen is destroyed.
            mDownLoadVideoSelectFragment.removeDownloadObserver();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.download_return_id) {
            onBackPressed();
        } else if (id == R.id.download_select_jump_id) {
            enterDownloadVideoActivity();
        }
    }

    /**
     * 进入下载列表页面
     */
    public void enterDownloadVideoActivity() {
        Intent intent = new Intent();
        intent.setClass(DownLoadVideoSelectActivity.this, DownLoadActivity.class);
        intent.putExtra("intent_course_package_id", mDownLoadVideoSelectFragment.getCoursePackageId());
        // The extras tell DownLoadActivity which course package to show and which download type to
        // use; the request code lets onActivityResult pick out its result.
        intent.putExtra("intent_download_type", 1);
        startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_DEL_VIDEO_ID);
    }

    /**
     * 获取取消下载记录(同一套餐内的课程)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored.
        if (AppConstant.ACTIVITY_REQUEST_CODE_DEL_VIDEO_ID == requestCode
                && AppConstant.ACTIVITY_RESULT_CODE_DEL_VIDEO_ID == resultCode) {

            if (data != null) {
                // Replaces the field with the returned list, which may be null.
                delVideoIdList = data.getStringArrayListExtra("intent_del_video_id");

                if (delVideoIdList != null && ! delVideoIdList.isEmpty()
                        && mDownLoadVideoSelectFragment != null) {
                    mDownLoadVideoSelectFragment.setDelVideoIdList(delVideoIdList);
                    delVideoIdList.clear();
                }
            }
        }
    }

    /**
     * Time of the last back press that showed the tip; 0 means no tip has been shown yet.
     */
    private long lastTimeMillis = 0;
    public boolean onBreakOperate() {
        boolean retVal = false;
        DownLoadBaseFragment downLoadVideoSelectFragment = mDownLoadVideoSelectFragment;
        if (downLoadVideoSelectFragment != null  && downLoadVideoSelectFragment.isWorking()) {
            // Example: tip shown at 1000 ms, next press at 3500 ms gives 2500 < 3000, so the break
            // is flagged and false lets the screen close; a press at 4500 ms would show the tip
            // again and restart the window.
            if (lastTimeMillis > 0
                    && (System.currentTimeMillis() - lastTimeMillis < 3000)) {
                downLoadVideoSelectFragment.setBreakOperate(true);

                L.d(TAG, "onBackPressed 11 working:" + downLoadVideoSelectFragment.isWorking());
            } else {
                L.d(TAG, "onBackPressed 22 working:" + downLoadVideoSelectFragment.isWorking());
                lastTimeMillis = System.currentTimeMillis();

                T.getInstance(this).s(getResources().getString(R.string.download_add_tips));
                retVal = true;
            }
        }
        // True only when the press was used to show the tip, which keeps the screen open.
        return retVal;
    }

    @Override
    public void onBackPressed() {
        L.d(TAG, "onBackPressed");
        // Falls through to the normal back behaviour whenever onBreakOperate did not show the tip.
        if (! onBreakOperate()) {
            super.onBackPressed();
        }
    }

    /**
     * 已选下载视频数量的刷新
     */
    private DownloadSelectRefreshListener mDownloadSelectRefreshListener = new DownloadSelectRefreshListener() {
        @Override
        public void onDownloadItems(final int nums) {
            // The count is shown only while it is positive; zero hides the jump control again.
            if (nums > 0) {
                mJumpView.setVisibility(View.VISIBLE);
                mVideoNums.setText(String.valueOf(nums));
            } else {
                mJumpView.setVisibility(View.GONE);
            }
        }
    };
}
