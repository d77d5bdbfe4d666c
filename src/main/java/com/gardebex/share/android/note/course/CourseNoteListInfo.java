/*
 * Holds one video's note summary inside a course package, together with the notes themselves in
 * notePojos, and is Serializable so it can be passed whole between components. Sorting, equality
 * and hashing all use videoId alone, so a sorted list or a hash set treats two entries with the
 * same videoId as the same entry.
 */
package com.gardebex.share.android.note.course;

import com.gardebex.share.android.note.play.info.NoteListGetInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The scalar fields hold the same data as VideoNoteListInfo's fields, plus totalCount and a note
 * list.
 */
public class CourseNoteListInfo implements Serializable, Comparable<CourseNoteListInfo>{
    
    private static final long      serialVersionUID = 1L;
    private String coursePackageId;
    private String coursePackageName;
    private int totalCount;
    private int noteCount;
    private String videoId;
    private String videoName;
    private String videoRealName;
    private String coursePackageCoverUrl;
    private String coursePackageSubject;
    private String putAwayTime;
    private String soldOutTime;
    private String hasDiscuss;
    
    /**
     * Starts as an empty list, so getNotePojos returns a list that can be added to until
     * setNotePojos replaces it, possibly with null.
     */
    private List<NoteListGetInfo> notePojos = new ArrayList<NoteListGetInfo>();
    

    public CourseNoteListInfo() {
        
    }

    public String getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(String coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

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

    public String getCoursePackageCoverUrl() {
        return coursePackageCoverUrl;
    }

    public void setCoursePackageCoverUrl(String coursePackageCoverUrl) {
        this.coursePackageCoverUrl = coursePackageCoverUrl;
    }

    public String getCoursePackageSubject() {
        return coursePackageSubject;
    }

    public void setCoursePackageSubject(String coursePackageSubject) {
        this.coursePackageSubject = coursePackageSubject;
    }

    public String getPutAwayTime() {
        return putAwayTime;
    }

    public void setPutAwayTime(String putAwayTime) {
        this.putAwayTime = putAwayTime;
    }

    public String getSoldOutTime() {
        return soldOutTime;
    }

    public void setSoldOutTime(String soldOutTime) {
        this.soldOutTime = soldOutTime;
    }

    public String getHasDiscuss() {
        return hasDiscuss;
    }

    public void setHasDiscuss(String hasDiscuss) {
        this.hasDiscuss = hasDiscuss;
    }

    public List<NoteListGetInfo> getNotePojos() {
        return notePojos;
    }

    public void setNotePojos(List<NoteListGetInfo> notePojos) {
        this.notePojos = notePojos;
    }

    @Override
    public int compareTo(CourseNoteListInfo another) {
        
        // Orders by the numeric value of videoId rather than by its text, so "12" against "5"
        // returns 7 and "5" sorts first. A videoId that is null or not a decimal integer makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(videoId) - Integer.parseInt(another.videoId) ;
    }
    
	@Override
	public boolean equals(Object o) {
		if(o instanceof CourseNoteListInfo)
		{
			CourseNoteListInfo n = (CourseNoteListInfo) o;
			// Only videoId is compared, so entries with the same videoId but different course or
			// note data are equal. A null videoId on this object throws NullPointerException here.
			return videoId.equals(n.videoId);
		}
		// Any other type falls back to Object identity, which is false unless o is this very
		// object.
		return super.equals(o);
	}
	
	@Override
	public int hashCode() {
		// Uses the same key as equals, so equal entries land in the same hash bucket; a null
		// videoId throws here as well.
		return videoId.hashCode();
	}

}
