/*
 * Draws a centred row of round dots. setCount rebuilds the dots and selects the first, and
 * setSelect gives each dot a new oval background in the selected or the normal colour.
 */
package com.telnotix.fine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一排圆点，选中的一个高亮（图片翻页的指示）
 */
public class IndicatorView extends LinearLayout {

	private static final int COLOR_NORMAL = Color.LTGRAY;
	private static final int COLOR_SELECTED = Color.DKGRAY;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/** 圆点个数，第一个选中 */
	public void setCount(int count) {
		removeAllViews();
		// The dot size is 8dp in pixels; half of it on each side puts one full dot size between
		// neighbours.
		int size = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			lp.rightMargin = size / 2;
			addView(dot, lp);
		}
		setSelect(0);
	}

	/** 选中第index个圆点 */
	public void setSelect(int index) {
		// An index outside the dot range leaves every dot unselected.
		for (int i = 0; i < getChildCount(); i++) {
			View dot = getChildAt(i);
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
			dot.setBackgroundDrawable(d);
			dot.setSelected(i == index);
		}
	}

}
