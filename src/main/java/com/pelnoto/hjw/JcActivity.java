/*
 * Shows the current daily guessing game and lets the user send one guessed number for it. onCreate
 * sets the title, injects the views and calls init. init fetches the current game for the
 * logged-in user and fills the count, total, the user's own guess, timing and description text and
 * the previous round's results. It keeps the game id in recordId, which submit sends with the
 * guess, so a submit relies on a fetch having succeeded first. After a successful save, submit
 * calls init again so the screen reflects the stored guess.
 */
package com.pelnoto.hjw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnoto.sys.SysApp;
import com.pelnoto.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JcActivity extends CommonActivity {
	/**
	 * Id of the game from the most recent successful fetch; it stays null until then and is
	 * appended as recordid to the save request.
	 */
	String recordId;

	@ViewInject(R.id.ndjc_tv)
	EditText ndjc_tv;

	@ViewInject(R.id.cyrs_tv)
	TextView cyrs_tv;
	@ViewInject(R.id.jcxb_tv)
	TextView jcxb_tv;
	@ViewInject(R.id.zjhm_tv)
	TextView zjhm_tv;
	@ViewInject(R.id.zjyh_tv)
	TextView zjyh_tv;
	@ViewInject(R.id.ffjl_tv)
	TextView ffjl_tv;
	@ViewInject(R.id.submit_btn)
	Button submit_btn;
	@ViewInject(R.id.time_tv)
	TextView time_tv;
	@ViewInject(R.id.des_tv)
	TextView des_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc);
		title = "每日竞猜";
		// Injection needs the layout set above: it fills the @ViewInject fields and binds submit
		// via @OnClick, so it must run before init touches any view.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		super.initTitleBar();

		HttpUtils http = new HttpUtils();
		// An expiry of 0 keeps this GET from being answered from the HttpUtils cache, so each call
		// (including the refresh after saving) sees current game state.
		http.configDefaultHttpCacheExpiry(0);
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://www.api-host.example/goldhome/"
						+ "guessGameController.do?getCurrentGameInfo&userId="
						+ SysApp.userinfo.getId(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println(info.result);
						JSONObject game;
						try {
							// The body must look like {"obj": {...}}; a non-JSON body or any
							// missing key throws JSONException, and views not yet updated keep
							// their old text.
							game = new JSONObject(info.result)
									.getJSONObject("obj");
							JSONObject guessGame = game.getJSONObject("guessGame");
							JSONObject myGuess = game.getJSONObject("myGuessNum");
							JSONObject lastGame = game
									.getJSONObject("beforeGuessGame");
							Boolean hasMyGuess = game.getBoolean("havaMyGuess");
							String time_des = game.getString("time_des");
							String join_des = game.getString("join_des");
							Boolean access = game.getBoolean("access");
							recordId = guessGame.getString("id");
							cyrs_tv.setText(guessGame.getInt("totalpeople") + "");
							jcxb_tv.setText(guessGame.getInt("total") + "");
							ndjc_tv.setText(myGuess.getString("guessnum") + "");
							time_tv.setText(time_des);
							des_tv.setText(join_des);
							// Once the server reports a guess, the input is locked and the button
							// hidden, so the user cannot send another for this game.
							if (hasMyGuess) {
								ndjc_tv.setEnabled(false);
								submit_btn.setVisibility(View.INVISIBLE);
							}
							// No guess yet and access false means betting is closed: a toast is
							// shown and the button disabled, while the input stays editable.
							if (!hasMyGuess && !access) {
								ToastUtils.show(context0, "今日投注已结束。");
								submit_btn.setEnabled(false);
							}
							guessGame.getString("id");
							guessGame.getString("num");
							guessGame.getString("winpeople");
							myGuess.getString("id");
							myGuess.getString("userid");
							myGuess.getString("guessnum");
							myGuess.getString("recordid");
							zjhm_tv.setText(lastGame.getString("winpeople"));
							// Shows sendtotal followed by prizenum in brackets, e.g. sendtotal
							// "500" and prizenum "3" give "500(3)".
							ffjl_tv.setText(lastGame.getString("sendtotal") + "("
									+ lastGame.getString("prizenum") + ")");
							zjyh_tv.setText(lastGame.getString("suggestionList"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	@OnClick(R.id.submit_btn)
	void submit(View v) {
		// Empty or whitespace-only input is rejected with a toast before any request is made.
		if (ndjc_tv.getText().toString().trim().equals("")) {
			ToastUtils.show(context0, "请输入下注号码");
		} else {
			System.out.println("http://www.api-host.example/goldhome/"
					+ "guessNumberController.do?save&userId="
					+ SysApp.userinfo.getId() + "&guessnum" + ndjc_tv.getText().toString() + "&recordid=" + recordId);
			HttpUtils http = new HttpUtils();
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpRequest.HttpMethod.GET, "http://www.api-host.example/goldhome/"
					+ "guessNumberController.do?save&userId="
					+ SysApp.userinfo.getId() + "&guessnum="
					+ ndjc_tv.getText().toString() + "&recordid=" + recordId, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					System.out.println(responseInfo.result);
					JSONObject jo;
					try {
						jo = new JSONObject(responseInfo.result);
						Boolean success = jo.getBoolean("success");
						// Only a successful save re-runs init; the server's msg is shown as a
						// toast in both outcomes.
						if (success) {
							init();
						}
						ToastUtils.show(context0, jo.getString("msg"));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		}
	}
}
