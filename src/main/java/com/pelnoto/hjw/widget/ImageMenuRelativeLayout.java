package com.pelnoto.hjw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoto.hjw.R;

/**
 * Row with a left image and two stacked texts; the layout constructors look up the child views,
 * and only the six-argument one wires the click listener.
 */
public class ImageMenuRelativeLayout extends RelativeLayout {

	ImageView leftImage;
	private Integer imageRes;
	private String bottomText;
	private String topText;
	TextView bottomTv;
	
	TextView topTv;
	public Integer getImageRes() {
		return imageRes;
	}
	public void setImageRes(Integer imageRes) {
		this.imageRes = imageRes;
		// Throws if leftImage was never looked up, which is the case after the one-argument
		// constructor; a null Integer also throws when unboxed.
		leftImage.setImageResource(imageRes);
	}
	public String getTopText() {
		return topText;
	}
	public void setTopText(String topText) {
		this.topText = topText;
		topTv.setText(topText);
	}
	public String getBottomText() {
		return bottomText;
	}
	public void setBottomText(String bottomText) {
		this.bottomText = bottomText;
		bottomTv.setText(bottomText);
	}
	
	/**
	 * Inflates nothing, so every setter on an instance built this way hits null views.
	 */
	public ImageMenuRelativeLayout(Context context) {
		super(context, null);
	}

	public ImageMenuRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_img_menu, this, true);
		leftImage = (ImageView) findViewById(R.id.left_img);
		bottomTv = (TextView) findViewById(R.id.bottom_tv);
		topTv = (TextView) findViewById(R.id.top_tv);
	}
	
	public ImageMenuRelativeLayout(Context context, AttributeSet attrs,final Integer imageRes, final String topText, final String bottomText, OnClickListener onClickListener) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_img_menu, this, true);
		RelativeLayout r1 = (RelativeLayout) findViewById(R.id.r1);
		r1.setOnClickListener(onClickListener);
		this.bottomText = bottomText;
		this.topText = topText;
		this.imageRes = imageRes;
		// The view lookups must come before the setter calls below, which write straight into
		// these views.
		leftImage = (ImageView) findViewById(R.id.left_img);
		bottomTv = (TextView) findViewById(R.id.bottom_tv);
		topTv = (TextView) findViewById(R.id.top_tv);
		setBottomText(bottomText);
		setTopText(topText);
		setImageRes(imageRes);
	}
}
