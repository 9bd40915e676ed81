/*
 * Keeps one view for each list status, built lazily on the first showViewByStatus call from the
 * subclass hooks. It hides the other views and makes the requested one the ListView's empty view.
 */
package com.weldatia.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 列表的状态视图（空、错误、加载中……）。
 * 子类用 getStatusList 列出全部状态，用 getViewByStatus 给出每个状态的视图；
 * showViewByStatus 把该状态的视图作为 ListView 的 empty view，列表无数据时显示它。
 */
public abstract class BaseEmptyLayout {

	protected Context context;
	protected ListView listView;
	/** 状态 -> 视图，第一次 showViewByStatus 时才生成 */
	private SparseArray<View> views;

	public BaseEmptyLayout(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public abstract int[] getStatusList();

	public abstract View getViewByStatus(int status);

	public void showViewByStatus(int status) {
		if (views == null) {
			views = new SparseArray<View>();
			// Statuses whose view is null are skipped, so showing them later changes nothing.
			for (int s : getStatusList()) {
				View v = getViewByStatus(s);
				if (v != null) {
					v.setVisibility(View.GONE);
					views.put(s, v);
				}
			}
		}
		View target = views.get(status);
		// An unknown status returns before anything is hidden.
		if (target == null) {
			return;
		}
		// 其它状态的视图都藏起来
		for (int i = 0; i < views.size(); i++) {
			if (views.valueAt(i) != target) {
				views.valueAt(i).setVisibility(View.GONE);
			}
		}
		// 放到 ListView 的父布局里；下拉刷新的 ListView 会自己把 empty view 移进它的外框
		if (target.getParent() == null && listView.getParent() instanceof ViewGroup) {
			((ViewGroup) listView.getParent()).addView(target, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The target stays GONE until the ListView's empty-view handling shows it while the
		// adapter is empty.
		listView.setEmptyView(target);
	}

}
