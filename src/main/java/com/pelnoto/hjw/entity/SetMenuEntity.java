package com.pelnoto.hjw.entity;

import android.view.View;

/**
 * 设置列表的一项；leftText 为 null 时是间隔
 */
public class SetMenuEntity {
	/**
	 * A null leftText marks a spacer row.
	 */
	private String leftText;
	/**
	 * Boxed so it can be null; listener may be null too.
	 */
	private Integer imageSrc;
	private String rightText;
	/**
	 * True on the final row of a group.
	 */
	private boolean last;
	private View.OnClickListener listener;

	public SetMenuEntity(String leftText, Integer imageSrc, String rightText, boolean last,
			View.OnClickListener listener) {
		this.leftText = leftText;
		this.imageSrc = imageSrc;
		this.rightText = rightText;
		this.last = last;
		this.listener = listener;
	}

	public String getLeftText() {
		return leftText;
	}

	public Integer getImageSrc() {
		return imageSrc;
	}

	public String getRightText() {
		return rightText;
	}

	public boolean isLast() {
		return last;
	}

	public View.OnClickListener getListener() {
		return listener;
	}
}
