/*
 * Makes the "status" column read as a single-bit flag instead of a raw code, while every other
 * column passes through to the wrapped cursor unchanged.
 */
package com.gardebex.bfc.sdk.uploadmanager;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.gardebex.bfc.sdk.upload.share.Impl;

/**
 * Wraps a cursor and translates the internal status codes of the "status"
 * column into the public status flags.
 */
public class CursorTranslator extends CursorWrapper {

    private Uri mBaseUri;

    public CursorTranslator(Cursor cursor, Uri baseUri) {
        super(cursor);
        mBaseUri = baseUri;
    }

    @Override
    public int getInt(int columnIndex) {
        return (int) getLong(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        if (getColumnName(columnIndex).equals("status")) {
            // Reading through super.getInt goes straight to the wrapped cursor, so this call does
            // not come back into the overriding getInt and loop.
            return translateStatus(super.getInt(getColumnIndex("status")));
        } else {
            return super.getLong(columnIndex);
        }
    }

    /**
     * Example: 192 gives 2, 193 gives 4 and 200 gives 8; 190, 194, 195 and 196 all give 1, and any
     * other code gives 16.
     */
    private int translateStatus(int status) {
        switch (status) {
            case 190:
            case 194:
            case 195:
            case 196:
                return 1;

            case 192:
                return 2;

            case 193:
                return 4;

            case 200:
                return 8;

            default:
                assert Impl.isStatusError(status);
                return 16;
        }
    }
}
