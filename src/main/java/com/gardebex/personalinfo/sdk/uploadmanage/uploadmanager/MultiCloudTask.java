package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.database.Cursor;

public class MultiCloudTask extends CloudTask {

	/**
	 * New tasks get type code 4, and overwrite starts as false.
	 */
	public MultiCloudTask() {
		super(4);
	}
	
	public MultiCloudTask(Cursor c) {
		super(c);
	}

}
