package com.brarofen.ads.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.SdkGlobals;
import com.brarofen.ads.sdk.events.AdNoAdsFoundEvent;
import com.brarofen.ads.sdk.events.AdPresentEvent;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.models.Ad;

import java.util.List;

/**
 * 1: request ads
 * 2: auto-scroll ads
 * 3: refresh current ad
 */
class BannerView$1 extends Handler {
  final BannerView banner;

  BannerView$1(BannerView banner) {
    super();
    this.banner = banner;
  }

  /**
   * force skips the period check, which is used when the current ad has started downloading or its
   * package changed. The view swap assumes exactly one child is already showing.
   */
  private void refresh(boolean force) {
    long current = SystemClock.elapsedRealtime();

    if (force || current >= banner.lastSwitchTime + banner.period) {
      Ad ad = banner.nextAd();

      if (ad != null) {
        banner.addView(banner.createAdView(ad));
        // The new view goes in at index 1 and becomes the shown child; then the old one at 0 is
        // removed, so only one child is kept.
        banner.setDisplayedChild(1);
        banner.removeViewAt(0);
      }

      banner.lastSwitchTime = current;
    }

    // Keeps about five ads buffered ahead of display.
    if (banner.adQueue.size() <= 5) {
      banner.requestAds();
    }

    // Right after a switch this waits the full delay. For example, with delay 3000 and a check
    // 1000 ms after the last switch, the next check comes in 2000 ms.
    banner.scheduleRefresh((int) (banner.delay - (current - banner.lastSwitchTime)));
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // Stops a second request from going out while a loadMore call is still in progress.
        if (!banner.loading) {
          banner.loading = true;
          banner.adLoader.loadMore(banner.adCount, 5);
        }
        break;
      case 2:
        refresh(false);
        break;
      case 3:
        // currentAd is still null until the first ad is shown; until then this case and the next
        // have nothing to refresh.
        if (banner.currentAd != null && msg.obj.equals(banner.currentAd.md5)) refresh(true);
        break;
      case 4:
        if (banner.currentAd != null && msg.obj.equals(banner.currentAd.packageName)) refresh(true);
        break;
      case 5:
        List<Ad> ads = (List) msg.obj;
        banner.loading = false;
        banner.adCount += ads.size();
        banner.adQueue.addAll(ads);

        // The first ad goes in directly, with no animation timing; later ones appear through
        // refresh.
        if (banner.getChildCount() == 0) {
          Ad ad = banner.nextAd();

          if (ad == null) {
            banner.requestAds();
          } else {
            banner.addView(banner.createAdView(ad));
            banner.scheduleRefresh(banner.delay);
            SdkGlobals.eventBus.post(
                new AdPresentEvent(Ads.AdFormat.banner, banner.adLoader.adTag, banner.adLoader.requestId));
          }
        }

        break;
      case 6:
        Object[] args = (Object[]) msg.obj;
        Throwable e = (Throwable) args[1];

        banner.loading = false;

        // End of feed after some ads were delivered means wrap around and fetch again from offset
        // 0. Only an empty first pass is reported as no ads.
        if (banner.adCount != 0) {
          banner.adCount = 0;
          banner.requestAds();
        } else {
          SdkGlobals.eventBus.post(
              new AdNoAdsFoundEvent(
                  Ads.AdFormat.banner,
                  banner.adLoader.adTag,
                  banner.adLoader.requestId,
                  (String) args[0],
                  e));
          SdkGlobals.eventBus.post(MuceActivityEvent.create(3, banner.adLoader.adTag, e));
        }

        break;
      default:
        super.handleMessage(msg);
    }
  }
}
