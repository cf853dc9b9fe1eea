package com.obnovex.appoffer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.StringTokenizer;

/**
 * The wall page's links: adwo://adwoShowDetail'index=N opens offer N's detail popup,
 * adwo://adwoCloseWall closes the wall.
 */
class OfferWebViewClient2 extends WebViewClient {
	final AppOfferActivity activity;

	OfferWebViewClient2(AppOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Other links load in the WebView as usual.
		if (url == null || !url.startsWith("adwo://")) {
			return false;
		}
		// ' separates the function from its argument, e.g. adwoShowDetail'index=3 gives
		// "adwoShowDetail" and "index=3".
		StringTokenizer tokens = new StringTokenizer(url.substring("adwo://".length()), "'");
		String functionName = tokens.nextToken();
		if ("adwoCloseWall".equalsIgnoreCase(functionName)) {
			activity.finish();
		} else if ("adwoShowDetail".equalsIgnoreCase(functionName) && tokens.hasMoreTokens()) {
			String index = tokens.nextToken();
			// The number after = is the index in appList, so index=3 opens the fourth offer.
			OfferItem item = AppOfferActivity.appList.get(Integer.parseInt(index.substring(index.indexOf('=') + 1)));
			OfferDetailPopup.getInstance(activity).showDetail(item);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.setProgressBarVisibility(false);
	}
}
