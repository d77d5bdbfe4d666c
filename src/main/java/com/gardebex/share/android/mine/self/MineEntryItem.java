package com.gardebex.share.android.mine.self;

/**
 * 个人信息关联项实体
 *
 */
public class MineEntryItem{
	// 关联项标记
	public static final int  MINE_ENTRY_ASK = 1;		//提问、问答
	public static final int  MINE_ENTRY_NOTE = 2;       //提问笔记
	public static final int  MINE_ENTRY_MSG = 3;		//消息
	public static final int  MINE_ENTRY_DOWNLOAD = 4;	//下载
	public static final int  MINE_ENTRY_TRACE = 5;		//路径
	public static final int  MINE_ENTRY_FEEDBACK = 6;	//反馈
	public static final int  MINE_ENTRY_COURSE = 7;		//我的课表
	public static final int  MINE_ENTRY_RING = 8;		//课表铃声
	public static final int  MINE_ENTRY_CACHE = 9;      //缓存
	/**
	 * Values jump from 9 to 16. Rows are matched by value, so each type must stay unique.
	 */
	public static final int  MINE_ENTRY_SETTING = 16;   //设置
	public static final int  MINE_ENTRY_COLLECTION = 17;//收藏 
	public static final int  MINE_ENTRY_UPDATE = 18;    //更新
	/**
	 * WIFI, DATA and RING are the switch rows. MineEntryItemLayout reads isNeedSwitch as their
	 * checked state.
	 */
	public static final int  MINE_ENTRY_WIFI = 19;      //流量&WiFi
	public static final int  MINE_ENTRY_DATA = 20;   //3G图文
	public static final int  MINE_ENTRY_ABOUT_US = 21;   //关于我们
	public static final int  MINE_ENTRY_HOME_WORK = 22;  //作业
	public static final int  MINE_ENTRY_MODIFY_PASSWORD = 23;  //修改密码
	public static final int  MINE_ENTRY_MY_ORDERS  = 24;  //我的订单
	
	
	// 关联项图标
	public int iconResID = 0;
	// 关联项名称
	public String title = null;
	// 提示字符 
	public String tipStr = null;
	// 关联项标记
	public int type = 0;
	// 消息数量
	public int msgCount = 0;
	//是否需要打开开关按钮
	public boolean isNeedSwitch = true;
	/**
	 * When false, the divider under the row is removed (GONE).
	 */
	public boolean isNeedSpliteLine = true;
	/**
	 * When false, the arrow is hidden but still takes its space (INVISIBLE).
	 */
	public boolean isNeedArrow = true;
	//cache size;
	public String cacheSize = "0M";

}
