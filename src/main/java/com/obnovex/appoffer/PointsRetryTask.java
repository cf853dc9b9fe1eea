package com.obnovex.appoffer;

/**
 * Same call as PointsReportTask with the same fixed arguments. It exists as a separate type so
 * retries can be scheduled independently of the first report.
 */
class PointsRetryTask implements Runnable{

	private final String key;
	final OfferWebViewClient owner;
	PointsRetryTask(OfferWebViewClient owner, String key){
		this.owner = owner;
		this.key = key;
	}

                        @Override
                        public void run() {
        					// Offer fields come from owner.host.offerInfo at run time, so a retry
        					// sends whatever offer the host holds when it fires.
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
