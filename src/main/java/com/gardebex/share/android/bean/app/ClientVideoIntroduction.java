/*
 * Holds an id, a name and two text bodies; the id is a boxed Integer and may stay null.
 */
package com.gardebex.share.android.bean.app;

public class ClientVideoIntroduction {
	
	public Integer id ; 
	public String name;
	public String introduction;
	public String sheetsContent;

}
