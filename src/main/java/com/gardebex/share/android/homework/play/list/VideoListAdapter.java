/*
 * Turns a homework's teacher message and its video list into one RecyclerView. setVideoListData
 * and setTeacherLeaveMsgData store their input and rebuild videoListItemList: an optional message
 * row first, then one row per video that holds its index into homeWorkVideoList and flags for
 * where a course group starts and ends. onBindViewHolder shows either the message half or the
 * video half of one shared layout, and video rows read their data back through that index. The
 * play-state setters feed the remaining-time text. Download clicks run an AsyncTask against the
 * shared DManager and report the result in a toast.
 */
package com.gardebex.share.android.homework.play.list;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.HomeWorkVideoInfo;
import com.gardebex.share.android.bean.app.HomeWorkVideoRecord;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;
import com.gardebex.share.android.download.bean.DownLoadVideoInfo;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.play.videomanager.VideoFileCheck;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频列表Adapter
 */

public class VideoListAdapter extends RecyclerView.Adapter<VideoListViewHolder>  {

    /**
     * Id of the video whose name setVideoName highlights. It starts at -1 and changes only through
     * setCurPlayingVideoId, which also redraws every row.
     */
    private int curPlayingVideoId = -1;

    /** 老师留言数据*/
    private TeacherLeaveMsg teacherLeaveMsg;

    /** 视频列表数据*/
    private List<HomeWorkVideoInfo> homeWorkVideoList;

    /** 视频列表中绑定的数据*/
    private List<VideoListItem> videoListItemList = new ArrayList<VideoListItem>();

    /**
     * Used for the download manager, dimension lookups and the toast in onPostExecute, which skips
     * its work when this is null.
     */
    private Context context;

    private DisplayImageOptions headImageOptions;
    private DisplayImageOptions videoCoverImageOptions;

    private VideoListAdapterListener videoListAdapterListener;
    /**
     * One DManager is shared by videoFileCheck and every download task, so lookups and adds go
     * through the same instance.
     */
    private DManager dManager;

    private VideoFileCheck videoFileCheck;

    /** 已经下载好的视频列表Map记录*/
    private HashMap<Integer, String> downLoadPathLists = new HashMap<>();

    /**
     * Holds only the most recently started download task, which is the only one onActivityDestory
     * can cancel.
     */
    private AddVideoToDownloadTask addVideoToDownloadTask;

    /**
     * 构造方法
     * @param context   上下文
     * @param listener  视频列表的Item监听
     */
    public VideoListAdapter(Context context, VideoListAdapterListener listener){
        this.context = context;
        this.videoListAdapterListener = listener;
        // The order matters because videoFileCheck receives dManager, so the manager must exist
        // first.
        dManager = new DManager(this.context);
        videoFileCheck = new VideoFileCheck(this.context, dManager);
        initImageOptions();
    }

    /** 初始化ImageOptions*/
    private void initImageOptions() {
        headImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
        videoCoverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_VIDEO_COVER);
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onCreateViewHolder inflates this one layout for every row, message or video. Binding
        // then toggles which half is visible.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_work_video_list, parent, false);
        return new VideoListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder holder, int position) {
        // Positions index videoListItemList, not homeWorkVideoList. When a message row is present,
        // adapter position 1 holds video index 0.
        VideoListItem videoListItem = videoListItemList.get(position);
        // 类型0为老师留言项
        if(videoListItem.getType() == VideoListItem.VIDEO_ITEM_MSG){
            teacherLeaveMsgProcess(holder);
        }else{
            videoListProcess(holder, videoListItem);
        }
    }

    @Override
    public int getItemCount() {
        return videoListItemList == null ? 0 : videoListItemList .size();
    }

    /**
     * 设置视频列表信息
     * @param homeWorkVideoList 作业内视频列表
     */
    public void setVideoListData(List<HomeWorkVideoInfo> homeWorkVideoList, int currentVideoId , long currentVideoPlayTime){
        // Stores the play state read by setRemainingVideoTime. Clearing isPlayTimeAdded lets the
        // next refreshing bind of the current video add currentVideoPlayTime to the record once.
        this.homeWorkVideoList = homeWorkVideoList;
        this.currentVideoId = currentVideoId;
        this.currentVideoPlayTime = currentVideoPlayTime ;
        this.isPlayTimeAdded = false ;
        //初始化视频列表项
        initVideoListItem();
        //通知视频列表更新
        notifyDataSetChanged();
    }

    /**
     * 设置老师留言信息
     * @param teacherLeaveMsg 老师留言记录实体
     */
    public void setTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg){
        // The message row is added only when the message has non-empty content, so a message with
        // empty content removes the row on rebuild.
        this.teacherLeaveMsg =teacherLeaveMsg;
        //初始化视频列表项
        initVideoListItem();
        //通知视频列表更新
        notifyDataSetChanged();
    }

    /**
     * 初始视频列表项
     */
    private void initVideoListItem(){
        // Rebuilds from scratch in this order, so a message row, when present, is always position
        // 0 and comes before the videos.
        clearVideoListItem();
        addTeacherLeaveMsgItem();
        addVideoListItem();
    }

    /**
     * 清空视频列表项
     */
    private void clearVideoListItem(){
        if(videoListItemList != null){
            videoListItemList.clear();
        }
    }

    /**
     * 添加老师老师留言项
     */
    private void addTeacherLeaveMsgItem(){
        if(teacherLeaveMsg != null && !TextUtils.isEmpty(teacherLeaveMsg.getContent())){
            VideoListItem videoListItem = new VideoListItem();
            videoListItem.setType(VideoListItem.VIDEO_ITEM_MSG);
            videoListItemList.add(videoListItem);
        }
    }

    /**
     * 添加作业内视频列表项
     */
    private void addVideoListItem(){
        // With no videos, the list keeps at most the message row.
        if(homeWorkVideoList == null || homeWorkVideoList.isEmpty()){ return; }

        int size = homeWorkVideoList.size();
        // Starting values for the comparison, so the first video is judged against these rather
        // than against a real predecessor.
        String lastCoursePackageId="";
        String lastCourseAddedTime="";
        // Example: videos A(P, t1), B(P, t1), C(Q, t2) give A a block and no link, B no block and
        // a link, and C a block and a link because C is last.
        for(int i=0; i<size; i++){
            HomeWorkVideoInfo homeWorkVideoInfo = homeWorkVideoList.get(i);

            VideoListItem videoListItem = new VideoListItem();
            videoListItem.setListIndex(i);
            //判断此处是否有头部分割块
            videoListItem.setHasHeadSplitBlock(isHasHeadSplitBlock(homeWorkVideoInfo, lastCoursePackageId, lastCourseAddedTime));
            //判断是否有查看更多课程
            if(i+1 < size){
                videoListItem.setHasSeeMoreCourse(isHasSeeMoreCourse(homeWorkVideoInfo, homeWorkVideoList.get(i+1)));
            } else{
                // The last video always closes its group, so it always shows the see-more link.
                videoListItem.setHasSeeMoreCourse(true);
            }
            // 类型1为视频项
            videoListItem.setType(VideoListItem.VIDEO_ITEM_VIDEO);
            videoListItemList.add(videoListItem);

            // Updated only after both flags are set, so the next video compares against this one.
            lastCoursePackageId = homeWorkVideoInfo.getCoursePackageId();
            lastCourseAddedTime = homeWorkVideoInfo.getCourseAddedTime();
        }
    }

    /**
     * 是否有头部分割块
     * @param homeWorkVideoInfo 当前视频信息
     * @param lastCoursePackageId 上一个视频所属课程包Id
     * @param lastCourseAddedTime 上一个视频所属课程添加时间
     * @return
     */
    private boolean isHasHeadSplitBlock(HomeWorkVideoInfo homeWorkVideoInfo, String lastCoursePackageId, String lastCourseAddedTime) {
        // A video starts a new group when its course package id or its added time differs from the
        // previous video's. Equal package ids with different added times still split.
        if( lastCoursePackageId.equals(homeWorkVideoInfo.getCoursePackageId())
                && lastCourseAddedTime.equals(homeWorkVideoInfo.getCourseAddedTime())) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否有查看更多课程
     * @param curHomeWorkVideoInfo      当前视频信息
     * @param nextHomeWorkVideoInfo     下一个视频信息
     * @return
     */
    private boolean isHasSeeMoreCourse(HomeWorkVideoInfo curHomeWorkVideoInfo, HomeWorkVideoInfo nextHomeWorkVideoInfo) {
        // Mirrors the head check against the following video: a differing package id or added time
        // ends the current group at this row.
        if( !curHomeWorkVideoInfo.getCoursePackageId().equals(nextHomeWorkVideoInfo.getCoursePackageId())
                || !curHomeWorkVideoInfo.getCourseAddedTime().equals(nextHomeWorkVideoInfo.getCourseAddedTime())) {
            return true;
        }
        return false;
    }

    /**
     * 老师留言数据处理
     * @param holder
     */
    private void teacherLeaveMsgProcess(VideoListViewHolder holder){
        // Both visibility calls are needed because one holder is reused for message rows and video
        // rows.
        holder.getVideoListItemLayout().setVisibility(View.GONE);
        holder.getTeacherLeaveMsgLayout().setVisibility(View.VISIBLE);
        setTeacherHeadPortrait(holder.getTeacherHeadPortraitIv());
        setTeacherLeaveMsg(holder.getTeacherLeaveMsgTv());
    }

    /**
     * 设置老师留言
     * @param teacherLeaveMsgTv
     */
    private void setTeacherLeaveMsg(TextView teacherLeaveMsgTv){
        // The name and this label are joined with no separator and are styled together.
        String leaveMsg = "老师留言:\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(teacherLeaveMsg.getName());
        spannableStringBuilder.append(leaveMsg);
        spannableStringBuilder.append(teacherLeaveMsg.getContent());
        // Both spans cover only the name plus the label, so the content keeps the TextView's own
        // color and size. Example: a 3-char name and the 6-char label give the range 0 to 9.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff4e5354), 0, teacherLeaveMsg.getName().length()+leaveMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_40px)), 0, teacherLeaveMsg.getName().length()+leaveMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        teacherLeaveMsgTv.setText(spannableStringBuilder);
    }

    /**
     * 设置老师头像
     * @param teacherHeadPortraitIv
     */
    private void setTeacherHeadPortrait(CircleImageView teacherHeadPortraitIv){
        // ImageLoader throws IllegalStateException when used before it is initialised, and the
        // catch then falls back to the bundled avatar.
        try{
            ImageLoader.getInstance().displayImage(teacherLeaveMsg.getHeadPortrait(), teacherHeadPortraitIv, headImageOptions);
        }catch (IllegalStateException e){
            L.d("load head portrait failed, load default head portrait");
            teacherHeadPortraitIv.setImageResource(R.drawable.mine_head_default);
        }
    }

    /**
     * 视频列表数据处理
     * @param holder
     * @param videoListItem
     */
    private void videoListProcess(VideoListViewHolder holder, VideoListItem videoListItem){
        // 根据下标取出视频资源信息
        HomeWorkVideoInfo homeWorkVideoInfo = homeWorkVideoList.get(videoListItem.getListIndex());
        // Resets both halves for the reused holder, as the message branch does.
        holder.getVideoListItemLayout().setVisibility(View.VISIBLE);
        holder.getTeacherLeaveMsgLayout().setVisibility(View.GONE);
        //处理视频头部分割块
        setHeadSplitBlockView(holder.getVideoListHeadSplitBlockView(), videoListItem);
        //设置查看更多课程的展示于点击事件
        setSeeMoreCourse(holder.getSeeMoreCourseTv(), holder.getSplitLineView(), videoListItem, videoListItem.getListIndex());
        //设置视频封面
        setVideoCover(holder.getVideoCoverIv(), homeWorkVideoInfo);
        //设置视频名称
        setVideoName(holder.getVideoNameTv(), homeWorkVideoInfo);
        //设置视频老师名字
        setVideoTeacherName(holder.getTeacherTv(), homeWorkVideoInfo);
        //设置项剩余视频观看时间、已看完与选择效果处理
        setRemainingVideoTime(holder.getRemainingVideoTimeTv(), homeWorkVideoInfo);
        //设置视频列表项点击事件监听
        setVideoListItemClickListener(holder.getVideoListItemSelectorView(), videoListItem.getListIndex());
        //设置视频是否要下载
        setDownloadVideo(holder.getDownloadBtn(), homeWorkVideoInfo);
        //设置视频下载事件
        setDownloadVideoClickListener(holder.getDownloadBtn(), homeWorkVideoInfo);
    }

    /**
     * 设置视频下载事件
     * @param downloadBtn
     */
    private void setDownloadVideoClickListener(Button downloadBtn, HomeWorkVideoInfo homeWorkVideoInfo){
        if(downloadBtn.getVisibility() == View.VISIBLE){
            // The tag carries the bound video so that a click reads its own item. The listener is
            // attached only while setDownloadVideo has left the button visible.
            downloadBtn.setTag(homeWorkVideoInfo);
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click starts a new task and replaces the field.
                    addVideoToDownloadTask = new AddVideoToDownloadTask(v, (HomeWorkVideoInfo) v.getTag());
                    addVideoToDownloadTask.execute();
                }
            });
        }
    }

    /**
     * 异步执行添加视频到下载
     */
    class AddVideoToDownloadTask extends AsyncTask<Void, Void, Integer> {

        private HomeWorkVideoInfo homeWorkVideoInfo;
        private View downloadBtn;

        public AddVideoToDownloadTask(View downBtn, HomeWorkVideoInfo homeWorkVideoInfo){
            this.homeWorkVideoInfo = homeWorkVideoInfo;
            this.downloadBtn = downBtn;
            // Disabling the button before execute keeps a second tap from starting another add
            // while this one runs. onPostExecute re-enables it only when the add does not succeed.
            this.downloadBtn.setClickable(false);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Defaults to the wrong-params code, which is returned as is when the video info is
            // null.
            Integer integer = DManager.ADD_FAIL_WRONG_PARAMS_CODE;
            if(homeWorkVideoInfo != null){
                if(homeWorkVideoInfo.getVideoFile() != null && !homeWorkVideoInfo.getVideoFile().isEmpty()){
                    DownLoadVideoInfo downLoadVideoInfo = VideoUtil.getDownLoadVideoInfo(context, homeWorkVideoInfo.getVideoName(), homeWorkVideoInfo.getVideoFile());
                    // A task already registered under this package id and video id counts as
                    // success, so the same video is not added a second time.
                    ITask iTask = dManager.getSingleITask(homeWorkVideoInfo.getCoursePackageId(), homeWorkVideoInfo.getVideoId()+"");
                    if(iTask != null){
                        integer = DManager.ADD_SUCCEED_CODE;
                    }else{
                        // Otherwise the result code comes straight from DManager.add and decides
                        // the button state in onPostExecute.
                        integer = dManager.add(homeWorkVideoInfo.getCoursePackageId(),
                                homeWorkVideoInfo.getCoursePackageName(),
                                homeWorkVideoInfo.getCoursePackageCoverUrl(),
                                homeWorkVideoInfo.getCoursePackageSubject(),
                                homeWorkVideoInfo.getVideoId()+"",
                                downLoadVideoInfo.downUrl,
                                downLoadVideoInfo.videoName,
                                homeWorkVideoInfo.getVideoShortName(),
                                downLoadVideoInfo.videoSize,
                                downLoadVideoInfo.md5,
                                false);
                    }

                }else{
                    integer = 0;
                }
            }
            return integer;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread. This check guards both the view updates and
            // the toast.
            if(context != null){
                // On success the button is hidden with INVISIBLE, which keeps its space in the
                // row. Any other code restores the button so the user can try again.
                if(result == DManager.ADD_SUCCEED_CODE){
                    downloadBtn.setClickable(false);
                    downloadBtn.setVisibility(View.INVISIBLE);
                }else{
                    downloadBtn.setClickable(true);
                    downloadBtn.setVisibility(View.VISIBLE);
                }
                // Every outcome, success or failure, shows the message that DManager maps to the
                // result code.
                T.getInstance(context).s(DManager.getAddResultMessageByCode(result));
            }
        }
    }

    /**
     * 设置是否有下载按钮
     * @param downloadBtn
     * @param homeWorkVideoInfo
     */
    private void setDownloadVideo(Button downloadBtn, HomeWorkVideoInfo homeWorkVideoInfo) {
        // A cached entry means an earlier bind hid the button for this video id, so the button
        // stays hidden without a new file check.
        String downloadVideoName = downLoadPathLists.get(homeWorkVideoInfo.getVideoId());
        if(TextUtils.isEmpty(downloadVideoName)){
            // Only a true result from isNeedDownload is cached. A false result shows the button,
            // and the check repeats on every bind.
            boolean isNeedDownload = videoFileCheck.isNeedDownload(String.valueOf(homeWorkVideoInfo.getVideoId()), homeWorkVideoInfo.getVideoName());
            if(!isNeedDownload){
                downloadBtn.setVisibility(View.VISIBLE);
            }else{
                downLoadPathLists.put(homeWorkVideoInfo.getVideoId(), homeWorkVideoInfo.getVideoName());
                downloadBtn.setVisibility(View.INVISIBLE);
            }
        }else{
            downloadBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置视频列表项点击事件
     * @param videoListItemSelectorView
     * @param mposition
     */
    private void setVideoListItemClickListener(View videoListItemSelectorView, int mposition) {
        // The tag holds the index into homeWorkVideoList, so onItemClick receives that index
        // rather than the adapter position.
        videoListItemSelectorView.setTag(mposition);
        videoListItemSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoListAdapterListener.onItemClick((int) v.getTag());
            }
        });
    }

    /**
     * Play time added on top of the server value for the current video while refreshing. It is
     * reset to null on every bind while click-play is set.
     */
    private HomeWorkVideoRecord homeWorkVideoRecord ;

    /**
     * Set together by setVideoListData and read only by setRemainingVideoTime.
     */
    private long currentVideoPlayTime ;
    private int currentVideoId = -1;

    /** Whether currentVideoPlayTime is already in the record since the last setVideoListData. */
    private boolean isPlayTimeAdded;

    /**
     * 未看完视频剩余时间设置
     * @param remainingVideoTimeTv
     * @param homeWorkVideoInfo
     */
    private void setRemainingVideoTime(TextView remainingVideoTimeTv, HomeWorkVideoInfo homeWorkVideoInfo) {
        // While click-play is set, every bind clears the accumulated record, the current id and
        // time, and the refreshing flag. The text then uses only the stored play time.
        if(isClickPlay){
            L.d("not update remianingTime ");
            homeWorkVideoRecord = null ;
            currentVideoPlayTime = 0 ;
            currentVideoId = -1 ;
            isRefreshing = false ;
        }
        StringBuilder stringBuilder = new StringBuilder();

        long videoTime = homeWorkVideoInfo.getVideoTime();
        long videoPlayTime = (int)homeWorkVideoInfo.getVideoPlayTime();

        long remainingVideoTime ;

        // The record applies only to the row whose id equals currentVideoId, and only while
        // setRefresh(true) is in effect. Other rows use the server play time alone.
        if(currentVideoId == homeWorkVideoInfo.getVideoId() && isRefreshing){
            if(homeWorkVideoRecord == null){
                homeWorkVideoRecord = new HomeWorkVideoRecord();
            }
            // The first bind of the current video while refreshing after setVideoListData adds
            // currentVideoPlayTime to the record; later binds reuse it. Example: videoTime
            // 600000, videoPlayTime 120000, currentVideoPlayTime 30000, record 0 gives remaining
            // 450000 and stores 30000.
            if(!isPlayTimeAdded){
                homeWorkVideoRecord.setPlayTime(currentVideoPlayTime + homeWorkVideoRecord.getPlayTime());
                isPlayTimeAdded = true ;
            }
            remainingVideoTime = videoTime - videoPlayTime - homeWorkVideoRecord.getPlayTime();
        }else{
            remainingVideoTime = videoTime - videoPlayTime ;
        }

        // The watched share ignores the record. Example: videoTime 600000 and videoPlayTime 550000
        // give 0.917, so the row shows the finished text even though 50000 remain.
        double percent =(double) videoPlayTime / videoTime;

        if(remainingVideoTime > 0 && percent < 0.9){
            long request_time ;
            // While refreshing with a record, the under-a-minute check counts the server time, the
            // record and currentVideoPlayTime together.
            if(homeWorkVideoRecord != null && isRefreshing){
                request_time = currentVideoPlayTime + (int)homeWorkVideoInfo.getVideoPlayTime() + homeWorkVideoRecord.getPlayTime() ;
            }else{
                request_time = (int)homeWorkVideoInfo.getVideoPlayTime();
            }
            // Example: videoTime 600000 and videoPlayTime 30000, not refreshing, give remaining
            // 570000 and percent 0.05. request_time 30000 is under 60000, so the row whose id
            // equals curVideoId shows the under-a-minute text and other rows show the remaining
            // time.
            if(request_time < 1 * 60 * 1000 && curVideoId == homeWorkVideoInfo.getVideoId()){
                stringBuilder.append("观看不足一分钟");
            }else{
                stringBuilder.append("剩余 ");
                stringBuilder.append(TimeUtil.formatPlayTime(remainingVideoTime));
            }
        } else{
            stringBuilder.append("已看完");
        }
        remainingVideoTimeTv.setText(stringBuilder);
    }

    /**
     * Only stores the flag. Rows change at their next bind, so callers must notify the adapter to
     * see the effect.
     */
    public void setRefresh(boolean isRefreshing){
        this.isRefreshing = isRefreshing ;
    }

    private boolean isRefreshing = false ;
    private boolean isClickPlay;
    /**
     * No redraw happens here; the flag takes effect when rows are next bound.
     */
    public void setIsClickPlay(boolean isClickPlay){
        this.isClickPlay = isClickPlay ;
    }

    private int curVideoId ;
    /**
     * Selects the only row that may show the under-a-minute text. It is kept apart from
     * curPlayingVideoId and currentVideoId.
     */
    public void setCurrentVideoId(int videoId) {
        this.curVideoId = videoId ;
    }

    /**
     * 设置视频老师名称
     * @param teacherNameTv
     * @param homeWorkVideoInfo
     */
    private void setVideoTeacherName(TextView teacherNameTv, HomeWorkVideoInfo homeWorkVideoInfo) {
        // Without teachers the text is cleared, because the reused view may still hold the
        // previous row's names.
        if(homeWorkVideoInfo.getTeacherList() == null || homeWorkVideoInfo.getTeacherList().isEmpty()){
            teacherNameTv.setText("");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("主讲: ");
        // Each name is followed by a space, so the text ends with a trailing space.
        for (ClientTeacher tc : homeWorkVideoInfo.getTeacherList()) {
            stringBuffer.append(tc.name).append(" ");
        }
        teacherNameTv.setText(stringBuffer);
    }

    /**
     * 设置视频名称
     * @param videoNameTv
     * @param homeWorkVideoInfo
     */
    private void setVideoName(TextView videoNameTv, HomeWorkVideoInfo homeWorkVideoInfo) {
        // Setting a color on every bind keeps a reused view from carrying over the highlight of an
        // earlier row.
        if(homeWorkVideoInfo.getVideoId() == curPlayingVideoId){
            videoNameTv.setTextColor(0xff00c79f);
        }else{
            videoNameTv.setTextColor(0xff4e5354);
        }
        videoNameTv.setText(homeWorkVideoInfo.getVideoShortName());
    }

    /**
     * 视频封面设置
     * @param videoCoverIv
     */
    private void setVideoCover(ImageView videoCoverIv, HomeWorkVideoInfo homeWorkVideoInfo) {
        try{
            ImageLoader.getInstance().displayImage(homeWorkVideoInfo.getVideoCoverUrl(), videoCoverIv, videoCoverImageOptions);
        }catch (IllegalStateException e){
            L.d("load video cover failed, load default video cover");
            videoCoverIv.setImageResource(R.drawable.course_item_cover_default);
        }
    }

    /**
     * 查看更多课程设置
     * @param seeMoreCourseTv
     * @param videoListItem
     * @param mPosition
     */
    private void setSeeMoreCourse(TextView seeMoreCourseTv, View splitLineView, VideoListItem videoListItem, int mPosition) {
        // The link and the split line are hidden or shown together. The tag and listener are set
        // only when the link is shown, and they pass the index into homeWorkVideoList to
        // onSeeMoreCourse.
        if(!videoListItem.isHasSeeMoreCourse()){
            seeMoreCourseTv.setVisibility(View.GONE);
            splitLineView.setVisibility(View.GONE);
        } else{
            splitLineView.setVisibility(View.VISIBLE);
            seeMoreCourseTv.setVisibility(View.VISIBLE);
            seeMoreCourseTv.setTag(mPosition);
            seeMoreCourseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoListAdapterListener.onSeeMoreCourse((int)v.getTag());
                }
            });
        }
    }

    /**
     * 头部分割块（用来表示一个课程包的开端）
     * @param headSplitBlockView
     * @param videoListItem
     */
    private void setHeadSplitBlockView(View headSplitBlockView, VideoListItem videoListItem) {
        if(videoListItem.isHasHeadSplitBlock()){
            headSplitBlockView.setVisibility(View.VISIBLE);
        }else{
            headSplitBlockView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws all rows because the highlighted name can move between any two rows.
     */
    public void setCurPlayingVideoId(int mCurPlayingVideoId) {
        this.curPlayingVideoId = mCurPlayingVideoId;
        this.notifyDataSetChanged();
    }

    public void onActivityDestory() {
        // Cancels only the latest download task and interrupts its thread. A cancelled AsyncTask
        // calls onCancelled instead of onPostExecute, so the button is left disabled.
        if(addVideoToDownloadTask != null){
            addVideoToDownloadTask.cancel(true);
        }
    }
}
