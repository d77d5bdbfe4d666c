/*
 * Holds one course package's study statistics. When a display field is null, the code builds it
 * from the per-day list clientUserExerciseDayVos: play time is summed and formatted, exercise
 * counts are summed, and accuracy comes from getExerciseRate. getLearnCourseTime,
 * getFinishExampleCount and getAccuracy store their result in the public field. Once a value is
 * stored, later changes to the list no longer show.
 */
package com.gardebex.share.android.bean.app;

import android.text.TextUtils;

import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.videoteam.utils.L;

import java.io.Serializable;
import java.util.List;

/**
 * 学习详情数据
 */
public class StudyDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String coursePackageId;
    public String coursePackageName;
    public String coursePackageSubject;
    // 此处为用户视频播放时间，不是真实的视频长度，需要注意
    public String learnCourseTime;
    /**
     * 习题总数
     */
    public String finishExampleCount;
    /**
     * 正确率，这里数据多了百分号
     */
    public String exerciseAccuracy;
    public String coursePackageCoverUrl;
    public String putAwayTime;
    public String soldOutTime;
    public String createTime;
    public int hasDiscuss;

    /**
     * 视频用户行为
     */
    public List<clientUserExerciseDay> clientUserExerciseDayVos;

    // 该堂课习题正确率
    public double exerciseRate;

    /**
     * 考试错题数
     */
    private int wrongNum = -1;

    /**
     * Returns null when the list is null or position is at or past its size, so callers can probe
     * an index without checking the size first.
     */
    public clientUserExerciseDay getClientUserExerciseDay(int position) {

        return clientUserExerciseDayVos != null && position < clientUserExerciseDayVos.size() ? clientUserExerciseDayVos
                .get(position) : null;
    }

    public String getLearnCourseTime() {
        if (learnCourseTime == null) {
            int sum = 0;
            if (clientUserExerciseDayVos != null) {
                for (clientUserExerciseDay clientUserExerciseDay : clientUserExerciseDayVos) {
                    sum += clientUserExerciseDay.playTime;
                }
            }
            // The formatted sum is cached in learnCourseTime, so the loop runs only on the first
            // call. If the stored value is empty, the return below yields the fallback but the
            // field keeps the empty string.
            learnCourseTime = VideoUtil.formatTimeEx(sum);
        }

        return TextUtils.isEmpty(learnCourseTime) ? "0分" : learnCourseTime;
    }

    public String getFinishExampleCount() {
        if (finishExampleCount == null) {
            int exerciseCount = getExerciseCount();
            finishExampleCount = "" + exerciseCount;
        }
        return finishExampleCount;
    }

    public String getAccuracy() {
        if (exerciseAccuracy == null) {
            // The rate is formatted with two decimals and then gets "%" appended. For example,
            // 66.666… becomes "66.67%". String.format uses the default locale, so the decimal
            // separator can differ by device.
            exerciseAccuracy = String.format("%.2f", getExerciseRate());
            exerciseAccuracy = exerciseAccuracy + "%";
        }

        return exerciseAccuracy;
    }

    public int getExerciseCount() {
        int totalNum = 0;
        if (clientUserExerciseDayVos != null) {
            for (clientUserExerciseDay vo : clientUserExerciseDayVos) {
                totalNum += vo.exerciseNum;
            }
        }
        return totalNum;
    }

    /**
     * 获取正确率
     *
     * @return
     */
    public double getExerciseRate() {
        // Zero doubles as the "not computed" marker. A true rate of 0 is therefore recomputed, and
        // the list logged again, on every call.
        if (exerciseRate != 0) {
            return exerciseRate;
        } else {
            double totalRightNum = 0;
            double totalNum = 0;
            if (clientUserExerciseDayVos != null) {
                for (clientUserExerciseDay vo : clientUserExerciseDayVos) {
                    totalNum += vo.exerciseNum;
                    totalRightNum += vo.exerciseRightNum;

					L.d("xiaoyh", "day:" + vo.day + " exerciseNum:" + vo.exerciseNum + " exerciseRightNum:" + vo.exerciseRightNum);
                }
            }

            // 计算正确率
            if (totalNum > 0 && totalRightNum > 0) {
                // The result is a percentage, not a fraction. For example, 7 right out of 8 gives
                // 7 * 100 / 8 = 87.5.
                exerciseRate = totalRightNum * 100 / totalNum;
            } else {
                exerciseRate = 0;
            }
        }
        return exerciseRate;
    }

    /**
     * Returns -1 until setWrongNum is called, which keeps an unset value apart from a real count
     * of zero.
     */
    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

}
