/*
 * Shows a translucent confirmation dialog for one ad, with optional install and cancel buttons.
 * The dialog listens on the event bus only between show and dismiss, so download and package
 * events for the same ad can close it or refresh its button while it is on screen. Touches are
 * recorded as they are dispatched, so the install report and the cancel event carry the last touch
 * point.
 */
package com.brarofen.ads.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkGlobals;
import com.brarofen.ads.sdk.events.DownloadEvent;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.events.PackageEvent;
import com.brarofen.ads.sdk.models.Ad;
import com.brarofen.ads.sdk.utils.AdBinders;
import com.brarofen.ads.sdk.utils.ClickReporter;

/**
 * @brief 二次确认下载对话框
 */
public class ConfirmDialog extends Dialog {
  final Ad ad;
  final boolean hasBanner;
  int touchX;
  int touchY;

  public ConfirmDialog(Context context, Ad ad, final int layoutId) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);

    this.ad = ad;
    // True only for interstitial ads with a non-empty banner array; passed to ClickReporter on
    // install.
    this.hasBanner =
        this.ad.adFormat == Ads.AdFormat.interstitial
            && this.ad.banner != null
            && this.ad.banner.length > 0;

    setCancelable(true);
    setContentView(layoutId);
    getWindow().setBackgroundDrawableResource(R.color.translucent_background_color);
    AdBinders.textBinder.bind(this.ad, this);
    AdBinders.imageBinder.bind(this.ad, this);
    AdBinders.ratingBinder.bind(this.ad, this);
    AdBinders.buttonBinder.bind(this.ad, this);
    AdBinders.clickTargetBinder.bind(this.ad, this);

    // Both buttons are optional in the layout, and a missing id leaves that action unwired.
    View view = findViewById(R.id.wdj_ad_install);

    if (view != null) {
      view.setOnClickListener(new InstallClickListener(this));
    }

    view = findViewById(R.id.wdj_ad_cancel);

    if (view != null) {
      view.setOnClickListener(new CancelClickListener(this));
    }

    setOnShowListener(new ShowListener(this));

    setOnDismissListener(
        new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            SdkGlobals.eventBus.unregister(ConfirmDialog.this);
          }
        });
  }

  @Subscribe
  public void onDownloadEvent(DownloadEvent event) {
    // Events for other ads are skipped by md5. A running or finished download closes the dialog,
    // and any other state rebinds the click target to reflect the new state.
    if (event.ad.md5.equals(ad.md5)) {
      if (event.running || event.complete) {
        dismiss();
      } else {
        AdBinders.clickTargetBinder.bind(ad, ConfirmDialog.this);
      }
    }
  }

  @Subscribe
  public void onPackageEvent(PackageEvent event) {
    // Closes only when the ad's package is added, not when it is removed.
    if (event.packageName.equals(ad.packageName) && event.add) dismiss();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Recorded before the touch reaches any child, so the coordinates are current when a button's
    // onClick reads them.
    touchX = (int) ev.getX();
    touchY = (int) ev.getY();
    return super.dispatchTouchEvent(ev);
  }

  static class InstallClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    InstallClickListener(ConfirmDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      ClickReporter.report(dialog.ad, dialog.touchX, dialog.touchY, dialog.hasBanner, 10);
      dialog.dismiss();
    }
  }

  static class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      dialog.dismiss();
      SdkGlobals.eventBus.post(
          MuceActivityEvent.create(
              dialog.ad, 5, dialog.touchX, dialog.touchY, false));
    }
  }

  static class ShowListener implements DialogInterface.OnShowListener {
    final ConfirmDialog dialog;

    ShowListener(ConfirmDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
      // Registering here pairs with the unregister in the dismiss listener, so a dialog that is
      // built but never shown stays off the bus.
      SdkGlobals.eventBus.register(this.dialog);
      SdkGlobals.eventBus.post(MuceActivityEvent.create(5, this.dialog.ad));
    }
  }
}
