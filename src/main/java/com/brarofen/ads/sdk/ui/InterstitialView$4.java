package com.brarofen.ads.sdk.ui;

import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.utils.AdBinders;

class InterstitialView$4 implements Runnable {
  final InterstitialView interstitialView;

  InterstitialView$4(InterstitialView interstitialView) {
    this.interstitialView = interstitialView;
  }

  @Override
  public void run() {
    if (interstitialView.currentAd != null) {
      // Only the non-banner container is rebound, so the click target there shows the download
      // state.
      AdBinders.clickTargetBinder.bind(interstitialView.currentAd, interstitialView.findViewById(R.id.wdj_ad_interstitial_non_banner));
    }
  }
}
