/*
 * Screen for trading points for Q币. If the signed-in user has no qqnum on record, it shows a
 * prompt layout whose button opens the profile editor; otherwise it fills the number field from
 * the profile. The amount comes from an action sheet that writes a fixed label into czje_ed.
 * submit parses the count back out of that label, posts it with the user's ids, and on reply
 * stores the returned balance in SysApp.currentScore before closing.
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

public class QbdhActivity extends CommonActivity {

    @ViewInject(R.id.wdjf_tv)
    TextView wdjf_tv;
    @ViewInject(R.id.sjhm_ed)
    EditText sjhm_ed;
    @ViewInject(R.id.czje_ed)
    TextView czje_ed;
    @ViewInject(R.id.submit_btn)
    Button submit_btn;
    @ViewInject(R.id.towsxx_btn)
    Button towsxx_btn;
    @ViewInject(R.id.tip_tv)
    TextView tip_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() calls initTitleBar on the superclass.
        title="Q币兑换";
        // Which layout is used depends only on whether a qqnum is stored. ViewUtils.inject has to
        // follow setContentView so the annotated fields resolve against the layout just set.
        if(StringUtils.isEmpty(SysApp.userinfo.getQqnum())){
            setContentView(R.layout.activity_tipwsxx);
            ViewUtils.inject(this);
        }else{
            setContentView(R.layout.activity_qbdh);
            ViewUtils.inject(this);
            initView();
        }
        // Runs on both branches, so wdjf_tv is given SysApp.currentScore whichever layout was
        // chosen.
        init();
    }
    private void init(){
        super.initTitleBar();
        wdjf_tv.setText(SysApp.currentScore);
    }
    private void initView(){
        // Prefills the stored qqnum; submit sends whatever text the field holds when the button is
        // pressed.
        sjhm_ed.setText(SysApp.userinfo.getQqnum());
    }
    @OnClick(R.id.towsxx_btn)
    void toWsxx(View view){
        startAct(ModifyUserInfoActivity.class);
    }
    @OnClick(R.id.czje_btn)
    public void czje(View v){
        // Every item writes a label of the form Q币N个, and submit depends on exactly that shape to
        // extract N. The points figure in each item text is display only; it never reaches the
        // server.
        new ActionSheetDialog(context0)
                .builder()
                .setTitle("充值金额")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("Q币1个（1000积分）",
                        ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                czje_ed.setText("Q币1个");

                            }
                        })
                .addSheetItem("Q币5个（5000积分）",
                        ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                czje_ed.setText("Q币5个");

                            }
                        })
                .addSheetItem("Q币10个（10000积分）",
                        ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                czje_ed.setText("Q币10个");

                            }
                        })
                .addSheetItem("Q币20个（20000积分）",
                        ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                czje_ed.setText("Q币20个");

                            }
                        }).show();
    }

    @OnClick(R.id.submit_btn)
    public void submit(View v){
        String sjhm = sjhm_ed.getText().toString();
        String t = czje_ed.getText().toString();
        System.out.println(StringUtils.isEmpty(t));
        // An empty label means no sheet item has been picked yet.
        if(StringUtils.isEmpty(t)){
            ToastUtils.show(context0,"请选择充值金额");
        }else{
            // Takes the text between Q币 and 个. For Q币10个, indexOf(Q币)+2 is 2 and indexOf(个) is 4,
            // giving 10.
            String czje = t.substring(t.indexOf("Q币")+2,t.indexOf("个"));
            // Raw query string of amount, qqnum, user id and identifier; PsEncode receives it
            // together with the identifier.
            String params = "total="+czje+"&qqnum="+sjhm+"&userid="+SysApp.userinfo.getId()+"&identifier="+SysApp.userinfo.getIdentifier();
            RequestParams ps = PsEncode.encode(SysApp.userinfo.getIdentifier(),params);
            SysApp.http(HttpRequest.HttpMethod.POST,"http://www.taskserver.example/goldhome/qqPayController.do?save",ps,new MyCallBack(){

                @Override
                public void doWork(JSONObject result) throws JSONException {
                    // The reply's obj field is taken as the new points balance, which init() in
                    // this screen and in SjczActivity displays.
                    String zhye = result.getString("obj");
                    SysApp.currentScore = zhye;
                    ToastUtils.show(context0,"兑换申请成功，请等待Q币到账。");
                    // Closes once the request is accepted; wdjf_tv is not refreshed here.
                    finish();
                }
            });
        }
    }
}
