/*
 * Exposes teacher detail as public fields. The Integer counters start at 0 rather than null, and
 * the object fields start null. toString reports only the clientTeacher part.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

public class TeacherDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	public Integer teacherPraise = 0;
	public Integer praiseFlag = 0;
	public Integer click_nums = 0;
	public ClientTeacher clientTeacher = null;
	public String subject = null;
	public List<ClientCoursePackage> clientCoursePackages = null;


	@Override
	public String toString() {
		// clientTeacher starts null; an unset teacher is shown as "null" here.
		return "TeacherDetails ["+String.valueOf(clientTeacher)+"]";
	}
}
