package com.pelnoto.hjw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoto.hjw.R;

/**
 * Row with one image and one text; the layout constructors find its child views, and only the
 * five-argument one sets the click listener.
 */
public class ImageTextRelativeLayout extends RelativeLayout {

	ImageView leftImage;
	private Integer imageRes;
	private String topText;
	TextView topTv;
	public Integer getImageRes() {
		return imageRes;
	}
	public void setImageRes(Integer imageRes) {
		this.imageRes = imageRes;
		// Throws when leftImage is null (the one-argument constructor) or when imageRes is null and
		// gets unboxed.
		leftImage.setImageResource(imageRes);
	}
	public String getTopText() {
		return topText;
	}
	public void setTopText(String topText) {
		this.topText = topText;
		topTv.setText(topText);
	}
	
	/**
	 * Inflates nothing, so the setters fail on an instance built this way.
	 */
	public ImageTextRelativeLayout(Context context) {
		super(context, null);
	}

	public ImageTextRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_img_text_item, this, true);
		leftImage = (ImageView) findViewById(R.id.left_iv);
		topTv = (TextView) findViewById(R.id.left_tv);
	}
	
	public ImageTextRelativeLayout(Context context, AttributeSet attrs,final Integer imageRes, final String topText,final OnClickListener onClickListener) {
		super(context, attrs);
		// The listener is attached to the inflated layout_bj container, not to this view itself.
		LayoutInflater.from(context).inflate(R.layout.widget_img_text_item, this, true);
		RelativeLayout r1 = (RelativeLayout) findViewById(R.id.layout_bj);
		r1.setOnClickListener(onClickListener);
		this.topText = topText;
		this.imageRes = imageRes;
		// Both lookups must run before setTopText and setImageRes, which use these fields.
		leftImage = (ImageView) findViewById(R.id.left_iv);
		topTv = (TextView) findViewById(R.id.left_tv);
		setTopText(topText);
		setImageRes(imageRes);
	}
}
