/*
 * Loads the data for the video player screen and reports it through a PlayListener. getIntentData
 * must run first: it fills the shared VideoBaseInfo and a ClientCoursePackage from intent extras.
 * getVideoData then posts the play-info request and merges server names and locally stored
 * progress into that same VideoBaseInfo before calling onGetVideoPlayInfo. When the request fails
 * or the server rejects it, locally stored info is used; if there is none, the listener is handed
 * a VideoBaseInfoListener to supply the info later. The banner and watch-record requests share one
 * tag with it, so onActivityDestroy cancels them all together.
 */
package com.gardebex.share.android.play;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientVideoBanner;
import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;
import com.gardebex.share.android.bean.net.CourseWatchPeopleJson;
import com.gardebex.share.android.bean.net.VideoBannerJson;
import com.gardebex.share.android.bean.net.VideoPlayJson;
import com.gardebex.share.android.dacollect.VideoPlayCtrlDA;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.play.videomanager.VideoPlayParameterJson;
import com.gardebex.share.android.util.MobileUtils;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;

public class PlayController extends BaseController {
    /**
     * One mutable record shared by every step. getIntentData fills it, several methods below
     * overwrite it, and getVideoInfo and the listener callbacks hand out this same object, so
     * holders see later changes.
     */
    private VideoBaseInfo mVideoBaseInfo = new VideoBaseInfo() ;
    private ClientCoursePackage coursePackage;

    /**
     * Set to the creating context's class name and passed with every request, so cancleRequest in
     * onActivityDestroy can drop all of them by that one tag.
     */
    private String mNetWorkRequestTag = null ;
    private Context mContext = null ;
    private PlayListener mPlayListener = null ;
    /**
     * Stays on the handouts tab unless the intent carries a tab id.
     */
    private int mPlayTabNum = PlayActivity.PLAY_TAB_NUM_HANDOUTS ;

    /**
     * Operator name cached on the first getNetOperator call.
     */
    private String mProvidersName ;

    public PlayController(Context context, PlayListener listener){
        super(context) ;
        mNetWorkRequestTag = context.getClass().getName() ;
        mPlayListener = listener ;
        mContext = context ;
    }

    public VideoBaseInfo getVideoInfo(){
        return mVideoBaseInfo ;
    }

 //=================================================BaseController========================================================

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        T.getInstance(context).cancel() ;
        // Drops pending requests made under this controller's tag, so that work tied to the
        // destroyed activity does not keep running.
        NetWorkRequest.getInstance(context).cancleRequest(mNetWorkRequestTag) ;
    }

//=============================================Get intent data==================================================================
    public void getIntentData(Intent intent){
        mPlayTabNum = intent.getIntExtra("intent_play_tab_id" , PlayActivity.PLAY_TAB_NUM_HANDOUTS) ;

        mVideoBaseInfo.coursePackageId = intent.getStringExtra("intent_course_package_id") ;
        mVideoBaseInfo.videoId = intent.getStringExtra("intent_video_id") ;
        // A missing or empty id becomes "0". This keeps the later Integer.parseInt calls working,
        // and "0" still passes the non-empty check in getVideoPlayInfo, so a request is sent for
        // id 0.
        if (mVideoBaseInfo.videoId == null || mVideoBaseInfo.videoId.isEmpty()){
            mVideoBaseInfo.videoId = "0" ;
        }

        mVideoBaseInfo.putAwayTime = intent.getStringExtra("intent_course_package_putawaytime") ;
        mVideoBaseInfo.soldOutTime = intent.getStringExtra("intent_course_package_soldouttime") ;
        mVideoBaseInfo.coursePackageName = intent.getStringExtra("intent_course_package_name") ;
        mVideoBaseInfo.courseCoverUrl = intent.getStringExtra("intent_course_cover_url") ;
        mVideoBaseInfo.videoRealName = intent.getStringExtra("intent_video_real_name") ;
        mVideoBaseInfo.videoShowName = intent.getStringExtra("intent_video_show_name") ;
        mVideoBaseInfo.videoSubject = intent.getStringExtra("intent_course_package_subject") ;
        mVideoBaseInfo.videoCoverUrl = intent.getStringExtra("intent_video_cover_url") ;
        mVideoBaseInfo.hasDiscuss = intent.getBooleanExtra("intent_has_discuss" , false) ;

        String tempPlayTime = intent.getStringExtra("intent_video_playtime") ;
        L.e("xiaoyh" , "timePoint:" + tempPlayTime) ;
        // The start time arrives as a string. When it is absent, -1 marks "no position given",
        // which syncLocalVideoBaseInfoRecord replaces with local progress. "125000" becomes
        // 125000, and a non-numeric string makes Long.parseLong throw NumberFormatException.
        if (tempPlayTime == null){
            mVideoBaseInfo.playTime = -1 ;
        } else {
            mVideoBaseInfo.playTime = Long.parseLong(tempPlayTime) ;
        }

        L.d("xiaoyh", "mVideoBaseInfo:" + mVideoBaseInfo.toString());

        // A new package object is built on each call from the fields just read, so
        // getCoursePackage returns null until getIntentData has run.
        coursePackage = new ClientCoursePackage();
        coursePackage.id = mVideoBaseInfo.coursePackageId;
        coursePackage.coursePackageName = mVideoBaseInfo.coursePackageName;
        coursePackage.courseAddedTime = mVideoBaseInfo.putAwayTime;
        coursePackage.courseRemovedTime = mVideoBaseInfo.soldOutTime;
    }

    public ClientCoursePackage getCoursePackage(){
        return coursePackage;
    }


    /**
     * Implemented by mVideoBaseInfoListener and handed to PlayListener when neither the server nor
     * local storage could supply the video's details.
     */
    public interface VideoBaseInfoListener{
        void onGetVideoBaseInfo(VideoBaseInfo videoInfo) ;
    }

//==========================================Get video data============================================================================

    public void getVideoData(){
        // The play-info request is asynchronous, so setVideoIntroduction runs right away with the
        // ids already known rather than after the response. If parameters are missing,
        // onGetVideoPlayInfoFailed fires before this line.
        getVideoPlayInfo() ;
        if (mPlayListener != null){
            mPlayListener.setVideoIntroduction(mVideoBaseInfo.coursePackageId , mVideoBaseInfo.videoId);
        }
    }

    private void getVideoPlayInfo(){
        HashMap<String , String> dataMap = new HashMap<>() ;

        VideoPlayParameterJson json = new VideoPlayParameterJson() ;
        json.coursepackageId = mVideoBaseInfo.coursePackageId ;
        json.videoId = mVideoBaseInfo.videoId ;
        json.putawayTime = mVideoBaseInfo.putAwayTime ;
        json.soldoutTime = mVideoBaseInfo.soldOutTime ;
        json.userId = AppManager.getUserId(context) ;

        L.d("xiaoyh" , "json.coursepackageId:" + json.coursepackageId + " json.videoId:" + json.videoId
                    + " json.putawayTime :" + json.putawayTime + " json.userId:" + json.userId) ;
        // Package id, video id, put-away time and user id are required. Sold-out time is not
        // checked, so it may go into the JSON as null.
        if (!TextUtils.isEmpty(json.coursepackageId) && !TextUtils.isEmpty(json.videoId)
                && !TextUtils.isEmpty(json.putawayTime) && !TextUtils.isEmpty(json.userId)) {
            // The whole parameter object is serialized into one JSON string under "parameter",
            // with the account id sent as a separate value.
            dataMap.put("parameter", JSON.toJSONString(json));
            dataMap.put("accountId" , AppManager.getAccountId(context));

            NetWorkRequest.getInstance(context).postJson(
                    "http://test.vendor.example/onlinelessonS/appExercises/getExerciseVideoInfo", false, dataMap, VideoPlayJson.class, NetWorkRequest.PRIORITY_HIGHEST,
                    mNetWorkRequestTag, new NetRequestListener<VideoPlayJson>() {
                        @Override
                        public void onSuccess(VideoPlayJson response) {
                            // The order matters. Server names are applied first, then local
                            // progress is merged into both objects, and only then is the listener
                            // called, so it receives resultData with the merged playTime and
                            // isFinish. Data collection is logged last.
                            if (response.isSuccess()) {
                                L.d("xiaoyh" , "-----NET_GET_VIDEOINFO onSuccess----") ;
                                updataVideoBaseInfo(response.resultData) ;
                                syncLocalVideoBaseInfoRecord(response.resultData) ;

                                if (mPlayListener != null){
                                    mPlayListener.onGetVideoPlayInfo(response.resultData , mVideoBaseInfo);
                                }

                                VideoPlayCtrlDA.videoUrlRequest(mContext , getNetType() , getNetOperator() , "成功" , mVideoBaseInfo);
                            } else {
                                L.d("xiaoyh" , "-----NET_GET_VIDEOINFO 视频正在挂网中----") ;
                                // A reply the server marks as unsuccessful takes the same fallback
                                // as a network failure.
                                playInfoRequestFiled();

                                VideoPlayCtrlDA.videoUrlRequest(mContext , getNetType() , getNetOperator() , "失败" , mVideoBaseInfo);
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            L.d("xiaoyh" , "NET_GET_VIDEOINFO onFailed message:" + message) ;
                            playInfoRequestFiled();

                            VideoPlayCtrlDA.videoUrlRequest(mContext , getNetType() , getNetOperator() , "失败" , mVideoBaseInfo);
                        }
                    });

        } else{
            // With a required field empty, no request is sent and the listener is told directly.
            T.getInstance(mContext).s("parameter error, can't play!") ;
            mPlayListener.onGetVideoPlayInfoFailed();
        }
    }

    private String getNetType() {
        // Wi-Fi is checked first, so it wins when both connections report connected. Mobile comes
        // next, and the third label is used when neither is connected.
        return isWifiConnect() ? "wifi" : (isMobileConnect() ? "流量" : "离线");
    }

    private String getNetOperator(){
        // Looked up once; a null result from MobileUtils leaves the cache empty, so the lookup
        // runs again on the next call.
        if (mProvidersName == null){
            mProvidersName = MobileUtils.getProvidersName(mContext) ;
        }

        return mProvidersName ;
    }

    private void playInfoRequestFiled(){
        L.d("xiaoyh" , "-----NET_GET_VIDEOINFO playInfoRequestFiled----") ;
        // checkVideoBaseInfo succeeds when the display names are already known or local storage
        // fills them. The listener then gets null play info with the base info. Otherwise it
        // receives a callback to supply the info itself.
        if (checkVideoBaseInfo()) {
            L.d("xiaoyh" , "-----NET_GET_VIDEOINFO local----") ;
            mPlayListener.onGetVideoPlayInfo(null , mVideoBaseInfo);
        } else {
            L.d("xiaoyh" , "-----NET_GET_VIDEOINFO callback----") ;
            mPlayListener.setVideoBaseInfoCallBack(mVideoBaseInfoListener);
        }
    }
    /**同步本地播放进度和服务器返回的播放进度*/
    private void syncLocalVideoBaseInfoRecord(ClientVideoPlayInfo resultData) {
        // The local record is looked up by numeric id; a non-numeric videoId makes
        // Integer.parseInt throw NumberFormatException.
        VideoBaseInfo localVideoBaseInfo = mPlayListener.getVideoBaseInfo(Integer.parseInt(mVideoBaseInfo.videoId)) ;
        if (localVideoBaseInfo != null){
            L.e("xiaoyh" , "syncLocalVideoBaseInfoRecord mVideoBaseInfo.playTime:" + mVideoBaseInfo.playTime) ;
            L.e("xiaoyh" , "syncLocalVideoBaseInfoRecord resultData.playTime:" + resultData.playTime) ;
            L.e("xiaoyh" , "syncLocalVideoBaseInfoRecord info.playTime:" + localVideoBaseInfo.playTime) ;
            L.e("xiaoyh" , "syncLocalVideoBaseInfoRecord videoState:" + mVideoBaseInfo.videoState) ;
            // A start time from the intent (0 or more) beats local progress. With -1 from the
            // intent and 30000 stored locally, both objects get 30000; with 5000 from the intent,
            // 5000 is kept. In this branch the server's playTime is always overwritten.
            if (mVideoBaseInfo.playTime < 0){
                mVideoBaseInfo.playTime = localVideoBaseInfo.playTime ;
            }
            // When a local record exists, the finish state always comes from it, not from the
            // server.
            mVideoBaseInfo.videoState = localVideoBaseInfo.videoState ;
            resultData.playTime = mVideoBaseInfo.playTime ;
            resultData.isFinish = mVideoBaseInfo.videoState ;
        } else {
            L.e("xiaoyh" , "syncLocalVideoBaseInfoRecord failed");
            // Without a local record, the server's playTime stays unless the intent supplied a
            // position.
            if (mVideoBaseInfo.playTime >= 0) {
                resultData.playTime = mVideoBaseInfo.playTime;
            }
        }
    }


    /**检查基本数据是否正确*/
    private boolean checkVideoBaseInfo() {
        boolean result = true ;
        // Local storage is consulted only when one of the three names is null. Otherwise the
        // method returns true with no lookup. When a record is found, its playTime and videoState
        // also replace the values taken from the intent.
        if (mVideoBaseInfo.coursePackageName == null || mVideoBaseInfo.videoRealName == null || mVideoBaseInfo.videoShowName == null){
            VideoBaseInfo info = mPlayListener.getVideoBaseInfo(Integer.parseInt(mVideoBaseInfo.videoId)) ;
            if (info != null){
                L.e("xiaoyh" , "checkVideoBaseInfo getVideoBaseInfo :" + info) ;
                mVideoBaseInfo.coursePackageName = info.coursePackageName ;
                mVideoBaseInfo.videoRealName = info.videoRealName ;
                mVideoBaseInfo.videoShowName = info.videoShowName ;
                mVideoBaseInfo.videoSubject = info.videoSubject ;
                mVideoBaseInfo.videoCoverUrl = info.videoCoverUrl ;
                mVideoBaseInfo.courseCoverUrl = info.courseCoverUrl ;
                mVideoBaseInfo.playTime = info.playTime ;
                mVideoBaseInfo.videoState = info.videoState ;
            } else {
                result = false ;
            }
        }

        return result ;
    }

    /**更新基本数据*/
    private void updataVideoBaseInfo(ClientVideoPlayInfo resultData) {
        if (resultData != null && mVideoBaseInfo != null) {
            // The six display fields are replaced together when either local name is empty or
            // differs from the server's. Short-circuiting means equals runs only on non-empty
            // local names, and a null server name compares unequal, so it triggers the
            // replacement.
            if (TextUtils.isEmpty(mVideoBaseInfo.coursePackageName) || TextUtils.isEmpty(mVideoBaseInfo.videoRealName)
                    || !mVideoBaseInfo.coursePackageName.equals(resultData.coursePackageName) || !mVideoBaseInfo.videoRealName.equals(resultData.name)) {
                mVideoBaseInfo.coursePackageName = resultData.coursePackageName;
                mVideoBaseInfo.videoRealName = resultData.name;
                mVideoBaseInfo.videoShowName = resultData.shortName;
                mVideoBaseInfo.videoSubject = resultData.videoSubject;
                mVideoBaseInfo.videoCoverUrl = resultData.imageUrl;
                mVideoBaseInfo.courseCoverUrl = resultData.coursePackageImgUrl;
            }
        }

    }

    /**
     * Switches to another video in the same package. Per-video fields are reset, then play info is
     * fetched again. A null argument keeps the current info but still refetches.
     */
    public void notifyChangeVideo(VideoBaseInfo videoBaseInfo) {
        resetVideoInfo(videoBaseInfo) ;

        getVideoData() ;
    }

    private void resetVideoInfo(VideoBaseInfo videoBaseInfo) {
        // Only these five fields change here; package fields, subject and cover URLs are left as
        // they were.
        if(videoBaseInfo != null){
            mVideoBaseInfo.videoId = videoBaseInfo.videoId ;
            mVideoBaseInfo.videoRealName = videoBaseInfo.videoRealName ;
            mVideoBaseInfo.videoShowName = videoBaseInfo.videoShowName ;
            mVideoBaseInfo.playTime = videoBaseInfo.playTime ;
            mVideoBaseInfo.videoState = videoBaseInfo.videoState ;
        }
    }

    public String getVideoId(){
        return mVideoBaseInfo.videoId ;
    }

    public String getCoursePackageId(){
        return mVideoBaseInfo.coursePackageId ;
    }

    public int getPlayTabNum(){ return mPlayTabNum ;}

    /**
     * Copies every field, including the package ones. A null argument changes nothing.
     */
    private void updataBaseInfo(VideoBaseInfo videoInfo) {
        if (videoInfo != null){
            mVideoBaseInfo.coursePackageId = videoInfo.coursePackageId ;
            mVideoBaseInfo.coursePackageName = videoInfo.coursePackageName ;
            mVideoBaseInfo.putAwayTime = videoInfo.putAwayTime ;
            mVideoBaseInfo.soldOutTime = videoInfo.soldOutTime ;
            mVideoBaseInfo.videoId = videoInfo.videoId ;
            mVideoBaseInfo.videoRealName = videoInfo.videoRealName ;
            mVideoBaseInfo.videoShowName = videoInfo.videoShowName ;
            mVideoBaseInfo.playTime = videoInfo.playTime ;
            mVideoBaseInfo.videoState = videoInfo.videoState ;
            mVideoBaseInfo.videoSubject = videoInfo.videoSubject ;
            mVideoBaseInfo.videoCoverUrl = videoInfo.videoCoverUrl ;
            mVideoBaseInfo.courseCoverUrl = videoInfo.courseCoverUrl ;
        }
    }

    /**
     * Handed out by playInfoRequestFiled. Even when videoInfo is null, the listener still receives
     * onGetVideoPlayInfo with the current base info.
     */
    VideoBaseInfoListener mVideoBaseInfoListener = new VideoBaseInfoListener() {
        @Override
        public void onGetVideoBaseInfo(VideoBaseInfo videoInfo) {
            L.e("xiaoyh", "onGetVideoBaseInfo videoInfo:" + videoInfo);

            updataBaseInfo(videoInfo) ;
            mPlayListener.onGetVideoPlayInfo(null , mVideoBaseInfo);
        }
    };

//===============================================Get Vide Banner========================================================
    public void getVideoBanner() {
        HashMap<String , String> dataMap = new HashMap<>() ;

        dataMap.put("accountId" , AppManager.getAccountId(context)) ;
        L.e("xiaoyhxxxx" , "url:http://test.vendor.example/onlinelessonS/bannerImage/getAccessImgurl");
        NetWorkRequest.getInstance(context).getJson("http://test.vendor.example/onlinelessonS/bannerImage/getAccessImgurl",
                true ,
                dataMap ,
                VideoBannerJson.class ,
                NetWorkRequest.PRIORITY_HIGHEST ,
                mNetWorkRequestTag ,
                new NetRequestListener<VideoBannerJson>() {
                    @Override
                    public void onSuccess(VideoBannerJson response) {
                        ClientVideoBanner videoBanner = null ;
                        // A null response or empty result data counts as "no banner". Together
                        // with onFailed, this means the listener only ever has to handle a null
                        // banner.
                        if (response != null && !response.isResultDataEmpty()){
                            videoBanner = response.getResultData() ;
                        }

                        if (mPlayListener != null){
                            mPlayListener.onGetVideoBanner(videoBanner);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        if (mPlayListener != null){
                            mPlayListener.onGetVideoBanner(null);
                        }
                    }
                });
    }
//====================================================push course watch people==========================================================
    public void pushCourseWatchPeople(){
        // Records a watch of the current course package, using the id and put-away time from
        // getIntentData, so it needs that to have run first. The outcome is only logged.
        HashMap<String ,String> dataMap = new HashMap<>() ;
        dataMap.put("accountId" , AppManager.getAccountId(context)) ;
        dataMap.put("coursePackageId" , mVideoBaseInfo.coursePackageId) ;
        dataMap.put("putAwayTime" , mVideoBaseInfo.putAwayTime) ;
        L.e("xiaoyh" , "pushCourseWatchPeople coursePackageId:" + mVideoBaseInfo.coursePackageId
                        + " putAwayTime:" + mVideoBaseInfo.putAwayTime) ;

        NetWorkRequest.getInstance(context).postJson("http://test.vendor.example/onlinelessonS/userVideo/addWatchedVideoUser" ,
                false ,
                dataMap ,
                CourseWatchPeopleJson.class ,
                NetWorkRequest.PRIORITY_HIGHEST ,
                mNetWorkRequestTag ,
                new NetRequestListener<CourseWatchPeopleJson>() {
                    @Override
                    public void onSuccess(CourseWatchPeopleJson response) {
                        L.e("xiaoyh" , "pushCourseWatchPeople onSuccess") ;
                        if (response != null) {
                            L.e("xiaoyh", "pushCourseWatchPeople resultMessage:" + response.resultMessage + " resultCode:" + response.resultCode);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        L.e("xiaoyh" , "pushCourseWatchPeople onFailed msg:" + message);
                    }
                });
    }

}
