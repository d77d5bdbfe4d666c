/*
 * Plain holder for a reprint reply with code, data and message all kept as strings and no success
 * check.
 */
package com.gardebex.share.android.bean.net;

public class NoteReprintJson {
	public String resultCode;
	public String resultData;
	public String resultMessage;
	
	@Override
	public String toString() {
		return "NoteInfoJson [resultCode=" + resultCode + ", resultData=" + resultData + ", resultMessage=" + resultMessage
				+ "]";
	}
}
