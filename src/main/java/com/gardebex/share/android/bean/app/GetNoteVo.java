/*
 * Groups the notes of one kind, hot or new, with a total count. Equality, hashing and ordering all
 * use noteType alone, so sets and maps keep one group per type, and sorting puts hot (0) before
 * new (1).
 */
package com.gardebex.share.android.bean.app;

import com.gardebex.share.android.note.play.info.NoteListGetInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNoteVo implements Serializable, Comparable<GetNoteVo> {
    public static final int TYPE_HOT_NOTE = 0;
    public static final int TYPE_NEW_NOTE = 1;
    private static final long serialVersionUID = 1L;
    private int noteType;

    private int totalCount;

    private List<NoteListGetInfo> list;

    /**
     * Starts with an empty list, so getList returns non-null until setList is passed null.
     */
    public GetNoteVo() {
        this.list = new ArrayList<NoteListGetInfo>();
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<NoteListGetInfo> getList() {
        return list;
    }

    public void setList(List<NoteListGetInfo> list) {
        this.list = list;
    }

    /**
     * Subtracts the two types; with the defined values 0 and 1 the result is -1, 0 or 1 and cannot
     * overflow.
     */
    @Override
    public int compareTo(GetNoteVo another) {
        return this.noteType - another.noteType;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GetNoteVo) {
            GetNoteVo last = (GetNoteVo) o;
            return this.noteType == last.noteType;
        }
        // Any object that is not a GetNoteVo falls back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return String.valueOf(noteType).hashCode();
    }
}
