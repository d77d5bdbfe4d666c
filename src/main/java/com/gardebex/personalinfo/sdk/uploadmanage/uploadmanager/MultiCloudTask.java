/*
 * Concrete cloud task that only fixes the TASK_MULTI_CLOUD type, or restores the overwrite flag
 * from a row.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.database.Cursor;

import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.UploadConstants;

public class MultiCloudTask extends CloudTask {

	public MultiCloudTask() {
		super(UploadConstants.TASK_MULTI_CLOUD);
	}
	
	public MultiCloudTask(Cursor c) {
		super(c);
	}

}
