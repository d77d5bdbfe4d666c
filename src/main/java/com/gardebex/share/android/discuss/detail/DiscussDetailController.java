/*
 * Drives a discussion detail screen: it holds one main topic and a list of level-2 replies, each
 * of which can carry a page of level-3 replies. The screen calls getIntentInfo first and
 * requestData second. In message mode the main topic is fetched first, and its success chains into
 * the level-2 load; otherwise the level-2 list is loaded directly. A reply is sent in two steps:
 * prepareSecondReply or prepareThirdReply, then publish. Network results update datas or mainTopic
 * in place, then report to DiscussDetailListener as a DiscussDetailState with an int argument,
 * which is usually a row index or 0.
 */
package com.gardebex.share.android.discuss.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.bean.net.AskReplyVo;
import com.gardebex.share.android.bean.net.TopicListJson;
import com.gardebex.share.android.bean.net.TopicPraiseJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.bean.net.TopicSingleJson;
import com.gardebex.share.android.discuss.detail.DiscussDetailListener.DiscussDetailState;
import com.gardebex.share.android.discuss.detail.DiscussDetailListener.DiscussDetailStateWithArg;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.video.account.bean.Account;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Requests go through the shared NetWorkRequest instance, and their listeners change the same
 * datas list the UI reads through getMessageData.
 */
public class DiscussDetailController extends BaseController {

    /**
     * Level-2 reply rows shown under the main topic; each row's childAskInfoList holds its loaded
     * level-3 replies, and the positions sent in callbacks index into this list.
     */
    private List<Topic> datas;

    /**
     * Page size sent as the count parameter for both level-2 and level-3 list requests.
     */
    private final int COUNT_GET_TOPIC = 10;

    private String currentUserId;
    /**
     * True when the intent carried no main topic, so the main topic must be fetched by askId
     * before anything else.
     */
    private boolean isFromMessage = false;
    private boolean isFromPlay = false;
    private String askId;

    /**
     * -1 means the pending reply is level-2 and goes to the top of datas; any other value is the
     * index of the level-2 row a level-3 reply goes under; it is set by the prepare methods and
     * read when the publish succeeds.
     */
    private int replyLocation = -1;
    /**
     * Reply id from the message entry, used at most once as the start anchor for the first level-2
     * page.
     */
    private String locationIdFromMessage;
    /**
     * Comes either from the intent extra or from the getSingleTopic response, which replaces it on
     * every successful fetch.
     */
    private Topic mainTopic;
    private DiscussDetailListener mDiscussDetailListener;
    private String netWorkRequestTag;

    /**
     * True from publish until the publish listener runs, on both success and failure.
     */
    private boolean isSendingReply = false;
    private Topic topicToBePublished;
    private AskReplyVo newReply;
    /**
     * List position passed in by the opening screen, -1 when absent.
     */
    private int positionFromLastPage = -1;
    /**
     * Keeps the text of the last publish call; nothing here clears it after success or failure.
     */
    private String tempReplyContent = "";
    public String getTempReplyContent() {
        return tempReplyContent;
    }
    public boolean getIsSendingReply() {
        return isSendingReply;
    }
    public int getPositionFromLastPage() {
        return positionFromLastPage;
    }

    //不能刷两次二级回复
    private boolean hasLoactionMessage = false;
    /**
     * Set only in message mode; the first non-empty level-2 result then loads level-3 replies for
     * row 0 once and clears the flag.
     */
    private boolean isNeedAutoLoadThridReply = false;

    public DiscussDetailController(Context context, DiscussDetailListener discussDetailListener) {
        super(context);
        datas = new ArrayList<>();
        mDiscussDetailListener = discussDetailListener;
        // The tag is the context's class name, so every request made by this controller carries
        // the same tag.
        netWorkRequestTag = context.getClass().getName();
    }



    /*
     *  intent
     */

    public void getIntentInfo(Intent intent){
        // Must run before requestData and the prepare methods, since it sets askId, mainTopic and
        // the mode flags that they read.
        currentUserId = AppManager.getUserId(context);
        mainTopic = (Topic) intent.getSerializableExtra("intent_topic_item");
        isFromPlay = intent.getBooleanExtra("intent_from_play", false);
        positionFromLastPage = intent.getIntExtra("intent_list_position", -1);

        // A missing topic extra selects message mode: only askId and an optional location id are
        // known, and the main topic is loaded from the server.
        if (mainTopic == null) {
            isFromMessage = true;
            isNeedAutoLoadThridReply = true;
            askId = intent.getStringExtra("intent_ask_id");
            locationIdFromMessage = intent.getStringExtra("intent_location_id_from_message");
        } else {
            L.d("yjj-discuss", mainTopic.toString());
            isFromMessage = false;
            askId = mainTopic.askId;
        }
    }


    /*
     * basic
     */

    public boolean isFromMessagePage() {
        return isFromMessage;
    }

    public boolean isFromPlayPage() {
        return isFromPlay;
    }


    /*
     * request data
     */

    public void requestData() {
        // In message mode the main topic is not known yet, so getSingleTopic runs first and its
        // listener starts the level-2 load; otherwise the topic came from the intent.
        if (isFromMessage) {
            getSingleTopic();
        } else {
            getNormalSecondReplayList();
        }
    }

    /**
     * Returns the live list instance that the listeners change, not a copy, and recreates it if it
     * is null.
     */
    public List<Topic> getMessageData() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public Topic getMainTopic() {
        return mainTopic;
    }



    /*
     * net
     */

    // 获取单帖子
    public void getSingleTopic() {

        // Also used by getNewSecondReplayList, so a refresh reloads the main topic before it
        // reloads the level-2 list.
        HashMap<String, String> params = new HashMap<>();
        params.put("askId", askId);
        params.put("userId", AppManager.getUserId(context));
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson("http://api.example/onlinelessonS/appTopicInfo/getSingleTopic",
                false, params, TopicSingleJson.class, netWorkRequestTag, singleTopicListener);

    }

    public String getSecondReplyHintText() {
        // Empty until the main topic is known; for an author alias of Ann this gives @Ann followed
        // by the fixed owner label.
        return mainTopic == null ? ""
                : "@" + mainTopic.userInfo.userAlias + "(楼主)";
    }

    /**
     * Builds two matching objects: topicToBePublished for local display and newReply for the
     * server, both with parentId "0" for a direct reply to the main topic; mainTopic must already
     * be set.
     */
    public void prepareSecondReply() {
        replyLocation = -1;// 二级回复
        //基本信息
        topicToBePublished = new Topic();
        topicToBePublished.askId = askId;
        topicToBePublished.parentId = "0";
        topicToBePublished.replyedUserId = mainTopic.userInfo.userId;
        topicToBePublished.replyedUserName = mainTopic.userInfo.userAlias;
        //发给服务器的bean
        newReply = new AskReplyVo();
        newReply.askId = topicToBePublished.askId;
        newReply.parentId = "0";
        newReply.module = DeviceData.getDeviceModel();
        newReply.replyedUserId = topicToBePublished.replyedUserId;
        newReply.replyedUserName = topicToBePublished.replyedUserName;
        newReply.level = 2;
    }

    /**
     * pos is the index in datas of the level-2 row, and replyThridTopic supplies the user being
     * answered; for example, answering user X inside row 2 gives parentId = datas.get(2).id and
     * replyedUserId = X's id, so every level-3 reply hangs off its level-2 row.
     */
    public void prepareThirdReply(int pos, Topic replyThridTopic) {
        replyLocation = pos;
        Topic replySecondTopic = datas.get(pos);
        //基本信息
        topicToBePublished = new Topic();
        topicToBePublished.askId = askId;
        topicToBePublished.parentId = replySecondTopic.id;
        topicToBePublished.replyedUserId = replyThridTopic.userInfo.userId;
        topicToBePublished.replyedUserName = replyThridTopic.userInfo.userAlias;
        //发给服务器的bean
        newReply = new AskReplyVo();
        newReply.askId = askId;
        newReply.parentId = replySecondTopic.id;
        newReply.module = DeviceData.getDeviceModel();
        newReply.replyedUserId = replyThridTopic.userInfo.userId;
        newReply.replyedUserName = replyThridTopic.userInfo.userAlias;
        newReply.level = 3;
    }


    /**
     * Needs a prior prepare call, because it only fills in content, device and user fields on
     * newReply and topicToBePublished; newReply is serialized with fastjson into the askReplyJson
     * parameter.
     */
    public void publish(String msg) {
        tempReplyContent = msg;
        isSendingReply = true;
        HashMap<String, String> params = new HashMap<>();
        //服务器要的bean
        newReply.content = msg;
        newReply.imgUrl = "";
        newReply.machineId = DeviceData.getDeviceMachineID(context);
        newReply.userId = AppManager.getUserId(context);
        newReply.userName = AppManager.getUserNickName();
        newReply.userType = 1;
        params.put("askReplyJson", JSON.toJSONString(newReply));
        params.put("accountId", AppManager.getAccountId(context));

        //本地需要使用的bean
        topicToBePublished.askTime = String.valueOf(System.currentTimeMillis());
        topicToBePublished.replayTime = "" + System.currentTimeMillis();
        // A new reply has no children; the level-3 paging and the publish listener both create the
        // child list lazily when it is null.
        topicToBePublished.childAskInfoList = null;
        topicToBePublished.content = msg;
        topicToBePublished.hasPraised = "N";
        topicToBePublished.userId = currentUserId;
        // The display user info comes from the signed-in account, except userId, which is copied
        // from newReply.
        topicToBePublished.userInfo = new UserInfo();
        Account account = AppManager.getUserAccount();
        topicToBePublished.userInfo.headPortrait = account.getHeadPortrait();
        topicToBePublished.userInfo.school = account.getSchool();
        topicToBePublished.userInfo.userId = newReply.userId;
        topicToBePublished.userInfo.userAlias = account.getUserAlias();

        NetWorkRequest.getInstance(context).postJson("http://api.example/onlinelessonS/appTopicInfo/publishReply",
                false, params, TopicPublishJson.class, netWorkRequestTag, publishTopicsListener);
    }


    private NetRequestListener<TopicSingleJson> singleTopicListener = new NetRequestListener<TopicSingleJson>() {

        @Override
        public void onSuccess(TopicSingleJson response) {
            // A null response, null resultData, non-success and network failure all give
            // GET_MAIN_TOPIC_FAILED with argument 0.
            if (response == null || response.resultData == null) {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_MAIN_TOPIC_FAILED, 0));
            } else {
                if (response.isSuccess()) {
                    // mainTopic is replaced before the callback, so the listener can read the new
                    // topic through getMainTopic; the level-2 load starts after the callback.
                    mainTopic = response.resultData;
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_MAIN_TOPIC_SUCCESS, 0));
                    getSecondReplayListAfterGetSingle();
                } else {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_MAIN_TOPIC_FAILED, 0));
                }
            }
        }

        @Override
        public void onFailed(String message) {
            mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_MAIN_TOPIC_FAILED, 0));
        }
    };

    private void getSecondReplayListAfterGetSingle() {
        // Only the first load after a message entry with a location id asks for the "start" page
        // anchored at that id; later calls, such as a refresh, load the "down" page from the top.
        if (!TextUtils.isEmpty(locationIdFromMessage) && !hasLoactionMessage) {
            hasLoactionMessage = true;
            getSecondReplayList(COUNT_GET_TOPIC, "start", locationIdFromMessage, new SecondReplayListener(-1));
        } else {
            getSecondReplayList(COUNT_GET_TOPIC, "down", null, new SecondReplayListener(-1));
        }
    }

    public void getSecondReplayList(int count, String direction, String locationId, NetRequestListener<TopicListJson> listener) {
        // Level-2 lists are children of the main topic, so they use parentId "0" and level 2.
        getChildReplayList(currentUserId, askId, "0", count, direction, locationId, 2, listener);
    }

    private void getNormalSecondReplayList() {
        getSecondReplayList(COUNT_GET_TOPIC, "down", null, new SecondReplayListener(-1));
    }

    /**
     * Anchors at the id of the last loaded row and inserts at datas.size(), so the new page is
     * appended; with no rows the anchor is null and is omitted, which requests the first page.
     */
    public void getMoreSecondReplayList() {
        String locationId = null;
        if (datas != null && !datas.isEmpty()) {
            locationId = datas.get(datas.size() - 1).id;
        }
        getSecondReplayList(COUNT_GET_TOPIC, "down", locationId, new SecondReplayListener(datas.size()));
    }

    /**
     * The refresh goes through the main-topic fetch, whose success reloads the level-2 list with
     * insertPosition -1, which replaces datas.
     */
    public void getNewSecondReplayList() {
        getSingleTopic();
    }

    /**
     * insertPosition below 0 makes a successful result replace datas; 0 or more inserts the page
     * at that index.
     */
    private class SecondReplayListener implements NetRequestListener<TopicListJson> {

        public int insertPosition;

        public SecondReplayListener(int insertPos) {
            insertPosition = insertPos;
        }

        @Override
        public void onSuccess(TopicListJson response) {
            // The checks run in this order: a crash-topic result is reported first, a crash-reply
            // result replaces datas with the returned rows, and only then is normal success
            // handled.
            if (response.isCrashTopic()) {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.CRASH_TOPIC, 0));
            } else if (response.isCrashReply()) {
                datas.clear();
                datas.addAll(0, response.resultData);
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.CRASH_REPLY, 0));
            } else if (response.isSuccess()) {
                if (insertPosition < 0) {
                    datas.clear();
                    if (response.resultData != null) {
                        datas.addAll(response.resultData);
                    }
                } else if (response.resultData != null) {
                    datas.addAll(insertPosition, response.resultData);
                }
                // A null or empty page gives GET_SECOND_LIST_EMPTY; after a replacing load datas
                // is then empty, while after a load-more it is unchanged.
                if (response.resultData == null || response.resultData.isEmpty()) {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_SECOND_LIST_EMPTY, 0));
                } else {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_SECOND_LIST_SUCCESS, 0));
                    // Runs only once and only after a non-empty page, so datas.get(0) in
                    // getThirdReplayList has a row to read.
                    if(isNeedAutoLoadThridReply){
                        isNeedAutoLoadThridReply = false;
                        getThirdReplayList(0);
                    }
                }
            } else {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_SECOND_LIST_FAILED, 0));
            }
        }

        @Override
        public void onFailed(String message) {
            mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_SECOND_LIST_FAILED, 0));
        }
    }


    /**
     * Requests the next level-3 page for row parentPos only while fewer children are loaded than
     * its replyCount; for example, replyCount 15 with 10 loaded anchors at the 10th child's id and
     * asks for 10 more, while 15 loaded sends nothing and makes no callback.
     */
    public void getThirdReplayList(int parentPos) {
        List<Topic> replayList = datas.get(parentPos).childAskInfoList;
        if (replayList == null || replayList.size() < datas.get(parentPos).replyCount) {
            if (replayList == null) {
                replayList = new ArrayList<>();
                // the listener appends to this list when the response arrives
                datas.get(parentPos).childAskInfoList = replayList;
            }
            String locationId;
            if (!replayList.isEmpty()) {
                locationId = replayList.get(replayList.size() - 1).id;
            } else {
                // "0" is dropped by getChildReplayList, so an empty child list requests the first
                // page without an anchor.
                locationId = "0";
            }
            getChildReplayList(currentUserId, askId, datas.get(parentPos).id, COUNT_GET_TOPIC,
                    "down", locationId, 3, new ThirdReplayListener(parentPos));
        }
    }

    /**
     * Clears the row's isGetingThridReply flag; this class never sets that flag.
     */
    public void setGetThridReplyFinish(int pos){
        datas.get(pos).isGetingThridReply = false;
    }

    /**
     * Captures the row object at request time so a late result can be matched against the current
     * datas.
     */
    private class ThirdReplayListener implements NetRequestListener<TopicListJson>{

        public int parentPosition;
        private Topic parentTopic;

        public ThirdReplayListener(int parentPos){
            parentPosition = parentPos;
            parentTopic = datas.get(parentPos);
        }

        @Override
        public void onSuccess(TopicListJson response) {
            // A stale result is dropped without any callback, so the UI gets neither success nor
            // failure for that request.
            if (parentPosition >= datas.size() || datas.get(parentPosition) != parentTopic) {
                return;
            }
            if (response.isSuccess()) {
                // This appends to the same list that getThirdReplayList attached to the parent row
                // before sending. parentPosition is the index at request time; the result is
                // dropped above if that index no longer holds the same row.
                datas.get(parentPosition).childAskInfoList.addAll(response.resultData);
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_THIRD_LIST_SUCCESS, parentPosition));
            } else {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_THIRD_LIST_FAILED, parentPosition));
            }
        }

        @Override
        public void onFailed(String message) {
            mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.GET_THIRD_LIST_FAILED, parentPosition));
        }
    }


    /**
     * Shared request builder for level-2 and level-3 lists; all parameters are sent as strings,
     * and locationId is left out when it is null, empty or "0", which the server receives as no
     * anchor.
     */
    public void getChildReplayList(String userId, String askId, String parentId,
                                   int count, String direction, String locationId,
                                   int level, NetRequestListener<TopicListJson> listener) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("askId", askId);
        params.put("parentId", parentId);
        params.put("count", "" + count);
        params.put("direction", direction);
        params.put("level", "" + level);
        if(!TextUtils.isEmpty(locationId) && !locationId.equals("0")){
            params.put("locationId", locationId);
        }
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson("http://api.example/onlinelessonS/appTopicInfo/getChildReplayList",
                false, params, TopicListJson.class, netWorkRequestTag, listener);
    }


    /**
     * isSendingReply is cleared first on every outcome; the illegal-words case is checked before
     * general success and shows its own toast.
     */
    private NetRequestListener<TopicPublishJson> publishTopicsListener = new NetRequestListener<TopicPublishJson>() {
        @Override
        public void onSuccess(TopicPublishJson response) {
            isSendingReply = false;
            if(response.isFailCaseByIllegalWords()){
                T.getInstance(context).s("对不起，发表失败了\n内容中包含敏感词汇");
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PUBLISH_FAILED_ILLEGAL_WORDS, 0));
            }else if (response.isSuccess()) {
                // The main topic's reply count goes up for both level-2 and level-3 replies.
                mainTopic.replyCount++;//mainTopic
                if (datas == null) {
                    datas = new ArrayList<>();
                }

                //服务器返回id
                topicToBePublished.id = response.resultData;
                //UI显示
                if (replyLocation < 0) {
                    // A new level-2 reply goes to the top of the list, matching the order of the
                    // "down" pages.
                    datas.add(0, topicToBePublished);
                } else if (datas.size() > replyLocation) {
                    // If replyLocation no longer indexes a row, nothing local changes but
                    // PUBLISH_SUCCESS is still sent.
                    if(datas.get(replyLocation).childAskInfoList == null){
                        datas.get(replyLocation).childAskInfoList = new ArrayList<Topic>();
                    }
                    // The reply is shown only when all children are already loaded; for example,
                    // replyCount 5 with 5 loaded appends it and the count becomes 6, while
                    // replyCount 8 with 3 loaded only raises the count to 9 and leaves the reply
                    // to later pages.
                    if(datas.get(replyLocation).replyCount <= datas.get(replyLocation).childAskInfoList.size()){
                        datas.get(replyLocation).childAskInfoList.add(topicToBePublished);
                    }
                    datas.get(replyLocation).replyCount++;
                }
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PUBLISH_SUCCESS, 0));
            } else {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PUBLISH_FAILED, 0));
                T.getInstance(context).s("发表失败 ");
            }
        }

        @Override
        public void onFailed(String message) {
            isSendingReply = false;
            mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PUBLISH_FAILED, 0));
            T.getInstance(context).s("发表失败 ");
        }
    };


    //点赞
    public void praiseTopic(String topicId, int isReply, NetRequestListener<TopicPraiseJson> listener) {
        // isReply is sent only when it equals 1, so main-topic praise, which passes 0, leaves the
        // parameter out; praiseCancelTopic builds the same parameters for the delete endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        if (isReply == 1) {
            params.put("isReply", "" + isReply);
        }
        params.put("userId", AppManager.getUserId(context));
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson("http://api.example/onlinelessonS/appTopicInfo/summitTopicPraise",
                false, params, TopicPraiseJson.class, netWorkRequestTag, listener);
    }

    //取消点赞
    public void praiseCancelTopic(String topicId, int isReply, NetRequestListener<TopicPraiseJson> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        if (isReply == 1) {
            params.put("isReply", "" + isReply);
        }
        params.put("userId", AppManager.getUserId(context));
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson("http://api.example/onlinelessonS/appTopicInfo/deleteTopicPraise",
                false, params, TopicPraiseJson.class, netWorkRequestTag, listener);
    }

    public void praiseMainTopic() {
        // The main topic uses position -1, and its callbacks use the one-argument state
        // constructor.
        praiseTopic(mainTopic.id, 0, new PraiseListener(-1, mainTopic, true));
    }

    public void praiseCancelMainTopic() {
        praiseCancelTopic(mainTopic.id, 0, new PraiseCancelListener(-1, mainTopic, true));
    }

    public void praiseReplyTopic(int pos, Topic topic) {
        praiseTopic(topic.id, 1, new PraiseListener(pos, topic, false));
    }

    public void praiseCancelReplyTopic(int pos, Topic topic) {
        praiseCancelTopic(topic.id, 1, new PraiseCancelListener(pos, topic, false));
    }

    /**
     * On success it changes the captured Topic in place, setting hasPraised to "Y" and adding 1 to
     * praiseCount, then reports mPosition so the row can redraw; mPosition is not checked against
     * datas.
     */
    class PraiseListener implements NetRequestListener<TopicPraiseJson> {

        private int mPosition;
        private Topic mTopic;
        private boolean isMain;

        public PraiseListener(int position, Topic topic, boolean isMainTopic) {
            this.mPosition = position;
            this.mTopic = topic;
            this.isMain = isMainTopic;
        }

        @Override
        public void onSuccess(TopicPraiseJson response) {
            if (response.isSuccess()) {
                mTopic.hasPraised = "Y";
                mTopic.praiseCount++;
                if (isMain) {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_MAIN_SUCCESS));
                } else {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_REPLY_SUCCESS, mPosition));
                }
            } else {
                if (isMain) {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_MAIN_FAILED));
                } else {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_REPLY_FAILED, mPosition));
                }
            }
        }

        @Override
        public void onFailed(String message) {
            if (isMain) {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_MAIN_FAILED));
            } else {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_REPLY_FAILED, mPosition));
            }
        }
    }

    /**
     * Mirrors PraiseListener: on success it sets hasPraised to "N" and subtracts 1 from
     * praiseCount on the captured Topic before reporting.
     */
    class PraiseCancelListener implements NetRequestListener<TopicPraiseJson> {

        private int mPosition;
        private Topic mTopic;
        private boolean isMain;

        public PraiseCancelListener(int position, Topic topic, boolean isMainTopic) {
            this.mPosition = position;
            this.mTopic = topic;
            this.isMain = isMainTopic;
        }

        @Override
        public void onSuccess(TopicPraiseJson response) {
            if (response.isSuccess()) {
                mTopic.hasPraised = "N";
                mTopic.praiseCount--;
                if (isMain) {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_CANCEL_MAIN_SUCCESS));
                } else {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_CANCEL_REPLY_SUCCESS, mPosition));
                }
            } else {
                if (isMain) {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_CANCEL_MAIN_FAILED));
                } else {
                    mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_CANCEL_REPLY_FAILED, mPosition));
                }
            }
        }

        @Override
        public void onFailed(String message) {
            if (isMain) {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_CANCEL_MAIN_FAILED));
            } else {
                mDiscussDetailListener.onCallback(new DiscussDetailStateWithArg(DiscussDetailState.PRAISE_CANCEL_REPLY_FAILED, mPosition));
            }
        }
    }


    /**
     * Looks only at level-2 rows; loaded level-3 children are not counted.
     */
    public boolean isReplyEmpty() {
        return datas == null || datas.size() == 0;
    }

    public void enterPlayReviewActivity() {
        // Opens the play review screen for the current main topic, passing true as the helper's
        // third argument.
        ActivityHelper.enterPlayReviewActivty(context, mainTopic, true);
    }

}
