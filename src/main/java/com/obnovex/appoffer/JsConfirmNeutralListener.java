/*
 * The confirm dialog's neutral button cancels the result, so the page's confirm() call returns
 * false and its script carries on.
 */
package com.obnovex.appoffer;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmNeutralListener implements DialogInterface.OnClickListener {
	final OfferChromeClient host;
	private final JsResult result;

	JsConfirmNeutralListener(OfferChromeClient host, JsResult result) {
		this.host = host;
	this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
