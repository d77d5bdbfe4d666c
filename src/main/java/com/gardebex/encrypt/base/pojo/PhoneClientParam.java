package com.gardebex.encrypt.base.pojo;

public class PhoneClientParam {
	
	private String data;
	private String phoneKey;
	private String times;
	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}
	/**
	 * @param data
	 *           the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * @return the phoneKey
	 */
	public String getPhoneKey() {
		return phoneKey;
	}
	/**
	 * @param phoneKey the phoneKey to set
	 */
	public void setPhoneKey(String phoneKey) {
		this.phoneKey = phoneKey;
	}
	/**
	 * @return the times
	 */
	public String getTimes() {
		return times;
	}
	/**
	 * @param times the times to set
	 */
	public void setTimes(String times) {
		this.times = times;
	}
	
}
