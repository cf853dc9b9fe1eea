package com.pelnoto.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置
 */
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "pelnoto";

	private static SharedPreferences preferences(Context context) {
		// Every key shares one private file.
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static boolean putString(Context context, String key, String value) {
		// commit writes synchronously and returns whether it succeeded.
		return preferences(context).edit().putString(key, value).commit();
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return preferences(context).edit().putBoolean(key, value).commit();
	}
}
