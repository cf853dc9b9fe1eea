/*
 * Runnable that passes the charge URL of the owner's host offer item, read when it runs, to
 * NetworkHelper.fetchChargeResult.
 */
package com.obnovex.appoffer;

class ChargeFetchRunnable implements Runnable{

	final OfferWebViewClient owner;
	ChargeFetchRunnable(OfferWebViewClient owner) {
		this.owner = owner;
	}

            @Override
            public void run() {
            	NetworkHelper.fetchChargeResult(owner.host.offerItem.chargeUrl);
            }
        }
