/*
 * Public-field holder for one tab: its fragment class, label text and image resource id.
 */
package com.pelnoto.widget;

public class MyTabItemWidget {
	public MyTabItemWidget() {
	}

	public MyTabItemWidget(Class fragment, String text, int imgRes) {
		super();
		this.fragment = fragment;
		this.text = text;
		this.imgRes = imgRes;
	}

	public Class fragment;
	public String text;
	public int imgRes;
}
