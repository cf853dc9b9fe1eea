/*
 * The confirm dialog's positive button confirms the result, so the page's confirm() call returns
 * true once the user presses it.
 */
package com.obnovex.appoffer;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final OfferChromeClient host;
	private final JsResult result;

	JsConfirmOkListener(OfferChromeClient host, JsResult result) {
		this.host = host;
	this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
