/*
 * Shows one interstitial ad at a time, picking a banner or a plain container for each ad. Ads load
 * in batches of five into a sparse array keyed by list position. showNext walks that array with a
 * per-adTag counter shared by all instances that use the same tag. When the counter reaches a
 * position not yet loaded, the view waits, and onGotAds shows the next ad once it arrives; end of
 * data wraps the counter to zero. initAds must run exactly once, and before
 * setCloseButtonClickListener, since it finds the containers and creates the loader.
 */
package com.brarofen.ads.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkGlobals;
import com.brarofen.ads.sdk.events.AdNoAdsFoundEvent;
import com.brarofen.ads.sdk.events.AdPresentEvent;
import com.brarofen.ads.sdk.events.DownloadEvent;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.initsteps.PackageBlocklist;
import com.brarofen.ads.sdk.initsteps.SkippedPackages;
import com.brarofen.ads.sdk.models.Ad;
import com.brarofen.ads.sdk.requests.TrackingRequest;
import com.brarofen.ads.sdk.utils.AdBinders;
import com.brarofen.ads.sdk.utils.AdLoader;
import com.brarofen.ads.sdk.utils.TrackingCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialView extends FrameLayout implements AdLoader.Listener {
  /**
   * Static, so the list position outlives each view and is shared by every view with the same
   * adTag. Access to the map is synchronized.
   */
  private static final Map<String, AtomicInteger> adCounters =
      new HashMap<String, AtomicInteger>();

  private boolean adPresented = false;
  private View bannerContainer;
  private View nonBannerContainer;
  private boolean waitingForAd = false;
  /**
   * One past the highest loaded position, or -1 before any batch. It is compared with nextIndex to
   * decide when to load more.
   */
  private int maxIndex = -1;
  private AtomicInteger nextIndex;
  private final SparseArray<Ad> adsByIndex = new SparseArray<Ad>();
  AdLoader adLoader;
  Ad currentAd;
  int touchX;
  int touchY;

  public static InterstitialView inflate(final Context context, String adTag, ViewGroup parent) {
    final InterstitialView instance = (InterstitialView) LayoutInflater.from(context).inflate(
        R.layout.interstitial,
        parent,
        false);
    instance.initAds(adTag);
    return instance;
  }

  public InterstitialView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void initAds(String adTag) {
    initAds(adTag, R.layout.confirm_download);
  }

  public void initAds(final String adTag, final int layoutId) {
    if (adLoader != null) {
      throw new IllegalStateException("multi initAds called");
    }

    synchronized (adCounters) {
      if (adCounters.containsKey(adTag)) {
        nextIndex = adCounters.get(adTag);
      } else {
        nextIndex = new AtomicInteger(0);
        adCounters.put(adTag, nextIndex);
      }
    }

    adLoader = new AdLoader(Ads.AdFormat.interstitial, adTag, null, this);
    bannerContainer = findViewById(R.id.wdj_ad_interstitial_banner);
    nonBannerContainer = findViewById(R.id.wdj_ad_interstitial_non_banner);
    // The array is still empty, so this marks the view as waiting and, with maxIndex at -1, calls
    // loadMore from the shared counter's position.
    showNext();

    final OnClickListener onClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (currentAd != null) {
          SdkGlobals.eventBus.post(
              MuceActivityEvent.create(
                  currentAd,
                  9,
                  touchX,
                  touchY,
                  false));
          new ConfirmDialog(getContext(), currentAd, layoutId).show();
        }
      }
    };

    if (bannerContainer != null) {
      bannerContainer.setOnClickListener(onClickListener);
    }

    if (nonBannerContainer != null) {
      nonBannerContainer.setOnClickListener(onClickListener);
    }
  }

  /**
   * Does nothing unless initAds has already found the containers. The close view is made visible
   * in each container that has one.
   */
  public void setCloseButtonClickListener(final OnClickListener l) {
    final OnClickListener cl = new OnClickListener() {
      @Override
      public void onClick(View v) {
        l.onClick(v);
      };
    };
    
    View view;
    
    if (bannerContainer != null && (view = bannerContainer.findViewById(R.id.wdj_ad_close)) != null) {
      view.setVisibility(VISIBLE);
      view.setOnClickListener(cl);
    }
    
    if (nonBannerContainer != null && (view = nonBannerContainer.findViewById(R.id.wdj_ad_close)) != null) {
      view.setVisibility(VISIBLE);
      view.setOnClickListener(cl);
    }
  }

  private void showAd(Ad ad) {
    if (ad == null) return;

    currentAd = ad;
    SdkGlobals.eventBus.post(MuceActivityEvent.create(1, ad));
    // The bid is recorded here, and pickNextAd later asks the same tracker whether a bid is
    // available.
    SdkGlobals.bidTracker.record(ad.bidId);

    final View banner = bannerContainer;
    final View nonBanner = nonBannerContainer;

    if (banner != null) banner.setVisibility(View.GONE);

    if (nonBanner != null) nonBanner.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(ad.imprUrl)) {
      new TrackingRequest(ad.imprUrl).execute(TrackingCallbacks.DEFAULT);
    }

    AdBinders.textBinder.bind(ad, this);
    AdBinders.imageBinder.bind(ad, this);
    AdBinders.bannerBinder.bind(ad, this);
    AdBinders.ratingBinder.bind(ad, this);
    AdBinders.clickTargetBinder.bind(ad, this);
    AdBinders.bannerLoaderBinder.bind(ad, this, new BannerCallbackAndListener(ad));
    AdBinders.videoBinder.bind(ad, this, new VideoBinder.VideoListener() {
      @Override
      public void onVideoStart(View actionView, Ad ad) {
      }
    });

    // Example: an ad with a one-element banner array uses the banner container, while a null or
    // empty array uses the other.
    if (ad.banner != null && ad.banner.length > 0) {
      if (banner != null) banner.setVisibility(View.VISIBLE);
    } else {
      if (nonBanner != null) nonBanner.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    SdkGlobals.eventBus.register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SdkGlobals.eventBus.unregister(this);
  }

  @Subscribe
  public void onDownloadEvent(DownloadEvent event) {
    // View.post defers the rebind to the UI thread. Every download event triggers it whatever ad
    // it concerns, and only the non-banner container is rebound.
    post(new RebindClickTarget(this));
  }

  @Override
  public void onGotAds(List<Ad> ads, int offset, int total) {
    int i = 0, j = offset;

    // Example: offset 5 and total 5 store positions 5 to 9 and set maxIndex to 10.
    for (; i < total; ++i, ++j) {
      this.adsByIndex.put(j, ads.get(i));
    }

    maxIndex = Math.max(maxIndex, offset + total);

    if (waitingForAd) {
      waitingForAd = false;
      showNext();
    }

    // Posted once, on the first batch, even if no ad from it passed the filters.
    if (!adPresented) {
      adPresented = true;
      SdkGlobals.eventBus.post(new AdPresentEvent(
          Ads.AdFormat.interstitial,
          adLoader.adTag,
          adLoader.requestId));
    }
  }

  private Ad pickNextAd() {
    Ad ad = null;

    do {
      ad = adsByIndex.get(nextIndex.get());

      // A missing position returns without advancing, so the same position is tried again after
      // loading. Ads rejected below are already passed over.
      if (ad == null) return null;
      
      nextIndex.incrementAndGet();

      if (SdkGlobals.bidTracker.isAvailable(ad.bidId) && !SkippedPackages.packageNames.contains(ad.packageName) && !PackageBlocklist.blockedPackages.contains(ad.packageName)) {
        return ad;
      }
    } while (true);
  }

  @Override
  public void onGotEof(String message, Throwable error) {
    // A non-zero counter wraps to 0 and retries from ads already in the array, which also moves
    // every view sharing this tag. Only an end at position 0 reports no ads.
    if (nextIndex.get() != 0) {
      nextIndex.set(0);
      showNext();
    } else {
      SdkGlobals.eventBus.post(new AdNoAdsFoundEvent(
          Ads.AdFormat.interstitial,
          adLoader.adTag,
          adLoader.requestId,
          message,
          error));
      SdkGlobals.eventBus.post(MuceActivityEvent.create(1, adLoader.adTag, error));
    }
  }

  public void showNext() {
    Ad ad = pickNextAd();

    if (ad == null) {
      waitingForAd = true;
    } else {
      showAd(ad);
    }

    // Example: with maxIndex 10 and the counter at 6, only 4 loaded positions remain, so loadMore
    // is called with 6.
    if (maxIndex - nextIndex.get() < 5) {
      adLoader.loadMore(nextIndex.get(), 5);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    touchX = (int) event.getX();
    touchY = (int) event.getY();
    return super.onInterceptTouchEvent(event);
  }

  private class BannerCallbackAndListener implements OnClickListener, Callback {
    private final Ad ad;

    public BannerCallbackAndListener(Ad ad) {
      this.ad = ad;
    }

    @Override
    public void onSuccess() {
      // Do nothing.
    }

    @Override
    public void onError() {
      SdkGlobals.eventBus.post(new AdNoAdsFoundEvent(
          Ads.AdFormat.interstitial,
          adLoader.adTag,
          adLoader.requestId,
          "banner load fail", null));
      SdkGlobals.eventBus.post(MuceActivityEvent.create(1, adLoader.adTag, null));
    }

    @Override
    public void onClick(View v) {
      // Uses the default confirm layout, not the one given to initAds.
      new ConfirmDialog(getContext(), ad, R.layout.confirm_download).show();
    }
  };

  static class RebindClickTarget implements Runnable {
    final InterstitialView interstitialView;

    RebindClickTarget(InterstitialView interstitialView) {
      this.interstitialView = interstitialView;
    }

    @Override
    public void run() {
      if (interstitialView.currentAd != null) {
        AdBinders.clickTargetBinder.bind(interstitialView.currentAd, interstitialView.findViewById(R.id.wdj_ad_interstitial_non_banner));
      }
    }
  }
}
