package com.pelnoto.hjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.pelnoto.hjw.listener.AppMonitorService;
import com.pelnoto.sys.SysApp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

public class AppMonitorServiceTest extends AppTest {
    static final String WEATHER = "com.example.weather";

    @After
    public void stopTimer() {
        // A cancelled timer and nulled statics let the next service start fresh.
        SysApp.timer.cancel();
        SysApp.timer = null;
        SysApp.appMap = null;
    }

    static void foreground(String packageName) {
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(packageName, 1,
                new String[] { packageName });
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The only process, with the package first in pkgList, as AppUtils reads it.
        shadowOf(am).setProcesses(Collections.singletonList(app));
    }

    /** Ticks of the service's timer, one every ten seconds on a phone. */
    static void tick(AppMonitorService service, int times) {
        // Messages are sent straight to the handler, one per tick, with no ten-second wait.
        Handler handler = ReflectionHelpers.getField(service, "handler");
        for (int i = 0; i < times; i++) {
            handler.sendEmptyMessage(1);
        }
        idle();
    }

    @Test
    public void appKeptInFrontForItsTimeIsReportedAndCredited() throws Exception {
        GoldhomeServer.User user = signIn("867000000000001");
        GoldhomeServer.MyTask task = server.take(user, server.apps.get(1));
        AppMonitorService service = Robolectric.buildService(AppMonitorService.class).create()
                .startCommand(0, 1).get();
        Phone.waitFor(() -> SysApp.appMap.containsKey(WEATHER));
        // This task needs 6 ticks in front.
        assertEquals(6, SysApp.appMap.get(WEATHER).getTime());

        foreground(WEATHER);
        tick(service, 4);
        assertEquals(4, SysApp.appMap.get(WEATHER).getCount());
        foreground("com.example.other");
        // One tick with another app in front resets the count to 0.
        tick(service, 1);
        assertEquals(0, SysApp.appMap.get(WEATHER).getCount());

        int before = user.points;
        foreground(WEATHER);
        // Seven ticks pass the 6 needed. The entry is removed and 150 points are credited.
        tick(service, 7);
        Phone.waitFor(() -> !SysApp.appMap.containsKey(WEATHER));
        assertEquals(before + 150, user.points);
        assertEquals("1", task.status.get(0));
        assertEquals("任务完成，奖励已经到账！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedReportResetsTheCount() throws Exception {
        signIn("867000000000002");
        AppMonitorService service = Robolectric.buildService(AppMonitorService.class).create()
                .startCommand(0, 1).get();
        idle();
        // This user never took the task, so the server refuses. The count goes back to 0 and the
        // entry stays.
        SysApp.appMap.put(WEATHER, new com.pelnoto.hjw.entity.TaskNow(0, 1));
        foreground(WEATHER);
        tick(service, 2);
        Phone.waitFor(() -> "任务完成失败，请重新打开任务！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SysApp.appMap.get(WEATHER).getCount());
        assertFalse(SysApp.appMap.isEmpty());
    }
}
