package com.gardebex.share.android.note.play.info;

public class NotePraiseInfo {

	private String userId;
	private String noteId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}
}
