/*
 * Holds the course package shown on the course-introduction page and hands out its teacher list in
 * two forms. The fragment stores the package with setCoursePackage, and the getters then read that
 * one shared field. getCoursePackage and both teacher getters never return null. If no package is
 * set, or its teacher list is null, each getter falls back to a new empty object.
 */
package com.gardebex.share.android.course.detail.introduce;

import android.content.Context;

import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情界面-课程介绍 Controller
 */
public class DetailIntroduceController extends BaseController {
    /**
     * Null until setCoursePackage is called; getCoursePackage fills it with an empty package on
     * first read if it is still null.
     */
    private ClientCoursePackage coursePkg;

    public DetailIntroduceController(Context mContext) {
        super(mContext);
    }

    /**
     * 设置课程包信息
     */
    public void setCoursePackage(final ClientCoursePackage pkg) {
        this.coursePkg = pkg;
    }

    /**
     * 获取课程包信息
     */
    public ClientCoursePackage getCoursePackage() {
        // Lazily replaces a missing package with an empty one, so callers can read fields without
        // a null check.
        if (null == coursePkg)
            coursePkg = new ClientCoursePackage();
        return coursePkg;
    }

    /**
     * 获取教师列表
     */
    public List<ClientTeacher> getTeachers() {
        // Returns the package's own list, not a copy, so changes made by callers reach the stored
        // package; a fresh empty list is returned only when there is none.
        return null == coursePkg || null == coursePkg.teacherList ? new ArrayList<ClientTeacher>() : coursePkg.teacherList;
    }

    /**
     * 获取请求教师列表
     */
    public List<ClientTeacher> getTeachers1() {
        // Builds new ClientTeacher objects that copy only id, imageUrl, name and record; other
        // fields such as videoUrl keep their defaults in the copies.
        if (coursePkg != null && coursePkg.teacherList != null) {
            List<ClientTeacher> mClientTeachers = new ArrayList<>();
            for (int i = 0; i < coursePkg.teacherList.size(); i++) {
                ClientTeacher mClientTeacher = new ClientTeacher();
                mClientTeacher.id = coursePkg.teacherList.get(i).id;
                mClientTeacher.imageUrl = coursePkg.teacherList.get(i).imageUrl;
                mClientTeacher.name = coursePkg.teacherList.get(i).name;
                mClientTeacher.record = coursePkg.teacherList.get(i).record;
                mClientTeachers.add(mClientTeacher);
            }
            return mClientTeachers;
        } else {
            return new ArrayList<>();
        }
    }

}
