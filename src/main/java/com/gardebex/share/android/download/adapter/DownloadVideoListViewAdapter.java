/*
 * Shows a list of download items, each row switching between a selection checkbox in edit mode and
 * a play button or circular progress ring in normal mode. Rows come from a list handed in by the
 * caller. Each getView call refreshes pending or running tasks through the download manager,
 * stores the row position as the tag on the clickable views, and draws the row from the item's
 * download state. Clicks on the play button, the checkbox or the selector area go to the listener
 * as plain clicks. The download control button maps the item's state to a reload, resume or pause
 * action. The public reload and resume methods check free storage before calling the manager.
 */
package com.gardebex.share.android.download.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.share.android.R;
import com.gardebex.share.android.download.bean.DownloadConstant;
import com.gardebex.share.android.download.bean.DownloadItem;
import com.gardebex.share.android.download.listener.OnVideoItemClickListener;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.download.progressbar.CircleProgressBar;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;

import java.util.List;

/**
 * 下载视频列表适配器
 */
public class DownloadVideoListViewAdapter extends BaseAdapter {

    private static final String TAG="DownloadVideoListViewAdapter";

    private Context mContext;
    private LayoutInflater mInflator;
    /**
     * Null until upDateCourseVideoList is first called, and getCount then reports 0 rows. The
     * caller's list is stored as given.
     */
    private List<DownloadItem> mDownloadVideoList;
    private DManager mFileDownloadManager;
    private OnVideoItemClickListener mOnVideoItemClickListener;
    /**
     * Chooses between setEditViews and setDownLoadState for every row drawn.
     */
    private boolean isEditState;        //是否处于编辑状态

    /**
     * The manager and the listener may be null; each method that uses them checks for null first
     * and otherwise does nothing.
     */
    public DownloadVideoListViewAdapter(Context context, DManager fileDownloadManager, OnVideoItemClickListener onVideoItemClickListener){
        mContext=context;
        mFileDownloadManager=fileDownloadManager;
        mOnVideoItemClickListener=onVideoItemClickListener;
        isEditState=false;
        mInflator=LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged redraws the visible rows so they switch between edit views and download
     * views at once.
     */
    public void setEditState(boolean isEditState){
        this.isEditState=isEditState;
        notifyDataSetChanged();
    }

    /**
     * Changes the caller later makes to the same list appear only after the next
     * notifyDataSetChanged.
     */
    public void upDateCourseVideoList(List<DownloadItem> downloadVideoList){
        mDownloadVideoList=downloadVideoList;
        notifyDataSetChanged();
    }

    /**
     * Stored as the row view's tag, so the child views of a recycled row are looked up once, when
     * it is inflated.
     */
    class MenuHolder {
        // 视频名称和大小
        TextView videoName;
        TextView videoSize;

        // 播放图标
        ImageButton videoPlayBtn;
        // 编辑状态下的选中图标
        ImageButton videoSelBtn;
        // 选中效果区域
        View selectorView;
        // 下载进度区域
        FrameLayout progressArea;
        // 下载管理图标
        ImageButton downloadCtrlBtn;
        // 下载进度条
        CircleProgressBar progress;
    }

    /**
     * Expects a view inflated from item_downloadvideo, because each id is looked up in that
     * layout.
     */
    private MenuHolder initMenuHolder(View convertView) {
        MenuHolder menuHolder = new MenuHolder();
        menuHolder.selectorView = convertView.findViewById(R.id.download_item_selector_id);

        menuHolder.videoName = (TextView) convertView.findViewById(R.id.videonameid);
        menuHolder.videoSize = (TextView) convertView.findViewById(R.id.videosizeid);

        menuHolder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.rightplayicon);
        // 编辑状态下显示
        menuHolder.videoSelBtn = (ImageButton) convertView.findViewById(R.id.rightselicon);

        menuHolder.progressArea = (FrameLayout) convertView.findViewById(R.id.progressarea);
        menuHolder.downloadCtrlBtn = (ImageButton) convertView.findViewById(R.id.downloadCtrl);
        menuHolder.progress = (CircleProgressBar) convertView.findViewById(R.id.myProgress);
        return menuHolder;
    }

    @Override
    public int getCount() {
        return mDownloadVideoList != null ? mDownloadVideoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing, and getView and the click
        // handlers treat null as nothing to do.
        return (mDownloadVideoList != null && position < mDownloadVideoList.size()) ? mDownloadVideoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder menuHolder;

        DownloadItem item = (DownloadItem) getItem(position);
        if(item == null){
            return null;
        }

        // A recycled row keeps its holder in its tag, so only new rows are inflated.
        if (convertView == null) {
            convertView = mInflator.inflate(R.layout.item_downloadvideo, null);

            menuHolder = initMenuHolder(convertView);
            convertView.setTag(menuHolder);
        } else {
            menuHolder = (MenuHolder) convertView.getTag();
        }

        // refreshTask runs first so that setItemState reads the state left by the manager's
        // refresh.
        refreshTask(item,position);
        // Recycled rows move to other positions, so the tags are reset on every bind and the click
        // handlers read the current position from them.
        setBtnTag(menuHolder, position);// 设置按钮的tag(position)
        setVideoNameSize(menuHolder,item);
        // Listeners are attached on every bind, and the download control button gets a new
        // anonymous listener each time.
        setBtnOnClickListener(menuHolder);
        setItemState(menuHolder,item);
        return convertView;
    }

    /**
     * refresh item's task when task is downloading or wait
     *
     * @param position item's position
     */
    private void refreshTask(DownloadItem item,int position) {
        // Nothing is refreshed without a manager.
        if(mFileDownloadManager == null || item == null){
            return;
        }
        
        int state=item.getDownloadState();
        // Only pending and running items are refreshed; paused, failed and finished items are left
        // as they are.
        if(DownloadConstants.STATUS_PENDING==state || DownloadConstants.STATUS_RUNNING==state){
            mFileDownloadManager.refresh(item.getTask());
            // The state is read again instead of using state, because the refresh may have moved
            // the item to successful, and the listener then hears of it with DOWNTYPE_SUCCESSFUL
            // for this position.
            if(item.getDownloadState() == DownloadConstants.STATUS_SUCCESSFUL){
                if(mOnVideoItemClickListener!=null){
                    mOnVideoItemClickListener.onClick(DownloadConstant.DOWNTYPE_SUCCESSFUL,0,position);
                }
            }
        }
    }
    
    private void setVideoNameSize(MenuHolder menuHolder,DownloadItem item){
        menuHolder.videoName.setText(item.getVideoShowName());
        long size=item.getFileSize();
        // A size of 0 or below, such as an unknown size, shows an empty label instead of 0 bytes.
        if(size>0){
            menuHolder.videoSize.setText(VideoUtil.formatFileSize(size));
        }else{
            menuHolder.videoSize.setText("");
        }
    }

    private void setBtnTag(MenuHolder menuHolder, int position) {
        menuHolder.videoPlayBtn.setTag(Integer.valueOf(position));
        menuHolder.videoSelBtn.setTag(Integer.valueOf(position));
        menuHolder.downloadCtrlBtn.setTag(Integer.valueOf(position));

        menuHolder.videoName.setTag(Integer.valueOf(position));
        menuHolder.selectorView.setTag(Integer.valueOf(position));
    }

    private void setItemState(MenuHolder menuHolder, DownloadItem item){
        if (isEditState) {
            setEditViews(menuHolder,item);
        } else {
           setDownLoadState(menuHolder,item);
        }
    }

    /**
     * Edit mode hides the progress area and the play button, and the check icon follows
     * item.isSelect().
     */
    private void setEditViews(MenuHolder menuHolder,DownloadItem item){
        menuHolder.progressArea.setVisibility(View.GONE);

        menuHolder.videoPlayBtn.setVisibility(View.GONE);
        menuHolder.videoSelBtn.setVisibility(View.VISIBLE);
        if (item.isSelect()) {
            menuHolder.videoSelBtn.setBackgroundResource(R.drawable.download_check_btn);
        } else {
            menuHolder.videoSelBtn.setBackgroundResource(R.drawable.download_uncheck_btn);
        }
    }

    private void setDownLoadState(MenuHolder menuHolder,DownloadItem item){
        menuHolder.videoSelBtn.setVisibility(View.GONE);
        int state = item.getDownloadState();
        // A finished item or one without a task shows the play button; every other item shows the
        // progress area.
        if (DownloadConstants.STATUS_SUCCESSFUL == state || item.getTask() == null) {
            menuHolder.progressArea.setVisibility(View.GONE);
            menuHolder.videoPlayBtn.setVisibility(View.VISIBLE);
        } else {
            menuHolder.videoPlayBtn.setVisibility(View.GONE);
            menuHolder.progressArea.setVisibility(View.VISIBLE);
            // The ring's maximum is the file size and its progress is the loaded size, both halved
            // together until they fit in an int.
            long maxSize = item.getFileSize();
            long loadedSize = item.getLoadedSize();
            // Example: a file of 3,000,000,000 bytes with 1,500,000,000 loaded is above
            // Integer.MAX_VALUE, so one shift gives 1,500,000,000 and 750,000,000, and the ring
            // still shows 50 percent.
            while (maxSize > Integer.MAX_VALUE || loadedSize > Integer.MAX_VALUE) {
                maxSize >>= 1;
                loadedSize >>= 1;
            }
            menuHolder.progress.setMaxProgress((int) maxSize);
            menuHolder.progress.setProgress((int) loadedSize,null);

            // Pending and paused rows show the ring without the start flag, running rows set it,
            // and failed or unknown states hide the ring.
            if (state==DownloadConstants.STATUS_PENDING) {
                menuHolder.progress.setStartFlag(false);
                menuHolder.progress.setVisibility(View.VISIBLE);
                menuHolder.downloadCtrlBtn.setBackgroundResource(R.drawable.download_waiting);
            } else if (state==DownloadConstants.STATUS_RUNNING) {
                menuHolder.progress.setStartFlag(true);
                menuHolder.progress.setVisibility(View.VISIBLE);
                menuHolder.downloadCtrlBtn.setBackgroundResource(R.drawable.download_downing);
            } else if (state==DownloadConstants.STATUS_PAUSED) {
                menuHolder.progress.setStartFlag(false);
                menuHolder.progress.setVisibility(View.VISIBLE);
                menuHolder.downloadCtrlBtn.setBackgroundResource(R.drawable.download_pause);
            } else if(state==DownloadConstants.STATUS_FAILED){//down fail
                menuHolder.progress.setStartFlag(false);
                menuHolder.progress.setVisibility(View.GONE);
                menuHolder.downloadCtrlBtn.setBackgroundResource(R.drawable.download_failed);
            } else{//other down fail
                menuHolder.progress.setStartFlag(false);
                menuHolder.progress.setVisibility(View.GONE);
                menuHolder.downloadCtrlBtn.setBackgroundResource(R.drawable.download_failed);
            }
        }
    }

    private void setBtnOnClickListener(MenuHolder menuHolder){
        menuHolder.videoPlayBtn.setOnClickListener(mOnClickListener);
        menuHolder.videoSelBtn.setOnClickListener(mOnClickListener);
        menuHolder.selectorView.setOnClickListener(mOnClickListener);
        
        menuHolder.downloadCtrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was stored as an Integer in setBtnTag, so the cast unboxes the position
                // the row had when it was last bound.
                int position = (int) view.getTag();
                L.d(TAG,"downloadCtrlBtn position:"+position);
                DownloadItem item=(DownloadItem) getItem(position);
                if (item == null) {
                    L.d(TAG,"downloadCtrlBtn null");
                    return;
                }

                final int downloadStatus = item.getDownloadState();
                // A finished item is played through a plain click.
                if(downloadStatus == DownloadConstants.STATUS_SUCCESSFUL){
                    if(mOnVideoItemClickListener != null){
                        mOnVideoItemClickListener.onClick(DownloadConstant.DOWNTYPE_NORMAL, 0, position);
                    }
                }else if(downloadStatus == 1000 || downloadStatus == DownloadConstants.STATUS_FAILED){
                    if(mOnVideoItemClickListener!=null){
                        mOnVideoItemClickListener.onClick(DownloadConstant.DOWNTYPE_RELOAD, 0, position);
                    }
                }else if(downloadStatus == DownloadConstants.STATUS_PAUSED){
                    if(mOnVideoItemClickListener != null){
                        mOnVideoItemClickListener.onClick(DownloadConstant.DOWNTYPE_RESUME, 0, position);
                    }
                }else{
                    downloadPause(item);
                    if(mOnVideoItemClickListener != null){
                        mOnVideoItemClickListener.onClick(DownloadConstant.DOWNTYPE_PAUSE, 0, position);
                    }
                }

                // The row is redrawn so the control icon matches the state after the action.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The task is reloaded and refreshed only when the space check ends at 0; any shortage code is
     * shown as a toast instead.
     */
    public void downloadReload(DownloadItem item){
        if(mFileDownloadManager == null || item == null || item.getTask() == null){
            return;
        }
        int ret = checkIsDiskSpaceEnough(item.getTask());
        // A code of 1 comes only from a path on internal storage, and if an external card exists
        // the result is replaced by that card's check. Example: internal storage is short but the
        // card has room, so ret becomes 0 and the reload goes ahead.
        if(ret == 1 && SDCardTool.isExternalSdCardExist()){
            ret = isTFCardSpaceEnough(item.getTask());
        }

        if(ret == 0){
            mFileDownloadManager.reload(item.getTask());
            mFileDownloadManager.refresh(item.getTask());
        }
        // Code 0 shows no toast.
        showDiskToast(ret);
    }


    /**
     * The same space check and fallback as downloadReload, ending in resume and refresh.
     */
    public void downloadResume(DownloadItem item){
        if(mFileDownloadManager == null || item == null || item.getTask() == null){
            return;
        }

        int ret = checkIsDiskSpaceEnough(item.getTask());
        if(ret == 1 && SDCardTool.isExternalSdCardExist()){
            ret = isTFCardSpaceEnough(item.getTask());
        }

        if(ret == 0){
            mFileDownloadManager.resume(item.getTask());
            mFileDownloadManager.refresh(item.getTask());
        }
        showDiskToast(ret);
    }

    /**
     * Pausing needs no space check, and nothing happens without a manager or a task.
     */
    private void downloadPause(DownloadItem item){
        if(mFileDownloadManager == null || item == null || item.getTask() == null){
            return;
        }
        mFileDownloadManager.pause(item.getTask());
		mFileDownloadManager.refresh(item.getTask());
    }

    /**
     * Codes 1 to 3 each have a message; 0 and any other value show nothing.
     */
    private void showDiskToast(int id){
        if(id > 0){
            if(id == 1){
                T.getInstance(mContext).s("本机磁盘空间不足!");
            }else if(id == 2){
                T.getInstance(mContext).s("TF卡磁盘空间不足!");
            }else if(id == 3){
                T.getInstance(mContext).s("TF卡不可用!");
            }
        }
    }

    /**
     * 查看是否有足够的存储空间
     * @param iTask
     *          下载文件
     * @return
     *          0 空间够用
     *          1 本机空间不够用
     *          2 外部设备空间不够用
     *          3 外部设备不存在
     */
    private int checkIsDiskSpaceEnough(ITask iTask){
        // A null task counts as having enough space.
        if(iTask == null) return 0;
        String path=iTask.getSavePath();// 保存文件路径
        // The needed size is the file size plus 52428800 bytes, and the free sizes from SDCardTool
        // are multiplied by 1024*1024, so they are read as megabytes. Example: a file of
        // 10,485,760 bytes needs 62,914,560, and 60 reported free gives exactly 62,914,560.
        // Because the test is strict, that returns 1.
        long fileSize = iTask.getFileSize()+52428800L; // 文件所占大小 + 50M
        L.e(TAG,"checkIsDiskSpaceEnough path:"+path+"\n fileSize:"+fileSize);
        if(!TextUtils.isEmpty(path)){
            String internalSd=SDCardTool.getInternalSdCardPath();
            // The save path is matched by contains, so the storage root may appear anywhere in the
            // path.
            if(path.contains(internalSd)) {
                /*本机*/
                double internalSdSize = SDCardTool.getInternalSdCardAvailableSize();// 获取本机空间剩余大小

                L.e(TAG, "checkIsDiskSpaceEnough internalSd:" + internalSd + "\n internalSdSize:" + internalSdSize);
                internalSdSize=internalSdSize*1024*1024;
                return fileSize<internalSdSize?0:1;
            }else{
                /*外设sd一*/
                if(!SDCardTool.isExternalSdCardExist())
                    return 3;

                String externalSd=SDCardTool.getExternalSdCardPath();
                if (path.contains(externalSd)) {
                    double externalSdSize = SDCardTool.getExternalSdCardAvailableSize();

                    L.e(TAG, "checkIsDiskSpaceEnough externalSd:" + externalSd + "\n externalSdSize:" + externalSdSize);
                    externalSdSize=externalSdSize*1024*1024;
                    return fileSize<externalSdSize?0:2;
                }
            }
        }
        // An empty path, or a path on neither storage root, counts as having enough space.
        return 0;
    }

    /**
     * Checks only the external card, whatever the save path, with the same 50 MB margin and
     * megabyte conversion. It returns 1 when the task is null or no card exists, and otherwise 0
     * or 2.
     */
    private int isTFCardSpaceEnough(ITask iTask){
        int ret = 1;
        if(iTask != null && SDCardTool.isExternalSdCardExist()){
            L.e(TAG,"SDCard exist");
            long fileSize = iTask.getFileSize()+52428800L; // 文件所占大小 + 50M
            double externalSdSize = SDCardTool.getExternalSdCardAvailableSize();
            externalSdSize = externalSdSize * 1024 * 1024;
            L.e(TAG,"fileSize:"+fileSize+" externalSdSize:"+externalSdSize);
            ret = fileSize < externalSdSize ? 0 : 2;
        }
        L.e(TAG,"isTFCardSpaceEnough ret:"+ret);
        return ret;
    }

    /**
     * One listener is shared by the play button, the checkbox and the selector area, so each of
     * them gives a plain click for the tagged position.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            onItemClickListener(position);
        }
    };

    public void onItemClickListener(int position){
        // A position of -1 is ignored.
        if(mOnVideoItemClickListener!=null && position!=-1){
            mOnVideoItemClickListener.onClick(DownloadConstant.DOWNTYPE_NORMAL,0,position);
        }
    }

}
