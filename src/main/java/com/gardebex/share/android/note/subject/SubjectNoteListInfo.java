/*
 * One subject with its course-package notes, as shown in one adapter section. Ordering comes from
 * CourseUtil.subjectSort, which decides section order after SubjectNoteAdapter.setList. Equality
 * and hash use only the subject, so two entries for the same subject are equal whatever notes they
 * hold.
 */
package com.gardebex.share.android.note.subject;

import com.gardebex.share.android.util.CourseUtil;

import java.io.Serializable;
import java.util.List;

/*
 * 每一科目一条数据
 */
public class SubjectNoteListInfo implements Serializable, Comparable<SubjectNoteListInfo>{
	private static final long serialVersionUID = 1L;
	
	private String coursePackageSubject; //课程包所属科目
	private List<SubjectNoteItem> coursePackageNotes;
	
	public String getCoursePackageSubject() {
		return coursePackageSubject;
	}
	public void setCoursePackageSubject(String coursePackageSubject) {
		this.coursePackageSubject = coursePackageSubject;
	}
	public List<SubjectNoteItem> getCoursePackageNotes() {
		return coursePackageNotes;
	}
	public void setCoursePackageNotes(List<SubjectNoteItem> coursePackageNotes) {
		this.coursePackageNotes = coursePackageNotes;
	}
	
	//根据科目进行排序
	@Override
	public int compareTo(SubjectNoteListInfo another) {
		return CourseUtil.subjectSort(coursePackageSubject, another.coursePackageSubject);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof SubjectNoteListInfo) {
			SubjectNoteListInfo s = (SubjectNoteListInfo) o;
			return this.coursePackageSubject.equals(s.coursePackageSubject);
        } else {
            return super.equals(o);
        }
	}
	
	@Override
	public int hashCode() {
		return coursePackageSubject.hashCode();
	}
}
