/*
 * On a playback error, this closes the fullscreen dialog and hides the custom view. Returning true
 * marks the error as handled, so no completion callback follows.
 */
package com.obnovex.appoffer;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final OfferChromeClient host;

	VideoErrorListener(OfferChromeClient host) {
		this.host = host;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
			host.host.fullscreenDialog.dismiss();
			host.onHideCustomView();
		return true;
	}
}
