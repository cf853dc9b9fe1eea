package com.obnovex.appoffer;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the wall page's loading progress in the window's progress bar. */
class OfferChromeClient2 extends WebChromeClient {
	final AppOfferActivity activity;

	OfferChromeClient2(AppOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100 and the window's bar runs 0 to 10000, so 50 becomes 5000.
		activity.setProgress(newProgress * 100);
		super.onProgressChanged(view, newProgress);
	}
}
