package com.obnovex.appoffer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * The offer detail popup over the wall: a WebView on the offer's page, shown in a PopupWindow
 * once the page has loaded.
 */
class OfferDetailPopup {
	static Handler handler = new StateMessageHandler();
	static Context appContext;
	static boolean isShowing;
	static Activity activity;
	static WebView webView;
	static View rootView;
	static boolean popupShown;
	private static OfferDetailPopup instance;

	OfferItem offerItem;
	DisplayMetrics displayMetrics;
	int statusBarHeight;
	PopupWindow popupWindow;
	ProgressBar progressBar;
	Dialog fullscreenDialog;

	/**
	 * There is one popup at a time. A different activity gets a new one, since the WebView and
	 * window are made for it.
	 */
	static OfferDetailPopup getInstance(Activity wall) {
		if (instance == null || activity != wall) {
			instance = new OfferDetailPopup(wall);
		}
		return instance;
	}

	private OfferDetailPopup(Activity wall) {
		activity = wall;
		appContext = wall.getApplicationContext();
		rootView = wall.getWindow().getDecorView();
		displayMetrics = wall.getResources().getDisplayMetrics();
		Rect frame = new Rect();
		rootView.getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is taken as the status bar height. updateLayout places the popup
		// below it.
		statusBarHeight = frame.top;
		webView = new WebView(wall);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OfferWebViewClient(this));
		webView.setWebChromeClient(new OfferChromeClient(this));
		webView.setOnTouchListener(new PinchZoomTouchListener(this));
		progressBar = new ProgressBar(wall, null, android.R.attr.progressBarStyleHorizontal);
		FrameLayout layout = new FrameLayout(wall);
		layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		// A focusable popup, so it takes key presses such as back.
		popupWindow = new PopupWindow(layout, displayMetrics.widthPixels, displayMetrics.heightPixels, true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// This means a popup object exists, not that its window is up. release clears it.
		isShowing = true;
	}

	/** Opens the offer's page; the popup shows when it has loaded. */
	void showDetail(OfferItem item) {
		offerItem = item;
		// Images stay blocked from here on; nothing in this class lifts the block.
		webView.getSettings().setBlockNetworkImage(true);
		webView.loadUrl(item.detailUrl);
	}

	void resizePopup(int width, int height) {
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
	}

	void showPopupAt(View anchor, int x, int y, int width, int height) {
		// Without a window token the anchor is not attached yet, so the show is retried after 500
		// ms.
		if (anchor.getWindowToken() != null) {
			anchor.post(new PopupShowRunnable(this, anchor, x, y, width, height));
		} else {
			anchor.postDelayed(new PopupShowLaterRunnable(this, anchor, x, y, width, height), 500);
		}
	}

	void closeWall() {
		popupWindow.dismiss();
		activity.finish();
	}

	/** Puts the popup back after a full-screen video. */
	void restoreLayout() {
		fullscreenDialog = null;
		// Full screen again, from the top-left of the activity's root view.
		showPopupAt(rootView, 0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	/** Fits the popup to the screen after a rotation. */
	void updateLayout(WebView wall) {
		displayMetrics = wall.getResources().getDisplayMetrics();
		if (popupShown) {
			// Only a popup already shown is moved. It sits below the status bar and fills the
			// rest, e.g. 1920 - 48 = 1872 high.
			popupWindow.update(0, statusBarHeight, displayMetrics.widthPixels,
					displayMetrics.heightPixels - statusBarHeight, true);
		}
	}

	void release() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The WebView is destroyed, so instance is cleared and the next getInstance builds a new
		// one.
		webView.destroy();
		instance = null;
		activity = null;
		isShowing = false;
	}
}
