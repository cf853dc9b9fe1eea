package com.pelnoto.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils {

	/**
	 * 打开已安装的应用
	 */
	public static void startAPP(Context context, String packageName) {
		// Null when the package has no launcher activity; then nothing opens.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// Needed because the context may not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 应用是否已安装
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		// Null or empty names give false without asking the package manager.
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 前台应用的包名
	 */
	public static String getRunningForegroupdPackageName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					// Only the first foreground process counts. Its first package is used, or its
					// process name when it lists none.
					return p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName;
				}
			}
		}
		// Never null: the result is empty when no process is in the foreground.
		return "";
	}
}
