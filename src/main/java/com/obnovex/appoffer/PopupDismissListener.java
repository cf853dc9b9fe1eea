package com.obnovex.appoffer;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final UiHandlerHolder host;

	PopupDismissListener(UiHandlerHolder host) {
	this.host = host;
	}
	@Override
	public void onDismiss() {
		UiHandlerHolder.popupShown = false;
		UiHandlerHolder.webView.clearView();
	}
}
