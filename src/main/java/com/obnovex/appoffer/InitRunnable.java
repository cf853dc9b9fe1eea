/*
 * Worker-thread job that runs OfferUtils.prepare and then OfferUtils.prepareOffers on the given
 * context; run never reads the stored owner.
 */
package com.obnovex.appoffer;

import android.content.Context;

/**
 * Runnable which initializes SDK in worker thread.
 */
class InitRunnable implements Runnable {
    final ZkmmAppOffer owner;
    private final Context context;

    InitRunnable(ZkmmAppOffer owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        OfferUtils.prepare(context);
        OfferUtils.prepareOffers(context);
    }
}
