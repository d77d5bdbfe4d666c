package com.gardebex.encrypt.extend.annotation;

/**
 * 带 DataEncrypt 注解的方法：注解、方法名和返回类型
 */
public class DataEncryptField {

	private DataEncrypt dataEncrypt;
	private String methodName;
	private Class<?> returnType;

	public DataEncryptField(DataEncrypt dataEncrypt, String methodName, Class<?> returnType) {
		this.dataEncrypt = dataEncrypt;
		this.methodName = methodName;
		this.returnType = returnType;
	}

	public DataEncrypt getDataEncrypt() {
		return dataEncrypt;
	}

	public String getMethodName() {
		return methodName;
	}

	public Class<?> getReturnType() {
		return returnType;
	}
}
