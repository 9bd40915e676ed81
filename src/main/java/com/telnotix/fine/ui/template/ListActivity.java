/*
 * List page template as an activity: a pull-to-refresh list that is both refreshed by pulling down
 * and extended by pulling up. Each pull sets isLoadMore, then loadData waits two seconds before
 * handing a new bean list to refreshUI. refreshUI replaces or combines the kept list, then either
 * updates the existing adapter or installs a new one. It always ends the refresh spinner.
 */
package com.telnotix.fine.ui.template;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.fine.BaseActivity;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import genius.android.SB;
import genius.android.SimpleAsyncTask;

import java.util.List;

/**
	页面模板： 列表Activity
 */
public class ListActivity extends BaseActivity{

	public static void start(Context activity){
		SB.activity.startActivity(activity, ListActivity.class);
	}
	
	/**
	 * Set in initListView, so it is non-null only after setContentView.
	 */
	private PullToRefreshListView lv_list;
	private FakeListAdapter mAdapter;
	/**
	 * Chosen by the last pull direction and read by refreshUI to combine (true) or replace (false)
	 * the kept list.
	 */
	protected boolean isLoadMore = false;
	/**
	 * Stays null until the first load finishes.
	 */
	private List<FakeBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tmpl_list);
		initListView();
		// Must follow initListView so the view exists. Opening in the refreshing state only shows
		// the indicator (the listener is not called by setRefreshing), so the first load starts here.
		lv_list.setRefreshing(true);
		loadData();
	}
	
	private void initListView(){
		lv_list = (PullToRefreshListView) findViewById(R.id.lv_list);
		// The adapter starts with five beans, so refreshUI sees a non-empty adapter and takes its
		// update branch.
		mAdapter = new FakeListAdapter(agent.getActivity(), FakeBean.getFakeBeans());
		lv_list.setAdapter(mAdapter);
		lv_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		
		//设置可以上拉刷新
		lv_list.setMode(PullToRefreshBase.Mode.BOTH);
		// Only the footer (pull-up) loading layout gets this label; the header keeps its default.
		lv_list.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
		//列表的下拉、上拉事件
		lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				System.out.println("加载：1111");
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				System.out.println("加载：2222");
				loadData();
			}
		});
		
		//列表的点击监听
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
        });

	}
	
	/**
	 * Each call starts a new task; onRunning sleeps two seconds, then onFinish passes a fresh
	 * five-bean list to refreshUI.
	 */
	private void loadData(){
		new SimpleAsyncTask(){
			@Override
			protected void onRunning() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			@Override
			protected void onFinish() {
				refreshUI(FakeBean.getFakeBeans());
			}
		}.go();
	}

	//更新界面，加载(或刷新)完成了，加载更多、空布局、列表、加载完成的按钮
	protected void refreshUI(List<FakeBean> t) {
		// A pull-up combines the new page with the kept list via SB.collection.combine; a
		// pull-down or the first load replaces it.
		if(isLoadMore){
			list = SB.collection.combine(list, t);
		}else{
			list = t;
		}
		if(SB.common.isEmpty(list)){
			showEmpty();
		}else if(mAdapter != null && lv_list.getRefreshableView().getAdapter() != null && lv_list.getRefreshableView().getAdapter().getCount() != 0){
			mAdapter.notifyDataSetChanged(list);
			System.out.println("加载：4444");
		}else{
			mAdapter = new FakeListAdapter(agent.getActivity(), list);
			lv_list.setAdapter(mAdapter);
			System.out.println("加载：3333");
		}
		// Runs on every branch, so the header or footer spinner stops even when showEmpty has
		// already stopped it.
		lv_list.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		
	}

	//TODO loading
	private void showLoading(){
		
	}
	
	//TODO 空view
	private void showEmpty(){
		lv_list.onRefreshComplete();
	}
	
	//TODO 错误view
	private void showError(){
		lv_list.onRefreshComplete();
	}
	
	//TODO
	private void showOffline(){
		lv_list.onRefreshComplete();
	}

}
