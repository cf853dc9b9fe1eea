package com.obnovex.appoffer;

import android.content.Context;

/**
 * Sends the spent amount to OfferUtils.syncPoints off the calling thread. Points are already
 * deducted locally before this task is started.
 */
class SpendPointsTask implements Runnable {

	private final Context context;
	private final int amount;
	final ZkmmAppOffer offer;
	SpendPointsTask(ZkmmAppOffer offer,Context context,int amount) {
		this.offer = offer;
		this.context = context;
		this.amount = amount;
	}

		@Override
		public void run() {
			
			// The listener argument is null, so no result is delivered back.
			OfferUtils.syncPoints(context,amount,null);
		}
	}
