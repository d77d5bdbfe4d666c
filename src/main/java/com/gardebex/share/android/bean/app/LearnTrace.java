/*
 * Serializable summary of a user's learning activity. Watch time, counts, rank, ask and reply
 * totals and exercise totals are all kept as unparsed strings, alongside a public list of
 * CourseSubjectData entries.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class LearnTrace implements Serializable {

    private static final long serialVersionUID = 1L;

    public String totalWatchVideoTime;
    public String totalWatchVideoCount;
    public String watchVideoTimeRank;
    public String totalVideoAskCount;
    public String totalVideoReplyCount;
    public String totalDoExerciseCount;
    public String totalDoExerciseRightCount;

    public List<CourseSubjectData> courseSubjectLists;

}
