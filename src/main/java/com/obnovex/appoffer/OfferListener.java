/*
 * Two callbacks report whether an ad arrived or could not be fetched.
 */
package com.obnovex.appoffer;

public interface OfferListener {

	public void onReceiveAd();

	public void onFailedToReceiveAd();

}
