package com.pelnoto.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告栏：一条一行，轮流显示
 */
public class PublicNoticeView extends ViewFlipper {
	/**
	 * In milliseconds.
	 */
	private static final int FLIP_INTERVAL = 3000;

	public PublicNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(FLIP_INTERVAL);
	}

	public void bindNotices(List<String> notices) {
		// Stopped before the old views go, so no flip runs on an empty flipper.
		stopFlipping();
		removeAllViews();
		for (String notice : notices) {
			TextView tv = new TextView(getContext());
			tv.setText(notice);
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			addView(tv);
		}
		// Zero or one notice never flips; an empty list shows nothing.
		if (notices.size() > 1) {
			startFlipping();
		}
	}
}
