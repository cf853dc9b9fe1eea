/*
 * Runs an animation-related action on a view found in the host by id with lookup type 'v'.
 * Arguments are positional: view id, type code, then optional comma-separated parameters, duration
 * in ms, repeat count and interpolator class name. Types 1, 5, 6 and 7 build rotate, alpha, scale
 * or translate animations, which are timed, given an interpolator and started. Types 2, 4 and 8
 * reset, reload or start the view's own switching and start nothing here. It returns false only
 * for fewer than two arguments or a view not found; any other type code returns true with nothing
 * done.
 */
package com.sellevo.dr.action;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sellevo.dr.config.AppConfig;
import com.sellevo.dr.util.Logger;
import com.sellevo.dr.util.ObjectUtils;
import com.sellevo.dr.view.AnimatedView;
import com.sellevo.dr.view.BaseCustomView;
import com.sellevo.dr.view.ReloadableView;
import com.sellevo.dr.view.ResettableView;

import java.util.ArrayList;
import java.util.Map;

public final class AnimateAction extends Action {
	public AnimateAction() {
	}

	@Override
	public final boolean execute(ArrayList arguments, ActionContext context, Map options) {
		if (arguments == null || arguments.size() < 2) {
			return false;
		} else {
			String id = (String) arguments.get(0);
			// The type's string form is parsed, so a non-numeric type throws NumberFormatException
			// out of execute.
			int animateType = Integer.parseInt(arguments.get(1).toString());
			
			/*动画对象*/
			Animation animation = null;
			View view = ((View) context.getHost().findObject(id, 'v', null));
			if(view == null) {
				return false;
			}
			/*动画效果参数*/
			String[] animationParam = null; {
				// E.g. "0.2,1" splits into {"0.2", "1"}; each case below indexes this array, so
				// too few entries throws ArrayIndexOutOfBoundsException.
				if(arguments.size() > 2)animationParam = arguments.get(2).toString().split(",");
			}

			/** 动画时间，默认时间 */
			long time = 1000L;{//动画时间，默认时间
				if(arguments.size() > 3) time = Long.parseLong(arguments.get(3).toString());
			}
			
			/** 动画重复次数 */
			int count = -1;{//动画重复次数
				// The default -1 is Animation.INFINITE, so without a fifth argument the animation
				// repeats forever.
				if(arguments.size() > 4) count = Integer.parseInt(arguments.get(4).toString());
			}

			/** 动画的加速，沿着动画效果匀速运动 */
			String animationInterpolator = null;{//动画的加速，沿着动画效果匀速运动
				if(arguments.size() > 5) animationInterpolator = arguments.get(5).toString();
			}

			switch(animateType) {
			   case 1:
					// A full turn around the view's centre, with pivots at half its own width and
					// height.
					RotateAnimation r = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5F,Animation.RELATIVE_TO_SELF, 0.5F);
					// Only a BaseCustomView carries attributes to apply; any other view just rotates.
					if (view instanceof BaseCustomView) {
						ObjectUtils.applyAttributes(view, ((BaseCustomView)view).getAttributes());
					}
					animation = r;
					break;
				case 2:
					// No animation is created here, so nothing is started after the switch.
					if (view instanceof ResettableView) {
						ResettableView rv = (ResettableView) view;
						rv.reset();
					} else {
						view.clearAnimation();
					}
					break;
				case 4:
					if (view instanceof ReloadableView) {
						ReloadableView rv = (ReloadableView) view;
						rv.reload();
					}
					break;
				case 5:
					AlphaAnimation a;
						// The default fades from 0 to 1; parameters "1,0" would fade out instead.
						a=new AlphaAnimation(animationParam!=null?Float.parseFloat(animationParam[0]):0.0F,animationParam!=null?Float.parseFloat(animationParam[1]):1.0F);
						animation = a;
						break;
				case 6:
					ScaleAnimation s;
						// Needs eight parameters: fromX, toX, fromY, toY, then pivot type and
						// value for X and for Y, with pivot types parsed as ints. Without
						// parameters it grows from nothing to full size about the centre, pivot
						// type 1 being RELATIVE_TO_SELF.
						s=new ScaleAnimation(animationParam!=null?Float.parseFloat(animationParam[0]):0.0F,
								animationParam!=null?Float.parseFloat(animationParam[1]):1.0F,
								animationParam!=null?Float.parseFloat(animationParam[2]):0.0F,
								animationParam!=null?Float.parseFloat(animationParam[3]):1.0F,
								animationParam!=null?Integer.parseInt(animationParam[4]):Animation.RELATIVE_TO_SELF,
								animationParam!=null?Float.parseFloat(animationParam[5]):0.5F,
								animationParam!=null?Integer.parseInt(animationParam[6]):Animation.RELATIVE_TO_SELF,
								animationParam!=null?Float.parseFloat(animationParam[7]):0.5F);
						animation = s;
						break;
				case 7:
					TranslateAnimation t;
						// Parameter offsets are multiplied by AppConfig.scale; without parameters
						// the view slides in from 600 pixels to the right, a default that is not
						// scaled.
						t=new TranslateAnimation(
								animationParam!=null?(Float.parseFloat(animationParam[0]) * AppConfig.scale):600,
								animationParam!=null?(Float.parseFloat(animationParam[1]) * AppConfig.scale):0,
								animationParam!=null?(Float.parseFloat(animationParam[2]) * AppConfig.scale):0,
								animationParam!=null?(Float.parseFloat(animationParam[3]) * AppConfig.scale):0);	animation = t;
						// Fill-after keeps the view at its end position once the animation
						// finishes.
						t.setFillAfter(true);
						break;
				case 8:
					if (view instanceof AnimatedView) {
						AlphaAnimation in = new AlphaAnimation(0F, 1F);
						in.setDuration(1000);
						AlphaAnimation out = new AlphaAnimation(1F, 0F);
						out.setDuration(1000);
						AnimatedView av = (AnimatedView) view;
						// The view is also cast to BaseCustomView, so an AnimatedView must be one;
						// fading only starts when it holds more than one child view.
						ArrayList<?> views = (ArrayList<?>) ((BaseCustomView) view).getViews();
						if (views.size() > 1) {
							av.setInAnimation(in);
							av.setOutAnimation(out);
							av.start();
						}
					}
					break;
			}
			if (animation != null) {
				animation.setDuration(time);
				try {
					// The class must implement Interpolator and have a no-argument constructor. A
					// class that cannot be loaded or instantiated is only logged, and the
					// animation keeps its existing interpolator.
					animation.setInterpolator(animationInterpolator == null ? new LinearInterpolator() : (Interpolator) Class.forName(animationInterpolator).newInstance());
				} catch (InstantiationException e) {
					Logger.debug(e + "");
				} catch (IllegalAccessException e) {
					Logger.debug(e + "");
				} catch (ClassNotFoundException e) {
					Logger.debug(e + "");
				}
				animation.setRepeatCount(count);
				view.startAnimation(animation);
			}
			return true;
		}
	}
}
