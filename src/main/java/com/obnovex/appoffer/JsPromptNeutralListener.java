/*
 * The prompt dialog's neutral button cancels the result, so the page's prompt() call gets null
 * instead of any typed text.
 */
package com.obnovex.appoffer;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptNeutralListener implements DialogInterface.OnClickListener {
	final OfferChromeClient host;
	private final JsPromptResult result;

	JsPromptNeutralListener(OfferChromeClient host, JsPromptResult result) {
		this.host = host;
	this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
