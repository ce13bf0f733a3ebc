package com.ai.ipu.basic.reflect;

import org.apache.commons.lang3.reflect.MethodUtils;

/** Calls the named method, picking the overload that fits the arguments (boxed values fit primitives). */
public class ReflectUtil {
	public static Object invokeMethod(Object obj, String methodName, Object[] args) throws Exception {
		return MethodUtils.invokeMethod(obj, methodName, args);
	}

	public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object[] args) throws Exception {
		return MethodUtils.invokeStaticMethod(clazz, methodName, args);
	}
}
