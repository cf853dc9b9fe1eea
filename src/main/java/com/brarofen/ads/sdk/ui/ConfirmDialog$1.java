package com.brarofen.ads.sdk.ui;

import android.view.View;

import com.brarofen.ads.sdk.utils.ClickReporter;

class ConfirmDialog$1 implements View.OnClickListener {
  final ConfirmDialog dialog;

  ConfirmDialog$1(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The click is reported before dismissing, while the dialog's touch fields still hold the tap
    // position.
    ClickReporter.report(dialog.ad, dialog.touchX, dialog.touchY, dialog.hasBanner, 10);
    dialog.dismiss();
  }
}
