package com.pelnoto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnoto.hjw.MailActivity;
import com.pelnoto.hjw.R;
import com.pelnoto.hjw.adapter.SettingListViewAdapter;
import com.pelnoto.hjw.entity.SetMenuEntity;
import com.pelnoto.hjw.widget.ImageMenuRelativeLayout;
import com.pelnoto.hjw.widget.ImageTextRelativeLayout;
import com.pelnoto.hjw.widget.PullDownUtil;
import com.pelnoto.hjw.widget.SettingRelativeLayout;
import com.pelnoto.utils.KeyboardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's own controls, each through its own code. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A plain Activity hosts the views, so a row that starts a screen is only recorded by
     * Robolectric, not run.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each listener appends its name here, so one list checks both which listeners fired and in
     * what order.
     */
    final List<String> clicks = new ArrayList<String>();

    View.OnClickListener click(String name) {
        return v -> clicks.add(name);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void childrenRowTakesItsAttributesAndOpensItsScreen() {
        ChildrenRelativeLayout row = new ChildrenRelativeLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.left_tv, "我的信箱").addAttribute(R.attr.tip_tv, "2封新信")
                .addAttribute(R.attr.right_tv, "查看").addAttribute(R.attr.drawable_iv, "@drawable/ic_launcher")
                .addAttribute(R.attr.right_ar_isvisible, "false").addAttribute(R.attr.tip_new_isvisible, "true")
                .addAttribute(R.attr.split_lin_isvisible, "false").addAttribute(R.attr.left_tv_size, "20px")
                .addAttribute(R.attr.act_class, MailActivity.class.getName()).build());
        assertEquals("我的信箱", row.getLeft_tv().getText().toString());
        assertEquals("2封新信", row.getTip_tv().getText().toString());
        assertEquals("查看", row.getRight_tv().getText().toString());
        // A size given in px is not scaled by density, so "20px" reads back as 20.
        assertEquals(20f, row.getLeft_tv().getTextSize(), 0.01);
        assertNotNull(row.getLeft_tv().getCompoundDrawables()[0]);
        assertEquals(View.GONE, row.findViewById(R.id.right_ar).getVisibility());
        assertEquals(View.VISIBLE, row.getNew_iv().getVisibility());
        assertEquals(View.INVISIBLE, row.getSplit_lin().getVisibility());
        row.performClick();
        assertEquals(MailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Built in code with a null listener, the row is expected to stay unclickable.
        ChildrenRelativeLayout plain = new ChildrenRelativeLayout(activity, null, R.drawable.ic_launcher, "任务", null);
        assertEquals("任务", plain.getLeft_tv().getText().toString());
        // The row is expected to size its icon to a width of 170, whatever the image's own size.
        assertEquals(170, plain.getLeft_tv().getCompoundDrawables()[0].getBounds().width());
        assertFalse(plain.isClickable());
        new ChildrenRelativeLayout(activity, null, R.drawable.ic_launcher, "任务", click("task")).performClick();
        assertEquals(Arrays.asList("task"), clicks);
    }

    @Test
    public void builtRowsShowTheirTextsAndFireTheirListeners() {
        SettingRelativeLayout last = new SettingRelativeLayout(activity, null, "手机号", null, "139", true,
                click("setting"));
        SettingRelativeLayout fixed = new SettingRelativeLayout(activity, null, "ID", null, "42", null);
        assertEquals("手机号", text(last, R.id.left_tv));
        assertEquals("139", text(last, R.id.right_tv));
        assertEquals(View.GONE, last.findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.VISIBLE, fixed.findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.INVISIBLE, fixed.findViewById(R.id.arrow_iv).getVisibility());
        // With a null listener the inner r1 view is expected to stay unclickable.
        assertFalse(fixed.findViewById(R.id.r1).isClickable());
        last.findViewById(R.id.r1).performClick();

        ImageMenuRelativeLayout menu = new ImageMenuRelativeLayout(activity, null, R.drawable.task_yz, "签到",
                "每天一次", click("menu"));
        assertEquals("签到", text(menu, R.id.top_tv));
        assertEquals("每天一次", text(menu, R.id.bottom_tv));
        assertEquals(R.drawable.task_yz, shadowOf(((android.widget.ImageView) menu.findViewById(R.id.left_img))
                .getDrawable()).getCreatedFromResId());
        menu.findViewById(R.id.r1).performClick();

        ImageTextRelativeLayout item = new ImageTextRelativeLayout(activity, null, R.drawable.task_dz, "竞猜",
                click("item"));
        assertEquals("竞猜", text(item, R.id.left_tv));
        item.findViewById(R.id.layout_bj).performClick();
        // The order matches the three performClick calls above.
        assertEquals(Arrays.asList("setting", "menu", "item"), clicks);

        // An empty attribute set takes the path used when inflating from XML, so texts and image
        // come only through the setters.
        ImageMenuRelativeLayout inflatedMenu = new ImageMenuRelativeLayout(activity, Robolectric.buildAttributeSet().build());
        inflatedMenu.setTopText("签到");
        inflatedMenu.setBottomText("每天一次");
        inflatedMenu.setImageRes(R.drawable.task_yz);
        assertEquals("每天一次", text(inflatedMenu, R.id.bottom_tv));
        ImageTextRelativeLayout inflatedItem = new ImageTextRelativeLayout(activity, Robolectric.buildAttributeSet().build());
        inflatedItem.setTopText("竞猜");
        inflatedItem.setImageRes(R.drawable.task_dz);
        assertEquals("竞猜", text(inflatedItem, R.id.left_tv));
    }

    @Test
    public void settingListShowsRowsAndSpacers() {
        ListView list = new ListView(activity);
        SettingListViewAdapter adapter = new SettingListViewAdapter(activity, Arrays.asList(
                new SetMenuEntity("版本", null, "1.0", false, null),
                new SetMenuEntity("反馈", R.drawable.ic_launcher, "去写", true, click("feedback")),
                new SetMenuEntity(null, null, null, false, null)));
        View fixed = adapter.getView(0, null, list);
        View action = adapter.getView(1, null, list);
        View spacer = adapter.getView(2, null, list);
        assertEquals("版本", text(fixed, R.id.left_tv));
        assertEquals("1.0", text(fixed, R.id.right_tv));
        assertFalse(fixed.isClickable());
        assertEquals(View.INVISIBLE, action.findViewById(R.id.bottom_line).getVisibility());
        // performClick returns true only when the row has a click listener.
        assertTrue(action.performClick());
        assertEquals(Arrays.asList("feedback"), clicks);
        assertEquals(View.GONE, spacer.findViewById(R.id.left_tv).getVisibility());
        assertEquals(View.INVISIBLE, spacer.findViewById(R.id.bottom_line).getVisibility());
    }

    @Test
    public void dialogsShowTheirLayouts() {
        Dialog ask = GlobalDialog.createConfirmDialog(activity, "确定退出吗？", click("ok"));
        // createConfirmDialog shows the dialog itself, while createDialog below needs an explicit
        // show().
        assertTrue(ask.isShowing());
        assertEquals("确定退出吗？", text(ask.getWindow().getDecorView(), R.id.dialog_sys_text));
        ask.findViewById(R.id.dialog_sys_submit).performClick();
        assertEquals(Arrays.asList("ok"), clicks);
        ask.findViewById(R.id.dialog_sys_cancel).performClick();
        // Cancel dismisses the dialog without firing the confirm listener.
        assertFalse(ask.isShowing());

        Dialog plain = GlobalDialog.createDialog(activity, R.layout.wy_dialog_sys, null);
        plain.show();
        assertNotNull(plain.findViewById(R.id.dialog_sys_text));
        assertNotNull(BottomDialog.createDialog(activity, R.layout.wy_dialog_sys, null).findViewById(R.id.dialog_sys_text));
        Dialog menu = BottomDialog.createMenuDialog(activity, R.layout.wy_dialog_sys);
        menu.show();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, menu.getWindow().getAttributes().width);
        assertEquals(Gravity.BOTTOM, menu.getWindow().getAttributes().gravity);
        assertEquals(menu, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pullingPastTheHeaderOrFooterCallsTheListener() {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout inner = new LinearLayout(activity);
        inner.setOrientation(LinearLayout.VERTICAL);
        View content = new View(activity);
        inner.addView(content, new LinearLayout.LayoutParams(100, 3000));
        scroll.addView(inner);
        // The 800 px high scroll over 3000 px of content leaves room to scroll to the bottom for
        // the footer pull.
        activity.setContentView(scroll, new ViewGroup.LayoutParams(480, 800));
        PullDownUtil pull = new PullDownUtil(scroll, inner, activity);
        pull.setOnHeaderUpdatingListener(new PullDownUtil.OnUpdatingListener() {
            public void onHeaderUpdating(PullDownUtil pdu) {
                clicks.add("header");
            }

            public void onFooterUpdating(PullDownUtil pdu) {
                clicks.add("footer");
            }
        });
        // Run what PullDownUtil posted to the main looper. After that the header sits hidden
        // behind a negative top padding.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View header = inner.getChildAt(0);
        int hidden = header.getPaddingTop();
        assertTrue(hidden < 0);

        // The last move ends 20 px past hidden / 0.43 below the start. For example, hidden = -86
        // gives 100 + 20 + 200 = 320.
        drag(scroll, 100, 100 + 40, 100 + 20 - (int) (hidden / 0.43f));
        assertEquals(Arrays.asList("header"), clicks);
        // Released past the threshold, the header stays fully open until setHeaderUpdatingComplete
        // hides it again.
        assertEquals(0, header.getPaddingTop());
        pull.setHeaderUpdatingComplete();
        assertEquals(hidden, header.getPaddingTop());
        assertEquals("下拉刷新", text(header, R.id.pulldown_header_text));
        assertEquals(View.GONE, header.findViewById(R.id.pulldown_header_loading).getVisibility());

        // A short upward drag while at the top must fire neither listener.
        drag(scroll, 500, 500, 500 - 10);
        assertEquals(Arrays.asList("header"), clicks);
        // Scroll to the very bottom so an upward pull reaches the footer.
        scroll.scrollTo(0, inner.getHeight() - scroll.getHeight());
        View footer = inner.getChildAt(inner.getChildCount() - 1);
        // The footer's bottom padding is negative, so the target is above the start. For example,
        // -86 gives 500 - 20 - 200 = 280.
        drag(scroll, 500, 500, 500 - 20 + (int) (footer.getPaddingBottom() / 0.43f));
        assertEquals(Arrays.asList("header", "footer"), clicks);
        pull.setFooterUpdatingComplete();
        assertEquals("上拉获取更多", text(footer, R.id.pulldown_footer_text));
        assertTrue(footer.getPaddingBottom() < 0);
        assertEquals(View.GONE, footer.findViewById(R.id.pulldown_footer_loading).getVisibility());

        pull.setPullModle(PullDownUtil.PULL_DOWN); // refresh only
        scroll.scrollTo(0, inner.getHeight() - scroll.getHeight());
        drag(scroll, 500, 500, 500 - 20 + (int) (footer.getPaddingBottom() / 0.43f));
        // With pulling down only, the footer pull is ignored while the header pull below still
        // fires.
        assertEquals(Arrays.asList("header", "footer"), clicks);
        scroll.scrollTo(0, 0);
        drag(scroll, 100, 100 + 40, 100 + 20 - (int) (hidden / 0.43f));
        assertEquals(Arrays.asList("header", "footer", "header"), clicks);
    }

    /** A finger put down at y, moved to y1 and then to y2, and lifted. */
    static void drag(View view, int y, int y1, int y2) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] moves = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_UP };
        // DOWN and the first MOVE share y, so the gesture starts with no distance. Each event is
        // one millisecond after the last, at x = 10.
        int[] ys = { y, y, y1, y2, y2 };
        for (int i = 0; i < moves.length; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, moves[i], 10, ys[i], 0));
        }
    }

    @Test
    public void keyboardEditsAtTheCursor() {
        EditText phone = new EditText(activity);
        KeyboardUtil keyboard = new KeyboardUtil(activity, phone);
        keyboard.addString("139");
        // The cursor goes after the "1", so the next addString inserts there and gives "1839".
        keyboard.setEditSelectionLoc(1);
        keyboard.addString("8");
        assertEquals("1839", phone.getText().toString());
        // Deleting at the cursor removes the character before it, the "8" just typed.
        keyboard.deleteEditValue(keyboard.getEditSelection());
        assertEquals("139", phone.getText().toString());
        // At position 0 there is nothing before the cursor, so the text is unchanged.
        keyboard.deleteEditValue(0);
        assertEquals("139", phone.getText().toString());
        keyboard.clearText();
        assertEquals("", keyboard.getEditTextViewString());
        assertTrue(KeyboardUtil.isNum("0123"));
        assertFalse(KeyboardUtil.isNum("12a"));
    }

    @Test
    public void noticesFlipInTurnAndANewListReplacesThem() {
        PublicNoticeView notices = new PublicNoticeView(activity, null);
        activity.setContentView(notices);
        notices.dispatchWindowVisibilityChanged(View.VISIBLE); // the screen is in front, as on a phone
        notices.bindNotices(Arrays.asList("一", "二"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, notices.getDisplayedChild());
        // The notices flip every 3 seconds and wrap from the last back to the first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, notices.getDisplayedChild());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, notices.getDisplayedChild());
        // A new list replaces the old children instead of adding to them.
        notices.bindNotices(Arrays.asList("三"));
        assertEquals(1, notices.getChildCount());
        assertEquals("三", ((TextView) notices.getCurrentView()).getText().toString());
    }
}
