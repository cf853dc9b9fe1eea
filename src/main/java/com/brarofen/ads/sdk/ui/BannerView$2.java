package com.brarofen.ads.sdk.ui;

import android.view.View;

import com.brarofen.ads.sdk.SdkGlobals;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.models.Ad;

class BannerView$2 implements View.OnClickListener {
  final BannerView banner;
  /**
   * Holds the confirm dialog layout id, which is passed on as the dialog's layout.
   */
  final int adPosition;

  BannerView$2(BannerView banner, int adPosition) {
    this.banner = banner;
    this.adPosition = adPosition;
  }

  @Override
  public void onClick(View v) {
    Ad ad = banner.currentAd;

    // Clicks that come before any ad is shown are ignored.
    if (ad != null) {
      SdkGlobals.eventBus.post(
          MuceActivityEvent.create(
              ad, 9, banner.touchX, banner.touchY, false));
      new ConfirmDialog(banner.getContext(), ad, adPosition).show();
    }
  }
}
