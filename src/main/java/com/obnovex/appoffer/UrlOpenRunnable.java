/*
 * Hands an image link to the shared image opener, with the popup's activity, on a worker thread.
 */
package com.obnovex.appoffer;

class UrlOpenRunnable implements Runnable {
	final OfferWebViewClient host;
	private final String url;

	UrlOpenRunnable(OfferWebViewClient host, String url) {
		this.host = host;
	this.url = url;
	}

	@Override
	public void run() {
		OfferUtils.openImage(url, OfferDetailPopup.activity);
	}
}
