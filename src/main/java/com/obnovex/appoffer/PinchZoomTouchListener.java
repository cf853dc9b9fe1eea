/*
 * Turns two-finger pinches on the web view into zoom steps. It records both pointer positions when
 * the second finger lands. On each move it compares the finger distance with the previous event,
 * zooming out when the fingers close by 25 pixels or more and in when they spread by that much.
 * The positions are cleared when a finger lifts.
 */
package com.obnovex.appoffer;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomTouchListener implements View.OnTouchListener {
	// Pointer positions are kept between events to track the pinch distance.
	private float lastX0;
	private float lastY0;
	private float lastX1;
	private float lastY1;
	private float curX0;
	private float curY0;
	private float curX1;
	private float curY1;
	final OfferDetailPopup host;

	PinchZoomTouchListener(OfferDetailPopup host) {
	this.host = host;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The threshold is checked per move event. For example, a distance of 200 falling to 170
		// gives a diff of 30, so the view zooms out.
		float moveLength = 25;
		float diff = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if (event.getPointerCount() == 2) {
				lastX0 = event.getX(0);
				lastY0 = event.getY(0);
				lastX1 = event.getX(1);
				lastY1 = event.getY(1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 2) {
				// -1 marks a cleared gesture. The fields start at 0, so the first pinch passes
				// this test.
				if (lastX0 != -1 || lastX1 != -1) {
					curX0 = event.getX(0);
					curY0 = event.getY(0);
					curX1 = event.getX(1);
					curY1 = event.getY(1);
					float lastDist = (float) Math.sqrt(Math.pow(lastX1 - lastX0, 2) + Math.pow(lastY1 - lastY0, 2));
					float curDist = (float) Math.sqrt(Math.pow(curX1 - curX0, 2) + Math.pow(curY1 - curY0, 2));					
					diff = lastDist - curDist;
					if (diff >= moveLength) {
						OfferDetailPopup.webView.zoomOut();
					} else if (curDist - lastDist >= moveLength) {
						OfferDetailPopup.webView.zoomIn();
					}
					// Positions roll forward after every move, so each step compares with the
					// previous event, not with the start of the gesture.
					lastX0 = curX0;
					lastX1 = curX1;
					lastY0 = curY0;
					lastY1 = curY1;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (event.getPointerCount() < 2) {
				lastX0 = -1;
				lastY0 = -1;
				lastX1 = -1;
				lastY1 = -1;
			}
			break;
		default:
			break;
		}

		// Returning false lets the web view still handle the same touch, for example scrolling.
		return false;
	}
}
