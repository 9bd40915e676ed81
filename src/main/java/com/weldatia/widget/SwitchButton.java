/*
 * Draws a toggle switch itself instead of using a CompoundButton drawable. onMeasure asks for
 * 50×30 dp, and onDraw fills a pill in the on color or light gray and puts a white knob at the
 * right or left end, depending on isChecked. Clicking toggles the checked state through
 * CompoundButton.
 */
package com.weldatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：开时底色为主题绿、圆钮在右，关时灰底、圆钮在左。点一下切换（CompoundButton 的 performClick 会 toggle）。
 */
public class SwitchButton extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		// Button drawable and background are cleared so only what onDraw paints is visible.
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps the wanted size unless the spec limits it; at density 2 the request is
		// 100×60 px.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(isChecked() ? getResources().getColor(R.color.widget_switch_on) : Color.LTGRAY);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob center sits one radius in from the chosen end. Its radius is 2 px smaller, so a
		// ring of track shows around it.
		float cx = isChecked() ? w - r : r;
		canvas.drawCircle(cx, r, r - 2, paint);
	}

}
