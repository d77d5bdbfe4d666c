/*
 * Serializable recommendation result holding a message string and a public list of
 * ClientCoursePackage objects, which must be serializable too for writing to succeed.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * 分层测试推荐课程包
 * @ClassName: PretestRecommendCourse
 * @Description: TODO(分层测试推荐课程包)
 */
public class PretestRecommendCourse implements Serializable{
	public static final long serialVersionUID = 1L;
	public String sendWord;//发送语，如：亲，您输入的条件暂不满足，推荐如下课程包
	public List<ClientCoursePackage> clientCoursePackages;
}
