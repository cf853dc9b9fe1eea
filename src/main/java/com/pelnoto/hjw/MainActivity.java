/*
 * Home screen showing the user's current score, today's income and student count, a daily-report
 * icon and scrolling notices, with buttons that open the feature screens. onCreate shows the score
 * cached in SysApp.userinfo at once, then wires the five tab views to their activities. Each
 * onResume calls loadData, which sends two requests through SysApp.http: a signed POST for today's
 * figures and a GET for global messages. The first also copies the current score into
 * SysApp.currentScore.
 */
package com.pelnoto.hjw;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.PsEncode;
import com.pelnoto.sys.SysApp;
import com.pelnoto.widget.PublicNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonActivity {
	List<String> notices = new ArrayList<String>();

	@ViewInject(R.id.current_score_tv)
	TextView current_score_tv;
	@ViewInject(R.id.today_score_tv)
	TextView today_score_tv;
	@ViewInject(R.id.today_children_tv)
	TextView today_children_tv;
	@ViewInject(R.id.p1_iv)
	TextView p1_iv;
	@ViewInject(R.id.p2_iv)
	TextView p2_iv;
	@ViewInject(R.id.p3_iv)
	TextView p3_iv;
	@ViewInject(R.id.p4_iv)
	TextView p4_iv;
	@ViewInject(R.id.p5_iv)
	TextView p5_iv;

	@ViewInject(R.id.mrrb_iv)
	ImageView mrrb_iv;
	@ViewInject(R.id.ljcf_tv)
	TextView ljcf_tv;

	@ViewInject(R.id.list_linearlayout)
	LinearLayout linearLayout;
	@ViewInject(R.id.list_scrollall)
	LinearLayout scrollView;

	@ViewInject(R.id.publlicNotice_tv)
	PublicNoticeView publlicNotice_tv;

	@ViewInject(R.id.newuser_task)
	View newuser_task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag already holds true while the base class's
		// onCreate runs.
		firstPageFlag = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context0 = this;
		ViewUtils.inject(this);
		// This cached figure is shown only until loadData's response replaces it.
		current_score_tv.setText(SysApp.userinfo.getCurrentriches() + "");
		initView();
		initController();

		uploadErrorFile();
	}

	private void initView() {
		checkVer();
		SysApp.addActivity(this);

	}

	private void initController() {
		// Each tab view opens one screen: p1 to p5 map in order to the five activities listed.
		initClick(p1_iv, LmrwActivity.class);
		initClick(p2_iv, ChildrenActivity.class);
		initClick(p3_iv, JcActivity.class);
		initClick(p4_iv, CfdhMethodActivity.class);
		initClick(p5_iv, GrzxActivity.class);

	}

	@Override
	protected void onResume() {
		// Reloading on every resume refreshes the figures and notices after returning from any of
		// the opened screens.
		super.onResume();
		loadData();
	}
	
	@OnClick(R.id.newuser_task)
	void toNewuserTask(View v){
		startAct(NewUserTaskActivity.class);
	}

	@OnClick(R.id.mrrb_iv)
	void toMrrb(View v) {
		startAct(MrrbActivity.class);
	}

	@OnClick(R.id.mrrb_iv_homepage)
	void toNewuserHelp(View v) {
		startAct(NewuserHelpActivity.class);
	}

	@OnClick(R.id.mrqd_iv_jrcj)
	void toMrcj(View v) {
		startAct(MrcjActivity.class);
	}

	@OnClick(R.id.mrqd_iv)
	void toMrqd(View v) {
		startAct(MrqdActivity.class);
	}

	private void loadData() {
		// The string "identifier=<identifier>" is passed with the identifier to PsEncode.encode,
		// whose RequestParams are sent in the POST.
		String signVal = "identifier=" + SysApp.userinfo.getIdentifier();
		RequestParams params = PsEncode.encode(SysApp.userinfo.getIdentifier(),
				signVal);
		String url = "http://www.api-host.example/goldhome/"
				+ "incomeRecordController.do?getMyTodayInfo&userId="
				+ SysApp.userinfo.getId();
		SysApp.http(HttpRequest.HttpMethod.POST, url, params, new MyCallBack() {
			@Override
			public void doWork(JSONObject result) throws JSONException {
				JSONObject todayInfo = result.getJSONObject("obj");
				current_score_tv.setText(todayInfo.getString("currentRich"));
				today_children_tv.setText(todayInfo.getString("studentCount") + "个");
				today_score_tv.setText(todayInfo.getString("todayIncomeTotal"));
				// Value 1 selects the tip icon; any other value, including 0, selects the plain
				// icon.
				int isHaveNewMessage = todayInfo.getInt("isHaveNewMessage");
				LogUtils.e("--------" + (isHaveNewMessage == 1));
				if (isHaveNewMessage == 1) {
					mrrb_iv.setImageResource(R.drawable.daliy_tip);
				} else {
					LogUtils.e("--------" + isHaveNewMessage);
					mrrb_iv.setImageResource(R.drawable.daliy);
				}
				// The score is also kept as a string on SysApp, where other code can read it
				// without another request.
				SysApp.currentScore = todayInfo.getString("currentRich");
			}
		});
		// null params make this a plain GET; the response is expected as {"obj": [{"message":
		// ...}, ...]}.
		SysApp.http(HttpRequest.HttpMethod.GET, "http://www.api-host.example/goldhome/"
				+ "globalMessageController.do?getMsgs", null, new MyCallBack() {

			@Override
			public void doWork(JSONObject result) throws JSONException {
				JSONArray ja = result.getJSONArray("obj");
				// loadData runs on every resume; start from a fresh list
				notices.clear();
				for (int i = 0; i < ja.length(); i++) {
					notices.add(ja.getJSONObject(i).getString("message"));
				}
				// The same list instance is passed on each reload, holding messages in the order
				// of the obj array.
				publlicNotice_tv.bindNotices(notices);
			}
		});

	}

}
