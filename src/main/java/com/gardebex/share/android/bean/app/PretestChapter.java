/*
 * Public-field chapter entry with its id, name and order number.
 */
package com.gardebex.share.android.bean.app;

public class PretestChapter {
	public int id;//目录ID(知识点ID)
	public String name;//目录（知识点）名称
	public int num;//目录（知识点）序号
}
