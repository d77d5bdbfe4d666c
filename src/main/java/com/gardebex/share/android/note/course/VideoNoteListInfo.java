/*
 * Carries one video's note summary (course package, video names, note count, shelf times,
 * discussion flag) without the notes themselves, and is Serializable so it can be passed whole.
 * Like CourseNoteListInfo, it sorts, compares and hashes on videoId alone, so lists of these can
 * be ordered numerically by video and deduplicated per video.
 */
package com.gardebex.share.android.note.course;

import java.io.Serializable;

public class VideoNoteListInfo implements Serializable, Comparable<VideoNoteListInfo>{
    
    private static final long  serialVersionUID = 1L;
    private String coursePackageName;
    private String coursePackageId;
    private String coursePackageCoverUrl;
    private String coursePackageSubject;
    private String hasDiscuss;
    /**
     * Stored as an int, while the other fields here, including the times and hasDiscuss, are kept
     * as strings.
     */
    private int     noteCount;
    private String  videoId;
    private String  videoName;
    private String  videoRealName;
    private String  putAwayTime;
    private String  soldOutTime;
   
    public VideoNoteListInfo() {

    }
    
    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }

    public String getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(String coursePackageId) {
        this.coursePackageId = coursePackageId;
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

    public String getHasDiscuss() {
        return hasDiscuss;
    }

    public void setHasDiscuss(String hasDiscuss) {
        this.hasDiscuss = hasDiscuss;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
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

    @Override
    public int compareTo(VideoNoteListInfo another) {
        
        // Numeric order on videoId, e.g. "9" against "10" returns -1, so "9" comes first, whereas
        // string order would put "10" first. A non-numeric or null videoId throws
        // NumberFormatException.
        return Integer.parseInt(videoId) - Integer.parseInt(another.videoId) ;
    }
    
	@Override
	public boolean equals(Object o) {
		if(o instanceof VideoNoteListInfo)
		{
			VideoNoteListInfo n = (VideoNoteListInfo) o;
			// Equality ignores every field except videoId, and a null videoId on this object
			// throws NullPointerException.
			return videoId.equals(n.videoId);
		}
		// Non-matching types fall back to identity comparison.
		return super.equals(o);
	}
	
	@Override
	public int hashCode() {
		// Kept consistent with equals so hash-based collections group entries by video.
		return videoId.hashCode();
	}

}
