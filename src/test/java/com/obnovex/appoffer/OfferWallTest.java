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

import com.pelnoto.hjw.AppTest;
import com.pelnoto.hjw.LmrwActivity;
import com.pelnoto.hjw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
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

import stub.goldhome.Phone;

/** The offer wall as the app joins it: LmrwActivity's row, and the SDK's public calls. */
public class OfferWallTest extends AppTest {
    /**
     * Phone.prepare uses this as the device id. Server events are recorded as "device offerId
     * eventId".
     */
    static final String DEVICE = "868000000000001";
    final Application app = RuntimeEnvironment.getApplication();
    final String id = app.getString(R.string.anwo_appid);
    /**
     * Listener callbacks in the order they came.
     */
    final List<String> heard = new ArrayList<String>();

    /** A new process: the SDK's singletons start empty. */
    @Before
    public void newProcess() throws Exception {
        // Tests share one JVM, so the old singletons are cleared. Otherwise getInstance would hand
        // back the previous test's object.
        ReflectionHelpers.setStaticField(ZkmmAppOffer.class, "instance", null);
        ReflectionHelpers.setStaticField(PointsStore.class, "instance", null);
        ZkmmAppOffer.points = null;
        OfferUtils.keywords = new String[0];
        AppOfferActivity.appList = new ArrayList<OfferItem>();
        server.ads.balances.clear();
        server.ads.credited.clear();
        Phone.prepare(DEVICE);
    }

    /** The process ends: the SDK's own threads finish before the next test. */
    @After
    public void endProcess() {
        // Keeps one test's SDK threads from writing into the next test's preferences or server.
        settle();
    }

    /** Lets the SDK's own background threads finish. */
    static void settle() {
        // Done when no other thread has a com.obnovex frame on its stack.
        Phone.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
                && java.util.Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("com.obnovex"))));
    }

    ZkmmAppOffer start() {
        ZkmmAppOffer offer = ZkmmAppOffer.getInstance(app, id);
        // getInstance returns before setup finishes. This waits for the user id, the stored points
        // and the wall template.
        Phone.waitFor(() -> OfferUtils.userId != null && OfferUtils.getStoredValue(app, "points") != null
                && new File(OfferUtils.basePath, "wall_template/AndroidMixes.html").exists());
        // The listener is set only after setup, so heard starts empty.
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
        // A stale record date must reset the day's count. Here 9 on an old day becomes 1 after
        // start.
        OfferUtils.savePreference("record_date", "2001-01-01", app);
        OfferUtils.savePreference("maxshows_record", "9", app);
        start();
        assertEquals(id, OfferUtils.getStoredValue(app, "adwoPID"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), OfferUtils.getStoredValue(app, "record_date"));
        assertEquals("1", OfferUtils.getStoredValue(app, "maxshows_record"));
        assertTrue(new File(OfferUtils.basePath, "wall_template/AndroidPoints.html").exists());
        assertNotNull(ZkmmAppOffer.points);
        // loadOffers must still build a request while adwoKey is unset.
        OfferRequestHelper.adwoKey = null; // a request built before any consumption report
        assertNotNull(OfferUtils.loadOffers(app, id));
    }

    @Test
    public void wrongIdIsRefused() {
        // A bad id is only logged. No id is stored and points stays null.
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
        // An empty Intent stands for a failed load. Its null component makes openWall give null.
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
        // Keywords go to the server as a JSON array.
        ZkmmAppOffer.setKeywords(new String[] { "小说" });
        OfferUtils.putAppState("com.example.novel", "installed", app);
        AppOfferActivity wall = openWall();
        assertEquals("[\"小说\"]", server.ads.lastRequest.getJSONArray("keywords").toString());
        assertEquals("[received]", heard.toString());
        // Count was 1 after start, so one shown wall makes it 2.
        assertEquals("2", OfferUtils.getStoredValue(app, "maxshows_record"));
        assertEquals(1, AppOfferActivity.appList.size());
        String page = rendered("AndroidPoints.html");
        assertTrue(page.contains("<b>快读小说</b> 海量小说免费读"));
        // An installed app shows 已送 in place of its points.
        assertTrue(page.contains("<span id=\"state0\">已送</span>金币"));
        assertTrue(page.contains("icon/102.png"));

        // Cleared so the later loads are unfiltered.
        OfferUtils.keywords = new String[0];
        // offermode picks the template the wall is rendered into.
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
            // Put back so later tests get the default mode.
            server.ads.config.put("offermode", "0");
        }
    }

    @Test
    public void wallIsNotLoadedPastTheDaysMaximumAndAFailedLoadIsTold() {
        start();
        // At 6 the day's limit is already reached: showOffer refuses before any progress dialog
        // opens.
        OfferUtils.savePreference("maxshows_record", "6", app);
        ZkmmAppOffer offer = ZkmmAppOffer.getInstance(app, id);
        assertFalse(offer.showOffer(app));
        assertNull(offer.progressDialog);

        OfferUtils.savePreference("maxshows_record", "1", app);
        // A leftover entry that the failed load must clear.
        AppOfferActivity.appList.add(null);
        // No offer matches this keyword, so the load fails.
        ZkmmAppOffer.setKeywords(new String[] { "没有这个应用" });
        assertNull(openWall());
        assertEquals("[failed]", heard.toString());
        assertTrue(AppOfferActivity.appList.isEmpty());
        // A failed load does not count as a show.
        assertEquals("1", OfferUtils.getStoredValue(app, "maxshows_record"));
    }

    /** Taps offer `index` on the wall; gives the detail popup's page client once the page has loaded. */
    static WebViewClient openDetail(AppOfferActivity wall, int index) {
        ((WebViewClient) shadowOf(AppOfferActivity.webView).getWebViewClient())
                .shouldOverrideUrlLoading(AppOfferActivity.webView, "adwo://adwoShowDetail'index=" + index);
        // The shadow WebView loads nothing, so onPageFinished is called by hand and the main
        // looper idled to run posted work.
        OfferItem item = AppOfferActivity.appList.get(index);
        assertEquals(item.detailUrl, shadowOf(OfferDetailPopup.webView).getLastLoadedUrl());
        WebViewClient page = shadowOf(OfferDetailPopup.webView).getWebViewClient();
        page.onPageFinished(OfferDetailPopup.webView, item.detailUrl);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void detailPopupShowsTheOffersPageAndAnswersItsDialogs() throws Exception {
        AppOfferActivity wall = openWall();
        WebViewClient page = openDetail(wall, 1);
        assertTrue(OfferDetailPopup.popupShown);
        assertTrue(OfferDetailPopup.getInstance(wall).popupWindow.isShowing());
        // Offer 1 is not installed; on load its state is 1.
        assertTrue(shadowOf(OfferDetailPopup.webView).getLastLoadedUrl().startsWith("javascript:updateState(1,10.0,'金币',"));

        WebChromeClient chrome = shadowOf(OfferDetailPopup.webView).getWebChromeClient();
        List<String> answers = new ArrayList<String>();
        // Records each result plus any prompt text, so the answered prompt gives "true139".
        JsResult.ResultReceiver receiver = result -> answers.add(result.getResult()
                + (result instanceof JsPromptResult ? ((JsPromptResult) result).getStringResult() : ""));
        chrome.onJsConfirm(OfferDetailPopup.webView, "", "现在下载？", new JsResult(receiver));
        press(AlertDialog.BUTTON_POSITIVE);
        chrome.onJsPrompt(OfferDetailPopup.webView, "", "手机号", "139", new JsPromptResult(receiver));
        press(AlertDialog.BUTTON_POSITIVE);
        JsResult no = new JsResult(receiver);
        chrome.onJsConfirm(OfferDetailPopup.webView, "", "取消下载？", no);
        // The neutral button cancels the confirm.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(shadowOf(no).wasCancelled());
        // The alert is answered at once while its dialog still shows.
        chrome.onJsAlert(OfferDetailPopup.webView, "", "已下载", new JsResult(receiver));
        assertEquals("[true, true139, true]", answers.toString());
        assertEquals("已下载", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        JsPromptResult dismissed = new JsPromptResult(receiver);
        chrome.onJsPrompt(OfferDetailPopup.webView, "", "手机号", "", dismissed);
        // Dismissing the prompt dialog cancels the JS result.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((JsResult) dismissed).wasCancelled());

        OfferItem item = AppOfferActivity.appList.get(1);
        // The report url with eventid=20 reaches the server as event 20 for this offer.
        page.shouldOverrideUrlLoading(OfferDetailPopup.webView, "adwo://adwoShowCountRequest'url=" + item.reportUrl + "&eventid=20");
        Phone.waitFor(() -> server.ads.events.contains(DEVICE + " " + item.offerId + " 20"));

        // Closing the wall finishes the activity and clears popupShown.
        page.shouldOverrideUrlLoading(OfferDetailPopup.webView, "adwo://adwoCloseWall");
        assertTrue(wall.isFinishing());
        assertFalse(OfferDetailPopup.popupShown);
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installedOfferIsReportedCreditedShownAndLaunched() throws Exception {
        AppOfferActivity wall = openWall();
        OfferItem item = AppOfferActivity.appList.get(0);
        WebViewClient page = openDetail(wall, 0);
        page.shouldOverrideUrlLoading(OfferDetailPopup.webView, item.downloadUrl);
        Phone.waitFor(() -> OfferUtils.getAppRecord(app, item.packageName) != null);
        // The stored record has 9 fields joined by ",,,".
        assertEquals(9, OfferUtils.getAppRecord(app, item.packageName).split(",,,").length);
        // A file that is not an apk must fail verification and start no installer.
        Files.write(new File(OfferUtils.downloadDir, "broken.apk").toPath(), "not an apk".getBytes("UTF-8"));
        page.shouldOverrideUrlLoading(OfferDetailPopup.webView, "adwo://apkFileEvent'status=2'url=" + item.downloadUrl.replace(item.packageName, "broken"));
        assertFalse(item.apkVerified);
        assertNull(shadowOf(wall).getNextStartedActivity());
        page.shouldOverrideUrlLoading(OfferDetailPopup.webView, "adwo://apkFileEvent'status=2'url=" + item.downloadUrl);
        assertTrue(item.apkVerified);
        Intent installer = shadowOf(wall).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(new File(installer.getData().getPath()).exists());

        // Download threads finish before the package appears.
        settle();
        // Installed first, so the broadcast finds the package present.
        install(item.packageName);
        added(item.packageName);
        Phone.waitFor(() -> "installed".equals(OfferUtils.checkInstalled(app, item.packageName)));
        // The offer's points are credited on the server and locally alike.
        assertEquals(item.points, server.ads.balance(DEVICE));
        assertEquals(item.points, PointsStore.getInstance(app).getPoints());
        assertTrue(server.ads.events.contains(DEVICE + " " + item.offerId + " 9"));
        // After install the popup shows state 3 and the wall gets updateState(0,3).
        assertEquals("javascript:updateState(3,10.0,'金币'," + OfferUtils.sessionId + ");",
                shadowOf(OfferDetailPopup.webView).getLastLoadedUrl());
        assertEquals("javascript:updateState(0,3);", shadowOf(AppOfferActivity.webView).getLastLoadedUrl());

        // The app is launched after a one second delay and event 10 is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(item.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Phone.waitFor(() -> server.ads.events.contains(DEVICE + " " + item.offerId + " 10"));
    }

    /** The system's broadcast of a new package, handed to the receiver the manifest declares for it. */
    void added(String packageName) {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        // The manifest must route PACKAGE_ADDED to the SDK's receiver.
        assertEquals(ZkmmBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new ZkmmBroadcastReceiver().onReceive(app, added);
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = packageName;
        main.activityInfo.name = packageName + ".Main";
        // Gives the package a launcher entry so it can be started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), main);
    }

    @Test
    public void marketInstallIsReportedAsSuch() {
        AppOfferActivity wall = openWall();
        OfferItem item = AppOfferActivity.appList.get(1);
        openDetail(wall, 1).shouldOverrideUrlLoading(OfferDetailPopup.webView, item.downloadUrl);
        Phone.waitFor(() -> OfferUtils.getAppRecord(app, item.packageName) != null);
        // Opening the market first makes the install report event 12 in place of 9.
        OfferUtils.openMarket(wall, "market://details?id=" + item.packageName);
        install(item.packageName);
        added(item.packageName);
        Phone.waitFor(() -> server.ads.events.contains(DEVICE + " " + item.offerId + " 12"));
    }

    @Test
    public void pointsAreSpentHereAndOnTheServer() {
        // Worked numbers: 100 points show as 1000 currency, 10 per point.
        server.ads.balances.put(DEVICE, 100);
        ZkmmAppOffer offer = start();
        assertEquals(100, offer.getOfferPoints());
        assertEquals(1000, offer.getTotalOfferVirtualCurrency(app));
        assertTrue(offer.spendOfferPoints(30, app));
        assertEquals(70, offer.getOfferPoints());
        Phone.waitFor(() -> server.ads.balance(DEVICE) == 70);
        // 200 currency costs 20 points, leaving 50.
        assertEquals(200, offer.consumeVirtualCurrency(app, 200));
        assertEquals(50, offer.getOfferPoints());
        Phone.waitFor(() -> server.ads.balance(DEVICE) == 50);
        // Spending more than the balance fails and changes nothing.
        assertFalse(offer.spendOfferPoints(51, app));
        // 4 currency is less than one point, so nothing is consumed.
        assertEquals(0, offer.consumeVirtualCurrency(app, 4));
        assertEquals(50, offer.getOfferPoints());
    }

    @Test
    public void destroyLetsANewInstanceStartWithTheSamePointsAndId() {
        server.ads.balances.put(DEVICE, 40);
        ZkmmAppOffer offer = start();
        // After destroy a new instance starts with the same points and id.
        offer.destroy();
        ZkmmAppOffer next = ZkmmAppOffer.getInstance(app, id);
        assertNotSame(offer, next);
        assertEquals(40, next.getOfferPoints());
        // A wrong id in loadOffers gives no offers and leaves points and the id as they were.
        assertTrue(OfferUtils.loadOffers(app, "not-an-id").isEmpty());
        assertEquals(40, next.getOfferPoints());
        assertEquals(id, ZkmmAppOffer.adwoPid);
    }
}
