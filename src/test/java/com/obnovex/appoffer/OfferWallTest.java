package com.obnovex.appoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.pelnoto.hjw.LmrwActivity;
import com.pelnoto.hjw.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

/** The offer wall as the app joins it: LmrwActivity's row, and the SDK's public calls. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    static final String DEVICE = "868000000000001";
    static GoldhomeServer server;
    final Application app = RuntimeEnvironment.getApplication();
    final String id = app.getString(R.string.anwo_appid);
    final List<String> heard = new ArrayList<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = GoldhomeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new process: the SDK's singletons start empty. */
    @Before
    public void newProcess() throws Exception {
        ReflectionHelpers.setStaticField(ZkmmAppOffer.class, "instance", null);
        ReflectionHelpers.setStaticField(PointsStore.class, "instance", null);
        ZkmmAppOffer.points = null;
        OfferUtils.keywords = new String[0];
        AppOfferActivity.appList = new ArrayList<OfferItem>();
        Phone.prepare(DEVICE);
    }

    ZkmmAppOffer start() {
        ZkmmAppOffer offer = ZkmmAppOffer.getInstance(app, id);
        Phone.waitFor(() -> OfferUtils.userId != null && OfferUtils.getStoredValue(app, "points") != null
                && new File(OfferUtils.basePath, "wall_template/AndroidMixes.html").exists());
        offer.setOfferListener(new OfferListener() {
            public void onReceiveAd() {
                heard.add("received");
            }

            public void onFailedToReceiveAd() {
                heard.add("failed");
            }
        });
        return offer;
    }

    @Test
    public void startKeepsTheIdResetsTheDayAndPreparesTheWall() {
        OfferUtils.savePreference("record_date", "2001-01-01", app);
        OfferUtils.savePreference("maxshows_record", "9", app);
        start();
        assertEquals(id, OfferUtils.getStoredValue(app, "adwoPID"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), OfferUtils.getStoredValue(app, "record_date"));
        assertEquals("1", OfferUtils.getStoredValue(app, "maxshows_record"));
        assertTrue(new File(OfferUtils.basePath, "wall_template/AndroidPoints.html").exists());
        assertNotNull(ZkmmAppOffer.points);
    }

    @Test
    public void wrongIdIsRefused() {
        ZkmmAppOffer.getInstance(app, "not-an-id");
        assertTrue(ShadowLog.getLogsForTag("Zkmm Offer SDK 2.1").get(0).msg.startsWith("Incorrect Adwo_PID"));
        assertNull(OfferUtils.getStoredValue(app, "adwoPID"));
        assertNull(ZkmmAppOffer.points);
    }

    /** Taps LmrwActivity's offer-wall row; gives the wall it opens, or null. */
    AppOfferActivity openWall() {
        LmrwActivity lmrw = Robolectric.buildActivity(LmrwActivity.class).setup().get();
        ZkmmAppOffer offer = start();
        lmrw.findViewById(R.id.offer_wall).performClick();
        Intent wall = Phone.waitFor(() -> {
            Intent started = shadowOf(lmrw).getNextStartedActivity();
            return started != null ? started : heard.contains("failed") ? new Intent() : null;
        });
        assertFalse(offer.initialized);
        return wall.getComponent() == null ? null
                : Robolectric.buildActivity(AppOfferActivity.class, wall).setup().get();
    }

    static String rendered(String template) throws Exception {
        return new String(Files.readAllBytes(new File(OfferUtils.basePath, "wall_template/new" + template).toPath()),
                "UTF-8");
    }

    @Test
    public void wallShowsTheServersOffersInEachMode() throws Exception {
        ZkmmAppOffer.setKeywords(new String[] { "小说" });
        OfferUtils.putAppState("com.example.novel", "installed", app);
        AppOfferActivity wall = openWall();
        assertEquals("[\"小说\"]", server.ads.lastRequest.getJSONArray("keywords").toString());
        assertEquals("[received]", heard.toString());
        assertEquals("2", OfferUtils.getStoredValue(app, "maxshows_record"));
        assertEquals(1, AppOfferActivity.appList.size());
        String page = rendered("AndroidPoints.html");
        assertTrue(page.contains("<b>快读小说</b> 海量小说免费读"));
        assertTrue(page.contains("<span id=\"state0\">已送</span>金币"));
        assertTrue(page.contains("icon/102.png"));

        OfferUtils.keywords = new String[0];
        server.ads.config.put("offermode", "4");
        try {
            openWall();
            page = rendered("AndroidMixesPoints.html");
            assertTrue(page.contains("<span id=\"state0\">500</span>金币"));
            assertTrue(page.contains("<h3 class=\"show\">"));
            assertTrue(page.contains("index=2\"><img src=\"http://offers.adserver.example/offer/icon/103.png"));
            server.ads.config.put("offermode", "5");
            openWall();
            page = rendered("AndroidMixes.html");
            assertTrue(page.contains("<b>同城优惠</b>"));
            assertTrue(page.contains("data-setup=\"true\""));
        } finally {
            server.ads.config.put("offermode", "0");
        }
    }

    @Test
    public void wallIsNotLoadedPastTheDaysMaximumAndAFailedLoadIsTold() {
        start();
        OfferUtils.savePreference("maxshows_record", "6", app);
        ZkmmAppOffer offer = ZkmmAppOffer.getInstance(app, id);
        assertFalse(offer.showOffer(app));
        assertNull(offer.progressDialog);

        OfferUtils.savePreference("maxshows_record", "1", app);
        AppOfferActivity.appList.add(null);
        ZkmmAppOffer.setKeywords(new String[] { "没有这个应用" });
        assertNull(openWall());
        assertEquals("[failed]", heard.toString());
        assertTrue(AppOfferActivity.appList.isEmpty());
        assertEquals("1", OfferUtils.getStoredValue(app, "maxshows_record"));
    }
}
