package com.pelnoto.sys;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnoto.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器的 JSON 应答交给 doWork；连接失败或 success 为 false 时提示
 */
public abstract class MyCallBack extends RequestCallBack<String> {

	public abstract void doWork(JSONObject result) throws JSONException;

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			// A missing success counts as true.
			if (!result.optBoolean("success", true)) {
				ToastUtils.show(SysApp.appContext, result.optString("msg", "操作失败"));
			}
			// doWork runs even after the failure toast, so each subclass checks success itself.
			doWork(result);
		} catch (JSONException e) {
			// Bad JSON is only logged; doWork does not run.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(SysApp.appContext, "连接服务器失败，请检查网络。");
	}
}
