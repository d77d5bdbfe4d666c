/*
 * Decides from free internal SD space whether the note database may be created there. It also
 * reports when only an SD copy of the database exists but space is too low.
 */
package com.gardebex.share.android.note.util;

import android.content.Context;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.videoteam.utils.SDCardTool;

import java.io.File;

public class NoteDbUtil {
    public static final String DB_NAME = "note.db";
    public static final String SD_DB_NAME = AppConstant.NOTE_DA_PATH + File.separator + DB_NAME ;
    private static final long MIN_SD_SIZE_MB = 310;
    private NoteDbUtil(){}

    public static boolean isCanCreateNoteDb(){
        // The check is strict: a free size of exactly 310 returns false.
        return SDCardTool.getInternalSdCardAvailableSize() > MIN_SD_SIZE_MB;
    }

    /**
     * Returns true only when the app-internal database is missing, the SD copy exists and free
     * space is 310 or less. In every other case it returns false.
     */
    public static boolean isInternalSdCardFull(Context context) {
        File dbInternal = context.getApplicationContext().getDatabasePath(DB_NAME);
        if (!dbInternal.exists()) {//应用内部数据库不存在时
            File dbSd = new File(SD_DB_NAME);
            if (dbSd.exists()) {//SDcard卡中有数据库
                if (!isCanCreateNoteDb()) {
                    return true;
                }
            }
        }
        return false;
    }

}
