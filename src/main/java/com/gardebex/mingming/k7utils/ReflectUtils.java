package com.gardebex.mingming.k7utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具：调用（包括私有的）方法，读写字段；失败时返回null.
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object invokeMethod(Class<?> cls, Object target, String name, Class<?>[] paramTypes, Object... args) {
        try {
            Method method = cls.getDeclaredMethod(name, paramTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getFieldObject(Class<?> cls, Object target, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setFieldObject(Class<?> cls, Object target, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            // 字段不存在或不可写时忽略
        }
    }
}
