/*
 * Tree node for a test filter screen. Each node has a type, which is one of the three constants, a
 * name, a course package id and child nodes in clientSelectTree. That list stays null until set.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

/**
 * 分层测试筛选页面数据类
 * @ClassName: PretestFilterData
 * @Description: TODO(分层测试筛选页面数据类)
 */
public class PretestFilterData {
	public static final int TYPE_GRADE = 1;
	public static final int TYPE_SUBJECT = 2;
	public static final int TYPE_PUBLISH = 3;

	public int coursePackageId;
	public int type;//1:年级；2：学科；3:版本
	public String name;
	public List<PretestFilterData> clientSelectTree;

}
