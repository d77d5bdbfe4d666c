/*
 * Wraps a query cursor so that reading the status column through getInt or getLong returns an
 * UploadConstants status instead of the stored raw code. Every other column passes through
 * unchanged.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Impl;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.UploadConstants;

/**
 * A cursor wrapper class that translates raw upload status codes from
 * the provider into the codes used by the public API.
 */
public class CursorTranslator extends CursorWrapper {
    private Uri mBaseUri;

    public CursorTranslator(Cursor cursor, Uri baseUri) {
        super(cursor);
        mBaseUri = baseUri;
    }

    @Override
    public int getInt(int columnIndex) {
        // Routing getInt through getLong makes both accessors translate the status column the same
        // way.
        return (int) getLong(columnIndex);
    }
    
	@Override
	public long getLong(int columnIndex) {
		String columnName = getColumnName(columnIndex); 
		if(columnName.equals("status")) {
			// Calls super.getInt rather than getInt, because this class's getInt would recurse
			// back into getLong.
			return translateStatus(super.getInt(getColumnIndex("status")));
		} else {
			return super.getLong(columnIndex);
		}
	}
	
    private int translateStatus(int status) {
        switch (status) {
            // Four raw codes collapse into pending; for example, a row holding 195 reads as
            // STATUS_PENDING.
            case 190:
            case 194:
            case 195:
            case 196:
                return UploadConstants.STATUS_PENDING;

            case 192:
                return UploadConstants.STATUS_RUNNING;

            case 193:
            	return UploadConstants.STATUS_PAUSED;
            	
            case 200:
                return UploadConstants.STATUS_SUCCESSFUL;

            // Every unlisted code reads as failed; the assert is checked only when assertions are
            // enabled.
            default:
                assert Impl.isStatusError(status);
                return UploadConstants.STATUS_FAILED;
        }
    }
}
