/*
 * Downloads an APK on a worker thread. It passes the tapped link and the shown offer's name,
 * package, category, id, points, tracking URL, source tag and channel to the shared download
 * helper.
 */
package com.obnovex.appoffer;

class ApkDownloadRunnable implements Runnable {
	final OfferWebViewClient host;
	private final String url;

	ApkDownloadRunnable(OfferWebViewClient host, String url) {
		this.host = host;
	this.url = url;
	}

	@Override
	public void run() {
		// The offer is reached through two hops: this web view client, then the popup that owns
		// it.
		OfferUtils.downloadApk(OfferDetailPopup.activity, host.host.offerItem.appName, url,
				host.host.offerItem.packageName, host.host.offerItem.category, host.host.offerItem.offerId,
				host.host.offerItem.points, false, 3, host.host.offerItem.trackUrl, host.host.offerItem.sourceTag,host.host.offerItem.channel);
	}
}
