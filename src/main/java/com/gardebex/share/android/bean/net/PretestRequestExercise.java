/*
 * Request body carrying chapter, grade, subject and publish ids plus an Integer list usedIds.
 */
package com.gardebex.share.android.bean.net;

import java.util.List;

//同步练请求题目实体
public class PretestRequestExercise {
    public int chapterId;
    public int gradeId;
    public int subjectId;
    public int publishId;
    public List<Integer> usedIds;
}
