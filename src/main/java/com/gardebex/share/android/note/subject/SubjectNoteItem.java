package com.gardebex.share.android.note.subject;

public class SubjectNoteItem extends SubjectNoteInfo {

	private static final long serialVersionUID = 1L;

	private boolean select;

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
