package com.pelnoto.hjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnoto.hjw.entity.DetailEntity;
import com.pelnoto.sys.SysApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

/** The screens of the personal centre: mailbox, profile, settings. */
public class GrzxScreensTest extends AppTest {

    @Test
    public void mailboxListsStoredMessagesOnTheirOwnSides() throws Exception {
        signIn("864000000000001");
        // The flag marks a received message; own messages use view type 1 and received ones type
        // 0.
        SysApp.db.saveOrUpdate(message("欢迎加入", true));
        SysApp.db.saveOrUpdate(message("怎么兑换Q币？", false));
        // Set by hand so the test can see that opening the mailbox clears it.
        SysApp.hasNewMail = true;
        MailActivity mail = open(MailActivity.class, new Intent());
        ListView list = mail.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View his = list.getAdapter().getView(0, null, list);
        View mine = list.getAdapter().getView(1, null, list);
        assertEquals("欢迎加入", ((TextView) his.findViewById(R.id.messagedetail_row_text)).getText().toString());
        assertEquals("怎么兑换Q币？", ((TextView) mine.findViewById(R.id.messagedetail_row_text)).getText().toString());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertFalse(SysApp.hasNewMail);
    }

    static DetailEntity message(String text, boolean his) {
        DetailEntity entity = new DetailEntity();
        entity.setText(text);
        entity.setDate("2026-12-12 10:00");
        entity.setComMeg(his);
        return entity;
    }

    @Test
    public void profileChecksEachFieldThenSavesOnTheServer() throws Exception {
        GoldhomeServer.User user = signIn("864000000000002");
        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, new Intent());
        EditText nick = modify.findViewById(R.id.nick_ed);
        EditText mobile = modify.findViewById(R.id.mobile_ed);
        EditText zfb = modify.findViewById(R.id.zfb_ed);
        View submit = modify.findViewById(R.id.submit_btn);
        // Each submit reports only the first field that fails, in the order nickname, mobile, zfb.
        submit.performClick();
        assertEquals("请填写昵称", nick.getError().toString());
        // The space and "&" check that the nickname reaches the server unchanged.
        nick.setText("小明 & 小红");
        mobile.setText("12345");
        submit.performClick();
        assertEquals("请填写正确的手机号", mobile.getError().toString());
        mobile.setText("13912345678");
        submit.performClick();
        assertEquals("请填写支付宝", zfb.getError().toString());
        zfb.setText("xm@example.com");
        ((EditText) modify.findViewById(R.id.qq_ed)).setText("12345678");
        submit.performClick();
        Phone.waitFor(modify::isFinishing);
        // The caller gets result code 1000 after a successful save.
        assertEquals(1000, shadowOf(modify).getResultCode());
        assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明 & 小红", user.nickname);
        assertEquals("13912345678", user.mobile);
        assertEquals("12345678", user.qqnum);
    }

    @Test
    public void settingRowsShowAndOpenTheirScreens() throws Exception {
        GoldhomeServer.User user = signIn("864000000000003");
        SysApp.userinfo.setNickname("小明");
        SysApp.userinfo.setMobile("13912345678");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        ViewGroup first = setting.findViewById(R.id.menu_lin1);
        ViewGroup third = setting.findViewById(R.id.menu_lin3);
        // The first group holds exactly three rows: ID, nickname, mobile. Only the ID row can't be
        // tapped.
        assertEquals(3, first.getChildCount());
        assertEquals("ID", ((TextView) first.getChildAt(0).findViewById(R.id.left_tv)).getText().toString());
        assertEquals(user.id, ((TextView) first.getChildAt(0).findViewById(R.id.right_tv)).getText().toString());
        assertEquals("小明", ((TextView) first.getChildAt(1).findViewById(R.id.right_tv)).getText().toString());
        assertEquals("13912345678", ((TextView) first.getChildAt(2).findViewById(R.id.right_tv)).getText().toString());
        assertFalse(first.getChildAt(0).findViewById(R.id.r1).isClickable());
        first.getChildAt(1).findViewById(R.id.r1).performClick();
        assertEquals(ModifyUserInfoActivity.class.getName(), started(setting));
        // performClick returns true only when a click listener handled it.
        assertTrue(first.getChildAt(2).findViewById(R.id.r1).performClick());
        assertEquals(LmrwActivity.class.getName(), started(setting));
        third.getChildAt(0).findViewById(R.id.r1).performClick();
        assertEquals(CjwtActivity.class.getName(), started(setting));
        third.getChildAt(2).findViewById(R.id.r1).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(setting));
        // This row checks for updates. With the server's version unchanged, no dialog appears; the
        // answer is asynchronous, hence the idle.
        third.getChildAt(3).findViewById(R.id.r1).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // This test does not set it back, so later tests in this class see version 2.
        server.latestVersion = 2;
        third.getChildAt(3).findViewById(R.id.r1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sys_submit).performClick();
        Intent update = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://www.api-host.example/goldhome/download/hjw.apk", update.getDataString());
    }
}
