/*
 * Adds pull-to-refresh behaviour to a ScrollView whose single child is the given LinearLayout. The
 * constructor inflates a header placed at index 0 and a footer appended at the end, each hidden by
 * a negative padding equal to its measured height, then installs a touch listener on the
 * ScrollView. While the content sits at its top or bottom edge, drags become padding that reveals
 * the header or footer, and currentState moves between pull, release and updating states. Lifting
 * the finger once the padding reaches zero enters the updating state and calls the listener. The
 * app must then call setHeaderUpdatingComplete or setFooterUpdatingComplete to hide the view and
 * return to NULL_STATE.
 */
package com.pelnoto.hjw.widget;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnoto.hjw.R;

import java.util.Calendar;

/**
 * 使用自定义头部Title部分来实现滑动到底部/顶端加载
 * 
 */
public class PullDownUtil {
	private static final String TAG = "PullDownUtil";
	/**
	 * 当前模式PULL_DOWN/PULL_UP-向上拉/向下拉以加载
	 */
	private int mode = PULL_UP_DOWN;
	/**
	 * Edge flags are set during a gesture by the first ACTION_MOVE that finds the content at that
	 * edge, and both are cleared on ACTION_UP.
	 */
	boolean isUpEdge = false;// 判断是否滑到顶部
	boolean isDownEdge = false;// 判断是否滑到底部
	boolean isFooterViewEnable = true;// 是否显示脚部视图
	private ScrollView scrollAll;
	private LinearLayout linearLayout;
	/**
	 * Raw screen Y that drag offsets are measured from; it is reset to the current Y when an edge
	 * is first reached, so the pull distance counts only movement past the edge.
	 */
	int lastY = 0;
	int heightInner = 0;// linearLayout的高度
	/**
	 * Read on the first ACTION_MOVE, because getHeight returns 0 before layout; zero means not yet
	 * read.
	 */
	int heightScroll = 0;// scrollAll的高度
	/**
	 * A single listener receives both header and footer callbacks; null means none.
	 */
	OnUpdatingListener listener = null;

	/**
	 * 无状态
	 */
	final int NULL_STATE = 0;
	/**
	 * 正在刷新
	 */
	final int HEADER_UPDATING = 1;
	/**
	 * 正在加载
	 */
	final int FOOTER_UPDATING = 2;
	/**
	 * 下拉刷新
	 */
	final int HEADER_PULL_UPDATE = 3;
	/**
	 * 上拉获取更多
	 */
	final int FOOTER_PULL_UPDATE = 4;
	/**
	 * 松手就刷新
	 */
	final int HEADER_RELEASE_UPDATE = 5;
	/**
	 * 松手就加载
	 */
	final int FOOTER_RELEASE_UPDATE = 6;
	/**
	 * 当前状态
	 */
	int currentState = NULL_STATE;

	private View viewHeader = null; // 头部视图控件-头一次创建就确定好
	private View viewFooter = null; // 脚部视图控件-头一次创建就确定好
	/**
	 * Measured heights, used both as the hidden (negative) padding and as the amount subtracted
	 * from each damped drag.
	 */
	private int heightHeaderView;
	private int heightFooterView;

	private LayoutInflater inflater;
	private ImageView imgHeaderArrow, imgFooterArrow;
	private ProgressBar progressBarHeader, progressBarFooter;
	private TextView txtUpdatingHeader, txtUpdatingFooter;
	private TextView txtTimeHeader, txtTimeFooter;

	private RotateAnimation animationRotate0To180, animationRotate180To0;

	/**
	 * mode is compared by sign: values >= 0 allow the header pull and values <= 0 allow the footer
	 * pull, so PULL_UP_DOWN allows both.
	 */
	public static final int PULL_UP = -1; // 上拉加载更多
	public static final int PULL_DOWN = 1; // 下拉刷新
	public static final int PULL_UP_DOWN = 0; // 上拉加载更多&&下拉刷新

	/**
	 * 构造函数--设置视图、初始化布局等其他函数操作
	 * 
	 * @param scrollAll
	 *            父ScrollView
	 * @param linearLayout
	 *            放置到scrollAll中的LinearLayout
	 * @param context
	 *            上下文(一般是Activity本身为上下文)
	 */
	public PullDownUtil(ScrollView scrollAll, LinearLayout linearLayout,
			Context context) {
		this.scrollAll = scrollAll;
		this.linearLayout = linearLayout; // 用来获取高度的
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The views built here follow the mode value at construction time, which is the field's
		// initial PULL_UP_DOWN; setPullModle afterwards changes only which drags the touch
		// listener accepts.
		switch (mode) {
		case PULL_UP:
			initAnimation();
			initFooterView();
			break;
		case PULL_DOWN:
			initAnimation();
			initHeaderView();
			break;
		default:
			initAnimation();
			initHeaderView();
			initFooterView();
			break;
		}
		// The touch listener is installed last, after the header and footer exist and their
		// heights are known.
		setPullDownUpForUpdate();
	}

	/**
	 * 设置事件拦截，处理滑动事件
	 */
	private void setPullDownUpForUpdate() {
		scrollAll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the event, so the ScrollView does not scroll while the
				// header or footer is being pulled; every other path returns false and leaves
				// scrolling to the ScrollView.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastY = (int) event.getRawY(); // 获取Y坐标
					break;
				case MotionEvent.ACTION_UP:
					isDownEdge = false;
					isUpEdge = false;
					if (currentState == HEADER_PULL_UPDATE
							|| currentState == HEADER_RELEASE_UPDATE) {
						int headerPaddingTop = getHeaderPaddingTop();
						// Padding at or above zero means the header was pulled fully into view, so
						// releasing starts the refresh; otherwise it slides back to hidden.
						if (headerPaddingTop >= 0) {
							headerUpdating(false);
						} else {
							// 复位
							setHeaderPaddingTop(-heightHeaderView);
							currentState = NULL_STATE;
						}
					} else if (currentState == FOOTER_PULL_UPDATE
							|| currentState == FOOTER_RELEASE_UPDATE) {
						int footerPaddingBottom = getFooterPaddingBottom();
						// The footer follows the same rule: fully revealed starts loading,
						// otherwise it is hidden again.
						if (footerPaddingBottom >= 0) {
							footerUpdating();
						} else {
							// 复位
							setFooterPaddingBottom(-heightFooterView);
							currentState = NULL_STATE;
						}
				}
					break;
				case MotionEvent.ACTION_MOVE:
					// Drags are ignored while an update runs, until one of the Complete methods
					// resets the state.
					if (currentState != HEADER_UPDATING
							&& currentState != FOOTER_UPDATING) {
						int paddingTop = 0;
						if (heightScroll == 0) {
							heightScroll = scrollAll.getHeight();
							Log.i(TAG, "第一次获取高度：heightScroll="
									+ heightScroll);
							heightInner = linearLayout.getHeight();
							Log.i(TAG, "第一次获取高度：heightInner="
									+ heightInner);
						} else {
							// The inner height is re-read on each move because it changes as
							// header or footer padding changes and as rows are added.
							heightInner = linearLayout.getHeight();
							Log.i(TAG, "第N次获取高度：heightInner="
									+ heightInner);
						}
						paddingTop = scrollAll.getScrollY(); // 获取滑动的距离
						int nowY = (int) event.getRawY(); // 获取Y坐标
						// The bottom edge is where the scroll offset reaches content height minus
						// viewport height; for example, content 1500 and viewport 1000 put it at
						// scrollY 500.
						if (!isDownEdge
								&& paddingTop >= (heightInner - heightScroll)) {
							// 在底部边缘
							isDownEdge = true;
							lastY = nowY;
						} else if (!isUpEdge && paddingTop <= 0) {
							// 在顶部边缘
							isUpEdge = true;
							lastY = nowY;
						} else if (isUpEdge || isDownEdge) {
							// 啥都不用处理
						} else {
							// Moves away from both edges are left to the ScrollView.
							break;
						}
						int offsetY = nowY - lastY;
						if (offsetY >= -6 && offsetY <= 6) {
							// offsetY绝对值过小不进行操作，避免影响点击事件
							break;
						}
						// A downward drag (positive offset) from the top edge pulls the header;
						// the state check keeps it from taking over while a footer pull is in
						// progress.
						if (offsetY > 0 && isUpEdge && mode >= 0
								&& (currentState == NULL_STATE
										|| currentState == HEADER_PULL_UPDATE || currentState == HEADER_RELEASE_UPDATE)) {
							// 顶部下拉
							headerPrepareToUpdating(offsetY);
							return true;
						} else if (offsetY < 0 && isDownEdge && mode <= 0
								&& (currentState == NULL_STATE
										|| currentState == FOOTER_PULL_UPDATE || currentState == FOOTER_RELEASE_UPDATE)) {
							// 底部上拉
							offsetY = -offsetY;
							footerPrepareToUpdating(offsetY);
							return true;
						}
					} // if
					break;
				}

				return false;
			}
		});
	}
	/**
	 * 设置当前时间 
	 * 
	 * @param textV
	 */
	private void setCurrentTime(TextView textV) {
		// Hour, minute and second are joined without zero padding, so 09:05:03 shows as 9:5:3.
		textV.setVisibility(View.VISIBLE);
		Calendar c = Calendar.getInstance();
		int c_hour = c.get(Calendar.HOUR_OF_DAY);
		int c_minute = c.get(Calendar.MINUTE);
		int c_second = c.get(Calendar.SECOND);
		textV.setText("更新于:" + c_hour + ":" + c_minute + ":" + c_second);
	}

	/**
	 * 获取头部视图距离顶部的Padding
	 * 
	 * @return
	 */
	private int getHeaderPaddingTop() {
		return viewHeader.getPaddingTop();
	}

	/**
	 * 设置头部视图距离顶部的Padding
	 * 
	 * @param topPadding
	 */
	private void setHeaderPaddingTop(int topPadding) {
		// Replaces all four paddings, keeping only the top value.
		viewHeader.setPadding(0, topPadding, 0, 0);
	}

	/**
	 * 获取脚部视图距离底部的Padding
	 * 
	 * @return
	 */
	private int getFooterPaddingBottom() {
		return viewFooter.getPaddingBottom();
	}
	/**
	 * 设置Footer距离底的Padding
	 * 
	 * @param bottomPadding
	 */
	private void setFooterPaddingBottom(int bottomPadding) {
		viewFooter.setPadding(0, 0, 0, bottomPadding);
	}

	/**
	 * 从底部拉动处理方法
	 * 
	 * @param offsetY
	 */
	private void footerPrepareToUpdating(int offsetY) {
		// Keeps the view scrolled to the bottom plus the damped drag, so the growing footer
		// padding stays on screen.
		scrollAll.smoothScrollTo(0, (int) (heightInner - heightScroll
				+ offsetY * 0.43f));
		// Only 43% of the finger movement reaches the padding. With a 100-pixel footer, a
		// 150-pixel drag gives -35.5 (still pull) and a 250-pixel drag gives 7.5 (release).
		float space = offsetY * 0.43f + heightFooterView * -1;// 计算距离
		setFooterPaddingBottom((int) space);
		// footer的状态处理
		if (currentState != FOOTER_RELEASE_UPDATE && space >= 0) {
			imgFooterArrow.clearAnimation();
			imgFooterArrow.startAnimation(animationRotate0To180);
			txtUpdatingFooter.setText("松手刷新");
			currentState = FOOTER_RELEASE_UPDATE;
		} else if (currentState != FOOTER_PULL_UPDATE && space < 0) {
			// The reverse rotation runs only when coming back from the release state; from
			// NULL_STATE the arrow is still unrotated.
			if (currentState != NULL_STATE) {
				imgFooterArrow.clearAnimation();
				imgFooterArrow.startAnimation(animationRotate180To0);
			}
			txtUpdatingFooter.setText("上拉获取更多");
			currentState = FOOTER_PULL_UPDATE;
		}
	}

	/**
	 * 从顶部拉动处理方法
	 * 
	 * @param offsetY
	 */
	private void headerPrepareToUpdating(int offsetY) {
		// Same damping as the footer. With an 80-pixel header, a 100-pixel drag gives padding -37
		// and a 200-pixel drag gives 6, which switches to the release state.
		float space = heightHeaderView * -1 + offsetY * 0.43f;
		viewHeader.setPadding(0, (int) (space), 0, 0);
		// Header的状态处理
		if (space >= 0 && currentState != HEADER_RELEASE_UPDATE) {
			currentState = HEADER_RELEASE_UPDATE;
			imgHeaderArrow.clearAnimation();
			imgHeaderArrow.startAnimation(animationRotate0To180);
			txtUpdatingHeader.setText("松手刷新");
		} else if (space < 0 && currentState != HEADER_PULL_UPDATE) {
			if (currentState != NULL_STATE) {
				imgHeaderArrow.clearAnimation();
				imgHeaderArrow.startAnimation(animationRotate180To0);
			}
			currentState = HEADER_PULL_UPDATE;
			txtUpdatingHeader.setText("下拉刷新");
		}
	}

	/**
	 * 初始化脚部视图
	 */
	private void initFooterView() {
		viewFooter = inflater.inflate(R.layout.pulldown_view_foot, null);
		imgFooterArrow = (ImageView) viewFooter
				.findViewById(R.id.pulldown_footer_arrow);
		progressBarFooter = (ProgressBar) viewFooter
				.findViewById(R.id.pulldown_footer_loading);
		txtUpdatingFooter = (TextView) viewFooter
				.findViewById(R.id.pulldown_footer_text);
		txtTimeFooter = (TextView) viewFooter
				.findViewById(R.id.pulldown_footer_date);

		// 必须测量后才能获取height值
		measureView(viewFooter);
		heightFooterView = viewFooter.getMeasuredHeight();
		// Hidden by a bottom padding of minus its height; the drag adds to this value.
		setFooterPaddingBottom(-heightFooterView);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.addView(viewFooter);
	}

	/**
	 * 初始化头部视图
	 */
	private void initHeaderView() {
		viewHeader = inflater.inflate(R.layout.pulldown_view_head, null);
		imgHeaderArrow = (ImageView) viewHeader
				.findViewById(R.id.pulldown_header_arrow);
		progressBarHeader = (ProgressBar) viewHeader
				.findViewById(R.id.pulldown_header_loading);
		txtUpdatingHeader = (TextView) viewHeader
				.findViewById(R.id.pulldown_header_text);
		txtTimeHeader = (TextView) viewHeader
				.findViewById(R.id.pulldown_header_date);

		// viewHeader的测量函数onMeasure()(getMeasuredHeight();)
		measureView(viewHeader);
		heightHeaderView = viewHeader.getMeasuredHeight();
		Log.i(TAG, "heightHeaderView=" + heightHeaderView);
		setHeaderPaddingTop(-heightHeaderView);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Index 0 puts the header above the existing content.
		linearLayout.addView(viewHeader, 0);
	}

	/**
	 * 初始化动画效果
	 */
	private void initAnimation() {
		// fillAfter keeps the arrow at its final angle after the 250 ms rotation, so it stays
		// flipped for as long as the release state lasts.
		animationRotate0To180 = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animationRotate0To180.setDuration(250);
		animationRotate0To180.setFillAfter(true);
		animationRotate180To0 = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animationRotate180To0.setDuration(250);
		animationRotate180To0.setFillAfter(true);
	}

	/**
	 * onCreate过程无onMeasure()时采用(measure方法) 测量View并获取高度height
	 * 
	 * @param view
	 */
	private void measureView(View view) {
		// Measures a view before it has been laid out, so its height is known while the header and
		// footer are being built.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT); // 填父和WRAP_CONTENT
		}
		int measureSpec_width = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		// 填父生成SPEC_UNSPECIFIED:没有模式
		// WRAP_CONTENT生成SPEC_UNSPECIFIED:没有模式
		int measureSpec_height;
		// LinearLayout以其布局属性android:layout_height值而定
		if (lp.height > 0) {
			// 生成SPEC_EXACTLY:精确
			measureSpec_height = View.MeasureSpec.makeMeasureSpec(lp.height,
					View.MeasureSpec.EXACTLY);
		} else {
			measureSpec_height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		// The layout params are replaced after the specs are computed, so the view is later added
		// to linearLayout as wrap-content in both directions.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.measure(measureSpec_width, measureSpec_height);// 设置测量视图规范
	}

	/**
	 * 头部刷新
	 * 
	 * @param flag
	 *            为true时不回调监听器
	 */
	public void headerUpdating(boolean flag) {
		// Public so the app can show the refreshing header itself; passing true skips the listener
		// call. The header stays shown and drags are ignored until setHeaderUpdatingComplete runs.
		currentState = HEADER_UPDATING;
		setHeaderPaddingTop(0);
		imgHeaderArrow.clearAnimation();
		// Clearing the drawable hides the arrow while the progress bar shows; the Complete method
		// puts the arrow image back.
		imgHeaderArrow.setImageDrawable(null);
		progressBarHeader.setVisibility(View.VISIBLE);
		txtUpdatingHeader.setText("正在刷新...");
		// 通知监听器
		if (listener != null && !flag) {
			listener.onHeaderUpdating(this);
		}
	}

	/**
	 * 脚部刷新（加载）
	 */
	private void footerUpdating() {
		currentState = FOOTER_UPDATING;
		setFooterPaddingBottom(0);
		imgFooterArrow.clearAnimation();
		imgFooterArrow.setImageDrawable(null);
		progressBarFooter.setVisibility(View.VISIBLE);
		txtUpdatingFooter.setText("正在载入...");
		if (listener != null) {
			listener.onFooterUpdating(this);
		}
	}

	/**
	 * 刷新/加载监听器
	 * 
	 * @param l
	 */
	public void setOnHeaderUpdatingListener(OnUpdatingListener l) {
		// The same listener is called for both header refresh and footer loading.
		listener = l;
	}

	/**
	 * 更新完毕，恢复初始化界面效果
	 */
	public void setHeaderUpdatingComplete() {
		// Call this after the work started by onHeaderUpdating is done; it also stamps the header
		// with the current time.
		setHeaderPaddingTop(-heightHeaderView);
		progressBarHeader.setVisibility(View.GONE);
		imgHeaderArrow.setImageResource(R.drawable.drop_down_list_arrow);
		imgHeaderArrow.setVisibility(View.VISIBLE);
		setCurrentTime(txtTimeHeader);
		txtUpdatingHeader.setText("下拉刷新");
		currentState = NULL_STATE;
	}

	/**
	 * 加载完毕，恢复初始化界面效果
	 * 
	 */
	public void setFooterUpdatingComplete() {
		// Counterpart for the footer, called once the loading started by onFooterUpdating has
		// finished.
		setFooterPaddingBottom(-heightFooterView);
		imgFooterArrow.setVisibility(View.VISIBLE);
		imgFooterArrow.setImageResource(R.drawable.drop_down_list_arrow);
		progressBarFooter.setVisibility(View.GONE);
		txtUpdatingFooter.setText("上拉获取更多");
		setCurrentTime(txtTimeFooter);
		currentState = NULL_STATE;

	}

	/**
	 * 设置模式（默认PULL_UP_DOWN）
	 * 
	 * @param mode
	 */
	public void setPullModle(int mode) {
		this.mode = mode;
	}

	/**
	 * 刷新事件的监听接口
	 */
	public interface OnUpdatingListener {
		/** 头部刷新时被回调 */
		public void onHeaderUpdating(PullDownUtil pdu);

		/** 底部加载时被回调 */
		public void onFooterUpdating(PullDownUtil pdu);
	}
}
