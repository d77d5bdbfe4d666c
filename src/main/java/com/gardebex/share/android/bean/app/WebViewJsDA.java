/*
 * Serializable bean of five string fields reached through getters and setters that do no checks,
 * so any field stays null until it is set.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class WebViewJsDA implements Serializable{
	/**
	 * A fixed id keeps serialized instances compatible as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String functionName;
	private String moduleDetail;
	private String activity;
	private String extend;
	private String dataAttr;
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public String getModuleDetail() {
		return moduleDetail;
	}
	public void setModuleDetail(String moduleDetail) {
		this.moduleDetail = moduleDetail;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getExtend() {
		return extend;
	}
	public void setExtend(String extend) {
		this.extend = extend;
	}
	public String getDataAttr() {
		return dataAttr;
	}
	public void setDataAttr(String dataAttr) {
		this.dataAttr = dataAttr;
	}
	
}
