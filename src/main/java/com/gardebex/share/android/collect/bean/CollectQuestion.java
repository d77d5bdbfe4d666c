/*
 * Holds one collected question with its video and course package; being Serializable, every field
 * type must serialize, as these ints, Strings and boolean do.
 */
package com.gardebex.share.android.collect.bean;

import java.io.Serializable;

public class CollectQuestion implements Serializable{
    /**
     * Fixed version id; changing it breaks reading back instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    public int questionId;
    public int questionType;
    public int isRight;
    public String content;
    public String answer;
    public String result;
    public int difficulty;
    public String createTime;
    public int videoId;
    public String videoName;
    public String videoRealName;
    public int hasDiscuss;
    public int coursePackageId;
    public String putAwayTime;
    public String soldOutTime;
    public String subject;
    public int collectType;
    public String coursePackageName;
    public String coursePackageCoverURL;
    public boolean hasCollect;
}
