/*
 * Keeps paging and visibility state for one pull-to-refresh list, alongside its data list and
 * adapter. Callers read the page number as a string, and getNextPage advances the counter first;
 * show, hide and toggle change the list's visibility while isShown tracks it.
 */
package com.telnotix.fine.utils;

import android.view.View;

import com.telnotix.fine.G;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import genius.android.view.SBSimpleAdapter;

import java.util.List;

public class ListViewManager<T> {
	
	// 是否是加载下一页
	public boolean isLoadMore = false;
	// 是否是第一次进入
	public boolean isFirstCome = true;
	// 当前页，从起始页开始
	public int pageNow = G.PAGE_START;
	

	public PullToRefreshListView listview;
	public List<T> list;
	public SBSimpleAdapter<T> adapter;
	
	public boolean isShown = true;

	public ListViewManager(PullToRefreshListView lv) {
		this.listview = lv;
	}

	public void setAdapter(SBSimpleAdapter<T> adapter) {
		this.adapter = adapter;
		listview.setAdapter(this.adapter);
	}

	/**
	 * 返回当前页
	 */
	public String getCurrentPage() {
		return pageNow + "";
	}

	/**
	 * 返回下一页并自动增加当前页
	 */
	public String getNextPage() {
		// The increment comes before the return, so if pageNow is 1 this returns "2" and a later
		// getCurrentPage also returns "2".
		pageNow++;
		return pageNow + "";
	}
	
	public void hide(){
		listview.setVisibility(View.GONE);
		isShown = false;
	}
	
	public void show(){
		listview.setVisibility(View.VISIBLE);
		isShown = true;
	}
	
	public void toggle(){
		if(isShown){
			hide();
		}else{
			show();
		}
	}
	
}
