package com.pelnoto.utils;

public class FileUtils {
	/**
	 * 从地址中取出文件名：最后一个 / 之后、? 之前的部分
	 */
	public static String getFileName(String url) {
		// Example: "a/b.apk?v=2" gives "b.apk". Text without / is kept whole.
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return query < 0 ? name : name.substring(0, query);
	}
}
