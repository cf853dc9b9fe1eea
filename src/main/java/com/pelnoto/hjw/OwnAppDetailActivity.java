/*
 * Shows a downloadable app passed in as the "app" extra, and lets the user download, install or
 * open it. init fills the text views, the logo and a two-image pager, builds the local install
 * file path, and loads the app's tasks as plain text rows. onResume sets the button label from
 * install state and file presence, and downApp acts on that label. Downloads go to a ".tmp" file
 * whose handler is shared per package through SysApp.downMapHandler. Progress travels over
 * EventBus to onEventMainThread, which updates the bar and the label. On success the file is
 * renamed and installed, a task record is created on the server, and the monitor service starts.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.pelnoto.hjw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnoto.hjw.entity.DownloadInfo;
import com.pelnoto.hjw.entity.OwnApp;
import com.pelnoto.hjw.entity.OwnAppTask;
import com.pelnoto.hjw.listener.AppMonitorService;
import com.pelnoto.sys.AppUtils;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.SysApp;
import com.pelnoto.utils.FileUtils;
import com.pelnoto.utils.ToastUtils;
import com.zf.iosdialog.widget.AlertDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载app详情界面
 */
public class OwnAppDetailActivity extends CommonActivity {

	@ViewInject(value = R.id.headpic_iv)
	ImageView app_iv;

	@ViewInject(value = R.id.title_tv)
	TextView title_tv;

	@ViewInject(value = R.id.name_tv)
	TextView name_tv;

	@ViewInject(value = R.id.size_tv)
	TextView size_tv;

	@ViewInject(value = R.id.shortdescription_tv)
	TextView shortdescription_tv;

	@ViewInject(value = R.id.view_pager)
	ViewPager vp;

	@ViewInject(value = R.id.down_btn)
	Button down_btn;

	@ViewInject(value = R.id.main_lv)
	LinearLayout main_lv;

	@ViewInject(value = R.id.description_app)
	TextView description_app;

	@ViewInject(value = R.id.content_tv)
	TextView content_tv;

	@ViewInject(value = R.id.progressBar)
	ProgressBar pb;

	@ViewInject(value = R.id.time_tv)
	TextView time_tv;

	OwnApp app;

	List<OwnAppTask> tasks = new ArrayList<OwnAppTask>();

	/**
	 * Set in init to SysApp.app_folder plus the file name taken from the app's URL; it exists only
	 * after a download has finished and been renamed.
	 */
	File file;// 安装文件
	String fileName;
	/**
	 * Also stored in SysApp.downMapHandler under the package name, so a later screen for the same
	 * app can find it.
	 */
	HttpHandler httpHandler;

	/**
	 * Recomputed on every onResume; downApp relies on it.
	 */
	boolean installed = false;// 是否安装

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ownapp_detail);
		context0 = this;
		ViewUtils.inject(this);

		init();
		// Registration lets onEventMainThread receive DownloadInfo events.
		EventBus.getDefault().register(this);

	}

	private void init() {
		SysApp.addActivity(this);
		title = "应用详情";
		super.initTitleBar();

		// init reads fields of app right away, so this extra must be present.
		app = (OwnApp) getIntent().getSerializableExtra("app");
		size_tv.setText(app.getTasktotal());
		name_tv.setText(app.getAppname());
		shortdescription_tv.setText(app.getShortDescription());
		String description = "<b>介绍：</b><br/>" + app.getDescription();
		description_app.setText(Html.fromHtml(description));

		BitmapUtils b = new BitmapUtils(context0);
		b.display(app_iv, "http://www.appserver.example/goldhome/" + app.getLogoName());

		vp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
		vp.setAdapter(new MyPagerAdapter());

		// fileName must be set before a download starts, because down uses it for the ".tmp"
		// target.
		fileName = FileUtils.getFileName(app.getUrl());
		file = new File(SysApp.app_folder, fileName);
		initTaskDetail();
	}

	void initTaskDetail() {
		String url = "http://www.appserver.example/goldhome/otherTaskAppController.do?getOtherTaskAppList&appid=" + app.getId();
		SysApp.http(HttpRequest.HttpMethod.GET, url, null, new MyCallBack() {
			@Override
			public void doWork(JSONObject result) throws JSONException {
				// "obj" holds the array as a string, so it is parsed and then handed to Gson as
				// text.
				JSONArray ja = new JSONArray(result.getString("obj"));
				Gson gson = new Gson();
				tasks = gson.fromJson(ja.toString(), new TypeToken<List<OwnAppTask>>() {
				}.getType());
				// Each task adds one full-width TextView under the existing children of main_lv.
				for (OwnAppTask task : tasks) {
					TextView tv = new TextView(context0);
					tv.setText(task.getContent());
					tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					main_lv.addView(tv);

				}
			}

		});

	}

	@OnClick(value = { R.id.down_btn })
	void downApp(View v) {
		String buttonText = down_btn.getText().toString();
		// During a download the label is a percentage such as "45%", which matches none of the
		// three texts, so clicks are ignored.
		if (buttonText.equals("下载") || buttonText.equals("安装") || buttonText.equals("打开")) {
			if (installed) {
				AppUtils.startAPP(context0, app.getPackagename());
				Intent intent = new Intent(this, AppMonitorService.class);
				intent.putExtra("app", app);
				intent.putExtra("symbol", "download");
				startService(intent);
			} else {
				AlertDialog ad = new AlertDialog(context0);
				ad.builder().setTitle("系统提示").setMsg("亲，下载完成后，请前往额外奖励板块进行深度试玩赚取更多积分哦，加油！").setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// An existing file means an earlier download completed, so it is installed
						// directly.
						if (file.exists()) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
							context0.startActivity(i);
						} else {
							String url;
							if (app.getUrl().startsWith("http://")) {
								url = app.getUrl();
							} else {
								url = "http://www.appserver.example/goldhome/" + app.getUrl();
							}
							down(url, fileName);
						}
					}
				});
				ad.show();

			}
		}

	}

	void down(String url, final String name) {
		// The map is shared, so a download started from another instance of this screen is found
		// here.
		if (SysApp.downMapHandler.containsKey(app.getPackagename()) && SysApp.downMapHandler.get(app.getPackagename()) != null) {
			httpHandler = SysApp.downMapHandler.get(app.getPackagename());
			HttpHandler.State state = httpHandler.getState();
			// A download still loading is left alone, which stops two downloads of the same
			// package.
			if (state.equals(HttpHandler.State.LOADING)) {
				return;
			}
			// A handler that is not loading is cancelled, and its leftover ".tmp" file is marked
			// for deletion before a new download starts.
			httpHandler.cancel();
			new File(SysApp.app_folder + name + ".tmp").deleteOnExit();
		}
		System.out.println("FILENAME:" + SysApp.app_folder + name);
		httpHandler = SysApp.httpUtils.download(url, SysApp.app_folder + name + ".tmp", false, false, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				System.out.println("httpHandler:" + httpHandler);
				// Storing the handler lets the check in down see this download's state later.
				SysApp.downMapHandler.put(app.getPackagename(), httpHandler);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Example: current 2,500,000 of total 10,000,000 gives 0.25 × 100 = 25.
				int progress = (int) ((current / (float) total) * 100);
				// Posted with the package name so each receiver can ignore other apps' downloads.
				EventBus.getDefault().post(new DownloadInfo(app.getPackagename(), progress));
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				down_btn.setText("安装");
				File file = responseInfo.result;

				String newName = file.getAbsolutePath().replace(".tmp", "");
				System.out.println("--->" + newName);
				// Moves the ".tmp" result onto the path computed in init, replacing any file
				// already there.
				file.renameTo(OwnAppDetailActivity.this.file);// 重命名并覆盖。
				LogUtils.e("====" + OwnAppDetailActivity.this.file.getAbsolutePath());
				ToastUtils.show(context0, app.getAppname() + "下载完成。");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" + OwnAppDetailActivity.this.file.getAbsolutePath()), "application/vnd.android.package-archive");
				context0.startActivity(i);

				// After the installer opens, the server is asked to create this user's task for
				// the app; the monitor service starts only if it reports success.
				String params = "&appid=" + app.getId() + "&userId=" + SysApp.userinfo.getId();

				SysApp.http(HttpRequest.HttpMethod.GET, "http://www.appserver.example/goldhome/otherAppMyTaskController.do?createMyOwnTask" + params, null,
						new MyCallBack() {
							@Override
							public void doWork(JSONObject result) throws JSONException {
								boolean success = result.getBoolean("success");
								if (success) {
									Intent intent = new Intent(OwnAppDetailActivity.this, AppMonitorService.class);
									intent.putExtra("app", app);
									intent.putExtra("symbol", "download");
									OwnAppDetailActivity.this.startService(intent);
								}
							}
						});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(error.getMessage());
				ToastUtils.show(context0, "下载失败。");
			}
		});
	}

	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Two pages, showing image1 and image2.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context0);
			if (position == 0) {
				imageView.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
				BitmapUtils b = new BitmapUtils(context0);
				b.display(imageView, "http://www.appserver.example/goldhome/" + app.getImage1());
			} else {
				imageView.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
				BitmapUtils b = new BitmapUtils(context0);
				b.display(imageView, "http://www.appserver.example/goldhome/" + app.getImage2());
			}
			((ViewPager) container).addView(imageView, position);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume so the label follows installs made in the system installer.
		installed = AppUtils.checkApkExist(context0, app.getPackagename());
		if (installed) {
			down_btn.setText("打开");
		} else {
			LogUtils.e(file.exists() + "---" + file.getAbsolutePath());
			if (file.exists()) {
				down_btn.setText("安装");
			} else {
				down_btn.setText("下载");
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(DownloadInfo info) {
		System.out.println("=====onEventMainThread======");
		// Events from downloads of other packages are ignored.
		if (info.getPackageName().equals(app.getPackagename())) {
			pb.setProgress(info.getProgress());
			// The percentage label also keeps downApp from acting until onResume or onSuccess sets
			// a normal label again.
			down_btn.setText(info.getProgress() + "%");
		}
	}

}
