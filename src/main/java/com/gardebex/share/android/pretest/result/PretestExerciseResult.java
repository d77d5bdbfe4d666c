/*
 * Plain data holder for one pretest outcome: the time spent, a score with its hint, per-level
 * question and right-answer counts for three difficulty levels, and a course hint with recommended
 * course packages. PretestResultController creates one per intent read and fills it through the
 * setters, and PretestResultActivity reads it back through the getters to fill its views. In
 * course-only mode only the course hint and packages are set, so the other fields keep their
 * defaults of null or zero.
 */
package com.gardebex.share.android.pretest.result;

import com.gardebex.share.android.bean.app.ClientCoursePackage;

import java.util.List;

/**
 * 推广小测的结果实体
 * <p/>
 * 1. 成绩和用时
 * 2. 每个level的题目数和对的数
 * 3. 总体的评语
 */

public class PretestExerciseResult {
    /**
     * Already formatted text taken from the intent unchanged; the activity shows it after a "用时:"
     * prefix.
     */
    private String spendTime;

    /**
     * Ten points per correctly answered question, so 7 right answers give 70.
     */
    private int score;
    private String scoreHint;

    /**
     * The controller puts difficulty 1 here, and also any difficulty other than 3 or 5; level 1
     * holds difficulty 3 and level 2 holds difficulty 5.
     */
    private int totalCountLevel0;  // 简单题类型
    private int totalCountLevel1;  // 一般题类型
    private int totalCountLevel2;  // 困难题类型
    /**
     * Each right count is a subset of the matching total, so right never exceeds total for a
     * level.
     */
    private int rightCountLevel0;
    private int rightCountLevel1;
    private int rightCountLevel2;

    private String courseHint;
    /**
     * Null or empty when nothing is recommended; the activity then shows its empty hint instead of
     * the list.
     */
    private List<ClientCoursePackage> coursePackages;

    public String getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScoreHint() {
        return scoreHint;
    }

    public void setScoreHint(String scoreHint) {
        this.scoreHint = scoreHint;
    }

    public int getTotalCountLevel0() {
        return totalCountLevel0;
    }

    public void setTotalCountLevel0(int totalCountLevel0) {
        this.totalCountLevel0 = totalCountLevel0;
    }

    public int getTotalCountLevel1() {
        return totalCountLevel1;
    }

    public void setTotalCountLevel1(int totalCountLevel1) {
        this.totalCountLevel1 = totalCountLevel1;
    }

    public int getTotalCountLevel2() {
        return totalCountLevel2;
    }

    public void setTotalCountLevel2(int totalCountLevel2) {
        this.totalCountLevel2 = totalCountLevel2;
    }

    public int getRightCountLevel0() {
        return rightCountLevel0;
    }

    public void setRightCountLevel0(int rightCountLevel0) {
        this.rightCountLevel0 = rightCountLevel0;
    }

    public int getRightCountLevel1() {
        return rightCountLevel1;
    }

    public void setRightCountLevel1(int rightCountLevel1) {
        this.rightCountLevel1 = rightCountLevel1;
    }

    public int getRightCountLevel2() {
        return rightCountLevel2;
    }

    public void setRightCountLevel2(int rightCountLevel2) {
        this.rightCountLevel2 = rightCountLevel2;
    }

    public String getCourseHint() {
        return courseHint;
    }

    public void setCourseHint(String courseHint) {
        this.courseHint = courseHint;
    }

    public List<ClientCoursePackage> getCoursePackages() {
        return coursePackages;
    }

    public void setCoursePackages(List<ClientCoursePackage> coursePackages) {
        this.coursePackages = coursePackages;
    }
}
