/*
 * Builds a tab row in code. Each item is a frame holding text, an optional icon above it and a
 * hidden red count badge. Clicking an item that is not selected calls setCheckedIndex, which
 * recolours every item and notifies the listener. itemChangeChecked changes only the look during a
 * swipe and leaves checkedIndex alone. Items are indexed in the order they are added.
 */
package com.telnotix.fine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排可选中的项（主界面底部的标签栏），同一时刻只有一项选中；项上可显示新消息数
 */
public class CustomRadioGroup extends LinearLayout {

	private static final int COLOR_NORMAL = Color.GRAY;
	private static final int COLOR_CHECKED = Color.rgb(0x3c, 0xb0, 0x34);

	public interface OnItemChangedListener {
		void onItemChanged(int checkedIndex);
	}

	/**
	 * Views for one item; iv stays null for text-only items, and showChecked relies on that.
	 */
	private class Item {
		int icon;
		int checkedIcon;
		View view;
		ImageView iv;
		TextView tv;
		TextView tvCount;
	}

	private List<Item> items = new ArrayList<Item>();
	/**
	 * -1 means nothing is selected yet; only setCheckedIndex and the checked text-only addItem
	 * change it.
	 */
	private int checkedIndex = -1;
	private OnItemChangedListener onItemChangedListener;

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** 图标加文字的项 */
	public void addItem(int icon, int checkedIcon, String text) {
		Item item = newItem(text);
		item.icon = icon;
		item.checkedIcon = checkedIcon;
		// The icon goes in at index 0 of the vertical content layout, so it sits above the text.
		// This variant never marks the item checked.
		item.iv = new ImageView(getContext());
		((LinearLayout) item.tv.getParent()).addView(item.iv, 0);
		showChecked(item, false);
	}

	/** 只有文字的项 */
	public void addItem(String text, boolean checked) {
		Item item = newItem(text);
		if (checked) {
			// newItem has already appended the item, so size() - 1 is its index.
			checkedIndex = items.size() - 1;
		}
		showChecked(item, checked);
	}

	private Item newItem(String text) {
		// Taken before the item is appended, so it equals the new item's position.
		final int index = items.size();
		Item item = new Item();

		FrameLayout frame = new FrameLayout(getContext());
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(0, dip(6), 0, dip(6));
		item.tv = new TextView(getContext());
		item.tv.setText(text);
		item.tv.setGravity(Gravity.CENTER);
		content.addView(item.tv);
		frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		item.tvCount = new TextView(getContext());
		item.tvCount.setTextColor(Color.WHITE);
		item.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		item.tvCount.setGravity(Gravity.CENTER);
		int size = dip(16);
		item.tvCount.setMinWidth(size);
		GradientDrawable badge = new GradientDrawable();
		badge.setColor(Color.RED);
		// A corner radius of half the 16dp height makes the badge a circle, or a pill when the
		// number is wider.
		badge.setCornerRadius(size / 2);
		item.tvCount.setBackgroundDrawable(badge);
		item.tvCount.setVisibility(GONE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// With top and centre-horizontal gravity, the 20dp left margin pushes the badge to the
		// right of the item's centre.
		lp.leftMargin = dip(20);
		frame.addView(item.tvCount, lp);

		frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the selected item again does nothing, so the listener fires only on a
				// real change.
				if (index != checkedIndex) {
					setCheckedIndex(index);
				}
			}
		});
		item.view = frame;
		addView(frame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		items.add(item);
		return item;
	}

	/** 选中第index项，并通知监听器 */
	public void setCheckedIndex(int index) {
		// The index is not range-checked; every item whose position differs from it is shown
		// unchecked.
		checkedIndex = index;
		for (int i = 0; i < items.size(); i++) {
			showChecked(items.get(i), i == index);
		}
		if (onItemChangedListener != null) {
			onItemChangedListener.onItemChanged(index);
		}
	}

	public int getCheckedIndex() {
		return checkedIndex;
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		this.onItemChangedListener = listener;
	}

	/** 在left和right两项之间滑动时，offset（0到1）过半的一项显示为选中 */
	public void itemChangeChecked(int left, int right, float offset) {
		// Example: offset 0.3 shows left as checked, and 0.5 or more shows right.
		showChecked(items.get(left), offset < 0.5f);
		showChecked(items.get(right), offset >= 0.5f);
	}

	/** 在第index项上显示新消息数，0时不显示 */
	public void setItemNewsCount(int index, int count) {
		TextView tvCount = items.get(index).tvCount;
		tvCount.setText(String.valueOf(count));
		tvCount.setVisibility(count > 0 ? VISIBLE : GONE);
	}

	private void showChecked(Item item, boolean checked) {
		item.view.setSelected(checked);
		item.tv.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
		if (item.iv != null) {
			item.iv.setImageResource(checked ? item.checkedIcon : item.icon);
		}
	}

	private int dip(int dp) {
		// Rounds dp to pixels; at density 1.5, 6dp gives 9.5, which becomes 9.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

}
