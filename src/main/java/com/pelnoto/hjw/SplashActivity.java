/*
 * Launch screen that logs the device in. After onCreate it queues a runnable that posts the device
 * id, channel, system info and any saved signature to the user-info endpoint. A successful reply
 * is parsed for the user object and new-user flag, and the signature is stored for the next
 * launch. The user becomes the global SysApp.userinfo, is written to the local database, and
 * MainActivity is opened. Any parse, save or network failure shows a toast and closes the app's
 * entry screen without opening MainActivity.
 */
package com.pelnoto.hjw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelnoto.hjw.entity.UserInfo;
import com.pelnoto.sys.PsEncode;
import com.pelnoto.sys.SysApp;
import com.pelnoto.utils.PreferencesUtils;
import com.pelnoto.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends CommonActivity {

    /**
     * Set to this in onCreate before redirectByTime, so the posted runnable and the HTTP callbacks
     * have a Context to use.
     */
    Context context0;
    /**
     * A zero delay still defers the login until onCreate returns, since postDelayed queues the
     * runnable on the main thread's message loop.
     */
    private static final long DELAY_TIME = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context0 = this;
        setContentView(R.layout.activity_splash);
        // Scheduled before the stat calls below, but because the runnable is queued, those calls
        // finish before it runs.
        redirectByTime();
        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, "onCreate", "");
    }

    /**
     * 延迟跳转
     */
    private void redirectByTime() {
        // Created on the main thread inside onCreate, so the runnable runs on that thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TelephonyManager telephonemanage = (TelephonyManager) context0
                        .getSystemService(Context.TELEPHONY_SERVICE);
                System.out.println("http://www.taskserver.example/goldhome/userInfoController.do?getUserInfoNew"
                        + "&identifier="+telephonemanage.getDeviceId());
                HttpUtils http = new HttpUtils();
                // The device id fills both mobileorder and identifier, and is also passed to
                // PsEncode.
                String deviceid = telephonemanage.getDeviceId();
                // Signature stored by the previous successful login, or the given default when
                // none has been stored.
                String sig = PreferencesUtils.getString(context0, "signature", "");
                String params = SysApp.getSysInfo(context0) + "&channelId="
                        + getResources().getString(R.string.channelID) + "&mobileorder="
                        + deviceid + "&identifier="
                        + deviceid + "&code=" + getResources().getString(R.string.channelID) + "&signature=" + sig;
                RequestParams ps = PsEncode.encode(deviceid, params);
                // Zero cache expiry makes each launch fetch a fresh reply rather than reuse a
                // cached one.
                http.configCurrentHttpCacheExpiry(0);
                http.send(HttpRequest.HttpMethod.POST, "http://www.taskserver.example/goldhome/userInfoController.do?getUserInfoNew", ps,
                        new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String userinfo = null;
                                try {
                                    // userInfo is read twice: as JSON text kept for Gson below,
                                    // and as an object for the fields checked here.
                                    JSONObject jo = new JSONObject(responseInfo.result);
                                    userinfo = jo.getString("userInfo");
                                    // Saved as isFirst in preferences for other screens to read.
                                    boolean isfirst = jo.getBoolean("isnew");
                                    JSONObject jo1 = jo.getJSONObject("userInfo");
                                    String userId = jo1.getString("id");
                                    System.out.println(".....用户登陆Id..." + userId);
                                    // Registers the user id with the analytics library as the
                                    // signed-in profile.
                                    MobclickAgent.onProfileSignIn(userId);
                                    String isException = jo1.getString("isexception");
                                    System.out.println(isException);
                                    // When isexception holds the string false, a toast is shown
                                    // and the screen closes before the signature, user record or
                                    // userid are saved.
                                    if ("false".equals(isException)) {
                                        ToastUtils.show(context0,"账号异常！");
                                        finish();
                                        return;
                                    }
                                    // Saved so the next launch sends it back as the signature
                                    // parameter.
                                    String signature = jo1.getString("signature");
                                    PreferencesUtils.putString(context0, "signature",
                                            signature);
                                    PreferencesUtils.putBoolean(context0, "isFirst", isfirst);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show(context0, "登录失败，请稍后重试。");
                                    finish();
                                    return;
                                }

                                Gson gson = new Gson();

                                UserInfo u = gson.fromJson(userinfo,
                                        UserInfo.class);
                                // Assigned before the database write, so it stays set even if
                                // saveOrUpdate throws.
                                SysApp.userinfo = u;
                                try {
                                    SysApp.db.saveOrUpdate(u);
                                    PreferencesUtils.putString(context0,
                                            "userid", u.getId());
                                    // MainActivity is opened only after the user row and userid
                                    // have been saved.
                                    startActivity(new Intent(SplashActivity.this,
                                            MainActivity.class));
                                    finish();
                                } catch (DbException e) {
                                    e.printStackTrace();
                                    ToastUtils.show(context0, "用户信息保存失败，请重试。");
                                    finish();
                                }

                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // Network failure: toast and close, with no retry.
                                ToastUtils.show(context0, "连接服务器失败，请检查网络。");
                                finish();
                            }

                        });
            }
        }, DELAY_TIME);
    }

}
