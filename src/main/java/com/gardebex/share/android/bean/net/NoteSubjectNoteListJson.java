/*
 * Holds a parsed subject note-list reply of SubjectNoteListInfo items. isSuccess needs the code
 * 101002 and a non-null list, even a list with no entries.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.note.subject.SubjectNoteListInfo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class NoteSubjectNoteListJson implements IDataEmpty{
    private static final int SUCCESS_CODE = 101002;	//请求成功

    public int resultCode;
    public List<SubjectNoteListInfo> resultData;
    public String resultMessage;

    @Override
    public String toString() {
        return "CoursePackageListJson [resultCode=" + resultCode + ", resultData=" + resultData + ", resultMessage=" + resultMessage
                + "]";
    }

    public boolean isSuccess() {
        return SUCCESS_CODE == this.resultCode && resultData != null;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Returns true on any other code, a null list or a list with no items. For example, 101002
        // with [] gives true here while isSuccess still returns true.
        return SUCCESS_CODE != this.resultCode ||
                this.resultData == null || this.resultData.isEmpty();
    }

}
