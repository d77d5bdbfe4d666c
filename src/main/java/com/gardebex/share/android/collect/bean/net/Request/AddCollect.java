/*
 * Flat request body whose field names match the keys of the JSON sample above, so it serializes to
 * that shape. One shape carries both video and question data: in the sample, with collectType 2,
 * the question fields are zero or empty, so fields that don't apply are sent at neutral values.
 */
package com.gardebex.share.android.collect.bean.net.Request;

/**
 * {"machineId":"1111","userId":"...","coursePackageId":119,
 * "videoId":12313,"videoRealName":"视频真实名字","videoName":"视频显示名字","module":"","collectType":2,
 * "questionId":0,"questionType":0,"isRight":0,"result":"","rightAnswer":"", "hasDiscuss":1,
 * "coursePackageName":"《公共安全概论》搜索","coursePackageSubject":"","putAwayTime":"2016-04-17 00:00:01",
 * "soldOutTime":"2016-05-31 00:00:01",
 * "coursePackageCoverUrl":"..."}
 */
public class AddCollect {
    public String machineId;
    public String userId;
    public int coursePackageId;
    public int videoId;
    public String videoRealName;
    public String videoName;
    public String module;
    public int collectType;
    public int questionId;
    public int questionType;
    public int isRight;
    public String result;
    public String rightAnswer;
    public int hasDiscuss;
    public String coursePackageName;
    public String coursePackageSubject;
    public String putAwayTime;
    public String soldOutTime;
    public String coursePackageCoverUrl;
}
