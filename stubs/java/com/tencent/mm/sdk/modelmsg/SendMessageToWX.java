/*
 * Stand-in for the WeChat open SDK (share and pay), which no registry serves. Only the members the app and the pay
 * module call, written from those callers. No WeChat client is ever reached: a pay request answers unpaid.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Sends a message to a chat (scene session) or to the timeline (scene timeline). */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
