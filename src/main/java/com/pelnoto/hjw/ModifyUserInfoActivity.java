/*
 * Form where the user sets nickname, mobile number, payment account (paynum) and QQ number. submit
 * checks the fields, encodes them into the query string of a POST to the user-info endpoint and,
 * on a success reply, copies the values into SysApp.userinfo, returns result code 1000 and closes.
 * A failed reply leaves the form open with the server's message. init only sets up the title bar.
 */
package com.pelnoto.hjw;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnoto.sys.SysApp;
import com.pelnoto.utils.StringUtils;
import com.pelnoto.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoActivity extends CommonActivity {
	@ViewInject(R.id.menu_lin)
	LinearLayout menu_lin;
	@ViewInject(R.id.nick_ed)
	EditText nick_ed;
	@ViewInject(R.id.mobile_ed)
	EditText mobile_ed;
	@ViewInject(R.id.zfb_ed)
	EditText zfb_ed;
	@ViewInject(R.id.qq_ed)
	EditText qq_ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_userinfo);
		title = "完善资料";
		ViewUtils.inject(this);
		init();
		initView();
	}

	private void init() {
		super.initTitleBar();
	}

	private void initView() {

	}

	// URL-encodes user input so it cannot add or break query parameters
	private static String encodeParam(String value) {
		// UTF-8 is always supported in Java, so the fallback is not reached in practice; e.g. "a&b
		// c" becomes "a%26b+c".
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@OnClick(R.id.submit_btn)
	public void submit(View v) {
		String mobile = mobile_ed.getText().toString();
		String nick = nick_ed.getText().toString();
		String zfb = zfb_ed.getText().toString();
		String qqnum = qq_ed.getText().toString();
		// Checks run in order (nickname, mobile, payment account) and only the first failure gets
		// an error; QQ is optional and may be empty.
		if (StringUtils.isEmpty(nick)) {
			nick_ed.setError("请填写昵称");
		} else if (!isMobileNO(mobile)) {
			mobile_ed.setError("请填写正确的手机号");
		} else if (StringUtils.isEmpty(zfb)) {
			zfb_ed.setError("请填写支付宝");
		} else {
			// The string starts with "&" because the URL already ends with the bare flag
			// "?updateUserInfo", giving e.g.
			// "...?updateUserInfo&userId=7&nickname=Tom&mobile=...".
			String params = "&userId=" + SysApp.userinfo.getId() + "&nickname="
					+ encodeParam(nick) + "&mobile=" + encodeParam(mobile) + "&paynum=" + encodeParam(zfb) + "&qqnum="
					+ encodeParam(qqnum);

			HttpUtils http = new HttpUtils();
			// Sent as POST with every value in the query string and no body parameters.
			http.send(HttpRequest.HttpMethod.POST, "http://www.api-host.example/goldhome/"
					+ "userInfoController.do?updateUserInfo" + params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println(error.getMessage() + "---" + msg);
							// Network or HTTP errors only show a toast; the form stays open with
							// its input.
							ToastUtils.show(context0, "连接服务器失败，请检查网络。");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							System.out.println(info.result);
							JSONObject jo;
							try {
								jo = new JSONObject(info.result);
								if (jo.getBoolean("success")) {
									// The local user record is updated only after the server
									// confirms, using the raw values read before the request
									// rather than their encoded forms.
									SysApp.userinfo.setNickname(nick);
									SysApp.userinfo.setMobile(mobile);
									SysApp.userinfo.setPaynum(zfb);
									SysApp.userinfo.setQqnum(qqnum);
									ToastUtils.show(context0,
											jo.getString("msg"));
									// The launching activity receives result code 1000 in
									// onActivityResult before this screen closes.
									setResult(1000);
									finish();
								} else {
									ToastUtils
											.show(context0, jo.getString("msg"));
								}
							} catch (JSONException e) {
								// A non-JSON body is only logged: no toast, and the form stays
								// open.
								e.printStackTrace();
							}

						}
					});
		}
	}
}
