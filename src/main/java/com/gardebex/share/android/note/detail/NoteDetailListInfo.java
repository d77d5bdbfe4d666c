/*
 * Serializable holder for one video's notes: the video id, display name and real name, a
 * discussion flag kept as a string, and the NoteListGetInfo entries to show.
 */
package com.gardebex.share.android.note.detail;

import com.gardebex.share.android.note.play.info.NoteListGetInfo;

import java.io.Serializable;
import java.util.List;

public class NoteDetailListInfo implements Serializable {
	private static final long serialVersionUID = 1L;

    private String videoId;
    private String videoName;
    private String videoRealName;
    private String hasDiscuss;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list appear
     * here.
     */
    private List<NoteListGetInfo> noteDetailList;

    public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getVideoRealName() {
		return videoRealName;
	}
	public void setVideoRealName(String videoRealName) {
		this.videoRealName = videoRealName;
	}
	public String getHasDiscuss() {
		return hasDiscuss;
	}
	public void setHasDiscuss(String hasDiscuss) {
		this.hasDiscuss = hasDiscuss;
	}
	public List<NoteListGetInfo> getNoteDetailList() {
		return noteDetailList;
	}
	public void setNoteDetailList(List<NoteListGetInfo> noteDetailList) {
		this.noteDetailList = noteDetailList;
	}
	
}
