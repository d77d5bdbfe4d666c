package com.gardebex.encrypt.base.pojo;

/**
 * 服务端加密结果：RSA公钥加密的AES密钥、AES加密次数和加密后的值
 */
public class EncryptServerParam {

	private String key;
	private String times;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
