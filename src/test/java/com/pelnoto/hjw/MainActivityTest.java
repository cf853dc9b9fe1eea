package com.pelnoto.hjw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

public class MainActivityTest extends AppTest {

    @Test
    public void homeButtonsAndHubRowsOpenTheirScreens() throws Exception {
        signIn("862000000000001");
        MainActivity main = open(MainActivity.class, new Intent());
        // views and screens are paired by index, so both arrays need the same length and order.
        int[] views = { R.id.p1_iv, R.id.p2_iv, R.id.p3_iv, R.id.p4_iv, R.id.p5_iv, R.id.newuser_task,
                R.id.mrrb_iv, R.id.mrrb_iv_homepage, R.id.mrqd_iv_jrcj, R.id.mrqd_iv };
        Class<?>[] screens = { LmrwActivity.class, ChildrenActivity.class, JcActivity.class,
                CfdhMethodActivity.class, GrzxActivity.class, NewUserTaskActivity.class, MrrbActivity.class,
                NewuserHelpActivity.class, MrcjActivity.class, MrqdActivity.class };
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        assertRows(open(GrzxActivity.class, new Intent()), MailActivity.class, ModifyUserInfoActivity.class,
                SettingActivity.class);
        assertRows(open(CfdhMethodActivity.class, new Intent()), QbdhActivity.class, SjczActivity.class);
        assertRows(open(LmrwActivity.class, new Intent()), OwnAppListActivity.class);
    }

    /** Taps each ChildrenRelativeLayout row of a hub screen, in order. */
    static void assertRows(Activity hub, Class<?>... screens) {
        // The layout root is the content view's first child, and the rows sit in the root's second
        // child. Changing the layout's nesting breaks this.
        ViewGroup rows = (ViewGroup) ((ViewGroup) hub.findViewById(android.R.id.content)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(1);
        for (int i = 0; i < screens.length; i++) {
            // A row that starts nothing makes started() return null and fails the assertion.
            rows.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), started(hub));
        }
    }

    @Test
    public void newMessageBadgeFollowsTheServer() throws Exception {
        GoldhomeServer.User user = signIn("862000000000002");
        user.newMessage = true;
        MainActivity main = open(MainActivity.class, new Intent());
        ImageView badge = main.findViewById(R.id.mrrb_iv);
        Phone.waitFor(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.daliy_tip);

        user.newMessage = false;
        // Calling onResume directly makes the screen ask the server again, so the badge follows
        // the changed flag.
        main.onResume();
        Phone.waitFor(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.daliy);
    }
}
