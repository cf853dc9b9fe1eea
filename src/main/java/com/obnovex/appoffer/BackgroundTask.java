package com.obnovex.appoffer;

/** Asks the ad server for the balance and refreshes the points on the wall. */
class BackgroundTask implements Runnable {
	final AppOfferActivity activity;

	BackgroundTask(AppOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Spending 0 only asks for the balance. syncPoints catches its own failures, so the UI
		// handler is always sent message 0 afterwards.
		OfferUtils.syncPoints(activity, 0, null);
		AppOfferActivity.uiHandler.sendEmptyMessage(0);
	}
}
