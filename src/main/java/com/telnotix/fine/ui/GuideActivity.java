/*
 * Shows a swipeable guide of three pre-inflated pages with a row of dot indicators, then opens
 * MainActivity and finishes. The adapter hands the same page views to the ViewPager each time, and
 * the page-change listener keeps the dots in step with the current page. From the last page the
 * guide is left by a tap, a leftward fling, or the pager going idle straight after a drag with no
 * settling phase between.
 */
package com.telnotix.fine.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnotix.fine.BaseActivity;
import com.feipinguser.feipin.R;

import genius.android.SB;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	public static final int DOT_CHECKED = R.drawable.dot_selected;
	public static final int DOT_UNCHECKED = R.drawable.dot_normal;
	private ArrayList<View> guideViews;
	private ViewGroup viewPictures;
	private ViewGroup viewPoints;
	private ImageView imageView;
	private ImageView[] indicators;

	/**
	 * Set false when a drag starts and true once the pager settles or goes idle, so it is still
	 * false at idle only when the drag ended without settling.
	 */
	private boolean misScrolled;

	public static void start(Context context) {
		SB.activity.startActivity(context, GuideActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		misScrolled = false;

		LayoutInflater inflater = getLayoutInflater();
		guideViews = new ArrayList<View>();
		guideViews.add(inflater.inflate(R.layout.viewpager01, null));
		guideViews.add(inflater.inflate(R.layout.viewpager02, null));

		View lastView = getLayoutInflater().inflate(R.layout.viewpager04, null);

		lastView.findViewById(R.id.tv_go);
		// The listener is on the whole last page, so a tap anywhere on it leaves the guide;
		// finish() closes the guide so Back from MainActivity does not return to it.
		lastView.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MainActivity.start(agent.getActivity());
						finish();

					}
				});

		lastView.setOnTouchListener(new View.OnTouchListener() {

			private final GestureDetector detector = new GestureDetector(new GestureDetector.OnGestureListener() {
					// 当手势在屏幕上按下时
					@Override
					public boolean onDown(MotionEvent e) {
						return false;
					}

					// 当手势在屏幕上按下后延时还没有松开（手指没有离开屏幕）
					@Override
					public void onShowPress(MotionEvent e) {

					}

					// 当手指在屏幕上滚动时
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					// 当手指在屏幕上面快速滑动后松开后调用
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// 判断是否足够滑动

						final int minDistance = 20;// 滑动判定的最短距离
						final int minVelocity = 0;
						// A leftward move of more than 20 px from e1 to e2 passes, e.g. from x 300
						// to x 200; any nonzero horizontal velocity is enough since the minimum is
						// 0.
						if (e1.getX() - e2.getX() > minDistance
								&& Math.abs(velocityX) > minVelocity) {

							MainActivity.start(agent.getActivity());
							finish();
						} else if (e2.getX() - e1.getX() > minDistance
								&& Math.abs(velocityX) > minVelocity) {

						}
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {

					}

					// 当用户手指在屏幕上轻击时（刚轻触一下就松开了）
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}

				});

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				detector.onTouchEvent(event);

				// Returning false leaves the event unconsumed, so the page's own touch handling,
				// including its click listener, still runs.
				return false;
			}
		});

		guideViews.add(lastView);

		// Sized after the last page is added, so there is one dot per page, three here, with each
		// index matching its page position.
		indicators = new ImageView[guideViews.size()];

		viewPictures = (ViewGroup) inflater.inflate(R.layout.activity_guide,
				null);
		viewPager = (ViewPager) viewPictures.findViewById(R.id.guidePagers);

		viewPoints = (ViewGroup) viewPictures.findViewById(R.id.viewPoints);
		for (int i = 0; i < guideViews.size(); i++) {
			imageView = new ImageView(this);

			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
					SB.display.dip2px(8), SB.display.dip2px(8));
			lp.rightMargin = SB.display.dip2px(10);
			imageView.setLayoutParams(lp);
			imageView.setPadding(3, 0, 3, 0);
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i].setImageDrawable(getResources().getDrawable(
						R.drawable.dot_selected));
			} else {
				indicators[i].setImageDrawable(getResources().getDrawable(
						R.drawable.dot_normal));
			}

			viewPoints.addView(indicators[i]);
		}

		setContentView(viewPictures);
		viewPager.setAdapter(new NavigationPageAdapter());
		viewPager.setOnPageChangeListener(new NavigationPageChangeListener());

	}

	@Override
	public void onClick(View view) {

	}

	class NavigationPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(guideViews.get(position));
			return guideViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(guideViews.get(position));
		}

	}

	class NavigationPageChangeListener implements
			ViewPager.OnPageChangeListener {

		/** 切换状态 */
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING: {
				misScrolled = false;
				break;
			}
			case ViewPager.SCROLL_STATE_SETTLING: {
				misScrolled = true;
				break;
			}
			case ViewPager.SCROLL_STATE_IDLE: {
				// Example: dragging on the last page and releasing with no settling reaches idle
				// with the flag false and leaves; swiping from the second page onto the last
				// passes through settling, so idle finds it true and stays.
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1 && !misScrolled) {
					MainActivity.start(agent.getActivity());
					finish();
				}
				// Set true after every idle, so only a newly started drag can clear it again.
				misScrolled = true;
				break;
			}
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Each dot is first set selected, then every dot but the current one is reset; e.g.
			// position 1 leaves dots 0 and 2 normal and dot 1 selected.
			for (int i = 0; i < indicators.length; i++) {
				indicators[i].setImageDrawable(getResources().getDrawable(
						R.drawable.dot_selected));
				if (position != i) {
					indicators[i].setImageDrawable(getResources().getDrawable(
							R.drawable.dot_normal));
				}
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

}
