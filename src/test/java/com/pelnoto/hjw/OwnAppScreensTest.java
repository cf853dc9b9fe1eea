package com.pelnoto.hjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.pelnoto.hjw.entity.OwnApp;
import com.pelnoto.hjw.listener.AppMonitorService;
import com.pelnoto.sys.SysApp;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

/** Download an app, do its steps, upload its screenshots. */
public class OwnAppScreensTest extends AppTest {

    /**
     * Registered with Robolectric's package manager so the app sees the package as installed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listLeavesOutInstalledAppsAndShowsMyTasks() throws Exception {
        GoldhomeServer.User user = signIn("865000000000001");
        // Installed before the list opens so the list can leave it out. Only one row is left.
        install("com.example.weather");
        OwnAppListActivity list = open(OwnAppListActivity.class, new Intent());
        ListView apps = list.findViewById(R.id.listview1);
        Phone.waitFor(() -> apps.getAdapter().getCount() == 1);
        assertEquals("记账本", ((OwnApp) apps.getAdapter().getItem(0)).getAppname());
        apps.getAdapter().getView(0, null, apps).findViewById(R.id.main_re).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OwnAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.notes", ((OwnApp) detail.getSerializableExtra("app")).getPackagename());

        // Taken on the server directly, not through the screens. Switching to the second tab then
        // loads it.
        GoldhomeServer.MyTask task = server.take(user, server.apps.get(0));
        ((RadioButton) list.findViewById(R.id.radiobutton_sorttype_out)).setChecked(true);
        ListView mine = list.findViewById(R.id.listview2);
        Phone.waitFor(() -> mine.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, mine.getVisibility());
        RadioButton tab = list.findViewById(R.id.radiobutton_sorttype_out);
        // The checked tab gets the red-tip background.
        assertEquals(R.drawable.bg_redtip_radiobutton_right, shadowOf(tab.getBackground()).getCreatedFromResId());
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.main_need_re).performClick();
        assertEquals(task.taskId, shadowOf(list).getNextStartedActivity().getStringExtra("taskId"));
    }

    /** Opens the detail screen of the app in the list's first row, as a user does. */
    static OwnAppDetailActivity openDetail() {
        OwnAppListActivity list = open(OwnAppListActivity.class, new Intent());
        ListView apps = list.findViewById(R.id.listview1);
        // The row is tapped, and the intent it started opens the detail screen as the app would.
        Phone.waitFor(() -> apps.getAdapter().getCount() > 0);
        apps.getAdapter().getView(0, null, apps).findViewById(R.id.main_re).performClick();
        OwnAppDetailActivity detail = open(OwnAppDetailActivity.class, shadowOf(list).getNextStartedActivity());
        Phone.waitFor(() -> ((android.view.ViewGroup) detail.findViewById(R.id.main_lv)).getChildCount() > 0);
        return detail;
    }

    @Test
    public void detailDownloadsTheApkAsksToInstallAndTakesTheTask() throws Exception {
        GoldhomeServer.User user = signIn("865000000000002");
        OwnAppDetailActivity detail = openDetail();
        assertEquals("记账本", text(detail, R.id.name_tv));
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.main_lv)).getChildCount());
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        Button down = detail.findViewById(R.id.down_btn);
        assertEquals("下载", down.getText().toString());

        down.performClick();
        // Confirms the download prompt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs off the main thread, so the install intent is polled for.
        Intent install = Phone.waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Uri.parse(install.getDataString()).getPath());
        assertTrue(apk.exists());
        // No ".tmp" file may be left beside the finished apk.
        assertFalse(new File(apk.getPath() + ".tmp").exists());
        assertEquals("安装", down.getText().toString());
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.progressBar)).getProgress());
        Intent monitor = Phone.waitFor(() -> shadowOf(detail).getNextStartedService());
        assertEquals(AppMonitorService.class.getName(), monitor.getComponent().getClassName());
        // The newest task on the server is the one this download took.
        GoldhomeServer.MyTask task = server.myTasks.get(server.myTasks.size() - 1);
        assertEquals(user, task.user);
        assertEquals("3", task.status.get(0));
        // A second instance is created and destroyed to check that the screen unregisters from the
        // bus when destroyed.
        OwnAppDetailActivity closed = Robolectric.buildActivity(OwnAppDetailActivity.class, detail.getIntent())
                .setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(closed));
    }

    static OwnAppDetail2Activity openTask(GoldhomeServer.MyTask task) {
        OwnAppDetail2Activity detail = open(OwnAppDetail2Activity.class, new Intent().putExtra("taskId", task.taskId));
        ListView steps = detail.findViewById(R.id.task_lv);
        // Waits until there is one row per step of the task, then binds every row once before the
        // caller checks the screen.
        Phone.waitFor(() -> steps.getAdapter().getCount() == task.status.size());
        for (int i = 0; i < task.status.size(); i++) {
            steps.getAdapter().getView(i, null, steps);
        }
        return detail;
    }

    @Test
    public void taskDetailShowsEachStepsStatusAndLeadsToTheUpload() throws Exception {
        GoldhomeServer.User user = signIn("865000000000003");
        // With an unknown task id, tapping the look button starts no service.
        OwnAppDetail2Activity unknown = open(OwnAppDetail2Activity.class, new Intent().putExtra("taskId", "none"));
        unknown.findViewById(R.id.lookbtn_tv).performClick();
        assertNull(shadowOf(unknown).getNextStartedService());
        GoldhomeServer.MyTask task = server.take(user, server.apps.get(0));
        OwnAppDetail2Activity detail = openTask(task);
        ListView steps = detail.findViewById(R.id.task_lv);
        View first = steps.getAdapter().getView(0, null, steps);
        // An unfinished first step shows task_zz and keeps the upload button hidden.
        assertEquals(R.drawable.task_zz, shadowOf(((android.widget.ImageView) first.findViewById(R.id.imageView1))
                .getDrawable()).getCreatedFromResId());
        assertEquals("下载并试玩1分钟 +200", text(first, R.id.title_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.uploadpic_btn).getVisibility());
        detail.findViewById(R.id.lookbtn_tv).performClick();
        assertEquals(AppMonitorService.class.getName(),
                shadowOf(detail).getNextStartedService().getComponent().getClassName());

        // Once step 0 is finished on the server, the reopened screen offers the upload for the
        // next step.
        task.finishStep(0);
        detail = openTask(task);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.uploadpic_btn).getVisibility());
        detail.findViewById(R.id.uploadpic_btn).performClick();
        Intent upload = shadowOf(detail).getNextStartedActivity();
        assertEquals(OwnAppUploadPicActivity.class.getName(), upload.getComponent().getClassName());
        // Step ids are the task id plus a zero-based step index, e.g. "abc" gives "abc_1" for the
        // second step.
        assertEquals(task.taskId + "_1", ((com.pelnoto.hjw.entity.OwnAppTask) upload.getSerializableExtra("currentTask")).getId());
    }

    /**
     * A row-level counterpart of AppTest.text, for views inside list rows.
     */
    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real decoding
    public void pickedPicturesAreUploadedAndSavedAgainstTheStep() throws Exception {
        GoldhomeServer.User user = signIn("865000000000004");
        GoldhomeServer.MyTask task = server.take(user, server.apps.get(0));
        task.finishStep(0);
        OwnAppDetail2Activity detail = openTask(task);
        detail.findViewById(R.id.uploadpic_btn).performClick();
        OwnAppUploadPicActivity upload = open(OwnAppUploadPicActivity.class, shadowOf(detail).getNextStartedActivity());
        upload.findViewById(R.id.upload_btn).performClick();
        // Uploading with nothing picked is refused.
        assertEquals("请至少选择一张图片。", ShadowToast.getTextOfLatestToast());

        android.widget.GridView grid = upload.findViewById(R.id.main_gd);
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "不是图片".getBytes("UTF-8"));
        pick(upload, notes);
        // The grid always ends with the add tile. A count of 1 means the text file was not taken
        // as a picture.
        assertEquals(1, grid.getAdapter().getCount());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // 1600×1600 is large enough that the stored copy must be shrunk, to 800 pixels wide or
            // less.
            android.graphics.Bitmap.createBitmap(1600, 1600, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(upload, picture);
        assertEquals(2, grid.getAdapter().getCount());
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // The copy is written to the root of external storage, named after the picked file with
        // ".jpg" appended. A bounds-only decode reads its size without loading pixels.
        android.graphics.BitmapFactory.decodeFile(android.os.Environment.getExternalStorageDirectory() + "/shot.png.jpg", size);
        assertTrue(size.outWidth <= 800);

        upload.findViewById(R.id.upload_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(ask).getView()).setText("xm@example.com");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A successful upload also closes the task detail screen behind it.
        assertTrue(detail.isFinishing());
        assertEquals("4", task.status.get(1));
        String path = task.images.get("xm@example.com").get(0);
        assertTrue(server.files.get(path).length > 0);
        ListView steps = openTask(task).findViewById(R.id.task_lv);
        // After the upload, the reopened step shows its description with the under-review suffix.
        assertEquals("在应用中注册账号，上传注册成功的截图【审核中...】", text(steps.getAdapter().getView(1, null, steps), R.id.des_tv));
    }

    /** Taps the grid's add tile and picks this file in the picker it opens. */
    static void pick(OwnAppUploadPicActivity upload, File file) {
        android.widget.GridView grid = upload.findViewById(R.id.main_gd);
        // The add tile is always the last item, so its position moves as pictures are added.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, 0);
        // Returns the file the way a picker would: RESULT_OK, with the file's URI as data.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void installedAppOpensFromTheDetailScreen() throws Exception {
        signIn("865000000000005");
        OwnAppDetailActivity detail = openDetail();
        // Installed only after the detail screen opened, so the button has to change when the
        // screen resumes.
        install("com.example.notes");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.notes");
        android.content.pm.ResolveInfo main = new android.content.pm.ResolveInfo();
        main.activityInfo = new android.content.pm.ActivityInfo();
        main.activityInfo.packageName = "com.example.notes";
        main.activityInfo.name = "com.example.notes.Main";
        // A launcher entry is needed for the package to be openable. Without it, the button would
        // not switch to "打开".
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(launcher, main);
        detail.onResume();
        Button down = detail.findViewById(R.id.down_btn);
        assertEquals("打开", down.getText().toString());
        down.performClick();
        assertEquals("com.example.notes", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        Intent monitor = shadowOf(detail).getNextStartedService();
        // Opening the app also starts the monitor, tagged "download" and carrying the app.
        assertEquals("download", monitor.getStringExtra("symbol"));
        assertNotNull(monitor.getSerializableExtra("app"));
    }
}
