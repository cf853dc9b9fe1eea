package com.brarofen.ads.sdk.ui;

import android.view.View;

import com.brarofen.ads.sdk.SdkGlobals;
import com.brarofen.ads.sdk.events.MuceActivityEvent;

class ConfirmDialog$2 implements View.OnClickListener {
  final ConfirmDialog dialog;

  ConfirmDialog$2(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Posts a cancel activity with the last touch point.
    dialog.dismiss();
    SdkGlobals.eventBus.post(
        MuceActivityEvent.create(
            dialog.ad, 5, dialog.touchX, dialog.touchY, false));
  }
}
