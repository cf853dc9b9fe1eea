/*
 * Shows two lists for the signed-in user, and a radio group switches between them: offered apps
 * (OwnApp) in listview1 and the user's own tasks (OwnAppTodayTask) in listview2. initLeft and
 * initRight each build one QuickAdapter and bind it to its list. loadDownData and loadTask then
 * fetch JSON for the user's id through SysApp.http, parse the "obj" array with Gson and replace
 * the adapter rows. Tapping an app row opens OwnAppDetailActivity with the whole OwnApp, and
 * tapping a task row opens OwnAppDetail2Activity with only the task id. onResume reloads the list
 * for the checked tab, so both lists refresh when the user comes back from those screens.
 */
package com.pelnoto.hjw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelnoto.hjw.entity.OwnApp;
import com.pelnoto.hjw.entity.OwnAppTodayTask;
import com.pelnoto.sys.AppUtils;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.SysApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 发现-去做任务
public class OwnAppListActivity extends CommonActivity {
	@ViewInject(R.id.radiogroup_sorttype)
	RadioGroup radiogroup_sorttype;
	@ViewInject(R.id.radiobutton_sorttype_in)
	RadioButton radiobutton_sorttype_in;
	@ViewInject(R.id.radiobutton_sorttype_out)
	RadioButton radiobutton_sorttype_out;
	@ViewInject(R.id.listview1)
	ListView listview1;
	@ViewInject(R.id.listview2)
	ListView listview2;
	/**
	 * Reassigned, not changed in place, by each successful loadDownData response.
	 */
	List<OwnApp> apps = new ArrayList<OwnApp>();
	/**
	 * Reassigned by each loadTask response; its size also decides the red-dot background of the
	 * second radio button.
	 */
	List<OwnAppTodayTask> tasks = new ArrayList<OwnAppTodayTask>();
	QuickAdapter<OwnApp> appAdapter;
	QuickAdapter<OwnAppTodayTask> taskAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_own_app);
		title = "任务列表"; // 标题
		context0 = this;
		// Must run before initLeft and initRight, which use the @ViewInject fields; otherwise
		// those views would still be null.
		ViewUtils.inject(this);
		super.initTitleBar();
		initLeft();
		initRight();

		// Only the app list loads here; onResume, which runs after onCreate, fills the task list
		// and the red dot.
		loadDownData();
	}

	private void initLeft() {

		// The null check keeps one adapter per activity, so a repeat call only rebinds it.
		if (appAdapter == null) {
			appAdapter = new QuickAdapter<OwnApp>(context0,
					R.layout.ownapp_listview_item) {
				@Override
				protected void convert(BaseAdapterHelper helper, final OwnApp app) {
					// The server sends logo names as relative paths, so the server base is
					// prepended.
					helper.setImageUrl(R.id.headpic_iv,
							"http://www.app-server.example/goldhome/"
									+ app.getLogoName());
					helper.setText(R.id.name_tv, app.getAppname());
					helper.setText(R.id.score_tv, app.getPoint() + "积分");
					helper.setText(R.id.description_tv, app.getShortDescription());

					helper.setOnClickListener(R.id.main_re,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent it = new Intent(context0,
											OwnAppDetailActivity.class);
									Bundle b = new Bundle();
									// The whole OwnApp goes as a Serializable extra under key
									// "app".
									b.putSerializable("app", app);
									it.putExtras(b);
									startActivity(it);
								}
							});
				}
			};

		}
		listview1.setAdapter(appAdapter);
		

		radiogroup_sorttype
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any other checked id, including the "out" button, falls through to the
						// task list.
						if (checkedId == R.id.radiobutton_sorttype_in) {
							
							listview2.setVisibility(View.GONE);
							listview1.setVisibility(View.VISIBLE);
							loadDownData();
						} else {
							
							listview2.setVisibility(View.VISIBLE);
							listview1.setVisibility(View.GONE);
							loadTask();
						}
					}

					

				});

	}

	private void initRight() {
		if (taskAdapter == null) {
			taskAdapter = new QuickAdapter<OwnAppTodayTask>(context0,
					R.layout.ownapp_listview_need) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						final OwnAppTodayTask task) {
					helper.setImageUrl(R.id.headpic_need_iv,
							"http://www.app-server.example/goldhome/"
									+ task.getLogoImag());
					helper.setText(R.id.name_need_tv, task.getAppname());
					helper.setText(R.id.description_need_tv,
							task.getTaskDescription());
					helper.setText(R.id.score_need_tv, task.getPoint() + "积分");
					helper.setOnClickListener(R.id.main_need_re,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent it = new Intent(context0,
											OwnAppDetail2Activity.class);
									Bundle b = new Bundle();
									// Only the task id is passed, under key "taskId".
									b.putString("taskId", task.getTaskId());
									it.putExtras(b);
									startActivity(it);
								}
							});
				}
			};
		}
		listview2.setAdapter(taskAdapter);
	}

	public void loadDownData() {
		String url = "http://www.app-server.example/goldhome/otherAppController.do?getOtherAppList&userId="
				+ SysApp.userinfo.getId();
		SysApp.http(HttpRequest.HttpMethod.GET, url, null, new MyCallBack() {
			@SuppressLint("NewApi")
			public void doWork(JSONObject result) throws JSONException {
				try {
					// A missing "obj" key or bad JSON throws JSONException, which is caught below
					// and printed, so the old rows stay.
					JSONArray ja = new JSONArray(result.getString("obj"));
					Gson g = new Gson();
					apps = g.fromJson(ja.toString(),
							new TypeToken<List<OwnApp>>() {
							}.getType());
					// Iterator.remove is used because removing inside a for-each loop would throw
					// ConcurrentModificationException; apps whose package name
					// AppUtils.checkApkExist reports as true are dropped.
					Iterator<OwnApp> it = apps.iterator();
					while (it.hasNext()) {
						OwnApp app = it.next();
						if (AppUtils.checkApkExist(context0,
								app.getPackagename())) {
							LogUtils.v("剔除当前APP" + app.getAppname());
							it.remove();
						}
					}
					
					// Clear, add, then notify replaces the rows; without clear each reload would
					// append duplicates.
					appAdapter.clear();
					appAdapter.addAll(apps);
					appAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}

	void loadTask() {
		String url = "http://www.app-server.example/goldhome/otherAppMyTaskController.do?getMyTaskList&userId="
				+ SysApp.userinfo.getId();
		SysApp.http(HttpRequest.HttpMethod.GET, url, null, new MyCallBack() {
			@SuppressLint("NewApi")
			public void doWork(JSONObject result) throws JSONException {
				try {

					JSONArray ja = new JSONArray(result.getString("obj"));
					Gson g = new Gson();
					tasks = g.fromJson(ja.toString(),
							new TypeToken<List<OwnAppTodayTask>>() {
							}.getType());
					taskAdapter.clear();
					taskAdapter.addAll(tasks);
					taskAdapter.notifyDataSetChanged();
					// For example, three tasks select the red-tip background and zero tasks select
					// the plain one.
					if (tasks.size() > 0) { // 有任务红点显示
						radiobutton_sorttype_out
								.setBackgroundResource(R.drawable.bg_redtip_radiobutton_right);
					} else {
						radiobutton_sorttype_out
								.setBackgroundResource(R.drawable.bg_selectdoctor_radiobutton_right);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the "in" tab both loads run, so the red dot on the task tab stays current while that
		// list is hidden.
		if (radiogroup_sorttype.getCheckedRadioButtonId() == R.id.radiobutton_sorttype_in) { // 显示可接任务
			listview2.setVisibility(View.GONE);
			listview1.setVisibility(View.VISIBLE);
			loadDownData();
			loadTask();
		} else {// 显示我的任务
			listview2.setVisibility(View.VISIBLE);
			listview1.setVisibility(View.GONE);
			loadTask();
		}
	}
}
