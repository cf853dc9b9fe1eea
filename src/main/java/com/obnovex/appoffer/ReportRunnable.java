/*
 * Sends one request to the report url with NetworkHelper.fetchChargeResult on whichever thread
 * runs it and discards the returned result.
 */
package com.obnovex.appoffer;

/**
 * Runnable which requests the given report url.
 */
class ReportRunnable implements Runnable{
	final LaunchAppRunnable owner;
    private final String url;

    ReportRunnable(LaunchAppRunnable owner, String url) {
        this.owner = owner;
        this.url = url;
        
    }

    @Override
    public void run() {
        NetworkHelper.fetchChargeResult(url);
    }
}
