package com.pelnoto.hjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

public class SplashActivityTest extends AppTest {

    @Test
    public void newDeviceIsSignedInAndSeesItsScoreAndNotices() throws Exception {
        server.notices.add("今日竞猜已开始");
        Intent next = launch("861000000000001");
        GoldhomeServer.User user = server.users.get("861000000000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewFlipper notices = main.findViewById(R.id.publlicNotice_tv);
        // The main screen fills in asynchronously, so wait until the flipper holds three notices
        // and today's score is shown. The notice added above is expected third.
        Phone.waitFor(() -> notices.getChildCount() == 3 && !text(main, R.id.today_score_tv).isEmpty());
        assertEquals(String.valueOf(user.points), text(main, R.id.current_score_tv));
        assertEquals(String.valueOf(user.todayIncome), text(main, R.id.today_score_tv));
        assertEquals("今日竞猜已开始", ((TextView) notices.getChildAt(2)).getText().toString());
    }

    @Test
    public void abnormalDeviceIsRefused() throws Exception {
        server.user("861000000000002").normal = false;
        // A null launch means no next screen was started.
        assertNull(launch("861000000000002"));
        assertEquals("账号异常！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedSignatureIsSentBackOnTheNextStart() throws Exception {
        assertEquals(MainActivity.class.getName(), launch("861000000000003").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch("861000000000003").getComponent().getClassName());
        // The signature saved by the two earlier starts no longer matches the server's, so this
        // start is refused.
        server.user("861000000000003").signature = "reissued";
        assertNull(launch("861000000000003"));
    }

    @Test
    public void answerWithoutTheUserClosesTheSplash() throws Exception {
        // Port 0 takes any free port. Every request here gets an answer with success false.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] out = "{\"success\":false,\"msg\":\"系统维护中\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        refusing.start();
        // The app's calls follow the JVM's http.proxyPort, so pointing it here sends them to the
        // refusing server. The previous value is put back in finally so later tests reach the
        // usual server.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        try {
            assertNull(launch("861000000000004"));
            assertEquals("登录失败，请稍后重试。", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
            refusing.stop(0);
        }
    }
}
