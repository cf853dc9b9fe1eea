/*
 * Turns messages 2 and 3 into calls to the page's updateState with that state, the trade ratio,
 * the currency unit and the session id. Other values of what are ignored. While the shared web
 * view is null, both messages do nothing.
 */
package com.obnovex.appoffer;

import android.os.Handler;
import android.os.Message;

class StateMessageHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			if (OfferDetailPopup.webView != null) {
				OfferDetailPopup.webView
						.loadUrl("javascript:updateState(2," + AppOfferActivity.tradeRatio + ",'"
								+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
			}
			break;
		case 3:
			if (OfferDetailPopup.webView != null) {
				OfferDetailPopup.webView.loadUrl("javascript:updateState(3," + AppOfferActivity.tradeRatio + ",'"
						+ AppOfferActivity.currencyUnit + "'," + OfferUtils.sessionId + ");");
			}
			break;

		}

	}

}
