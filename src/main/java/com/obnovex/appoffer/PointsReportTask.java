package com.obnovex.appoffer;

/**
 * Runs OfferUtils.reportOffer for the host's current offer on whatever thread executes it. The
 * offer fields are read at run time, not at construction, so they reflect offerItem when the task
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
            	OfferUtils.reportOffer(
            			OfferDetailPopup.appContext, 
            			owner.host.offerItem.adId, 
            			key, 
            			owner.host.offerItem.packageName, 
            			owner.host.offerItem.appName, 
            			owner.host.offerItem.downloadUrl, 
            			owner.host.offerItem.reportUrl, 
            			false, 
            			3,
            			owner.host.offerItem.adType,
            			owner.host.offerItem.actionType,
            			owner.host.offerItem.pid
            		);
            }
        }
