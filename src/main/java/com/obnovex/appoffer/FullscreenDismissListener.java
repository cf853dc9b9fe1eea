/*
 * When the fullscreen video dialog closes, this tells the chrome client and the page's video
 * callback that the custom view is gone, then restores the popup layout.
 */
package com.obnovex.appoffer;

import android.content.DialogInterface;

class FullscreenDismissListener implements DialogInterface.OnDismissListener{
	final OfferChromeClient host;

	FullscreenDismissListener(OfferChromeClient host) {
		this.host = host;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		host.onHideCustomView();
		host.customViewCallback.onCustomViewHidden();
		host.host.restoreLayout();
		
	}
}
