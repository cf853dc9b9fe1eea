/*
 * When the popup closes, this marks it as no longer shown and clears what the shared web view
 * displays.
 */
package com.obnovex.appoffer;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final OfferDetailPopup host;

	PopupDismissListener(OfferDetailPopup host) {
	this.host = host;
	}
	@Override
	public void onDismiss() {
		OfferDetailPopup.popupShown = false;
		OfferDetailPopup.webView.clearView();
	}
}
