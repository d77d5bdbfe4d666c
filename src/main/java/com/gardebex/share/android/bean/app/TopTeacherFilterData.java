/*
 * Forms a tree of filter menu entries. Each node has a type such as TYPE_GRADE or TYPE_SUBJECT, a
 * name that getName returns for FilterDataBase, and child nodes in clientSelectTree.
 */
package com.gardebex.share.android.bean.app;

import com.gardebex.share.android.view.filter.FilterDataBase;

import java.util.List;

public class TopTeacherFilterData implements FilterDataBase {

    public static final int TYPE_GRADE = 1;// 年级
    public static final int TYPE_SUBJECT = 2;// 科目

    public int type;
    /**
     * 菜单名
     */
    public String name;

    /**
     * 菜单项
     */
    public List<TopTeacherFilterData> clientSelectTree;

    @Override
    public String getName() {
        return name;
    }

}
