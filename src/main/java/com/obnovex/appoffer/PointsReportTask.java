package com.obnovex.appoffer;

/**
 * Runs OfferStore.reportOffer for the host's current offer on whatever thread executes it. The
 * offer fields are read at run time, not at construction, so they reflect offerInfo when the task
 * runs.
 */
class PointsReportTask implements Runnable{

	private final String key;
	final OfferWebViewClient owner;
	PointsReportTask(OfferWebViewClient owner, String key) {
		this.owner = owner;
		this.key = key;
	}

            @Override
            public void run() {
            	// The false and 3 arguments are fixed here and identical to PointsRetryTask; only
            	// the key varies per task.
            	OfferStore.reportOffer(
            			OfferTracker.appContext, 
            			owner.host.offerInfo.adId, 
            			key, 
            			owner.host.offerInfo.packageName, 
            			owner.host.offerInfo.appName, 
            			owner.host.offerInfo.downloadUrl, 
            			owner.host.offerInfo.reportUrl, 
            			false, 
            			3,
            			owner.host.offerInfo.adType,
            			owner.host.offerInfo.actionType,
            			owner.host.offerInfo.pid
            		);
            }
        }
