package com.gardebex.encrypt.base.pojo;

/**
 * 客户端加密参数：RSA私钥加密 times 次的值
 */
public class EncryptClientParam {

	private String value;
	private String times;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}
}
