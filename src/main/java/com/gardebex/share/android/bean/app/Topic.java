/*
 * Models one discussion post and its replies as public fields filled with server data, plus a
 * block of client-only fields for local state. Replies nest through childAskInfoList, a list of
 * Topic, so one post forms a tree of instances. sendState can hold any of the three STATE_
 * constants and starts at STATE_DONE. itemType takes one of the four TopicItemType values and
 * starts at MAIN.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 *话题实体类
 *
 */
public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The send states are 1, 2 and 3, so 0 matches none of them. This is why sendState is
     * initialised to STATE_DONE rather than left at the int default.
     */
    public static final int STATE_DONE = 1; // 已发送
    public static final int STATE_SENDING = 2; // 正在发送
    public static final int STATE_FAILED = 3; // 失败

    /**
     * 话题Id（子回复评论ID）
     *
     */
    public String id;
    public String askId;
    /**
     * 回答内容
     *
     */
    public String content;
    /**
     * 提问时间 yyyy-MM-dd HH:mm:ss
     *
     */
    public String askTime;
    /**
     * 用户Id（回答者）
     *
     */
    public String userId;
    /**
     * 用户名（回答者）
     *
     */
    public String userName;
    /**
     * 话题（用户回答）点赞总数
     *
     */
    public int praiseCount;

    /**
     * 话题（用户回复）总数
     *
     */
    public int replyCount;

    /**
     * 话题，包含的图片url
     *
     */
    public String imgUrl;
    /**
     * 话题，包含的语音url
     *
     */
    public String voiceUrl;
    /**
     * 模块（Teacher、VIP或者其他）
     *
     */
    public String module;
    /**
     *模 块下的ID（Teacher→id，VIP→id，流程组成（VIP,收费课程,包,包下的课程））<br/>
     * 格式machinetype_machinetypeid_packageid_coursedetailid
     */
    public String machineId;
    /**
     * 课程Id，收费课程：课程Id
     *
     */
    public String coursePackageId;

    /*
     * 视频请求 ,模块下的机型（VIP机型【0,初中,语文,系统课程】，收费课程）
     */
    public String videoId;
    /**
     * 视频名字
     */
    public String videoName;
    /**
     *指出话题 是否已经被老师采纳，1：采纳  2：没被采纳
     *
     */
    public String isAccept;
    /*
     * 指出话题发布者的类型，1：老师，2：学生，3：管理员
     *
     */
    public String userType;
    /**
     * 该用户是否已经对该条话题点过赞，1:已经点过赞，0:没点过赞
     *
     */
    public String hasPraised;

    /**
     * 视频回放时间
     */
    public String videoPlayPoint;
    /**
     * 视频播放封面
     */
    public String videoCoverUrl;
    /**
     * 视频科目
     */
    public String videoSubject;

    /**
     * 用户信息
     */
    public UserInfo userInfo;

    /**
     * 上一个用户Id
     */
    public String parentId;

    /**
     * 回复时间
     */
    public String replayTime;

    /**
     * 返回子回复集合
     */
    public List<Topic> childAskInfoList;

    /**
     * 被回复的用户名
     *
     */
    public String replyedUserName;

    /**
     *
     * 被回复的用户Id
     */
    public String replyedUserId;

    public String putAwayTime;
    public String soldOutTime;

    /*******************客户端 本地使用********************/
    public int sendState = STATE_DONE;
    /**
     * A Topic built from server data starts as MAIN until client code assigns one of the CHILD_
     * values.
     */
    public TopicItemType itemType = TopicItemType.MAIN;
    /**
     * isSelected and isGetingThridReply start false. Like sendState, they are left out of
     * toString, so two instances differing only in local state print alike.
     */
    public boolean isSelected = false;
    /**
     * 当前三级 正在拉取中
     */
    public boolean isGetingThridReply = false;

    @Override
    public String toString() {
        // Concatenating userInfo and childAskInfoList calls their own toString. List.toString
        // calls toString on each nested Topic in turn, so the output grows with the whole reply
        // tree below this post.
        return "Topic [id=" + id + ", askId=" + askId + ", content=" + content + ", askTime=" + askTime + ", userId="
                + userId + ", userName=" + userName + ", praiseCount=" + praiseCount + ", replyCount=" + replyCount
                + ", imgUrl=" + imgUrl + ", voiceUrl=" + voiceUrl + ", module=" + module + ", machineId=" + machineId
                + ", coursePackageId=" + coursePackageId + ", videoId=" + videoId + ", videoName=" + videoName
                + ", isAccept=" + isAccept + ", userType=" + userType + ", hasPraised=" + hasPraised
                + ", videoPlayPoint=" + videoPlayPoint + ", videoCoverUrl=" + videoCoverUrl + ", videoSubject="
                + videoSubject + ", userInfo=" + userInfo + ", parentId=" + parentId + ", replayTime=" + replayTime
                + ", childAskInfoList=" + childAskInfoList + ", replyedUserName=" + replyedUserName + ", replyedUserId="
                + replyedUserId + ", itemType=" + itemType + "]";
    }

    /**
     * Tags an instance's place in a listing: a main entry, or the upper, middle or lower member of
     * a child group.
     */
    public enum TopicItemType {
        MAIN,
        CHILD_ABOVE,
        CHILD_MID,
        CHILD_BOTTOM
    }
}
