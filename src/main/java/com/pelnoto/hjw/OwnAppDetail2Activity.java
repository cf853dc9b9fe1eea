/*
 * Shows one task of an outside app and the steps that make it up. onCreate reads the task id from
 * the intent, sets up the title bar and the list adapter, then fetches the task with a GET
 * request. The callback fills the header (logo, name, point summary) and feeds the steps into the
 * adapter. While binding rows, the adapter also sets the shared fields currentTask and isShenHe
 * and the upload button's visibility, so they follow the last bound row whose status is 3, 4 or 5.
 * The two click handlers read that state: one opens the app, the other hands currentTask to the
 * upload screen.
 */
package com.pelnoto.hjw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnoto.hjw.entity.OwnAppTask;
import com.pelnoto.hjw.entity.OwnTask;
import com.pelnoto.hjw.listener.AppMonitorService;
import com.pelnoto.sys.AppUtils;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.SysApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用任务详情界面
 */
public class OwnAppDetail2Activity extends CommonActivity {

	@ViewInject(value = R.id.task_lv)
	private ListView task_lv;

	QuickAdapter<OwnAppTask> myAdapter;

	@ViewInject(value = R.id.icon_iv)
	ImageView icon_iv;

	@ViewInject(value = R.id.name_tv)
	TextView name_tv;

	@ViewInject(value = R.id.des_tv)
	TextView des_tv;

	/**
	 * Replaced by the server list in loadData; convert compares each row against its last element
	 * to decide the divider.
	 */
	List<OwnAppTask> tasks = new ArrayList<OwnAppTask>();// 任务列表

	String taskId;// 任务ID
	OwnTask ownTask;// 任务对象

	@ViewInject(value = R.id.uploadpic_btn)
	Button uploadpic_btn;

	/**
	 * Set only inside convert, for rows with status 3, 4 or 5; stays null until such a row is
	 * bound.
	 */
	OwnAppTask currentTask;

	/**
	 * Written by convert from the current row's type and read by openApp to decide whether to
	 * start the monitor service.
	 */
	boolean isShenHe = false;// 是否是审核截图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ownapp_detail2);
		context0 = this;
		// Injection must come before init and initListView, which use the injected views.
		ViewUtils.inject(this);

		taskId = getIntent().getStringExtra("taskId");

		addActivity(this);
		init();
		// The adapter must exist before loadData, whose callback calls myAdapter.addAll.
		initListView();

		loadData();

	}

	private void loadData() {
		String url = "http://www.appserver.example/goldhome/otherAppMyTaskController.do?getAppTaskInfo&taskId=" + taskId;
		com.lidroid.xutils.util.LogUtils.e(url);
		SysApp.http(HttpRequest.HttpMethod.GET, url, null, new MyCallBack() {
			@Override
			public void doWork(JSONObject result) throws JSONException {
				Gson gson = new Gson();
				// The task sits under the response's "obj" key and is mapped onto OwnTask with
				// Gson.
				ownTask = gson.fromJson(result.getJSONObject("obj").toString(), OwnTask.class);
				BitmapUtils b = new BitmapUtils(context0);
				b.display(icon_iv, "http://www.appserver.example/goldhome/" + ownTask.getAppLogo());
				name_tv.setText(ownTask.getAppName());
				des_tv.setText("总奖励" + ownTask.getAppPoint() + "积分  已赚" + ownTask.getHavePoint() + "积分");

				tasks = ownTask.getOtherAppMyTaskList();
				// The same list object is assigned to tasks, so the identity check in convert
				// finds the real last row.
				myAdapter.addAll(tasks);
				myAdapter.notifyDataSetChanged();

			}
		});
	}

	void initListView() {
		// The guard lets later calls reuse the existing adapter and only reattach it.
		if (myAdapter == null) {
			myAdapter = new QuickAdapter<OwnAppTask>(context0, R.layout.two_status_item) {

				@Override
				protected void convert(BaseAdapterHelper helper, final OwnAppTask task) {
					String title = task.getContent();
					String description = task.getDescription();
					// The step text comes first, then its points in orange, e.g. "Sign in <font…>
					// +5</font>".
					helper.<TextView>getView(R.id.title_tv).setText(Html.fromHtml(title + "<font color='#FF6600'> +" + task.getPoint() + "</font>"));
					if ("0".equals(task.getIsfinish())) {
						helper.setImageResource(R.id.imageView1, R.drawable.task_dz);
					} else if ("1".equals(task.getIsfinish())) {
						helper.setImageResource(R.id.imageView1, R.drawable.task_yz);
					} else if ("2".equals(task.getIsfinish())) {
						helper.setImageResource(R.id.imageView1, R.drawable.task_gq);
					} else if ("3".equals(task.getIsfinish())) {
						// Statuses 3, 4 and 5 share one icon, make this row the current task and
						// show the upload button only when type is "1".
						currentTask = task;
						helper.setImageResource(R.id.imageView1, R.drawable.task_zz);
						if ("1".equals(task.getType())) {
							isShenHe = true;
							uploadpic_btn.setVisibility(View.VISIBLE);
						} else {
							isShenHe = false;
							uploadpic_btn.setVisibility(View.GONE);
						}
					} else if ("4".equals(task.getIsfinish())) {// 审核中
						currentTask = task;
						helper.setImageResource(R.id.imageView1, R.drawable.task_zz);
						description += "<font color='#0000bb'>【审核中...】</font>";
						if ("1".equals(task.getType())) {
							isShenHe = true;
							uploadpic_btn.setVisibility(View.VISIBLE);
						} else {
							isShenHe = false;
							uploadpic_btn.setVisibility(View.GONE);
						}
					} else if ("5".equals(task.getIsfinish())) {// 审核驳回
						currentTask = task;
						helper.setImageResource(R.id.imageView1, R.drawable.task_zz);
						if ("1".equals(task.getType())) {
							isShenHe = true;
							uploadpic_btn.setVisibility(View.VISIBLE);
						} else {
							isShenHe = false;
							uploadpic_btn.setVisibility(View.GONE);
						}
						description += "<font color='#ff0000'>【审核失败，请重新上传！】</font>";
					}

					helper.<TextView>getView(R.id.des_tv).setText(Html.fromHtml(description));
					// The divider is hidden only for the row that is the same object as the last
					// list element.
					helper.setVisible(R.id.tiao, task != tasks.get(tasks.size() - 1));
				}

			};
		}
		task_lv.setAdapter(myAdapter);
	}

	private void init() {
		SysApp.addActivity(this);
		title = "应用详情";
		super.initTitleBar();
	}

	@OnClick(value = { R.id.lookbtn_tv })
	public void openApp(View v) {
		// Clicks before the task data arrives are ignored.
		if (ownTask == null) {
			return;
		}
		// The package name is taken from the first step, so the list must not be empty here.
		AppUtils.startAPP(context0, ownTask.getOtherAppMyTaskList().get(0).getPackageName());
		// The monitor service starts only when the current step is not a screenshot-review step.
		if (!isShenHe) {
			// 启动监听服务
			Intent intent = new Intent(context0, AppMonitorService.class);
			startService(intent);
		}
	}

	@OnClick(value = { R.id.uploadpic_btn })
	public void openUploadpicAct(View v) {
		Intent intent = new Intent(context0, OwnAppUploadPicActivity.class);
		// The task passed is whichever row convert last marked; it may be null if no such row was
		// bound.
		intent.putExtra("currentTask", currentTask);
		startActivity(intent);
	}
}
