package com.gardebex.share.android.bean.app;

/**
 * 
  * @ClassName: PraisedUserInfo
  * @Description: TODO(点赞用户信息)
 */
public class PraisedUserInfo extends UserInfo{
    private static final long serialVersionUID = 3814922258878185539L;
    public int coverType;
    public String coverUrl;
    private String praiseTime;//用户点赞时间
    public int totalScore;//总积分
    public int courseNum;//已购课程数目
    public int signNum;//签到天数
    public int isPraised;//是否点赞
    public String id;
    /**
     * Takes TYPE_NORMAL or TYPE_VIOLATION, declared below. Nothing here checks the value.
     */
    public int headType;//上榜原因，0：正常；1：违规
    
    public static final int TYPE_NORMAL = 0;//正常
    public static final int TYPE_VIOLATION = 1;//违规

    public int count=0;//总计学习时间
    
    /**
     * Defaults to the string "0", not null, while count starts at the int 0.
     */
    public String totalStudyTime = "0";

}
