/*
 * A GridView subclass that adds no behavior. Its three constructors only pass their arguments on,
 * so it can be created from code or inflated from XML, with or without a default style.
 */
package com.weldatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 商城的商品网格（下拉刷新控件 PullToRefreshHeaderGridView 里的 GridView）。
 */
public class HeaderGridView extends GridView {

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
