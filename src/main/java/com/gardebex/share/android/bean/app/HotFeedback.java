/*
 * Public-field holder for one popular feedback item: question, answer, image and detail links,
 * plus a UI selection flag. toString leaves out isSelected and starts with a newline, so each item
 * in a printed list begins on its own line.
 */
package com.gardebex.share.android.bean.app;

/**
 * 
  * @ClassName: HotFeedback
  * @Description: TODO(热门反馈内容)
 */
public class HotFeedback {
	public String id;
	public String pubTime;
	public String question;// --问题
	public String answer;// --答案
	public String imageUrl;// --配图链接
	public String detailUrl;// --帖子上内链接
	public boolean isSelected = false;

	@Override
	public String toString() {
		return "\n热门问题 [id=" + id + ", pubTime=" + pubTime + ", question="
				+ question + ", answer=" + answer + ", imageUrl=" + imageUrl
				+ ", detailUrl=" + detailUrl + "]";
	}

}
