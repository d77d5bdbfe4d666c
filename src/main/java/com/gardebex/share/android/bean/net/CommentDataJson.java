/*
 * Payload of a comment listing: an overall score plus the Comment entries.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.Comment;

import java.util.List;

public class CommentDataJson {
	public double score;
	public List<Comment> list;
}
