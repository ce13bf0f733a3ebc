package com.ai.ipu.basic.util;

import java.util.Map;

public class MainUtil {
	/** The class of the main method nearest the top of the main thread's stack; null when there is none. */
	public static Class<?> takeMainClass() {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement element : entry.getValue()) {
				if ("main".equals(entry.getKey().getName()) && "main".equals(element.getMethodName())) {
					try {
						return Class.forName(element.getClassName(), false, MainUtil.class.getClassLoader());
					} catch (ClassNotFoundException e) {
						return null;
					}
				}
			}
		}
		return null;
	}
}
