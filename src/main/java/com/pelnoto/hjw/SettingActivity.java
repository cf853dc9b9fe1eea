/*
 * Settings screen built from eight SettingRelativeLayout rows created in code and spread across
 * three containers from the layout. The ID, nickname and mobile rows show values read from
 * SysApp.userinfo when the screen is created. The ID row has no click handler, six rows open
 * another activity, and the version row calls checkVer instead.
 */
package com.pelnoto.hjw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelnoto.hjw.entity.SetMenuEntity;
import com.pelnoto.hjw.widget.SettingRelativeLayout;
import com.pelnoto.sys.SysApp;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends CommonActivity {
    @ViewInject(R.id.menu_lin1)
    LinearLayout menu_lin1;
    @ViewInject(R.id.menu_lin2)
    LinearLayout menu_lin2;
    @ViewInject(R.id.menu_lin3)
    LinearLayout menu_lin3;
    List<SetMenuEntity> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);
        // inject must come before initView, because initView adds the rows into the injected
        // containers.
        init();
        initView();
    }
    private void init(){
        super.initTitleBar();
        // Set after initTitleBar has run.
        topTitle.setText("设置");
    }

    private void initView(){

        // Row values are copied from SysApp.userinfo once, here. Edits made in
        // ModifyUserInfoActivity appear only when this screen is created again. This row passes a
        // null listener, so it has no tap action.
        SettingRelativeLayout s1 = new SettingRelativeLayout(context0,null,"ID",null,SysApp.userinfo.getId(),null);
        SettingRelativeLayout s2 = new SettingRelativeLayout(context0,null,"资料",null,SysApp.userinfo.getNickname(),new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent(context0,ModifyUserInfoActivity.class);
                startActivity(intent);
            }
        });
        // Uses the constructor with the extra boolean argument, as do s4 and s8; the rest pass no
        // boolean.
        SettingRelativeLayout s3 = new SettingRelativeLayout(context0,null,"手机号",null,SysApp.userinfo.getMobile(),true,new View.OnClickListener(){
            public void onClick(View v){
                // Same target as the report card and contact rows.
                Intent intent = new Intent(context0,LmrwActivity.class);
                startActivity(intent);
            }
        });
        SettingRelativeLayout s4 = new SettingRelativeLayout(context0,null,"成绩单",null,null,true,new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent(context0,LmrwActivity.class);
                startActivity(intent);
            }
        });
        SettingRelativeLayout s5 = new SettingRelativeLayout(context0,null,"常见问题",null,null,new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent(context0,CjwtActivity.class);
                startActivity(intent);
            }
        });
        SettingRelativeLayout s6 = new SettingRelativeLayout(context0,null,"联系我们",null,null,new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent(context0,LmrwActivity.class);
                startActivity(intent);
            }
        });
        SettingRelativeLayout s7 = new SettingRelativeLayout(context0,null,"意见反馈",null,null,new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent(context0,FeedbackActivity.class);
                startActivity(intent);
            }
        });
        SettingRelativeLayout s8 = new SettingRelativeLayout(context0,null,"检测版本",null,null,true,new View.OnClickListener(){
            public void onClick(View v){
                // checkVer is not declared in this class, so it comes from the superclass chain.
                checkVer();
            }
        });
        // Grouping: menu_lin1 holds ID, profile and mobile; menu_lin2 holds only the report card
        // row; menu_lin3 holds help, contact, feedback and version. Each container shows its rows
        // in the order they are added.
        menu_lin1.addView(s1);
        menu_lin1.addView(s2);
        menu_lin1.addView(s3);
        menu_lin2.addView(s4);
        menu_lin3.addView(s5);
        menu_lin3.addView(s6);
        menu_lin3.addView(s7);
        menu_lin3.addView(s8);
    }

}
