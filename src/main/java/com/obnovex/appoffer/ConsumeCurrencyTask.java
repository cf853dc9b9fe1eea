package com.obnovex.appoffer;

import android.content.Context;

/**
 * Sends points deducted for virtual currency to OfferUtils.syncPoints. The local deduction has
 * already happened.
 */
class ConsumeCurrencyTask implements Runnable {

	private final Context context;
	private final int amount;
	final ZkmmAppOffer offer;
	ConsumeCurrencyTask(ZkmmAppOffer offer,Context context,int amount) {
		this.offer = offer;
		this.context = context;
		this.amount = amount;
	}

		@Override
		public void run() {
			
			// Amount is in points, not currency units.
			OfferUtils.syncPoints(context,amount,null);
		}
	}
