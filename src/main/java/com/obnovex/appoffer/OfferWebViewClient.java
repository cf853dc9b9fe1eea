package com.obnovex.appoffer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.StringTokenizer;

public class OfferWebViewClient extends WebViewClient {
	final OfferDetailPopup host;

	protected OfferWebViewClient(OfferDetailPopup host) {
		this.host = host;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
		super.onPageFinished(view, url);
		// Only the detail page itself triggers sizing and showing; pages reached from it reuse the
		// popup as it is. The height leaves out the status bar so the popup fits below it.
		if (url.equals(host.offerItem.detailUrl)) {
			host.resizePopup(host.displayMetrics.widthPixels,
					host.displayMetrics.heightPixels - host.statusBarHeight);
			host.showPopupAt(OfferDetailPopup.rootView, 0, 0,
					host.displayMetrics.widthPixels,
					host.displayMetrics.heightPixels);

			OfferDetailPopup.popupShown = true;

		}
		
		// The state is picked as follows. Verified and not installing gives 2. Verified and
		// installing gives 3 when there is no package name or the package is reported installed,
		// and 5 otherwise. Unverified but done gives 6, and anything else gives 1. The script also
		// gets the trade ratio, the currency unit in quotes and the session id.
		try {
			if (host.offerItem.apkVerified) {
				if(!host.offerItem.isInstalling){
				OfferDetailPopup.webView.loadUrl("javascript:updateState(2," + AppOfferActivity.tradeRatio + ",'"
						+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
				}else {
					if(!host.offerItem.hasPackageName){
						OfferDetailPopup.webView.loadUrl("javascript:updateState(3," + AppOfferActivity.tradeRatio + ",'"
								+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
					}else {
						String installStatus = OfferUtils.checkInstalled(OfferDetailPopup.activity,
								host.offerItem.packageName);
						if (installStatus != null
							&& "installed".equals(installStatus)) {
							OfferDetailPopup.webView.loadUrl("javascript:updateState(3," + AppOfferActivity.tradeRatio + ",'"
									+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
						} else{
							OfferDetailPopup.webView.loadUrl("javascript:updateState(5," + AppOfferActivity.tradeRatio + ",'"
									+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
						}
					}
				}
			}else if (host.offerItem.isDone) {
				OfferDetailPopup.webView.loadUrl("javascript:updateState(6," + AppOfferActivity.tradeRatio + ",'"
						+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
			}else {
				OfferDetailPopup.webView.loadUrl("javascript:updateState(1," + AppOfferActivity.tradeRatio + ",'"
						+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// This runs after every finished page, so network images appear even if the state update
		// threw.
		OfferDetailPopup.webView.getSettings().setBlockNetworkImage(false);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			if (url.startsWith("http")
					|| url.startsWith("https")) {
				// Suffix tests are case-sensitive and look at the whole URL. A link with a query
				// after .apk therefore falls through to loading in place.
				if (url.endsWith(".mp3") || url.endsWith(".wav")
						|| url.endsWith(".mp4") || url.endsWith(".3gp")
						|| url.endsWith(".mpeg")) {
					OfferUtils.playMedia(OfferDetailPopup.activity, url);
					return true;
				} else if (url.endsWith(".apk")) {
					// The download runs on a new thread so this WebView callback returns at once.
					new Thread(new ApkDownloadRunnable(this, url)).start();
					return true;
				} else if (url.endsWith(".jpeg") || url.endsWith(".gif")
						|| url.endsWith(".png") || url.endsWith(".bmp")
						|| url.endsWith(".jpg")) {
					new Thread(new UrlOpenRunnable(this, url)).start();
					return true;
				} else {
					// The link loads in the same view, and returning true keeps the system from
					// opening it elsewhere.
					view.loadUrl(url);
					return true;
				}
			} else if (url.startsWith("tel")) {
				OfferUtils.dialPhone(OfferDetailPopup.activity, url);
				return true;
			} else if (url.startsWith("sms")) {
				OfferUtils.openSms(OfferDetailPopup.activity, url);
				return true;
			} else if (url.startsWith("market")) {
				OfferUtils.openMarket(OfferDetailPopup.activity, url);
				return true;
			}

			else if (url.startsWith("mailto")) {
				OfferUtils.openMailto(OfferDetailPopup.activity, url);
				return true;
			} else if (url.startsWith("adwo://")) {
				// Calls from the page's script: function name and parameters separated by '
				String message = url
						.substring("adwo://".length());
				StringTokenizer stringTokenizer = new StringTokenizer(message,
						"'");
				// nextToken throws if nothing follows the scheme.
				String functionName = stringTokenizer.nextToken();
				// Command names are matched without regard to case.
				if ("adwoCloseWall"
						.equalsIgnoreCase(functionName)) {
					host.closeWall();
				} else if ("adwoShowCountRequest"
						.equalsIgnoreCase(functionName)) {

					// Keeps the text after the first '='. With no '=' present, indexOf gives -1
					// and the whole token is kept.
					String alertText = stringTokenizer.nextToken();
					String urlToFetch = alertText.substring(alertText
							.indexOf("=") + 1);
					// Appends the app id, MAC address and device id, starting with & if the URL
					// already has a query and with ? if not.
					if (urlToFetch.contains("?")) {
						urlToFetch = urlToFetch + "&pid=" + OfferUtils.appId
								+ "&mac=" + OfferUtils.macAddress + "&deviceid="+ OfferUtils.deviceId;
					} else {
						urlToFetch = urlToFetch + "?pid=" + OfferUtils.appId
								+ "&mac=" + OfferUtils.macAddress + "&deviceid="+ OfferUtils.deviceId;
					}

					// The device's ids go only to the ad server, whatever host the page names.
					if (Uri.parse(OfferUtils.SERVER).getHost().equals(Uri.parse(urlToFetch).getHost())) {
						new Thread(new UrlFetchRunnable(this, urlToFetch)).start();
					}
				} else if ("adwoFetchSubmitAttributes"
						.equalsIgnoreCase(functionName)) {
					try {
						// These defaults are used when no attributes are stored.
						String attributeHead = "000";
						String attributeTail = "00";
						
						// The string "null" counts as absent, as do null and empty. Otherwise the
						// first three characters form the head and the rest the tail, so 12345
						// gives 123-45. A value shorter than three characters throws, and the
						// catch below handles it.
						if(OfferUtils.attributes != null && !"null".equals(OfferUtils.attributes) && !"".equals(OfferUtils.attributes)){
							attributeHead = OfferUtils.attributes.substring(0, 3);
							attributeTail = OfferUtils.attributes.substring(3);
						}
						
						String attrString = attributeHead + "-" + attributeTail;
						
						// Calls the page's adwoFetchAttributesString with a string such as
						// &cmsp=appId_deviceId-channel__123-45_extra.
						view.loadUrl("javascript:"
								+ "adwoFetchAttributesString"
								+ "('"
								+ "&cmsp="
								+ OfferUtils.appId
								+ "_"
								+ OfferUtils.deviceId
								+ "-"
								+ OfferUtils.channelCode
								+"__"+ attrString
								+ "_" + OfferUtils.extraParam + "');");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if ("apkFileEvent"
						.equalsIgnoreCase(functionName)) {
					// Two more tokens are expected: status=N, then url=.... Integer.decode also
					// accepts hex such as 0x2.
					String statusString = stringTokenizer.nextToken();
					int status = Integer.decode(statusString.substring(
							statusString.indexOf("=") + 1));

					String urlString = stringTokenizer.nextToken();
					String apkUrl = urlString.substring(urlString.indexOf("=") + 1);
					// Status 2 checks the downloaded APK by file name in the download directory.
					// If it passes, the system installer is opened on that file.
					if (status == 2) {
						try {
							String apkName = apkUrl.substring(apkUrl
									.lastIndexOf("/") + 1);
							host.offerItem.apkVerified = OfferUtils.verifyApk(apkName,
									OfferUtils.downloadDir);
							if (host.offerItem.apkVerified) {
								Uri data = Uri.fromFile(new File(OfferUtils.downloadDir
										+ File.separator + apkName));
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.setDataAndType(data,
										"application/vnd.android.package-archive");
								OfferDetailPopup.activity.startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
							
							// Any exception during the check or the launch starts a
							// PointsReportTask for this APK URL.
							new Thread(new PointsReportTask(this, apkUrl)).start();
						}
					} else if (status == 3) {
						// Status 3 launches the offer's app. Nothing happens if the package name
						// is null or the package has no launch intent.
						PackageManager packageManager = OfferDetailPopup.activity.getPackageManager();
						if(host.offerItem.packageName != null){
							Intent launchIntent = packageManager.getLaunchIntentForPackage(host.offerItem.packageName);
							if (launchIntent != null) {
								OfferDetailPopup.activity.startActivity(launchIntent);
							}
						}
						
					} else {
						// Any other status starts a PointsRetryTask for the URL.
						new Thread(new PointsRetryTask(this, apkUrl)).start();
					}
					// This runs after every apkFileEvent, whatever the status.
					new Thread(new ChargeFetchRunnable(this)).start();
				} else if ("adwoCloseWall"
						.equalsIgnoreCase(functionName)) {
					host.closeWall();
				}
				return true;
			}
		}
		// A null URL or an unmatched scheme returns false, so the WebView loads it itself.
		return false;
	}
}
