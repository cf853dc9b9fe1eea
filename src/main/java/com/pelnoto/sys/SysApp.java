package com.pelnoto.sys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelnoto.hjw.R;
import com.pelnoto.hjw.entity.TaskNow;
import com.pelnoto.hjw.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SysApp extends Application {
	/**
	 * These statics belong to the process, and tests reset them by hand between runs.
	 */
	public static UserInfo userinfo;
	public static DbUtils db;
	public static String currentScore = "0";
	public static boolean hasNewMail = false;
	/** 下载的安装包所在目录，以 / 结尾 */
	public static String app_folder;
	public static HttpUtils httpUtils = new HttpUtils();
	/** 包名 → 正在下载的任务 */
	public static Map<String, HttpHandler> downMapHandler = new HashMap<String, HttpHandler>();
	/** 包名 → 正在监听的任务 */
	public static Map<String, TaskNow> appMap;
	public static Timer timer;
	/** 打开着的界面 */
	public static List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Only set in onCreate; MyCallBack toasts through it.
	 */
	static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		db = DbUtils.create(this);
		// The trailing / lets callers append a file name directly.
		app_folder = getExternalFilesDir(null).getAbsolutePath() + "/";
	}

	public static void addActivity(Activity activity) {
		// The same activity is never listed twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 设备信息，k=v&k=v 形式
	 */
	public static String getSysInfo(Context context) {
		// Built as k=v pairs so PsEncode.encode can split it.
		return "model=" + Build.MODEL + "&sdk=" + Build.VERSION.SDK_INT + "&versionCode="
				+ context.getString(R.string.versionCode);
	}

	public static void http(HttpRequest.HttpMethod method, String url, RequestParams params, MyCallBack callBack) {
		httpUtils.send(method, url, params, callBack);
	}
}
