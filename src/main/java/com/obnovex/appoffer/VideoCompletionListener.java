/*
 * When the fullscreen video finishes, this closes its dialog and tells the chrome client the
 * custom view is hidden.
 */
package com.obnovex.appoffer;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final OfferChromeClient host;

	VideoCompletionListener(OfferChromeClient host) {
		this.host = host;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
			host.host.fullscreenDialog.dismiss();
			host.onHideCustomView();
	}
}
