/*
 * Handles the web page's browser-level events for the offer popup. Load progress drives the
 * popup's progress bar. JavaScript alert, confirm and prompt calls become native dialogs whose
 * buttons complete the page's pending result through small listener classes. An HTML5 video going
 * fullscreen is moved out of the web view into a no-title dialog. The dialog and the page's
 * callback are kept in fields so the completion, error and dismiss listeners can close fullscreen
 * and hand control back.
 */
package com.obnovex.appoffer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class OfferChromeClient extends WebChromeClient {
	 /**
	  * Set when a fullscreen video arrives. It is the VideoView found inside the container the
	  * page handed over.
	  */
	 VideoView videoView;
	 FrameLayout videoContainer;
	final OfferDetailPopup host;
	protected OfferChromeClient(OfferDetailPopup host){
		this.host = host;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar hides. Any lower value shows it again if it is hidden, so a new page load
		// brings the bar back.
		if (newProgress == 100) {
			host.progressBar.setVisibility(View.GONE);
		}else{
			if (host.progressBar.getVisibility() == View.GONE) {
				host.progressBar.setVisibility(View.VISIBLE);
			}
			host.progressBar.setProgress(newProgress);
		}
		
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Dialogs are built on the popup's shared activity, not on the web view's context.
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(OfferDetailPopup.activity);
		alertBuilder.setMessage(message).setPositiveButton("确定", null);
		alertBuilder.setCancelable(false);
		AlertDialog alert = alertBuilder.create();
		alert.show();
		// The result is confirmed at once, before the button is pressed, so the page's script goes
		// on while the dialog is still showing. The button itself has no listener.
		result.confirm();
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(OfferDetailPopup.activity);
		alertBuilder.setMessage(message).setPositiveButton("确定", new JsConfirmOkListener(this, result))
					.setNeutralButton("取消", new JsConfirmNeutralListener(this, result));
		// Cancelling the dialog also cancels the result, so the script is never left waiting on an
		// open result.
		alertBuilder.setOnCancelListener(new JsConfirmCancelListener(this, result));
		AlertDialog alert = alertBuilder.create();
		alert.show();
		return true;
	}
	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(OfferDetailPopup.activity);
		alertBuilder.setMessage(message);
		// The field starts with the page's default value, and single-line mode keeps Enter from
		// adding new lines.
		final EditText input = new EditText(view.getContext());
		input.setSingleLine();
		input.setText(defaultValue);
		alertBuilder.setView(input).setPositiveButton("确定", new JsPromptOkListener(this, result, input))
					.setNeutralButton("取消", new JsPromptNeutralListener(this, result));
		// Reuses the confirm cancel listener, which takes the prompt result as a plain JsResult.
		alertBuilder.setOnCancelListener(new JsConfirmCancelListener(this, result));
		AlertDialog alert = alertBuilder.create();
		alert.show();
		return true;
	}
	
	@Override
	public Bitmap getDefaultVideoPoster() {
		try {
			// If a fullscreen callback is held when a poster is requested, the custom view is
			// reported hidden first. Any exception from the callback is swallowed.
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
			}
		} catch (Exception e) {
		}
		return super.getDefaultVideoPoster();
	}
	/**
	 * Kept from onShowCustomView so the dismiss listener can tell the page its video view is gone.
	 */
	WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * The requested orientation is ignored, and the call goes straight to the two-argument
	 * variant.
	 */
	public void showCustomView(View view, int requestedOrientation , CustomViewCallback callback) {
		this.onShowCustomView(view, callback);
	}
	
	@Override
	public void onShowCustomView(final View view, final CustomViewCallback callback) {
		// Only a FrameLayout whose focused child is a VideoView goes fullscreen. Any other custom
		// view is ignored, and its callback is not stored.
		if(view instanceof FrameLayout) {
			videoContainer = (FrameLayout) view;
			if (videoContainer.getFocusedChild() instanceof VideoView) {
				videoView = (VideoView) videoContainer.getFocusedChild();
				// The popup is dismissed first so the dialog takes over the screen.
				if(host.popupWindow != null)
					host.popupWindow.dismiss();
				customViewCallback = callback; 
				host.fullscreenDialog = new Dialog(OfferDetailPopup.rootView.getContext());
				// The dialog can't be cancelled by the back key or by an outside touch, so only
				// completion, error or an explicit dismiss ends fullscreen.
				host.fullscreenDialog.setCancelable(false);
				host.fullscreenDialog.setCanceledOnTouchOutside(false);
				host.fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				videoView.setOnCompletionListener(new VideoCompletionListener(this));
				videoView.setOnErrorListener(new VideoErrorListener(this));
				// The container is detached from the web view before it becomes the dialog's
				// content, because a view can have only one parent.
				OfferDetailPopup.webView.removeView(videoContainer);
		        videoView.setMediaController(new MediaController(OfferDetailPopup.activity));
				// However the dialog closes, FullscreenDismissListener then runs the hide and
				// restore path.
				host.fullscreenDialog.setOnDismissListener(new FullscreenDismissListener(this));
				host.fullscreenDialog.setContentView(videoContainer);
				host.fullscreenDialog.show();
			}
		}
		
	}
}
