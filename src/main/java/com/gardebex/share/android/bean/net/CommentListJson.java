/*
 * Envelope whose string result code and message wrap a CommentDataJson payload.
 */
package com.gardebex.share.android.bean.net;

public class CommentListJson {
	public String resultCode;
	public String resultMessage;
	public CommentDataJson resultData;
}
