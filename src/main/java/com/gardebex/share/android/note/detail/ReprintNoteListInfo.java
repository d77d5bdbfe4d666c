/*
 * Serializable pair of lists for reprinted notes and their positions, each created on its first
 * add. Nothing ties the two together, so index i of both lists only refers to the same reprint if
 * callers add to both in the same order.
 */
package com.gardebex.share.android.note.detail;

import com.gardebex.share.android.note.play.info.NoteListGetInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReprintNoteListInfo implements Serializable {
	private static final long serialVersionUID = 1L;

    private List<Integer> positionList;
    private List<NoteListGetInfo> reprintNotelList;

	public List<NoteListGetInfo> getReprintNotelList() {
		return reprintNotelList;
	}

	public void setReprintNotelList(List<NoteListGetInfo> reprintNotelList) {
		this.reprintNotelList = reprintNotelList;
	}

	public List<Integer> getPositionList() {
		return positionList;
	}

	public void setPositionList(List<Integer> positionList) {
		this.positionList = positionList;
	}

	public void addReprintNote(NoteListGetInfo info){
		if(reprintNotelList == null){
			reprintNotelList = new ArrayList<NoteListGetInfo>();
		}
		reprintNotelList.add(info);
	}
	public void addPosition(int position){
		if(positionList == null){
			positionList = new ArrayList<Integer>();
		}
		positionList.add(position);
	}
}
