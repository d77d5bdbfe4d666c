package com.gardebex.share.android.note.subject;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

/**
 * Course-package note entry whose fields are kept as strings. Objects sort by subject and then
 * package name under Chinese collation, while equality and hash use only the package name.
 */
public class SubjectNoteInfo implements Serializable, Comparable<SubjectNoteInfo> {

	private static final long serialVersionUID = 1L;
	
	private String courseId;  //课程编号
	private String coursePackageId;  //课程包编号
	private String coursePackageName;   //课程包名字
	private String coursePackageCoverUrl;  //课程包封面URL
	private String coursePackageSubject; //课程包所属科目
	private String putAwayTime; //上架时间
	private String soldOutTime;  //下架时间
	private String noteCount;  //笔记数量
	
	private String isDelete;  //是否删除
	private String hasDiscuss;  //是否有讨论
	
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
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
	public String getNoteCount() {
		return noteCount;
	}
	public void setNoteCount(String noteCount) {
		this.noteCount = noteCount;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public String getHasDiscuss() {
		return hasDiscuss;
	}
	public void setHasDiscuss(String hasDiscuss) {
		this.hasDiscuss = hasDiscuss;
	}
	@Override
	public String toString() {
		return "NoteListGetInfo [courseId=" + courseId + " ,coursePackageId=" + coursePackageId
				+ " ,coursePackageName=" + coursePackageName + " ,coursePackageCoverUrl="
				+ coursePackageCoverUrl + " ,coursePackageSubject=" + coursePackageSubject
				+ " ,hasDiscuss=" + hasDiscuss + " ,putAwayTime=" + putAwayTime 
				+ " ,soldOutTime=" + soldOutTime + " ,noteCount=" + noteCount + "]";
	}
	
	//重载排序
	@Override
	public int compareTo(SubjectNoteInfo another) {
		// A Chinese-locale Collator orders the text, e.g. two packages of the same subject fall
		// back to comparing their names.
		Collator cmp = Collator.getInstance(Locale.CHINESE);
		int ret = cmp.compare(coursePackageSubject, another.coursePackageSubject);
		if( ret == 0){
			return cmp.compare(coursePackageName, another.coursePackageName);
		}
		
		return ret;
	}
	
	//重载equals
	@Override
	public boolean equals(Object o) {
		if (o instanceof SubjectNoteInfo) {
			SubjectNoteInfo s = (SubjectNoteInfo) o;
			// Equality is by package name alone, so two entries with the same name but different
			// ids or subjects are equal.
			return this.coursePackageName.equals(s.coursePackageName);
        } else {
            return super.equals(o);
        }
	}
	
	@Override
	public int hashCode() {
		// Hashes the same field equals compares, keeping equal objects in the same bucket.
		return coursePackageName.hashCode();
	}
}
