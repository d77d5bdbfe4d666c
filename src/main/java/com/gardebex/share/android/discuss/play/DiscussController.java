/*
 * Manages the discussion topics shown beside a playing video: it loads pages of topics from the
 * server, publishes a new topic (optionally with a screenshot) and toggles praise on topics. Every
 * network callback changes the shared topicDatas list or one of its Topic objects, then reports a
 * DiscussRequestState to DiscussListener so the UI can redraw. Publishing runs in a fixed order:
 * publishTopic picks the text path or the image path; the image path uploads first and then sends
 * the ask from packImageAskToServer; publishTopicsListener then settles the pending item.
 * isSending blocks refreshes, paging and item clicks while a publish is running. setVideoInfo must
 * be called before any request, because every request reads videoInfo.
 */
package com.gardebex.share.android.discuss.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.bean.net.AskReplyVo;
import com.gardebex.share.android.bean.net.AskVo;
import com.gardebex.share.android.bean.net.TopicListJson;
import com.gardebex.share.android.bean.net.TopicPraiseJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.discuss.detail.DiscussDetailActivity;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.avatarupload.AvatarUploadManager;
import com.gardebex.video.account.bean.Account;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the context held by BaseController for every network, toast and navigation call, and shares
 * one netWorkRequestTag across all of its requests.
 */
public class DiscussController extends BaseController
{
    /**
     * Ask body built by the last publish. It is kept so postNewAskAgain can resend it, and its
     * imgUrl stays empty until a screenshot upload succeeds.
     */
    private AskVo newAsk;
    /**
     * Not assigned anywhere in this class.
     */
    private AskReplyVo newReply;
    /**
     * Pending local item shown while a publish is running. The same object is put into topicDatas,
     * and the publish callback later replaces it or removes it from there.
     */
    private Topic topicToBePublished;

    /**
     * Backing list for the topic view. A full reload assigns a new list object, so callers should
     * fetch it again through getTopicDatas after NORMAL_SUCCESS rather than keep an old reference.
     */
    private List<Topic> topicDatas = new ArrayList<>();
    private VideoBaseInfo videoInfo;
    private DiscussListener discussListener;
    /**
     * Copied from the VideoBaseInfo passed to setVideoInfo and compared by isSameVideo.
     */
    private String currentVideoId;

    /**
     * Index of the pending item in topicDatas. It is only ever reset to 0, which matches
     * insertToList always adding at the head.
     */
    private int locationToInsert = 0;
    /**
     * Playback position attached to each new ask as a string, in whatever unit the caller passes
     * in.
     */
    private int playPoint = 0;

    /**
     * Class name of the owning context, passed with every request as its tag.
     */
    private String netWorkRequestTag;

    /**
     * A non-empty value sends publishTopic down the upload-then-post path.
     */
    private String screenShotLocalPath;

    /**
     * True from the start of a publish until a publish callback, an upload failure,
     * removeSendingItem or setVideoInfo clears it.
     */
    private boolean isSending = false;
    private boolean isLoading = false;

    public DiscussController(Context context, DiscussListener l)
    {
        super(context);
        // Every request made by this controller carries the tag of its owning screen.
        netWorkRequestTag = context.getClass().getName();
        this.discussListener = l;
        // Starts with an empty pending topic so publish methods can fill in its fields without a
        // null check.
        topicToBePublished = new Topic();
    }

    /**
     * 准备发表新的讨论：复位发表状态相关的数据
     */
    public void prepareNewTopic()
    {
        // Resets the pending item, its index and the screenshot path so the next publish starts
        // clean; it does not touch isSending.
        topicToBePublished = new Topic();
        locationToInsert = 0;
        screenShotLocalPath = "";
    }

    public boolean isSendingTopic()
    {
        return isSending;
    }

    public boolean isisLoadingTopic()
    {
        return isLoading;
    }

    public void setPlayPoint(int playPoint)
    {
        this.playPoint = playPoint;
    }

    /**
     * Returns false until a video has been set. After that, the argument must not be null, because
     * its videoId is read directly.
     */
    public boolean isSameVideo(VideoBaseInfo newVideoBaseInfo)
    {
        L.d("dbg-discuss", "check isSameVideo");
        return TextUtils.isEmpty(currentVideoId) ? false : currentVideoId.equals(newVideoBaseInfo.videoId);
    }

    /**
     * On the first call the list is empty anyway. On later calls it is cleared before the reload,
     * so entries from the earlier video never show under the new one. isSending is also dropped
     * here, so a publish still running for the old video does not block refreshes on the new one.
     */
    public void setVideoInfo(VideoBaseInfo vi)
    {
        boolean fristSetVideoInfo = false;
        isSending = false;
        if(videoInfo == null)
            fristSetVideoInfo = true;
        videoInfo = vi;
        currentVideoId = vi.videoId;
        //如果不是首次设置视频信息，就清空列表
        if(!fristSetVideoInfo && topicDatas != null)
            topicDatas.clear();
        // Every change of video triggers a full first-page reload.
        requestDatas();
        L.d("dbg-discuss", "reset video info = " + videoInfo);
    }

    public VideoBaseInfo getVideoInfo()
    {
        return videoInfo;
    }

    /**
     * Never returns null; it creates an empty list when none is present.
     */
    public List<Topic> getTopicDatas()
    {
        if(topicDatas == null)
            topicDatas = new ArrayList<>();
        return topicDatas;
    }

    /**
     * Loads the first page of 10 topics with no paging anchor. requestTopicsListener replaces the
     * whole list with the result. videoInfo must already be set or this throws.
     */
    public void requestDatas()
    {
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();//key均为字符串
        params.put("coursePackageId", videoInfo.coursePackageId);
        params.put("videoId", videoInfo.videoId);
        params.put("userId", AppManager.getUserId(context));
        params.put("filterMode", "ALL");
        params.put("count", "10");
        params.put("userType", "1");
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson("http://test.host.example/onlinelessonS/appTopicInfo/getTopicList", false, params, TopicListJson.class, netWorkRequestTag, requestTopicsListener);
    }

    /**
     * Refreshing is refused while a publish is running, because a reload would replace the list
     * holding the pending item; the listener gets CANCEL_REFRESH instead.
     */
    public void requestNewDatas()
    {
        if(isSending)
        {
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.CANCEL_REFRESH);
        }
        else
            requestDatas();
    }

    public boolean isMineTopic(int position)
    {
        // Compares the topic's poster with the signed-in user. When the list is not empty,
        // position must be in range, since get is called without a bounds check.
        return topicDatas != null && !topicDatas.isEmpty() && topicDatas.get(position).userInfo != null && AppManager.getUserId(context).equals(topicDatas.get(position).userInfo.userId);
    }

    /**
     * Maps the publish response to one outcome. Illegal words, the daily limit of 10 posts and
     * unknown failures all take the pending item out of the list and show a toast. Success turns
     * the pending item into a normal entry.
     */
    private NetRequestListener<TopicPublishJson> publishTopicsListener = new NetRequestListener<TopicPublishJson>()
    {
        public void onSuccess(TopicPublishJson response)
        {
            isSending = false;
            if(response.isFailCaseByIllegalWords())
            {
                // Removes the pending item by object, so this still works if other items were
                // added before it.
                topicDatas.remove(topicToBePublished);
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_FAIL_ILLEGAL_WORDS);
                T.getInstance(context).s("对不起，发表失败了\n内容中包含敏感词汇");
            }
            else if(response.isFailCaseByOver10())
            {
                topicDatas.remove(topicToBePublished);
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_FAIL_OVER_10);
                T.getInstance(context).s("对不起，发表失败了\n每天最多只可以发表10条讨论");
            }
            else if(response.isSuccess())
            {
                // The server returns the new id in resultData, and it is used both as the topic id
                // and as the ask id.
                topicToBePublished.id = response.resultData;
                topicToBePublished.askId = response.resultData;
                topicToBePublished.sendState = Topic.STATE_DONE;
                // The pending item is only swapped in when the list still holds data and the list
                // still belongs to the video it was posted on. Example: a post is made on video A,
                // then the user moves to video B; setVideoInfo clears the list and reloads for B,
                // the ids differ, and nothing is written into B's list.
                if(topicDatas != null && !topicDatas.isEmpty())
                {
                    //判断是否是同一个video
                    if (topicToBePublished.videoId.equals(videoInfo.videoId))
                    {
                        //如果一切正常，就替换那个位置上的item
                        topicDatas.set(locationToInsert, topicToBePublished);
                        //复位发表状态相关的数据
                        topicToBePublished = new Topic();
                        locationToInsert = 0;
                        screenShotLocalPath = "";

                        discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_SUCCESS);
                        T.getInstance(context).s("发表成功");
                    }
                }
                else
                {
                    //如果列表是空的，就不再插入列表咯
                    topicDatas = new ArrayList<>();
                }

            }
            else
            {
                topicDatas.remove(topicToBePublished);

                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_FAIL_UNKONWN);
                T.getInstance(context).s("对不起，发表失败了");
            }
        }
        // Keeps the pending item in the list marked as failed, so the user can retry with
        // postNewAskAgain or drop it with removeSendingItem.
        public void onFailed(String message)
        {
            isSending = false;
            topicToBePublished.sendState = Topic.STATE_FAILED;
            if(topicDatas != null && !topicDatas.isEmpty())//加了这个判断，否则可能会出现空指针哦！
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_STATE_CHANGE);
            else
            {
                topicDatas = new ArrayList<>();
                // If a reload emptied the list while the send was running, the failed item is put
                // back at its index so it stays visible for a retry.
                topicDatas.add(locationToInsert, topicToBePublished);
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_STATE_CHANGE);
            }
        }
    };
    //网络请求
    private NetRequestListener<TopicListJson> requestTopicsListener = new NetRequestListener<TopicListJson>()
    {
        public void onSuccess(TopicListJson response)
        {
            isLoading = false;
            // A null resultData becomes an empty list, so topicDatas is never null after a load.
            topicDatas = response.resultData != null ? response.resultData : new ArrayList<Topic>();
            if(topicDatas != null && !topicDatas.isEmpty())
            {
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.NORMAL_SUCCESS);
            }
            else
            {
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.NORMAL_NO_DATA);
            }
        }
        public void onFailed(String message)
        {
            isLoading = false;
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.NORMAL_FAILED);
        }
    };

    /**
     * Fetches the next older page of 10, anchored on the last item's id with direction down;
     * requestOldTopicsListener appends the results.
     */
    public void requestOldDatas()
    {
        if(isSending)
        {
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.CANCEL_REFRESH);
        }
        else
        {
            HashMap<String, String> params = new HashMap<>();//key均为字符串
            String locationId;
            if(topicDatas != null && !topicDatas.isEmpty())
            {
                // Example: with 10 loaded items, the id of the item at index 9 becomes locationId.
                locationId = topicDatas.get(topicDatas.size() - 1).id;
                params.put("coursePackageId", videoInfo.coursePackageId);
                params.put("videoId", videoInfo.videoId);
                params.put("userId", AppManager.getUserId(context));
                params.put("filterMode", "ALL");
                params.put("count", "10");
                params.put("userType", "1");
                params.put("direction", "down");
                params.put("locationId", locationId);
                params.put("accountId", AppManager.getAccountId(context));

                NetWorkRequest.getInstance(context).getJson("http://test.host.example/onlinelessonS/appTopicInfo/getTopicList", false, params, TopicListJson.class, netWorkRequestTag, requestOldTopicsListener);
            }
            else
            {
                // With no items there is no anchor to page from, so this is reported as OLD_FAILED
                // without any request.
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.OLD_FAILED);
            }

        }
    }

    /**
     * Puts fetched topics in front of the current ones, keeping their server order at the head.
     */
    private NetRequestListener<TopicListJson> requestNewTopicsListener = new NetRequestListener<TopicListJson>()
    {
        public void onSuccess(TopicListJson response)
        {
            if(topicDatas == null)
                topicDatas = new ArrayList<>();
            if(response.resultData != null && !response.resultData.isEmpty())
            {
                topicDatas.addAll(0, response.resultData);
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.NEW_SUCCESS);
            }
            else
            {
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.NEW_NO_DATA);
            }
        }
        public void onFailed(String message)
        {
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.NORMAL_FAILED);
        }
    };

    /**
     * Adds the older page to the end of the list. An empty page reports OLD_NO_DATA, which the UI
     * can treat as the end of the list.
     */
    private NetRequestListener<TopicListJson> requestOldTopicsListener = new NetRequestListener<TopicListJson>()
    {
        public void onSuccess(TopicListJson response)
        {
            if(topicDatas == null)
                topicDatas = new ArrayList<>();
            if(response.resultData != null && !response.resultData.isEmpty())
            {
                topicDatas.addAll(response.resultData);
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.OLD_SUCCESS);
            }
            else
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.OLD_NO_DATA);
        }
        public void onFailed(String message)
        {
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.OLD_FAILED);
        }
    };

    public String getItemNickName(int position)
    {
        // Checks only the upper bound of position, and expects the entry's userInfo to be set.
        return topicDatas != null && topicDatas.size() > position ? topicDatas.get(position).userInfo.userAlias:"";
    }

    /**
     * Chooses the path by whether a screenshot path was set: with one, the image is uploaded
     * first, and without one, the ask is posted directly.
     */
    public void publishTopic(String msg, boolean needInsert)
    {
        if(!TextUtils.isEmpty(screenShotLocalPath))
            postNewAskWithImage(msg, screenShotLocalPath, needInsert);
        else
            postNewAsk(msg, needInsert);
    }

    //先上传图片，再提问
    private void postNewAskWithImage(String msg, String screenShotPath, boolean needInsert)
    {
        // Builds the ask with an empty imgUrl. packImageAskToServer fills it in after upload, and
        // postNewAskAgain reads an empty imgUrl as meaning the upload has not succeeded yet.
        newAsk = new AskVo();
        newAsk.content = msg;
        newAsk.putAwayTime = videoInfo.putAwayTime;
        newAsk.soldOutTime = videoInfo.soldOutTime;
        newAsk.coursePackageId = videoInfo.coursePackageId;
        newAsk.imgUrl = "";
        newAsk.machineId = DeviceData.getDeviceMachineID(context);
        newAsk.userId = AppManager.getUserId(context);
        newAsk.userType = 1;
        newAsk.videoId = videoInfo.videoId;
        newAsk.videoCoverUrl = videoInfo.videoCoverUrl;
        newAsk.videoName = videoInfo.videoRealName;
        newAsk.videoPlayPoint = String.valueOf(playPoint);
        newAsk.videoSubject = videoInfo.videoSubject;

        // The pending item shows the local screenshot path until the upload returns a remote URL.
        topicToBePublished.imgUrl = screenShotPath;
        topicToBePublished.askTime = String.valueOf(System.currentTimeMillis());
        topicToBePublished.childAskInfoList = null;
        topicToBePublished.content = msg;
        // The pending item starts out marked as praised by its own poster.
        topicToBePublished.hasPraised = "Y";
        topicToBePublished.sendState = Topic.STATE_SENDING;
        topicToBePublished.userId = newAsk.userId;
        topicToBePublished.putAwayTime = newAsk.putAwayTime;
        topicToBePublished.soldOutTime = newAsk.soldOutTime;
        topicToBePublished.coursePackageId = newAsk.coursePackageId;
        topicToBePublished.videoId = newAsk.videoId;
        topicToBePublished.isAccept = "1";
        topicToBePublished.userType = "1";
        topicToBePublished.parentId = "0";
        topicToBePublished.userInfo = new UserInfo();
        // Poster details come from the signed-in account, so the pending item looks like a server
        // entry before the publish completes.
        Account account = AppManager.getUserAccount();
        topicToBePublished.userInfo.userId = AppManager.getUserId(context);
        topicToBePublished.userInfo.headPortrait = account.getHeadPortrait();
        topicToBePublished.userInfo.school = account.getSchool();
        topicToBePublished.userInfo.userAlias = account.getUserAlias();
        topicToBePublished.videoPlayPoint = String.valueOf(playPoint);

        // Set before the upload starts, so refreshes and clicks are blocked for both the upload
        // and the publish.
        isSending = true;
        // When needInsert is false, the pending item is not put into the list, so the success path
        // replaces index 0 whatever is there.
        if(needInsert)
            insertToList();//提前插入讨论的一项
        uploadImage(screenShotPath);
    }

    private void uploadImage(String url)
    {
        // Each upload makes a new manager, with mOnImageUploadDone as its callback.
        AvatarUploadManager avatarUploadManager = new AvatarUploadManager(context, mOnImageUploadDone);
        // The remote file name is ScreenShot_ followed by the current time in milliseconds and
        // .png.
        avatarUploadManager.uploadFile(url, "ScreenShot_" + String.valueOf(System.currentTimeMillis()) + ".png");
    }

    private AvatarUploadManager.OnImageUploadDone mOnImageUploadDone = new AvatarUploadManager.OnImageUploadDone()
    {
        @Override
        public void onSuccess(String url)
        {
            // Continues the publish once the remote image URL is known.
            packImageAskToServer(url);
        }

        @Override
        public void onFailed()
        {
            // An upload failure ends the publish and marks the pending item as failed.
            // newAsk.imgUrl stays empty, so a retry uploads again.
            isSending = false;
            topicToBePublished.sendState = Topic.STATE_FAILED;
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_STATE_CHANGE);
        }
    };

    //把要提问的内容提交到服务器
    private void packImageAskToServer(String imageurl)
    {
        HashMap<String, String> params = new HashMap<>();
        newAsk.imgUrl = imageurl;
        params.put("askJson", JSON.toJSONString(newAsk));  //key均为字符串
        params.put("accountId", AppManager.getAccountId(context));
        isSending = true;

        // The pending item switches from the local path to the remote URL.
        topicToBePublished.imgUrl = imageurl;
        topicToBePublished.sendState = Topic.STATE_SENDING;

        NetWorkRequest.getInstance(context).postJson("http://test.host.example/onlinelessonS/appTopicInfo/publishTopic", false, params, TopicPublishJson.class, netWorkRequestTag, publishTopicsListener);
    }

    //提问
    private void postNewAsk(String msg, boolean needInsert)
    {
        HashMap<String, String> params = new HashMap<>();//key均为字符串
        newAsk = new AskVo();
        newAsk.content = msg;
        newAsk.putAwayTime = videoInfo.putAwayTime;
        newAsk.soldOutTime = videoInfo.soldOutTime;
        newAsk.coursePackageId = videoInfo.coursePackageId;
        newAsk.imgUrl = "";
        newAsk.machineId = DeviceData.getDeviceMachineID(context);
        newAsk.userId = AppManager.getUserId(context);
        newAsk.userType = 1;
        newAsk.videoId = videoInfo.videoId;
        newAsk.videoCoverUrl = videoInfo.videoCoverUrl;
        newAsk.videoName = videoInfo.videoRealName;
        newAsk.videoPlayPoint = String.valueOf(playPoint);
        newAsk.videoSubject = videoInfo.videoSubject;

        // The ask is serialized before the pending item is filled in, so the request body depends
        // only on newAsk.
        params.put("askJson", JSON.toJSONString(newAsk));  //key均为字符串
        params.put("accountId", AppManager.getAccountId(context));

        topicToBePublished.askTime = String.valueOf(System.currentTimeMillis());
        topicToBePublished.childAskInfoList = null;
        topicToBePublished.content = msg;
        topicToBePublished.hasPraised = "Y";//未发表成功之前，是自己喜欢自己的
        topicToBePublished.sendState = Topic.STATE_SENDING;
        topicToBePublished.userId = newAsk.userId;
        topicToBePublished.putAwayTime = newAsk.putAwayTime;
        topicToBePublished.soldOutTime = newAsk.soldOutTime;
        topicToBePublished.coursePackageId = newAsk.coursePackageId;
        topicToBePublished.videoId = newAsk.videoId;
        topicToBePublished.isAccept = "1";
        topicToBePublished.userType = "1";
        topicToBePublished.parentId = "0";
        topicToBePublished.userInfo = new UserInfo();
        Account account = AppManager.getUserAccount();
        topicToBePublished.userInfo.userId = AppManager.getUserId(context);
        topicToBePublished.userInfo.headPortrait = account.getHeadPortrait();
        topicToBePublished.userInfo.school = account.getSchool();
        topicToBePublished.userInfo.userAlias = account.getUserAlias();
        topicToBePublished.videoPlayPoint = String.valueOf(playPoint);

        isSending = true;
        if(needInsert)
            insertToList();//提前插入讨论的一项
        NetWorkRequest.getInstance(context).postJson("http://test.host.example/onlinelessonS/appTopicInfo/publishTopic", false, params, TopicPublishJson.class, netWorkRequestTag, publishTopicsListener);
    }

    /**
     * Retries a failed publish and needs newAsk from an earlier publish. If newAsk has no image
     * URL but the pending item has a local one, the upload failed before, so it uploads again;
     * otherwise it reposts the stored ask JSON.
     */
    public void postNewAskAgain()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("askJson", JSON.toJSONString(newAsk));  //key均为字符串
        params.put("accountId", AppManager.getAccountId(context));

        isSending = true;
        topicToBePublished.sendState = Topic.STATE_SENDING;
        // Tells the UI right away so the failed item shows as sending again.
        discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_STATE_CHANGE);
        if(TextUtils.isEmpty(newAsk.imgUrl) && !TextUtils.isEmpty(topicToBePublished.imgUrl))
            uploadImage(topicToBePublished.imgUrl);
        else
            NetWorkRequest.getInstance(context).postJson("http://test.host.example/onlinelessonS/appTopicInfo/publishTopic", false, params, TopicPublishJson.class, netWorkRequestTag, publishTopicsListener);
    }

    /**
     * Puts the pending item at the head, which is the position the success and failure paths work
     * with through locationToInsert.
     */
    private void insertToList()
    {
        topicDatas.add(0, topicToBePublished);
        discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_STATE_CHANGE);
    }

    /**
     * Positions out of range are ignored. The listener keeps the Topic object itself, so its
     * update still reaches the right entry if items are later added ahead of it.
     */
    public void praiseTopic(int position)
    {
        if(topicDatas != null && topicDatas.size() > position)
        {
            HashMap<String, String> params = new HashMap<>();//key均为字符串
            params.put("topicId", topicDatas.get(position).id);
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));

            NetWorkRequest.getInstance(context).getJson("http://test.host.example/onlinelessonS/appTopicInfo/summitTopicPraise", false, params, TopicPraiseJson.class, netWorkRequestTag, new PraiseNetWorkListener(position, topicDatas.get(position)));
        }
    }

    /**
     * Updates the Topic it was given on success: marks it praised and adds one to its count.
     */
    class PraiseNetWorkListener implements NetRequestListener<TopicPraiseJson>
    {
        private int mPosition;
        private Topic mTopic;

        public PraiseNetWorkListener(int position, Topic topic)
        {
            mPosition = position;
            mTopic = topic;
        }
        public void onSuccess(TopicPraiseJson response)
        {
            if(response.isSuccess())
            {
                //发送UI改变的事件
                mTopic.hasPraised = "Y";
                // Example: a count of 4 becomes 5 locally, with no reload.
                mTopic.praiseCount++;
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PRAISE_SUCCESS);
            }
            else
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PRAISE_FAILED);
        }
        public void onFailed(String message)
        {
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PRAISE_FAILED);
        }
    }

    /**
     * Same flow as praiseTopic, but against the delete-praise endpoint.
     */
    public void praiseCancelTopic(int position)
    {
        if(topicDatas != null && topicDatas.size() > position)
        {
            HashMap<String, String> params = new HashMap<>();//key均为字符串
            params.put("topicId", topicDatas.get(position).id);
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));

            NetWorkRequest.getInstance(context).getJson("http://test.host.example/onlinelessonS/appTopicInfo/deleteTopicPraise", false, params, TopicPraiseJson.class, netWorkRequestTag, new PraiseCancelNetWorkListener(position, topicDatas.get(position)));
        }
    }

    /**
     * On success it clears the praised flag and takes one off the count of the Topic it holds.
     */
    class PraiseCancelNetWorkListener implements NetRequestListener<TopicPraiseJson>
    {
        private int mPosition;
        private Topic mTopic;

        public PraiseCancelNetWorkListener(int position, Topic topic)
        {
            mPosition = position;
            mTopic = topic;
        }
        public void onSuccess(TopicPraiseJson response)
        {
            if(response.isSuccess())
            {
                //发送UI改变的事件
                mTopic.hasPraised = "N";
                mTopic.praiseCount--;
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PRAISE_CANCEL_SUCCESS);
            }
            else
                discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PRAISE_CANCEL_FAILED);
        }
        public void onFailed(String message)
        {
            discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PRAISE_CANCEL_FAILED);
        }
    }

    /**
     * Reads the list without a bounds check; the constant-first equals returns false when
     * hasPraised is null.
     */
    public boolean checkIsPraise(int poistion)
    {
        return "Y".equals(topicDatas.get(poistion).hasPraised);
    }

    public String getScreenShotLocalPath()
    {
        return screenShotLocalPath;
    }

    public void setScreenShotLocalPath(String screenShotLocalPath)
    {
        this.screenShotLocalPath = screenShotLocalPath;
    }

    /**
     * Deletes the local screenshot file if one exists, and always clears the path, so the next
     * publish posts text only.
     */
    public void delScreenShotPicture()
    {
        if (!TextUtils.isEmpty(screenShotLocalPath))
        {
            File file = new File(screenShotLocalPath);
            if(file.exists())
            {
                L.d("delete", screenShotLocalPath);
                file.delete();
            }
        }
        setScreenShotLocalPath("");
    }

    /**
     * Removes the entry at locationToInsert, which is the pending item at the head, then resets
     * all publish state and tells the UI.
     */
    public void removeSendingItem(int position)
    {
        topicDatas.remove(locationToInsert);
        //复位发表状态相关的数据
        topicToBePublished = new Topic();
        locationToInsert = 0;
        screenShotLocalPath = "";
        isSending = false;
        discussListener.onNetworkCallback(DiscussListener.DiscussRequestState.PUBLISH_STATE_CHANGE);
    }

    /**
     * Opens the poster's home page only for other users. Clicks on the user's own avatar, or on an
     * entry with no userId, do nothing.
     */
    public void onAvatarClick(int position)
    {
        if(topicDatas != null && topicDatas.size() > position)
        {
            String userId = topicDatas.get(position).userId;
            String grade = topicDatas.get(position).userInfo.grade;
            if(!TextUtils.isEmpty(userId) && !userId.equals(AppManager.getUserId(context)))
                ActivityHelper.enterHomePage(context, userId, grade);
        }
    }

    public void onItemClick(int position)
    {
        // While a publish is running, opening details is refused with a wait toast.
        if(isSendingTopic())
        {
            T.getInstance(context).s("正在发送,请稍候...");
        }
        else
            enterDiscussDetailActivitySafly(position);
    }

    /**
     * Ignores positions beyond the list.
     */
    private void enterDiscussDetailActivitySafly(int position)
    {
        if(topicDatas != null && topicDatas.size() > position)
            enterDiscussDetailActivity(position, topicDatas.get(position));
    }

    /**
     * context must be an Activity, because the detail screen is started for a result.
     * onReturnFromDiscussDetail is meant to read that result, using the same position key.
     */
    private void enterDiscussDetailActivity(int position, Topic topic)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_topic_item", topic);
        intent.putExtras(bundle);
        intent.putExtra("intent_list_position", position);
        intent.putExtra("intent_from_play", true);
        intent.setClass(context, DiscussDetailActivity.class);
        ((Activity)context).startActivityForResult(intent, AppConstant.REQUEST_CODE_DISCUSS_DETAIL);
    }

    public void onReturnFromDiscussDetail(Intent data)
    {
        // Missing extras default to -1, which skips the update. The praise flag has no such guard
        // and may be copied as null.
        int position = data.getIntExtra("intent_list_position", -1);
        int newReplyCount = data.getIntExtra("intent_reply_count", -1);
        String hasParise = data.getStringExtra("intent_has_praise");
        int newPraiseCount = data.getIntExtra("intent_praise_count", -1);

        // The returned counts are applied only if the position still exists; if the list has since
        // shrunk, the result is dropped.
        if(position >= 0 && newReplyCount >= 0 && newPraiseCount >= 0 )
            if(position < topicDatas.size())
            {
                topicDatas.get(position).replyCount = newReplyCount;
                topicDatas.get(position).hasPraised = hasParise;
                topicDatas.get(position).praiseCount = newPraiseCount;
            }
    }

}
