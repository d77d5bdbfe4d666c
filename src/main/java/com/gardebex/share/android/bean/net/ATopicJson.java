/*
 * Response envelope with a string result code and message and a single Topic as payload; it has no
 * success check of its own.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.Topic;

public class ATopicJson {
	public String resultCode;
	public String resultMessage;
	public Topic resultData;
}
