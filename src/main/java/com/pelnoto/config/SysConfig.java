package com.pelnoto.config;

/**
 * The field is not final, so whatever is set there applies to every later lookup.
 */
public class SysConfig {
	/**
	 * 按类名打开界面时用的类加载器
	 */
	public static ClassLoader classLoader = SysConfig.class.getClassLoader();
}
