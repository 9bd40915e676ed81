/*
 * Makes an image view that the user can drag around the screen while it slowly pulses in size.
 * setDrag fixes a base size, restores the last saved position from a named preferences file and
 * starts the pulse. onTouchEvent then moves the view by each finger step, kept on screen. On
 * release it saves the position, fires the click listener if the finger stayed near its down
 * point, and restarts the pulse. setDrag must run before any touch, because the touch handler uses
 * the animator and preferences it creates.
 */
package com.telnotix.fine.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import genius.android.SB;

@SuppressLint("NewApi")
public class FragImageView extends ImageView

{
	private View.OnClickListener onClickListener;
	private SharedPreferences sp;
	private int original_width, original_height;
	private ValueAnimator animator;
	private int startX;
	private int startY;
	private int origX;
	private int origY;
	private int screenHeight = 0;
	private int screenWidth = 0;

	/**
	 * 是否点击事件
	 */
	private boolean isClick = true;
	/**
	 * 点击误差可以接受的范围
	 */
	private int clickRange = 30;

	public FragImageView(Context context)
	{

		super(context);
	}

	public FragImageView(Context context, AttributeSet attrs)
	{

		super(context, attrs);
	}

	public FragImageView(Context context, AttributeSet attrs, int defStyle)
	{

		super(context, attrs, defStyle);
	}

	/**
	 * 给imageview设置可拖动
	 */
	public void setDrag(Activity context, String spStr, ImageView imageView, int w, int h, View.OnClickListener onClickListener, int postAnimationMillseconds)
	{
		// The fixed base size serves both as the drag limits and as the pulse's 1.0 scale.
		this.original_width = 302;
		this.original_height = 557;
		this.onClickListener = onClickListener;
		playAnimation();

		this.sp = context.getSharedPreferences(spStr, Context.MODE_PRIVATE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;

		// Only 95% of the display height is usable, e.g. 2000 px gives 1900.
		this.screenHeight = (int) (dm.heightPixels * 0.95);
		int lastx, lasty;
		// A saved lastx/lasty wins. With none saved, the icon_sell file starts at a quarter of the
		// width and height, and any other file at half the width and two fifths of the height.
		if (spStr.equals("icon_sell"))
		{
			lastx = this.sp.getInt("lastx", screenWidth / 4);
			lasty = this.sp.getInt("lasty", screenHeight / 4);
		}else
		{
			lastx = this.sp.getInt("lastx", screenWidth / 2);
			lasty = this.sp.getInt("lasty", screenHeight * 2 / 5);
		}

		this.setX(lastx);
		this.setY(lasty);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		switch (action)
		{
		// 点下
		case MotionEvent.ACTION_DOWN:
			// Stops the pulse so the size holds still during the gesture. It restarts on release.
			animator.end();
			// startX/Y track the previous event for step deltas, while origX/Y keep the down point
			// for click detection.
			startX = (int) event.getRawX();
			startY = (int) event.getRawY();
			this.origX = (int) event.getRawX();
			this.origY = (int) event.getRawY();
			this.isClick = true;
			break;
		// 抬起; a gesture the parent takes over ends the same way, but is no click
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			System.out.println("拖动: 是否点击--" + isClick);
			if (this.isClick && action == MotionEvent.ACTION_UP)
			{
				SB.common.i_am_cold();
				this.onClickListener.onClick(this);
			}

			// Saves the final position so that the next setDrag restores it.
			int lastx = (int) this.getX();
			int lasty = (int) this.getY();

			SharedPreferences.Editor editor = this.sp.edit();
			editor.putInt("lastx", lastx);
			editor.putInt("lasty", lasty);
			editor.commit();

			this.bringToFront();
			// Builds and starts a fresh animator in place of the ended one.
			playAnimation();
			break;
		// 拖动
		case MotionEvent.ACTION_MOVE:
			int newX = (int) event.getRawX();
			int newY = (int) event.getRawY();
			int dx = newX - startX;
			int dy = newY - startY;

			// 水平偏移量
			int dx2 = newX - origX;
			int dy2 = newY - origY;
			System.out.println("拖动: dx2 = " + dx2);
			System.out.println("拖动: dy2 = " + dy2);
			// Leaving a 30 px range around the down point on either axis turns this gesture into a
			// drag. It stays a drag until the next down.
			if (Math.abs(dx2) > this.clickRange || Math.abs(dy2) > this.clickRange)
			{
				System.out.println("拖动: 已非点击");
				this.isClick = false;
			}
			float new_x, new_y;
			// Clamped so the full base width stays on screen, e.g. a 1080 px width lets x run from
			// 0 to 778.
			new_x = this.getX() + dx;
			if (new_x < 0)
				new_x = 0;
			else if (new_x + this.original_width > this.screenWidth)
			{
				new_x = this.screenWidth - this.original_width;
			}

			// The bottom keeps an extra 250 px margin, e.g. a screenHeight of 1900 caps y at 1900
			// - 557 - 250 = 1093.
			new_y = this.getY() + dy;
			if (new_y < 0)
				new_y = 0;
			else if (new_y + this.original_height + 250 > this.screenHeight)
			{
				new_y = this.screenHeight - this.original_height - 250;
			}

			this.setX(new_x);
			this.setY(new_y);

			// Reset so that the next move adds only its own step.
			startX = (int) event.getRawX();
			startY = (int) event.getRawY();

			this.bringToFront();

			break;
		default:
			break;
		}
		// Consumes every event so the rest of the gesture keeps coming here.
		return true;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// The pulse repeats without end; cancelling it lets the view and its activity go.
		if (animator != null)
			animator.cancel();
		super.onDetachedFromWindow();
	}

	private void playAnimation()
	{
		// Scales from 1.0 to 1.05 and back over 10 s, repeating forever.
		animator = ValueAnimator.ofFloat(1.0f, 1.05f, 1.0f);
		animator.setDuration(10000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			public void onAnimationUpdate(ValueAnimator animation)
			{
				// 获得ValueAnimator每次返回的值(Float类型)
				float scale = (Float) animation.getAnimatedValue();
				// The cast needs the parent to be a RelativeLayout. At peak, 302x557 becomes
				// 317x584 after truncation.
				RelativeLayout.LayoutParams scale_params = (RelativeLayout.LayoutParams) FragImageView.this.getLayoutParams();
				scale_params.height = (int) (original_height * scale);
				scale_params.width = (int) (original_width * scale);
				FragImageView.this.setLayoutParams(scale_params);
			}
		});
		animator.start();
	}
}
