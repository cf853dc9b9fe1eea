package com.obnovex.appoffer;

import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls to the ad server. An answer that carries the device's balance ("points") updates the
 * PointsStore.
 */
class NetworkHelper {

	/** Requests a report or charge url; gives the server's status, or -1 when the call fails. */
	static Integer fetchChargeResult(String url) {
		try {
			JSONObject answer = new JSONObject(request(url, null));
			// appContext is set by initialize, prepare or the popup. Without it, a balance in the
			// answer is dropped.
			if (answer.has("points") && OfferDetailPopup.appContext != null) {
				PointsStore.getInstance(OfferDetailPopup.appContext).setPoints(answer.getInt("points"));
			}
			// A missing status also gives -1, the same as a failed call.
			return answer.optInt("status", -1);
		} catch (Exception e) {
			// Network errors, HTTP 300 or more, and an answer that is not JSON all end here.
			Log.e(OfferUtils.TAG, "Request failed: " + url, e);
			return -1;
		}
	}

	/** GETs the url, or POSTs the body when there is one; gives the answer's text. */
	static String request(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 15 s to connect and 30 s for each read.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (body != null) {
			byte[] bytes = body.getBytes("UTF-8");
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
		}
		// Redirects count as failures along with errors.
		if (conn.getResponseCode() >= 300) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			text.write(buffer, 0, n);
		}
		in.close();
		return text.toString("UTF-8");
	}

	/**
	 * True for the stock emulator's build fingerprint or model names.
	 */
	static boolean isEmulator() {
		return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for");
	}
}
