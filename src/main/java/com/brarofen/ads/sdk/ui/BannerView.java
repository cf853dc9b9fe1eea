/*
 * Rotates banner ads inside a ViewFlipper, fetching them in batches of five through an AdLoader.
 * Loader callbacks, event-bus events and timers are all turned into messages for BannerHandler, so
 * the queue, counters and child views are changed only from the handler's thread. Message 2 is the
 * periodic tick, which swaps in the next queued ad once the period has passed and then reschedules
 * itself. Messages 1, 5 and 6 drive loading, and 3 and 4 force a swap when the shown ad's download
 * starts or its package changes. Ticks run only while the view is attached and its window is
 * visible.
 */
package com.brarofen.ads.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.squareup.otto.Subscribe;
import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkGlobals;
import com.brarofen.ads.sdk.events.AdNoAdsFoundEvent;
import com.brarofen.ads.sdk.events.AdPresentEvent;
import com.brarofen.ads.sdk.events.DownloadEvent;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.events.PackageEvent;
import com.brarofen.ads.sdk.initsteps.PackageBlocklist;
import com.brarofen.ads.sdk.initsteps.SkippedPackages;
import com.brarofen.ads.sdk.models.Ad;
import com.brarofen.ads.sdk.models.Banner;
import com.brarofen.ads.sdk.requests.TrackingRequest;
import com.brarofen.ads.sdk.utils.AdBinders;
import com.brarofen.ads.sdk.utils.AdLoader;
import com.brarofen.ads.sdk.utils.TrackingCallbacks;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * @brief 广告位
 */
public class BannerView extends ViewFlipper implements AdLoader.Listener {
  /**
   * Both are floored at 2000 ms. delay spaces the ticks, and period is the least time an ad stays
   * up before a scheduled tick may replace it.
   */
  final int delay;
  final int period;
  final AdLoader adLoader;
  boolean loading = false;
  /**
   * Running total of ads received, passed to the loader as the start of the next batch. It is
   * reset to 0 at end of data so loading wraps around.
   */
  int adCount = 0;
  Queue<Ad> adQueue = new LinkedList<Ad>();
  Ad currentAd;
  /**
   * elapsedRealtime of the last swap attempt, compared with period on each tick.
   */
  long lastSwitchTime = 0L;

  private final Handler handler = new BannerHandler(this);

  private final LayoutInflater inflater;
  private final int layoutId;
  int touchX;
  int touchY;

  public BannerView(Context context, String adTag, int layoutId) {
    this(context, adTag, layoutId, R.layout.confirm_download);
  }

  public BannerView(Context context, String adTag) {
    this(context, adTag, R.layout.banner);
  }

  public BannerView(Context context, String adTag, int layoutId, final int confirmLayoutId) {
    super(context);

    // An unknown adTag fails at once with NullPointerException.
    Banner config = SdkGlobals.config.bannerConfig.get(adTag);

    if (config == null) {
      throw new NullPointerException("banner with adTag " + adTag + " not found");
    }

    // Example: a configured delay of 500 becomes 2000, while 3000 stays 3000.
    delay = Math.max(2000, config.delay);
    period = Math.max(2000, config.period);
    inflater = LayoutInflater.from(context);
    this.layoutId = layoutId;
    adLoader = new AdLoader(Ads.AdFormat.banner, adTag, null, this);

    setInAnimation(context, android.R.anim.slide_in_left);
    setOutAnimation(context, android.R.anim.slide_out_right);
    setAnimateFirstView(true);
    setOnClickListener(new AdClickListener(this, confirmLayoutId));
  }

  @Override
  public void onGotAds(List<Ad> ads, int offset, int total) {
    // Hands the batch to the handler as message 5 rather than touching the queue on the caller's
    // thread.
    handler.sendMessage(handler.obtainMessage(5, ads));
  }

  /**
   * Polls until it finds an ad whose package is neither skipped nor blocklisted. Rejected ads are
   * dropped for good, and null means the queue ran dry.
   */
  final Ad nextAd() {
    Ad ad = null;

    do {
      ad = adQueue.poll();

      if (ad == null) return null;

      if (!(SkippedPackages.packageNames.contains(ad.packageName)
          || PackageBlocklist.blockedPackages.contains(ad.packageName))) {
        break;
      }
    } while (true);

    return ad;
  }

  @Override
  public void onGotEof(String errorMessage, Throwable error) {
    handler.sendMessage(handler.obtainMessage(6, new Object[] {errorMessage, error}));
  }

  @Subscribe
  public void onDownloadEvent(DownloadEvent event) {
    // Only the start of a download matters. Message 3 compares the md5 with the current ad.
    if (event.start) {
      handler.sendMessage(handler.obtainMessage(3, event.ad.md5));
    }
  }

  @Subscribe
  public void onPackageEvent(PackageEvent event) {
    handler.sendMessage(handler.obtainMessage(4, event.packageName));
  }

  private void stopRefresh() {
    handler.removeMessages(1);
    handler.removeMessages(2);
  }

  /**
   * Removing any pending tick first keeps at most one message 2 queued. Nothing is scheduled while
   * the view itself is not VISIBLE.
   */
  void scheduleRefresh(int delayMillis) {
    if (getVisibility() == View.VISIBLE) {
      handler.removeMessages(2);
      handler.sendEmptyMessageDelayed(2, delayMillis);
    }
  }

  final void requestAds() {
    // Skips queuing if a request is already pending. The handler's loading flag separately blocks
    // a second loadMore while one is in flight.
    if (!handler.hasMessages(1)) {
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    scheduleRefresh(0);
    SdkGlobals.eventBus.register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopRefresh();
    SdkGlobals.eventBus.unregister(this);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == View.VISIBLE) {
      scheduleRefresh(0);
    } else {
      stopRefresh();
    }
  }

  /**
   * Impression tracking fires once per built view. currentAd is set before binding, so flipper
   * clicks go to this ad.
   */
  View createAdView(final Ad ad) {
    if (!TextUtils.isEmpty(ad.imprUrl)) {
      (new TrackingRequest(ad.imprUrl)).execute(TrackingCallbacks.DEFAULT);
    }
    SdkGlobals.eventBus.post(MuceActivityEvent.create(3, ad));
    currentAd = ad;

    View view = inflater.inflate(layoutId, this, false);

    AdBinders.textBinder.bind(ad, view);
    AdBinders.imageBinder.bind(ad, view);
    AdBinders.ratingBinder.bind(ad, view);
    AdBinders.descriptionBinder.bind(ad, view);
    AdBinders.clickTargetBinder.bind(ad, view);

    View button = view.findViewById(AdBinders.clickTargetBinder.getId());

    if (button != null) {
      // The ad's own click target gets its own listener, separate from the flipper-wide click that
      // opens the confirm dialog.
      button.setOnClickListener(new ExitOnClickListener(this, ad));
    }

    return view;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    touchX = (int) event.getX();
    touchY = (int) event.getY();
    return super.onInterceptTouchEvent(event);
  }

  /**
   * 1: request ads
   * 2: auto-scroll ads
   * 3: refresh current ad
   */
  static class BannerHandler extends Handler {
    final BannerView banner;

    BannerHandler(BannerView banner) {
      super();
      this.banner = banner;
    }

    private void refresh(boolean force) {
      long current = SystemClock.elapsedRealtime();

      // Example: with period 5000 and the last swap at 10000, a tick at 13000 keeps the ad, while
      // a tick at 15000 or a forced refresh swaps it.
      if (force || current >= banner.lastSwitchTime + banner.period) {
        Ad ad = banner.nextAd();

        if (ad != null) {
          // Adding the new view, flipping to index 1 and removing index 0 plays the slide
          // animation and leaves the new ad at index 0.
          banner.addView(banner.createAdView(ad));
          banner.setDisplayedChild(1);
          banner.removeViewAt(0);
        }

        // Updated even when no ad was available, so the next swap attempt waits a full period
        // again.
        banner.lastSwitchTime = current;
      }

      if (banner.adQueue.size() <= 5) {
        banner.requestAds();
      }

      // Right after a swap the wait is the full delay. Otherwise it is shortened by the time
      // already spent since the last swap.
      banner.scheduleRefresh((int) (banner.delay - (current - banner.lastSwitchTime)));
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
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
          // adCount advances by the batch size, so the next request continues after these ads.
          banner.adCount += ads.size();
          banner.adQueue.addAll(ads);

          // Only the first batch puts an ad up directly; later batches just fill the queue for the
          // ticks.
          if (banner.getChildCount() == 0) {
            Ad ad = banner.nextAd();

            if (ad == null) {
              // Every ad in the batch was filtered out, so the next batch is requested.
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

          // An end of data after some ads were received restarts loading from position 0. Only an
          // end with nothing received reports that no ads were found.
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

  static class AdClickListener implements View.OnClickListener {
    final BannerView banner;
    final int confirmLayoutId;

    AdClickListener(BannerView banner, int confirmLayoutId) {
      this.banner = banner;
      this.confirmLayoutId = confirmLayoutId;
    }

    @Override
    public void onClick(View v) {
      Ad ad = banner.currentAd;

      // A click does nothing until an ad has been shown.
      if (ad != null) {
        SdkGlobals.eventBus.post(
            MuceActivityEvent.create(
                ad, 9, banner.touchX, banner.touchY, false));
        new ConfirmDialog(banner.getContext(), ad, confirmLayoutId).show();
      }
    }
  }
}
