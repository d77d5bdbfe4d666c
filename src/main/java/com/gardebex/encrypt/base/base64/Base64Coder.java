/*
 * Null-tolerant wrappers over Commons Codec's Base64: a null argument returns null, and a decoding
 * exception is printed and also gives null, which RSACoder then passes on.
 */
package com.gardebex.encrypt.base.base64;

import org.apache.commons.codec.binary.Base64;

public class Base64Coder {

	/**
	 * BASE64字符串解码为二进制数据
	 * 
	 * @param code
	 * @return 解码结果，出现异常时返回null
	 */
	public static byte[] decodeBase64(String code) {
		byte[] result = (byte[]) null;
		if (code != null) {
			try {
				result = Base64.decodeBase64(code);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 二进制数据编码为BASE64字符串
	 * 
	 * @param code
	 * @return 编码结果，输入为null时返回null
	 */
	public static String encodeBase64(byte[] code) {
		String result = null;
		if (code != null) {
			result = Base64.encodeBase64String(code);
		}
		return result;
	}
}
