package com.ai.ipu.basic.file.jar;

public class JarUtil {
	/** Where the class was loaded from: "jar:file:/x/app.jar!/BOOT-INF/classes!/" in a packaged jar. */
	public static String getJarPath(Class<?> clazz) {
		return clazz.getProtectionDomain().getCodeSource().getLocation().toString();
	}

	/** The file name of the packaged jar that holds the class. */
	public static String getJarName(Class<?> clazz) {
		String path = getJarPath(clazz);
		int end = path.indexOf(".jar!") + ".jar".length();
		return path.substring(path.lastIndexOf('/', end) + 1, end);
	}
}
