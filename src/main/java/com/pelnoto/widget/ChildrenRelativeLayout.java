/*
 * A settings-style row that inflates wy_widget_children_item into itself and fills a left label,
 * tip text, right text, a "new" badge, an arrow and a split line. The XML constructor reads these
 * from ChildrenRelativeLayout styleable attributes. When act_class is set, a click loads that
 * class by name through SysConfig.classLoader and starts it as an activity from the stored
 * context. The code constructor takes an icon resource, label and click listener instead. The
 * single-argument constructor inflates nothing, so every view field stays null and the getters
 * return null.
 */
package com.pelnoto.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoto.config.SysConfig;
import com.pelnoto.utils.StringUtils;
import com.pelnoto.wylib.R;

public class ChildrenRelativeLayout extends RelativeLayout {

	private TextView left_tv;
	private TextView tip_tv;
	private TextView right_tv;
	private ImageView new_iv;
	private android.view.View split_lin;
	/**
	 * Kept for the click handler, which starts activities from it; every constructor sets it.
	 */
	Context context0 ;
	public ChildrenRelativeLayout(Context context){
		super(context,null);
		this.context0=context;
	}
	public ChildrenRelativeLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true must come before the findViewById calls below, because
		// the child views exist only in the inflated layout.
		LayoutInflater.from(context).inflate(R.layout.wy_widget_children_item, this, true);
		this.context0=context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChildrenRelativeLayout);
		String leftText = ta.getString(R.styleable.ChildrenRelativeLayout_left_tv);
		String tipText = ta.getString(R.styleable.ChildrenRelativeLayout_tip_tv);
		String rightText = ta.getString(R.styleable.ChildrenRelativeLayout_right_tv);
		// -1 means no drawable attribute was given and is checked before any icon is loaded.
		int drawable_iv = ta.getResourceId(R.styleable.ChildrenRelativeLayout_drawable_iv, -1);
		boolean right_ar_isvisible = ta.getBoolean(R.styleable.ChildrenRelativeLayout_right_ar_isvisible, true);
		boolean tip_new_isvisible = ta.getBoolean(R.styleable.ChildrenRelativeLayout_tip_new_isvisible, false);
		boolean split_lin_isvisible = ta.getBoolean(R.styleable.ChildrenRelativeLayout_split_lin_isvisible, true);
		final String actClass = ta.getString(R.styleable.ChildrenRelativeLayout_act_class);
		// The default is 16sp converted to pixels with the current display metrics, e.g. 32 at a
		// scaled density of 2. getDimension also returns pixels, hence COMPLEX_UNIT_PX when
		// applied below.
		float textSize = ta.getDimension(R.styleable.ChildrenRelativeLayout_left_tv_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		// Recycled after the last read; every value needed later is already held in a local.
		ta.recycle();
		// Only rows with an act_class get this listener, which also makes the row clickable.
		if(!StringUtils.isEmpty(actClass)){
			System.out.println(this);
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("------------------");
					try {
						// A class that cannot be found is caught and printed, so the click then
						// does nothing.
						Class<?> activityClass = SysConfig.classLoader.loadClass(actClass);
						context0.startActivity(new Intent(context0, activityClass));
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
		left_tv = (TextView) findViewById(R.id.left_tv);
		tip_tv = (TextView) findViewById(R.id.tip_tv);
		right_tv = (TextView) findViewById(R.id.right_tv);
		new_iv = (ImageView) findViewById(R.id.tip_new);
		setSplit_lin(findViewById(R.id.split_lin));

		if(drawable_iv != -1){
			Drawable drawable = getResources().getDrawable(drawable_iv);
			// Compound drawables need bounds before setCompoundDrawables; here they take the
			// drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			left_tv.setCompoundDrawables(drawable,null, null, null);
		}

		if(right_ar_isvisible){
			findViewById(R.id.right_ar).setVisibility(VISIBLE);
		}else {
			findViewById(R.id.right_ar).setVisibility(GONE);
		}
		if(tip_new_isvisible){
			new_iv.setVisibility(VISIBLE);
		}else {
			new_iv.setVisibility(GONE);
		}
		if(split_lin_isvisible){
			getSplit_lin().setVisibility(VISIBLE);
		}else {
			// A hidden split line is INVISIBLE rather than GONE, so it still takes its space,
			// while the arrow and badge are removed from layout.
			getSplit_lin().setVisibility(INVISIBLE);
		}
		left_tv.setText(leftText);
		System.out.println(textSize);
		left_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		tip_tv.setText(tipText);
		right_tv.setText(rightText);

	}

	/**
	 * 使用图标和文字创建子项
	 * @param imageRes
	 * @param topText
	 */
	public ChildrenRelativeLayout(Context context,AttributeSet attrs,Integer imageRes, String topText, OnClickListener onClickListener) {

		// This path reads no styled attributes and never sets split_lin, so getSplit_lin returns
		// null for rows made this way. imageRes must not be null because it is unboxed for
		// getDrawable.
		super(context, attrs);
		this.context0=context;
		LayoutInflater.from(context).inflate(R.layout.wy_widget_children_item, this, true);

		/*--------------------------------init view--------------------------------*/
		left_tv = (TextView) findViewById(R.id.left_tv);
		tip_tv = (TextView) findViewById(R.id.tip_tv);
		right_tv = (TextView) findViewById(R.id.right_tv);
		new_iv = (ImageView) findViewById(R.id.tip_new);

		left_tv.setText(topText);
		Drawable drawable = getResources().getDrawable(imageRes);
		// The icon gets fixed 170 by 170 pixel bounds, whatever its own size.
		drawable.setBounds(0, 0, 170, 170);
		left_tv.setCompoundDrawables(drawable,null, null, null);
		if (onClickListener != null) {
			setOnClickListener(onClickListener);
		}
	}

	/**
	 * Setters below only replace the stored reference; they do not add or remove views in the
	 * layout.
	 */
	public TextView getLeft_tv() {
		return left_tv;
	}
	public void setLeft_tv(TextView left_tv) {
		this.left_tv = left_tv;
	}
	public TextView getTip_tv() {
		return tip_tv;
	}
	public void setTip_tv(TextView tip_tv) {
		this.tip_tv = tip_tv;
	}
	public TextView getRight_tv() {
		return right_tv;
	}
	public void setRight_tv(TextView right_tv) {
		this.right_tv = right_tv;
	}
	public ImageView getNew_iv() {
		return new_iv;
	}
	public void setNew_iv(ImageView new_iv) {
		this.new_iv = new_iv;
	}

	public View getSplit_lin() {
		return split_lin;
	}

	public void setSplit_lin(View split_lin) {
		this.split_lin = split_lin;
	}
}
