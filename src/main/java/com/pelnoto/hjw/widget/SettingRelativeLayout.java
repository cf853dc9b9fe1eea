/*
 * Settings row built from the widget_setting_item layout. The one- and two-argument constructors
 * set up no child views. The seven-argument one inflates the row, wires the click listener to the
 * inner r1 layout and fills the left and right texts, and the six-argument form delegates to it as
 * a row that is not last.
 */
package com.pelnoto.hjw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoto.hjw.R;

public class SettingRelativeLayout extends RelativeLayout {
	private TextView left_tv,right_tv;
	private ImageView right_iv,arrow_iv;
	private View bottom_line;
	private ImageView tip_iv;
	
	public SettingRelativeLayout(Context context) {
		super(context, null);
	}

	public SettingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this, true);
	}
	
	public SettingRelativeLayout(Context context, AttributeSet attrs, String leftStr, Integer tipImageResId, String rightStr,OnClickListener onClickListener) {
		// Passes false for isLast, so the bottom divider stays visible.
		this(context, attrs, leftStr, tipImageResId, rightStr, false, onClickListener);
		
	}
	
	public SettingRelativeLayout(Context context, AttributeSet attrs, String leftStr, Integer tipImageResId, String rightStr,Boolean isLast,OnClickListener onClickListener) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this, true);
		RelativeLayout r1 = (RelativeLayout) findViewById(R.id.r1);
		r1.setOnClickListener(onClickListener);
		left_tv = (TextView) findViewById(R.id.left_tv);
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_iv = (ImageView) findViewById(R.id.right_iv);
		arrow_iv = (ImageView) findViewById(R.id.arrow_iv);
		// Without a listener, the arrow is hidden but keeps its space (INVISIBLE), and r1 is made
		// non-clickable.
		if(onClickListener==null){
			arrow_iv.setVisibility(View.INVISIBLE);
			r1.setClickable(false);
		}
		// isLast is a Boolean that is unboxed here, so null throws; true removes the bottom
		// divider with GONE.
		if(isLast){
			bottom_line = findViewById(R.id.bottom_line);
			bottom_line.setVisibility(View.GONE);
		}
		left_tv.setText(leftStr);
		right_tv.setText(rightStr);
	}
}
