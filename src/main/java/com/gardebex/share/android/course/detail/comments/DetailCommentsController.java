/*
 * Keeps the comment list for one course package, together with the current user's own comment and
 * score, and syncs them with a remote comment service through NetWorkRequest. requestDatas loads
 * the first page and replaces the list, and it treats the first entry as the user's own comment
 * only if its user id matches. requestMoreDatas appends older pages, using the id of the last
 * loaded entry as the cursor. publishComment and updateComment change the user's comment locally
 * before the server answers and roll it back on failure. Every outcome reaches the UI only through
 * DetailCommentListener.onStateNotify, and setCoursePackage must be called before publishing or
 * requesting, because those read coursePkg fields.
 */
package com.gardebex.share.android.course.detail.comments;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.Comment;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.bean.net.CommentListJson;
import com.gardebex.share.android.bean.net.CommentPublishJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.dacollect.CourseCommentDA;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailCommentsController extends BaseController {

    private static final String LOG_TAG = "DetailCommentsController";

    /**
     * Only copied onto the locally built comment in publishComment; the requests send coursePkg.id
     * instead.
     */
    private String coursePackageId;
    /**
     * Ordered list shown to the user. When the user has a comment, the code keeps it at index 0,
     * and updateComment relies on that position.
     */
    private List<Comment> courseCommentDatas;
    private boolean hasComment = false;
    private Comment mineComment;

    /**
     * Set to the class name of the context and passed with every request made here.
     */
    private String netWorkRequestTag;

    /**
     * The user's score. Publish and update set it before the server answers and restore it on
     * failure. A first-page load resets it to 0, and a load-more takes the page's score field.
     */
    private double rate = 0;
    /**
     * When true, onAvatarClick does nothing.
     */
    public boolean isGuestDetail = false;
    private boolean hasJoinCource = false;
    private ClientCoursePackage coursePkg;

    public void setGuestDetail(boolean isGuestDetail) {
        this.isGuestDetail = isGuestDetail;
    }

    /**
     * Narrows the stored double for callers that need a float, e.g. 4.5 stays 4.5.
     */
    public float getRate() {
        return (float)rate;
    }

    public void setCoursePackage(ClientCoursePackage coursePkg) {
        this.coursePkg = coursePkg;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public Comment getMineComment() {
        return mineComment;
    }

    private DetailCommentListener detailCommentListener;
    public DetailCommentsController(Context context, DetailCommentListener detailCommentListener) {
        super(context);
        this.detailCommentListener = detailCommentListener;

        netWorkRequestTag = context.getClass().getName();
    }

    public void setCoursePackageId(String coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    /**
     * Created lazily, so callers never get null and can bind to it before any data arrives.
     * requestDatas may later swap in a different list object.
     */
    public List<Comment> getCommentData() {
        if (courseCommentDatas == null) {
            courseCommentDatas = new ArrayList<>();
        }
        return courseCommentDatas;
    }

    /**
     * Sends the comment as one JSON string under the "text" parameter. Null removal or added times
     * are sent as empty strings.
     */
    public void publishComment(String content, final double score) {
        //publish
        HashMap<String, String> params = new HashMap<>();

        CommentPublishJson commentPublish = new CommentPublishJson();
        commentPublish.coursePackageId = coursePkg.id;
        commentPublish.soldOutTime = coursePkg.courseRemovedTime == null ? "" : coursePkg.courseRemovedTime;
        L.i("klkl", "json.soldOutTime = " + commentPublish.soldOutTime);
        commentPublish.putAwayTime = coursePkg.courseAddedTime == null ? "" : coursePkg.courseAddedTime;
        commentPublish.content = content;
        commentPublish.score = score;

        commentPublish.userId = AppManager.getUserId(context);

        commentPublish.machineId = DeviceData.getDeviceMachineID(context);
        commentPublish.module = DeviceData.getDeviceModel();
        params.put("text", JSON.toJSONString(commentPublish));
        params.put("accountId", AppManager.getAccountId(context));

        // Snapshot taken so onFailed can put back the earlier comment and rate if the publish is
        // rejected.
        final Comment previousComment = mineComment;
        final double previousRate = rate;
        // getMineComment returns this new comment right away, but it joins the list only after the
        // server confirms.
        mineComment = new Comment();
        mineComment.content = content;
        mineComment.score = score;
        rate = score;
        mineComment.createTime = String.valueOf(System.currentTimeMillis());
        mineComment.user = new UserInfo();
        // Fixed display alias for the user's own entry instead of their real alias.
        mineComment.user.userAlias = "我";

        mineComment.user.school = AppManager.getUserAccount().getSchool();
        mineComment.user.userId = AppManager.getUserId(context);

        mineComment.user.headPortrait = AppManager.getUserAccount().getHeadPortrait();
        mineComment.userId = AppManager.getUserId(context);
        mineComment.coursePackageId = coursePackageId;

        // The analytics event is recorded before the request, so it is logged whether or not the
        // publish succeeds.
        CourseCommentDA.clickCommentCourse(context, coursePackageId, coursePkg.coursePackageName,content, (float) score);
        NetWorkRequest.getInstance(context).postJson("http://test.service.example/onlinelessonS/coursePackageDiscuss/insertCoursePackageDiss", false, params, TopicPublishJson.class, netWorkRequestTag, new NetRequestListener<TopicPublishJson>() {
            @Override
            public void onSuccess(TopicPublishJson responseBean) {
                if (responseBean != null && responseBean.isSuccess()) {
                    String publishId = responseBean.resultData;
                    //success
                    L.e("pub_c", "new comment id = " + publishId);
                    if (courseCommentDatas == null) {
                        courseCommentDatas = new ArrayList<>();
                    }
                    hasComment = true;
                    boolean isIllegal = false;
                    // A resultData of "1" takes the illegal branch. The content is then replaced
                    // with the text rateStrFormat builds from the score truncated to int, e.g. 4.5
                    // becomes 4.
                    if ( responseBean.resultData != null && responseBean.resultData.equals("1") ) {
                        //是否是非法字符
                        isIllegal = true;
                        mineComment.content = DetailCommentPopup.rateStrFormat((int)mineComment.score);
                    }
                    // The id comes straight from resultData, so in the illegal case the id is also
                    // that value.
                    mineComment.id = publishId;
                    // Inserted at index 0, which keeps the user's comment first, as updateComment
                    // expects.
                    courseCommentDatas.add(0, mineComment);

                    if ( isIllegal ) {
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.PUBLISH_SUCCESS_COMMENT_ILLEGAL);
                    } else {
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.PUBLISH_SUCCESS);
                    }
                } else {
                    // A non-success response goes through the same rollback and PUBLISH_FAILED
                    // notice as a network failure.
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // Restores the earlier reference, which may be null if the user had no comment
                // before.
                mineComment = previousComment;
                rate = previousRate;
                detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.PUBLISH_FAILED);
            }
        });
    }

    /**
     * Returns silently, with no listener notice, when there is no own comment or the list is
     * empty.
     */
    public void updateComment(String content, final double score) {
        if (mineComment == null){
            return;
        }
        //update
        if (courseCommentDatas == null || courseCommentDatas.isEmpty()){
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The server id is read from the first list entry, on the assumption that the user's
        // comment sits there.
        params.put("id", courseCommentDatas.get(0).id);
        params.put("score", String.valueOf(score));
        params.put("content", content);
        params.put("accountId", AppManager.getAccountId(context));

        // Individual fields are saved because mineComment is changed in place, not replaced.
        final String oldContent = mineComment.content;
        final double oldScore = mineComment.score;
        final String oldCreateTime = mineComment.createTime;
        final double oldRate = rate;
        mineComment.content = content;
        mineComment.score = score;
        rate = score;
        // The avatar is refreshed here and is not restored by onFailed.
        mineComment.user.headPortrait = AppManager.getUserAccount().getHeadPortrait();
        mineComment.createTime = String.valueOf(System.currentTimeMillis());

        NetWorkRequest.getInstance(context).postJson("http://test.service.example/onlinelessonS/coursePackageDiscuss/updateCoursePackageDiscuss", false, params, TopicPublishJson.class, netWorkRequestTag, new NetRequestListener<TopicPublishJson>() {
            @Override
            public void onSuccess(TopicPublishJson responseBean) {
                if (responseBean != null && responseBean.isSuccess()) {
                    //success
                    if (courseCommentDatas == null) {
                        courseCommentDatas = new ArrayList<>();
                    }
                    hasComment = true;

                    boolean isIllegal = false;
                    if ( responseBean.resultData != null && responseBean.resultData.equals("1") ) {
                        //是否是非法字符
                        isIllegal = true;
                        mineComment.content = DetailCommentPopup.rateStrFormat((int)mineComment.score);
                    }

                    // Writes mineComment back into slot 0; usually the same object is already
                    // there.
                    courseCommentDatas.set(0, mineComment);

                    if ( isIllegal ) {
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.UPDATE_SUCCESS_COMMENT_ILLEGAL);
                    } else {
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.UPDATE_SUCCESS);
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // Reverts content, score and createTime, but not the avatar refreshed before the
                // request.
                mineComment.content = oldContent;
                mineComment.score = oldScore;
                mineComment.createTime = oldCreateTime;
                rate = oldRate;
                detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.UPDATE_FAILED);
            }
        });
    }

    /**
     * Loads the newest page of at most 10 comments and rebuilds all comment state from it.
     */
    public void requestDatas() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", AppManager.getAccountId(context));
        params.put("count", "10");
        params.put("coursePackageId", coursePkg.id);
        params.put("userId", AppManager.getUserId(context));
        params.put("putAwayTime", coursePkg.courseAddedTime == null ? "" : coursePkg.courseAddedTime);
        NetWorkRequest.getInstance(context).getJson("http://test.service.example/onlinelessonS/coursePackageDiscuss/queryCoursePackageDiss", false, params, CommentListJson.class, netWorkRequestTag, new NetRequestListener<CommentListJson>() {
            @Override
            public void onSuccess(CommentListJson responseBean) {
                if (responseBean != null && responseBean.resultData != null) {
                    // Reset first, so rate stays 0 unless the user's own comment is found at the
                    // top.
                    rate = 0;
                    L.i("vbvbvb","rate = " + rate);
                    L.i("vbvbvb","(float)rate = " + (float)rate);
                    if (responseBean.resultData.list == null || responseBean.resultData.list.isEmpty()) {
                        // Cleared in place, so a list handed out earlier by getCommentData also
                        // becomes empty.
                        if (courseCommentDatas != null) {
                            courseCommentDatas.clear();
                        }
                        mineComment = null;
                        hasComment = false;
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_DATA_EMPTY);
                    } else {
                        // Replaces the list object, so a reference taken earlier from
                        // getCommentData no longer sees updates.
                        courseCommentDatas = responseBean.resultData.list;
                        // Only the first entry is checked; a matching comment further down is not
                        // treated as the user's own.
                        if (courseCommentDatas.get(0).user != null && AppManager.getUserId(context).equals(courseCommentDatas.get(0).user.userId)) {
                            mineComment = courseCommentDatas.get(0);
                            hasComment = true;
                            rate = mineComment.score;
                        }
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_DATA_SUCCESS);
                    }
                } else {
                    // A null response or null resultData counts as a failure, like a network
                    // error.
                    detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_DATA_FAILED);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_DATA_FAILED);
            }
        });
    }

    /**
     * Without loaded data there is no cursor, so it reports REQUEST_OLD_EMPTY and sends no
     * request.
     */
    public void requestMoreDatas() {
        if (courseCommentDatas == null || courseCommentDatas.isEmpty()) {
            detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_OLD_EMPTY);
            return;
        }
        // The last loaded id serves as the cursor, and direction "down" asks for entries after it.
        String locationId = courseCommentDatas.get(courseCommentDatas.size() - 1).id;

        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", AppManager.getAccountId(context));
        params.put("count", "10");
        params.put("coursePackageId", coursePkg.id);
        params.put("userId", AppManager.getUserId(context));
        params.put("putAwayTime", coursePkg.courseAddedTime == null ? "" : coursePkg.courseAddedTime);
        params.put("direction", "down");
        params.put("id", locationId);
        NetWorkRequest.getInstance(context).getJson("http://test.service.example/onlinelessonS/coursePackageDiscuss/queryCoursePackageDiss", false, params, CommentListJson.class, netWorkRequestTag, new NetRequestListener<CommentListJson>() {
            @Override
            public void onSuccess(CommentListJson responseBean) {
                if (responseBean != null && responseBean.resultData != null) {
                    // rate takes the page's score field, even when that page turns out empty.
                    rate = responseBean.resultData.score;
                    if (responseBean.resultData.list == null || responseBean.resultData.list.isEmpty()) {
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_OLD_EMPTY);
                    } else {
                        // If the page starts with the user's own comment, that entry is dropped
                        // before appending. If nothing is left, the page counts as
                        // REQUEST_OLD_EMPTY.
                        if (responseBean.resultData.list.get(0).user != null && AppManager.getUserId(context).equals(responseBean.resultData.list.get(0).user.userId)) {
                            responseBean.resultData.list.remove(0);
                            if (responseBean.resultData.list.isEmpty()) {
                                detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_OLD_EMPTY);
                                return;
                            }
                        }
                        // Appended to the existing list object, so adapters holding it see the new
                        // rows.
                        courseCommentDatas.addAll(responseBean.resultData.list);
                        detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_OLD_SUCCESS);
                    }
                } else {
                    // Unlike requestDatas, a null response here is reported as empty rather than
                    // failed.
                    detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_OLD_EMPTY);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                detailCommentListener.onStateNotify(DetailCommentListener.DetailCommmetState.REQUEST_OLD_FAILED);
            }
        });
    }

    /**
     * For non-guests, records the analytics event and then opens the tapped user's home page with
     * the given grade.
     */
    public void onAvatarClick(String userId, String grade){
        if (!isGuestDetail) {
            CourseCommentDA.enterOtherDetail(context);
            ActivityHelper.enterHomePage(context, userId, grade);
        }
    }

    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    public boolean isHasJoinCource() {
        return hasJoinCource;
    }

    public void setHasJoinCource(boolean hasJoinCource) {
        this.hasJoinCource = hasJoinCource;
    }
}
