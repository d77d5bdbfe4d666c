/*
 * Plain holder for one day's study figures, with public fields and no behaviour.
 */
package com.gardebex.share.android.studyreport;

public class StudyReportDay {

    public String data;

    public float seeCourseTime;

    public int totalCount;

    public int accuracyCount;

    public String rate;
}
