/*
 * Stand-in for the WeChat open SDK (share and pay), which no registry serves. Only the members the app and the pay
 * module call, written from those callers. No WeChat client is ever reached: a pay request answers unpaid.
 */
package com.tencent.mm.sdk.modelmsg;

/** A message to share: title, description, thumbnail and the shared object. */
public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
