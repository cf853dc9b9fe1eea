/*
 * Shows the popup at the given point, then moves it down by the status bar height and shrinks it
 * by the same amount. For example, y 0 and height 1920 with a 50-pixel bar become y 50 and height
 * 1870.
 */
package com.obnovex.appoffer;

import android.view.Gravity;
import android.view.View;

class PopupShowLaterRunnable implements Runnable {
	final OfferDetailPopup host;
	private final View anchor;
	private final int x;
	private final int y;
	private final int popupW;
	private final int popupH;

	PopupShowLaterRunnable(OfferDetailPopup host, View anchor, int x, int y, int popupW, int popupH) {
		this.host = host;
	this.anchor = anchor;
	this.x = x;
	this.y = y;
	this.popupW = popupW;
	this.popupH = popupH;
	}

	@Override
	public void run() {
		host.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		host.popupWindow.update(x, y + host.statusBarHeight, popupW, popupH - host.statusBarHeight, true);
	}
}
