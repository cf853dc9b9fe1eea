/*
 * Screen for trading points for a phone top-up. If the user has no mobile number stored, it shows
 * a prompt layout that links to the profile editor; otherwise it prefills that number. The amount
 * is picked from an action sheet that writes labels such as 20元 into czje_ed. submit checks the
 * number, then the amount, strips the 元 suffix and posts the request. On reply it saves the
 * returned balance in SysApp.currentScore and closes.
 */
package com.pelnoto.hjw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.PsEncode;
import com.pelnoto.sys.SysApp;
import com.pelnoto.utils.StringUtils;
import com.pelnoto.utils.ToastUtils;
import com.zf.iosdialog.widget.ActionSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SjczActivity extends CommonActivity {

    @ViewInject(R.id.wdjf_tv)
    TextView wdjf_tv;
    @ViewInject(R.id.sjhm_ed)
    EditText sjhm_ed;
    @ViewInject(R.id.czje_ed)
    TextView czje_ed;
    @ViewInject(R.id.submit_btn)
    Button submit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() calls initTitleBar on the superclass.
        title = "手机充值";
        // Layout choice rests only on whether a mobile number is stored; inject follows
        // setContentView so views bind to the chosen layout.
        if (StringUtils.isEmpty(SysApp.userinfo.getMobile())) {
            setContentView(R.layout.activity_tipwsxx);
            ViewUtils.inject(this);
        } else {
            setContentView(R.layout.activity_sjcz);
            ViewUtils.inject(this);
            initView();
        }
        // Runs on both branches, so wdjf_tv shows SysApp.currentScore with either layout.
        init();
    }

    private void init() {
        super.initTitleBar();
        wdjf_tv.setText(SysApp.currentScore);
    }

    private void initView() {
        // Prefill only; submit validates and sends the field's text at the time of the click.
        sjhm_ed.setText(SysApp.userinfo.getMobile());
    }

    /**
     * No field is declared for towsxx_btn; the click binding uses the id alone.
     */
    @OnClick(R.id.towsxx_btn)
    void toWsxx(View view) {
        startAct(ModifyUserInfoActivity.class);
    }

    @OnClick(R.id.czje_btn)
    public void czje(View v) {
        // Each item writes the amount followed by 元 (10, 20, 30, 50 or 100) into czje_ed. The rate
        // of 1000 points per 元 appears only in the item text and is not sent.
        new ActionSheetDialog(context0)
                .builder()
                .setTitle("充值金额")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("10元（10元=10000积分）",
                        ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                czje_ed.setText("10元");
                            }
                        })
                .addSheetItem("20元（20元=20000积分）",
                        ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                czje_ed.setText("20元");
                            }
                        })
                .addSheetItem("30元（30元=30000积分）",
                        ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                czje_ed.setText("30元");
                            }
                        }).addSheetItem("50元（50元=50000积分）",
                ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        czje_ed.setText("50元");
                    }
                }).addSheetItem("100元（100元=100000积分）",
                ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        czje_ed.setText("100元");
                    }
                }).show();
    }

    @OnClick(R.id.submit_btn)
    public void submit(View v) {
        String sjhm = sjhm_ed.getText().toString();
        String czje = czje_ed.getText().toString();
        // Strips the suffix, so 50元 becomes 50; an empty label stays empty.
        czje = czje.replace("元", "");
        // The phone number is checked before the amount, so an invalid number is reported even
        // when no amount has been chosen. isMobileNO is inherited.
        if (!isMobileNO(sjhm)) {
            ToastUtils.show(context0, "手机号格式不正确");
        } else {
            if (StringUtils.isEmpty(czje)) {
                ToastUtils.show(context0, "请选择充值金额");
            } else {
                // Query string of mobile, bare amount and identifier; PsEncode receives it along
                // with the identifier.
                String params = "mobile=" + sjhm + "&total=" + czje
                        + "&identifier="
                        + SysApp.userinfo.getIdentifier();
                RequestParams ps = PsEncode.encode(
                        SysApp.userinfo.getIdentifier(), params);
                SysApp.http(
                        HttpRequest.HttpMethod.POST,
                        "http://www.taskserver.example/goldhome/mobileExchangeController.do?save",
                        ps, new MyCallBack() {

                            @Override
                            public void doWork(JSONObject result)
                                    throws JSONException {
                                // obj in the reply becomes the new points balance shown by this
                                // screen and QbdhActivity.
                                String zhye = result.getString("obj");
                                SysApp.currentScore = zhye;
                                ToastUtils.show(context0, "充值申请成功，请等待话费到账。");
                                // Closes after a successful request; nothing here refreshes the
                                // displayed score.
                                finish();
                            }
                        });
            }
        }
    }
}
