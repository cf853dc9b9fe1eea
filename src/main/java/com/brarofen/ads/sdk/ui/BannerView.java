package com.brarofen.ads.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.squareup.otto.Subscribe;
import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkGlobals;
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
   * Floor of 2000 ms from the constructor; the hold time before the handler tries to switch to the
   * next ad.
   */
  final int delay;
  /**
   * Minimum time between switches, also at least 2000 ms; refresh(false) does nothing until this
   * much time has passed since lastSwitchTime.
   */
  final int period;
  final AdLoader adLoader;
  boolean loading = false;
  /**
   * Offset for the next loadMore call; it grows by each batch size and goes back to 0 on
   * end-of-feed so the feed starts over.
   */
  int adCount = 0;
  /**
   * Ads fetched but not yet shown; refilled whenever it drops to 5 or fewer.
   */
  Queue<Ad> adQueue = new LinkedList<Ad>();
  Ad currentAd;
  long lastSwitchTime = 0L;

  /**
   * 1: request ads
   * 2: auto-scroll ads
   * 3: refresh current ad
   */
  private final Handler handler = new BannerView$1(this);

  private final LayoutInflater inflater;
  private final int layoutId;
  int touchX;
  int touchY;

  public BannerView(Context context, String adTag, int layoutId) {
    // Uses the default confirm dialog layout when the caller gives none.
    this(context, adTag, layoutId, R.layout.confirm_download);
  }

  public BannerView(Context context, String adTag) {
    this(context, adTag, R.layout.banner);
  }

  public BannerView(Context context, String adTag, int layoutId, final int confirmLayoutId) {
    super(context);

    Banner config = SdkGlobals.config.bannerConfig.get(adTag);

    // The tag must exist in the loaded config; an unknown tag fails right away instead of showing
    // an empty banner.
    if (config == null) {
      throw new NullPointerException("banner with adTag " + adTag + " not found");
    }

    delay = Math.max(2000, config.delay);
    period = Math.max(2000, config.period);
    inflater = LayoutInflater.from(context);
    this.layoutId = layoutId;
    adLoader = new AdLoader(Ads.AdFormat.banner, adTag, null, this);

    setInAnimation(context, android.R.anim.slide_in_left);
    setOutAnimation(context, android.R.anim.slide_out_right);
    setAnimateFirstView(true);
    setOnClickListener(new BannerView$2(this, confirmLayoutId));
  }

  @Override
  public void onGotAds(List<Ad> ads, int offset, int total) {
    // The loader may call back off the UI thread, so the list goes to the handler to be processed.
    handler.sendMessage(handler.obtainMessage(5, ads));
  }

  /**
   * Takes ads off the queue until one is neither skipped nor blocklisted. Ads that are passed over
   * are dropped, not put back. Returns null once the queue is empty.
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
    if (event.start) {
      // Only the start of a download matters; the handler swaps the ad out only if the md5 is the
      // one on screen.
      handler.sendMessage(handler.obtainMessage(3, event.ad.md5));
    }
  }

  @Subscribe
  public void onPackageEvent(PackageEvent event) {
    handler.sendMessage(handler.obtainMessage(4, event.packageName));
  }

  /**
   * Messages 3 to 6 are left in the queue, so fetched ads and event reactions are still handled
   * while the view is hidden.
   */
  private void stopRefresh() {
    handler.removeMessages(1);
    handler.removeMessages(2);
  }

  /**
   * Does nothing unless the view is visible. This keeps the auto-scroll loop from running while
   * the view is hidden. Any pending switch is replaced, so only one timer is ever queued.
   */
  void scheduleRefresh(int delayMillis) {
    if (getVisibility() == View.VISIBLE) {
      handler.removeMessages(2);
      handler.sendEmptyMessageDelayed(2, delayMillis);
    }
  }

  final void requestAds() {
    // Merges repeated calls into one pending request message.
    if (!handler.hasMessages(1)) {
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A zero delay runs the first refresh pass at once; that pass also asks for ads while the
    // queue is short.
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
   * Every call counts as an impression: it fires the tracking URL and posts an activity event,
   * whether or not the view is ever added.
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
      button.setOnClickListener(new ExitOnClickListener(this, ad));
    }

    return view;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Saves where the touch landed so the click event can report the position.
    touchX = (int) event.getX();
    touchY = (int) event.getY();
    return super.onInterceptTouchEvent(event);
  }
}
