package com.pelnoto.hjw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.SysApp;
import com.pelnoto.widget.GlobalDialog;

import java.io.File;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各界面的基类：标题栏、跳转、打开着的界面、版本检查和错误日志上传
 */
public class CommonActivity extends Activity {
	protected Context context0;
	/** 标题栏的标题 */
	protected String title;
	protected TextView topTitle;
	protected View head_right_lin;
	/** 首页没有返回键 */
	protected boolean firstPageFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for callbacks, where this refers to the callback object.
		context0 = this;
	}

	@Override
	protected void onDestroy() {
		// Removed whether or not the page was added, so an earlier removeActivity leaves nothing
		// here to remove.
		SysApp.activities.remove(this);
		super.onDestroy();
	}

	/**
	 * 显示界面和它的标题栏
	 */
	protected void showPage(int layoutId, String title) {
		setContentView(layoutId);
		this.title = title;
		initTitleBar();
	}

	protected void initTitleBar() {
		View head_left_lin = findViewById(R.id.head_left_lin);
		topTitle = (TextView) findViewById(R.id.tv_top_title);
		head_right_lin = findViewById(R.id.head_right_lin);
		// With no title, the layout's own text stays.
		if (title != null) {
			topTitle.setText(title);
		}
		if (firstPageFlag) {
			// INVISIBLE keeps the button's space, so the title does not move.
			head_left_lin.setVisibility(View.INVISIBLE);
		} else {
			head_left_lin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void initClick(View view, final Class<?> cls) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAct(cls);
			}
		});
	}

	protected void startAct(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void addActivity(Activity activity) {
		SysApp.addActivity(activity);
	}

	/**
	 * 关掉打开着的某个界面，className 为 Class.toString() 的形式
	 */
	public void removeActivity(String className) {
		// Every open page of that class is closed, not just the first, e.g. for "class
		// com.pelnoto.hjw.GrzxActivity".
		Iterator<Activity> it = SysApp.activities.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (activity.getClass().toString().equals(className)) {
				it.remove();
				activity.finish();
			}
		}
	}

	public static boolean isMobileNO(String mobile) {
		// This needs 11 digits: a 1, then 3 to 9, then nine more, e.g. 13812345678. Null gives
		// false.
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/**
	 * 服务器上有更新的版本时提示下载
	 */
	protected void checkVer() {
		SysApp.http(HttpRequest.HttpMethod.GET,
				"http://www.api-host.example/goldhome/versionController.do?getNewVersion", null, new MyCallBack() {
					@Override
					public void doWork(JSONObject result) throws JSONException {
						JSONObject ver = result.getJSONObject("obj");
						final String url = ver.getString("url");
						// Only a higher server versionCode prompts. The local one is read from the
						// versionCode string resource.
						if (ver.getInt("versionCode") > Integer.parseInt(getString(R.string.versionCode))) {
							GlobalDialog.createConfirmDialog(context0, "发现新版本，是否更新？", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								}
							});
						}
					}
				});
	}

	/**
	 * 上传上次留下的错误日志，成功后删除
	 */
	protected void uploadErrorFile() {
		final File file = new File(SysApp.app_folder, "error.log");
		if (!file.exists()) {
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		SysApp.http(HttpRequest.HttpMethod.POST,
				"http://www.api-host.example/goldhome/errorLogController.do?upload&userId=" + SysApp.userinfo.getId(),
				params, new MyCallBack() {
					@Override
					public void doWork(JSONObject result) throws JSONException {
						// On failure, or when success is false, the log stays and the next call
						// sends it again.
						if (result.getBoolean("success")) {
							file.delete();
						}
					}
				});
	}
}
