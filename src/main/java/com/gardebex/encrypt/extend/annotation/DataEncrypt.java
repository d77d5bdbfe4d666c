/*
 * Runtime-retained marker for methods, so reflection such as DataEncryptProcess can read it; key
 * and excutor must be given, and useVersion defaults to false.
 */
package com.gardebex.encrypt.extend.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据加解密接口编写切面类的方法需要使用注解说明
 * ElementType.METHOD 表明该注解使用在方法上
 */
@Target(value=ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataEncrypt {

	public abstract String key();
	public abstract String excutor();
	public abstract boolean useVersion() default false;

}
