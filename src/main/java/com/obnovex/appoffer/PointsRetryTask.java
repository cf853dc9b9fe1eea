/*
 * Runnable that sends one report through OfferUtils.reportOffer, using the application context
 * held by OfferDetailPopup, the stored key and the host offer's fields. It keeps only the owner
 * and the key, so nothing about the offer is captured when it is built. Its arguments match
 * PointsReportTask's call exactly, including the fixed false flag and the value 3.
 */
package com.obnovex.appoffer;

class PointsRetryTask implements Runnable{

	/**
	 * Passed unchanged as the third argument of reportOffer, with no null or format check here.
	 */
	private final String key;
	final OfferWebViewClient owner;
	PointsRetryTask(OfferWebViewClient owner, String key){
		this.owner = owner;
		this.key = key;
	}

                        @Override
                        public void run() {
        					// Offer fields come from owner.host.offerItem at run time, so a retry
        					// sends whatever offer the host holds when it fires.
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
