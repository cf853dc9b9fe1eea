/*
 * The prompt dialog's positive button sends the typed text back as the answer to the page's
 * prompt() call.
 */
package com.obnovex.appoffer;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements DialogInterface.OnClickListener {
	final OfferChromeClient host;
	private final JsPromptResult result;
	private final EditText input;

	JsPromptOkListener(OfferChromeClient host, JsPromptResult result, EditText input) {
		this.host = host;
	this.result = result;
	this.input = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is read at click time, so the page gets any edits made since the dialog
		// opened, including a cleared default.
		result.confirm(input.getText().toString());
	}
}
