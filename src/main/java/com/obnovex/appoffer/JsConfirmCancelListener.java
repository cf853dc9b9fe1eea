/*
 * Cancels a pending JavaScript dialog result when its dialog is cancelled, for example by the back
 * key, so the page's script stops waiting.
 */
package com.obnovex.appoffer;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnCancelListener {
	final OfferChromeClient host;
	private final JsResult result;

	JsConfirmCancelListener(OfferChromeClient host, JsResult result) {
		this.host = host;
	this.result = result;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
