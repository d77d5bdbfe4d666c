/*
 * A grade option, given as a numeric id and a display name.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class ClientGrade implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
}
