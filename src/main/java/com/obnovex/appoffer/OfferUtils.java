package com.obnovex.appoffer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipFile;

/**
 * The offer wall's state and its calls: the SDK's preferences, the device facts sent to the ad
 * server, the offers, downloads and the records the package receiver reads.
 */
class OfferUtils {
	static final String TAG = "Zkmm Offer SDK 2.1";
	static final String SERVER = "http://offers.adserver.example/offer/";
	static final String[] TEMPLATES = { "AndroidPoints.html", "AndroidMixesPoints.html", "AndroidMixes.html" };

	/**
	 * isReady needs this folder to exist.
	 */
	static String storagePath = Environment.getExternalStorageDirectory().getPath() + "/zkmm_offer/";
	static String basePath = storagePath;
	/**
	 * Built from basePath when the class loads; changing basePath later does not move it.
	 */
	static String downloadDir = basePath + "download";
	static DisplayMetrics displayMetrics;
	static String[] keywords = new String[0];
	static int offerMode = 0;
	static String showList = "hide";
	static long sessionId;
	static int networkType;
	static String appId;
	static String publicId;
	static String userId;
	static String deviceId;
	static String openId;
	static String macAddress;
	static String macAddressPlain;
	static String networkOperator;
	static String channelCode;
	static String attributes;
	static String extraParam = "";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("zkmm_offer", Context.MODE_PRIVATE);
	}

	static String getStoredValue(Context context, String key) {
		return preferences(context).getString(key, null);
	}

	static void savePreference(String key, String value, Context context) {
		// commit writes synchronously, so the value is stored before this returns.
		preferences(context).edit().putString(key, value).commit();
	}

	static void clearStoredValue(Context context, String key) {
		preferences(context).edit().remove(key).commit();
	}

	/** Ready when the app id is kept and the storage is there. */
	static boolean isReady(Context context) {
		// Needs both the stored adwoPID and the storage folder.
		return getStoredValue(context, "adwoPID") != null && new File(storagePath).exists();
	}

	/** Gives the device its offer user id, once, and starts a session. */
	static void initialize(Context context) {
		OfferDetailPopup.appContext = context.getApplicationContext();
		userId = getStoredValue(context, "userID");
		if (userId == null) {
			// Shifting by >>> 4 leaves 60 bits, so the id is never negative and has at most 15 hex
			// digits.
			userId = Long.toHexString(new Random().nextLong() >>> 4);
			savePreference("userID", userId, context);
		}
		// Each call starts a new session, named by its start time in ms.
		sessionId = System.currentTimeMillis();
		appId = getStoredValue(context, "adwoPID");
		channelCode = context.getPackageName();
		attributes = getStoredValue(context, "attributes");
	}

	/** Puts the wall templates and the download folder in place under basePath. */
	static void prepare(Context context) {
		OfferDetailPopup.appContext = context.getApplicationContext();
		new File(downloadDir).mkdirs();
		File folder = new File(basePath, "wall_template");
		folder.mkdirs();
		for (String template : TEMPLATES) {
			// Each template is copied on its own. A missing one is logged and the rest are still
			// copied over any earlier copies.
			try {
				InputStream in = context.getAssets().open("wall_template/" + template);
				copy(in, new File(folder, template));
			} catch (Exception e) {
				Log.e(TAG, "Template missing: " + template, e);
			}
		}
	}

	/** Fetches the wall's settings and the device's balance ahead of showing the wall. */
	static void prepareOffers(Context context) {
		// The answer is dropped. Only its effects count: config saved, offerMode set and the
		// balance set.
		fetchOffers(context, getStoredValue(context, "adwoPID"));
	}

	/** Fetches the offers for this device; null when the server cannot be had. */
	static List<OfferItem> loadOffers(Context context, String key) {
		JSONObject answer = fetchOffers(context, key);
		if (answer == null) {
			return null;
		}
		List<OfferItem> offers = new ArrayList<OfferItem>();
		JSONArray list = answer.optJSONArray("offers");
		// With no offers array, the result is an empty list, not null.
		for (int i = 0; list != null && i < list.length(); i++) {
			OfferItem item = new OfferItem(list.optJSONObject(i));
			// installed comes from the kept state records.
			item.installed = item.hasPackageName && "installed".equals(checkInstalled(context, item.packageName));
			offers.add(item);
		}
		return offers;
	}

	private static JSONObject fetchOffers(Context context, String key) {
		try {
			String request = OfferRequestHelper.buildRequestJson(context, key);
			// A null request is treated as a failed call.
			if (request == null) {
				return null;
			}
			JSONObject answer = new JSONObject(NetworkHelper.request(SERVER + "list", request));
			JSONObject config = answer.optJSONObject("config");
			// Each config entry is stored as a preference under its own name, as text. A later
			// fetch overwrites it.
			for (int i = 0; config != null && i < config.names().length(); i++) {
				String name = config.names().getString(i);
				savePreference(name, config.getString(name), context);
			}
			// offerMode keeps its last value when config has no offermode.
			if (config != null && config.has("offermode")) {
				offerMode = config.getInt("offermode");
			}
			// The server's balance replaces the stored one.
			if (answer.has("points")) {
				PointsStore.getInstance(context).setPoints(answer.getInt("points"));
			}
			return answer;
		} catch (Exception e) {
			Log.e(TAG, "Failed to load offers.", e);
			return null;
		}
	}

	/**
	 * Downloads an offer's APK into downloadDir and keeps the record the package receiver reads
	 * (with the file's path when the APK was already on the device); the page is told when the
	 * file is there.
	 */
	static void downloadApk(Activity activity, String appName, String url, String packageName, int category,
			int offerId, int points, boolean install, int tries, String trackUrl, String sourceTag, int channel) {
		// The file takes the url's last path segment, e.g. .../get/app.apk gives app.apk.
		String apkName = url.substring(url.lastIndexOf('/') + 1);
		File apk = new File(downloadDir, apkName);
		// Checked before the loop, since the download creates the file.
		boolean hadFile = apk.exists();
		// With tries of 0 or less nothing is downloaded, and only a file already there goes on.
		for (int i = 0; i < tries; i++) {
			try {
				apk.getParentFile().mkdirs();
				copy(new URL(url).openStream(), apk);
				break;
			} catch (Exception e) {
				Log.e(TAG, "Download failed: " + url, e);
				// A partial file is removed, so the exists check below passes only after a whole
				// download.
				apk.delete();
			}
		}
		if (!apk.exists()) {
			return;
		}
		// Stays -1 when the package is not on the wall; when several match, the last one wins.
		int index = -1;
		for (int i = 0; i < AppOfferActivity.appList.size(); i++) {
			if (packageName != null && packageName.equals(AppOfferActivity.appList.get(i).packageName)) {
				index = i;
			}
		}
		savePreference("record_" + packageName, appName + ",,," + packageName + ",,," + url + ",,," + trackUrl
				+ ",,," + points + ",,," + category + ",,," + sourceTag + ",,," + offerId + ",,," + index
				+ (hadFile ? ",,,download/" + apkName : ""), activity);
		if (OfferDetailPopup.handler != null) {
			// Message 2 tells the popup's page the file is there.
			OfferDetailPopup.handler.sendEmptyMessage(2);
		}
		if (install) {
			// Hands the file to the system package installer.
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
					"application/vnd.android.package-archive"));
		}
	}

	/** An APK is a zip that holds a manifest. */
	static boolean verifyApk(String apkName, String dir) {
		// Any failure to open the file, e.g. it is missing or partial, counts as not an APK.
		try {
			ZipFile zip = new ZipFile(new File(dir, apkName));
			boolean ok = zip.getEntry("AndroidManifest.xml") != null;
			zip.close();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}

	static void putAppState(String packageName, String state, Context context) {
		savePreference("state_" + packageName, state, context);
	}

	static String checkInstalled(Context context, String packageName) {
		// Null when no state is kept for the package.
		return getStoredValue(context, "state_" + packageName);
	}

	static String getAppRecord(Context context, String packageName) {
		return getStoredValue(context, "record_" + packageName);
	}

	static String getMarketRecord(Context context, String packageName) {
		return getStoredValue(context, "market_" + packageName);
	}

	/** Reports points spent here (0: only the balance) to the server, which answers its balance. */
	static void syncPoints(Context context, int points, OfferListener listener) {
		try {
			JSONObject answer = new JSONObject(NetworkHelper.request(SERVER + "consume",
					OfferRequestHelper.buildConsumptionJson(context, points)));
			// A missing points field throws and is reported as a failure.
			PointsStore.getInstance(context).setPoints(answer.getInt("points"));
			if (listener != null) {
				listener.onReceiveAd();
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to report points.", e);
			if (listener != null) {
				listener.onFailedToReceiveAd();
			}
		}
	}

	/** Reports an event of an offer's download to its report url. */
	static void reportOffer(Context context, int adId, String key, String packageName, String appName,
			String downloadUrl, String reportUrl, boolean install, int event, int adType, int actionType, int pid) {
		try {
			// Joins with & when the url already has a query. The key is URL-encoded, e.g. "a b"
			// becomes "a+b".
			NetworkHelper.fetchChargeResult(reportUrl + (reportUrl.contains("?") ? "&" : "?") + "eventid=" + event
					+ "&ad_id=" + adId + "&url=" + URLEncoder.encode(key, "UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "Failed to report " + appName, e);
		}
	}

	static void playMedia(Activity activity, String url) {
		// Only .mp3 and .wav open as audio; everything else opens as video.
		String type = url.endsWith(".mp3") || url.endsWith(".wav") ? "audio/*" : "video/*";
		activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), type));
	}

	static void openImage(String url, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*"));
	}

	static void dialPhone(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
	}

	static void openSms(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
	}

	static void openMailto(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
	}

	/** Opens the market, and records that the app came from there. */
	static void openMarket(Activity activity, String url) {
		String packageName = Uri.parse(url).getQueryParameter("id");
		if (packageName != null) {
			savePreference("market_" + packageName, url, activity);
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Both streams are closed here, so callers hand over the input stream.
	 */
	private static void copy(InputStream in, File target) throws java.io.IOException {
		OutputStream out = new FileOutputStream(target);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
	}
}
