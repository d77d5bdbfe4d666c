package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.gardebex.bfc.mobile.sdk.upload.share.Impl;

/**
 * Wraps a cursor and translates the internal values of the status column.
 */
public class CursorTranslator extends CursorWrapper {

    /** Base URI for this cursor. */
    private Uri mBaseUri;

    public CursorTranslator(Cursor cursor, Uri baseUri) {
        super(cursor);
        mBaseUri = baseUri;
    }

    @Override
    public int getInt(int columnIndex) {
        // Goes through getLong so that int reads of the status column are translated too.
        return (int) getLong(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        if (getColumnName(columnIndex).equals("status")) {
            // Rereads status by name so that the raw internal code reaches translateStatus.
            return translateStatus(super.getInt(getColumnIndex("status")));
        } else {
            return super.getLong(columnIndex);
        }
    }

    /**
     * Translate the internal status into the public task status.
     *
     * @param status internal status code
     * @return public status value
     */
    private int translateStatus(int status) {
    	// 190, 194, 195 and 196 map to 1, 192 to 2, 193 to 4, 200 to 8, and anything else to 16.
    	// Each result is a single bit.
    	int appError = 1;
        switch (status) {
            case 190:
            case 194:
            case 195:
            case 196:
                break;
            case 192:
            	appError = 2;
                break;
            case 193:
            	appError = 4;
                break;
            case 200:  //任务完成 200
            	appError = 8;
                break;
            default:
            	assert Impl.isStatusError(status);
            	appError = 16;
                break;
        }
        return appError;
    }

}
