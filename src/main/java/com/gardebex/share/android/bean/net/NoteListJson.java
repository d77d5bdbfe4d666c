/*
 * Holds a parsed note-list reply: an int code, a list of NoteListGetInfo and a message. Two checks
 * read the code 101002 and the list, and they disagree only on an empty list.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class NoteListJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;	//请求成功

    public int resultCode;
    public List<NoteListGetInfo> resultData;
    public String resultMessage;

    @Override
    public String toString() {
        return "NoteListJson [resultCode=" + resultCode + ", resultData=" + resultData + ", resultMessage=" + resultMessage
                + "]";
    }

    public boolean isSuccess() {
        return SUCCESS_CODE == this.resultCode && resultData != null;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Code 101002 with a list of zero notes passes isSuccess but returns true here, so callers
        // showing an empty state should use this check.
        return SUCCESS_CODE != this.resultCode ||
                this.resultData == null || this.resultData.isEmpty();
    }

}
