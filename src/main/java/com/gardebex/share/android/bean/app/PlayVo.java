/*
 * Serializable public-field record of a user's playback state in one course package. It holds
 * status, the current video, time strings, the saved play location, a per-video list, plan values
 * and an offline flag. toString prints playRecordCreateTime under the label
 * offlineRecordCreateTime, and it leaves out updateTime, createTime, userPlayLocationPojo and
 * userVideoVo.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

public class PlayVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int coursePackageId;
    public String putAwayTime;
    public String soldOutTime;
    public int status;
    public int realStudyVideoId;//课程包当前在学课程
    public String playRecordCreateTime;//播放记录的创建时间
    public String updateTime;//更新时间
    public String createTime;//创建时间

    public UserPlayLocationPojo userPlayLocationPojo;
    public List<UserVideoVo> userVideoVo;

    public int isOffline;//0:非离线播放记录；1：离线播放记录
    /**
     * isUserPlan and userPlanId have the same names and types as the fields of PlanParam.
     */
    public int isUserPlan;
    public long userPlanId;
    public String userId;

    @Override
    public String toString() {
        return "PlayVo [userId=" + userId + ", userPlanId=" + userPlanId
                + ", coursePackageId=" + coursePackageId + ", putAwayTime="
                + putAwayTime + ", soldOutTime=" + soldOutTime + ", status="
                + status + ", realStudyVideoId=" + realStudyVideoId
                + ", offlineRecordCreateTime=" + playRecordCreateTime
                + ", isOffline=" + isOffline + ", isUserPlan=" + isUserPlan
                + "]";
    }
}
