/*
 * Supplies one empty-state view to BaseEmptyLayout for a ListView. getStatusList reports
 * STATUS_EMPTY as the only status, and getViewByStatus builds a centered "暂无数据" TextView for it.
 */
package com.weldatia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 现成的状态视图：只有状态 1（空），一行居中的“暂无数据”。
 */
public class EmptyLayout extends BaseEmptyLayout {

	public static final int STATUS_EMPTY = 1;

	public EmptyLayout(Context context, ListView listView) {
		super(context, listView);
	}

	@Override
	public int[] getStatusList() {
		return new int[] { STATUS_EMPTY };
	}

	@Override
	public View getViewByStatus(int status) {
		// Any other status gets null. A new TextView is built on each call, using the inherited
		// context.
		if (status != STATUS_EMPTY) {
			return null;
		}
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText("暂无数据");
		return tv;
	}

}
