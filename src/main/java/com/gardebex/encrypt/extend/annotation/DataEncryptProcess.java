/*
 * Lists the public methods, inherited ones included, of T's class that carry DataEncrypt, each
 * with its name and return type. T is read from the generic superclass, so only a subclass fixing
 * T to a class works, such as new DataEncryptProcess<Foo>() {}; a plain instance throws
 * ClassCastException.
 */
package com.gardebex.encrypt.extend.annotation;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class DataEncryptProcess<T> {

	private Class<T> entity;

	public DataEncryptProcess() {
		super();
		// The list built here is discarded; callers that need it call init again.
		this.init();
	}

	public List<DataEncryptField> init() {
		List<DataEncryptField> list = new ArrayList<DataEncryptField>();
		// 取当前类的父类的第一个泛型参数类型
		entity = (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		if (entity != null) {
			// 获取类的方法
			Method[] methods = entity.getMethods();
			for (Method method : methods) {
				// 获取方法上面的注释
				DataEncrypt meta = method.getAnnotation(DataEncrypt.class);
				if (meta != null) {
					DataEncryptField field = new DataEncryptField(meta,method.getName(),method.getReturnType());
					list.add(field);
				}

			}
			return list;
		}
		return list;
	}

}
