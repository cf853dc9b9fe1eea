package com.obnovex.appoffer;

import android.view.MotionEvent;
import android.view.View;

/** Gives the wall page the focus when it is touched, so that its fields take input. */
class OfferTouchListener implements View.OnTouchListener {
	final AppOfferActivity activity;

	OfferTouchListener(AppOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
			v.requestFocus();
		}
		// Returning false lets the WebView handle the touch as usual. Focus is asked for only on
		// touch-down.
		return false;
	}
}
