package com.brarofen.ads.sdk.ui;

import android.content.DialogInterface;

import com.brarofen.ads.sdk.SdkGlobals;
import com.brarofen.ads.sdk.events.MuceActivityEvent;

class ConfirmDialog$3 implements DialogInterface.OnShowListener {
  final ConfirmDialog dialog;

  ConfirmDialog$3(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // Registers only once the dialog is showing, matching the unregister in the dismiss listener.
    SdkGlobals.eventBus.register(this.dialog);
    SdkGlobals.eventBus.post(MuceActivityEvent.create(5, this.dialog.ad));
  }
}
