/*
 * Serializable record for a follow-up question or answer. It holds the poster, the ask it belongs
 * to, its parent reply and level, the text and image, the module, and the user being replied to.
 */
package com.gardebex.share.android.bean.net;

import java.io.Serializable;

public class AskReplyVo implements Serializable{
	public static final long serialVersionUID = 3409265436328150680L;
	
	public String userId;
	public String userName;
	/**
	 * Integer, not int, so it can be null when the value is absent; level below is boxed the same
	 * way.
	 */
	public Integer userType;
	public String machineId;
	
	public String askId;
	
	/** 追问、追答回复id */
	public String parentId;
	
	public Integer level;

	/** 追问、追答回复内容 */
	public String content;
	/** 追问、追答回复图片地址 */
	public String imgUrl;
	
	/** 模块  XK_ANDROID
	 *  用户类型 client    
	 *   */
	public String module;
	
	
	


	public String  replyedUserId   ;
	public String  replyedUserName ;
}
