package com.obnovex.appoffer;

import android.content.Context;

/**
 * The device's offer points: the balance the ad server last reported, less what was spent here
 * since. Kept in the SDK's preferences, so it outlives the process.
 */
class PointsStore {
	private static PointsStore instance;
	private final Context context;

	private PointsStore(Context context) {
		// The application context is kept, so the store holds no activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first context fixes the store for the rest of the process.
	 */
	static synchronized PointsStore getInstance(Context context) {
		if (instance == null) {
			instance = new PointsStore(context);
		}
		return instance;
	}

	synchronized int getPoints() {
		String points = OfferUtils.getStoredValue(context, "points");
		// Nothing kept yet reads as 0.
		return points == null ? 0 : Integer.parseInt(points);
	}

	/** Takes the points off the balance; refused for 0 or less, or more than the balance. */
	synchronized boolean deductPoints(int amount) {
		// Reading and writing happen under one lock, so two deductions cannot spend the same
		// points. For example, 100 less 30 leaves 70.
		int points = getPoints();
		if (amount <= 0 || amount > points) {
			return false;
		}
		setPoints(points - amount);
		return true;
	}

	synchronized void setPoints(int points) {
		OfferUtils.savePreference("points", String.valueOf(points), context);
	}
}
