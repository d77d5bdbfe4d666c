/*
 * Abstract upload task that adds an overwrite flag; it is built either from a task type or from a
 * database row.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.database.Cursor;

public abstract class CloudTask extends UploadTask {

	CloudTask(int type) {
		super(type);
	}
	
	protected boolean mOverWrite = false;
	
	public CloudTask(Cursor c) {
		super(c);
		// The row stores the flag as an integer column, and any nonzero value means overwrite.
		int overWrite = c.getInt(c.getColumnIndex("overWrite"));
		mOverWrite = (overWrite != 0 ? true : false);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public void setOverWrite(boolean overWrite) {
		this.mOverWrite = overWrite;
	}

	@Override
	public boolean getOverWrite() {
		return mOverWrite;
	}
}
