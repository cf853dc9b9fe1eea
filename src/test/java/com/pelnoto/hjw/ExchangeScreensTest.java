package com.pelnoto.hjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.pelnoto.sys.SysApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

import static org.robolectric.Shadows.shadowOf;

/** Q coins and phone credit for points. */
public class ExchangeScreensTest extends AppTest {

    @Test
    public void withoutAQqNumberTheTipLeadsToTheProfile() throws Exception {
        // A device id unused by other tests, so this user starts without a QQ number.
        signIn("866000000000001");
        QbdhActivity qbdh = open(QbdhActivity.class, new Intent());
        assertNotNull(qbdh.findViewById(R.id.tip_tv));
        qbdh.findViewById(R.id.towsxx_btn).performClick();
        assertEquals(ModifyUserInfoActivity.class.getName(), started(qbdh));

        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, new Intent());
        ((EditText) modify.findViewById(R.id.nick_ed)).setText("小明");
        ((EditText) modify.findViewById(R.id.mobile_ed)).setText("13912345678");
        ((EditText) modify.findViewById(R.id.zfb_ed)).setText("xm@example.com");
        ((EditText) modify.findViewById(R.id.qq_ed)).setText("12345678");
        // Saving through the profile screen, not by setting the field directly, checks that the
        // exchange screen picks the number up when it reopens.
        modify.findViewById(R.id.submit_btn).performClick();
        Phone.waitFor(modify::isFinishing);
        qbdh = open(QbdhActivity.class, new Intent());
        // With a QQ number stored, the tip view is no longer in the layout, and the number is
        // filled in.
        assertNull(qbdh.findViewById(R.id.tip_tv));
        assertEquals("12345678", text(qbdh, R.id.sjhm_ed));
    }

    @Test
    public void chosenQCoinsAreDeductedOnTheServer() throws Exception {
        GoldhomeServer.User user = signIn("866000000000002");
        // 6500 points. The item at index 1 brings the total to 1500, so it costs 5000.
        user.points = 6500;
        // Set on the app's cached user so the screen skips the missing-number tip.
        SysApp.userinfo.setQqnum("12345678");
        QbdhActivity qbdh = open(QbdhActivity.class, new Intent());
        qbdh.findViewById(R.id.submit_btn).performClick();
        // Submitting with no amount chosen is refused before the list is even opened.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        qbdh.findViewById(R.id.czje_btn).performClick();
        // Dialog items are zero-based; index 1 is the second choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Q币5个", text(qbdh, R.id.czje_ed));
        qbdh.findViewById(R.id.submit_btn).performClick();
        Phone.waitFor(qbdh::isFinishing);
        assertEquals(1500, user.points);
        assertEquals("1500", SysApp.currentScore);
        assertEquals("兑换申请成功，请等待Q币到账。", ShadowToast.getTextOfLatestToast());

        qbdh = open(QbdhActivity.class, new Intent());
        qbdh.findViewById(R.id.czje_btn).performClick();
        // With 1500 points left, index 3 is refused by the server. The refusal comes back later,
        // so the test waits for the toast, and the points stay at 1500.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        qbdh.findViewById(R.id.submit_btn).performClick();
        Phone.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1500, user.points);
    }

    @Test
    public void phoneCreditChecksTheNumberAndDeducts() throws Exception {
        GoldhomeServer.User user = signIn("866000000000003");
        // 25000 points. Index 1 brings the total to 5000, so this choice costs 20000.
        user.points = 25000;
        SysApp.userinfo.setMobile("13912345678");
        SjczActivity sjcz = open(SjczActivity.class, new Intent());
        assertEquals("13912345678", text(sjcz, R.id.sjhm_ed));
        ((EditText) sjcz.findViewById(R.id.sjhm_ed)).setText("1391234");
        sjcz.findViewById(R.id.submit_btn).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) sjcz.findViewById(R.id.sjhm_ed)).setText("13912345678");
        sjcz.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        sjcz.findViewById(R.id.czje_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        sjcz.findViewById(R.id.submit_btn).performClick();
        Phone.waitFor(sjcz::isFinishing);
        assertEquals(5000, user.points);
        assertEquals("充值申请成功，请等待话费到账。", ShadowToast.getTextOfLatestToast());
    }
}
