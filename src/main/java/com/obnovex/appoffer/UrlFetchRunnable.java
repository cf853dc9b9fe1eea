/*
 * Runs the charge-result request for one URL; the web view client starts it on a new thread.
 */
package com.obnovex.appoffer;

class UrlFetchRunnable implements Runnable {
	final OfferWebViewClient host;
	private final String url;

	UrlFetchRunnable(OfferWebViewClient host, String url) {
		this.host = host;
	this.url = url;
	}

	@Override
	public void run() {
		NetworkHelper.fetchChargeResult(url);
	}
}
