package com.obnovex.appoffer;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final OfferTracker host;

	PopupDismissListener(OfferTracker host) {
	this.host = host;
	}
	@Override
	public void onDismiss() {
		OfferTracker.popupShown = false;
		OfferTracker.webView.clearView();
	}
}
