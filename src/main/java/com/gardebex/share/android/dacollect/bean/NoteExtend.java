/*
 * Adds a note's text and a separate count to the fields inherited from CoursePackageExtend.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class NoteExtend extends CoursePackageExtend implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored on its own: setNoteContent does not derive it from the text, so callers have to keep
     * the two in step.
     */
    private int noteContentCount;

    private String noteContent = "";

    public int getNoteContentCount() {
        return noteContentCount;
    }

    public void setNoteContentCount(int noteContentCount) {
        this.noteContentCount = noteContentCount;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }
}
