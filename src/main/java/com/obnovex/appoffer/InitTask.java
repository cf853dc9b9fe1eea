package com.obnovex.appoffer;

import android.content.Context;

/**
 * Runs OfferUtils.initialize on a background thread started from the ZkmmAppOffer constructor.
 */
class InitTask implements Runnable {

	final ZkmmAppOffer offer;
	private final Context context;

	InitTask(final ZkmmAppOffer offer, Context context) {
		this.offer = offer;
		this.context = context;
	}

	@Override
	public void run() {
		OfferUtils.initialize(context);
	}
}
