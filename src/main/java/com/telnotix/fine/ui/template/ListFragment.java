/*
 * List page template as a fragment: a pull-to-refresh list whose state (list, adapter, page
 * number, load direction, first-load flag) lives in a ListViewManager. onCreateView wires the
 * view, the empty-state layout and a loading dialog, attaches the adapter, then starts the first
 * load. Each pull sets the direction and page before loadData runs. After a two-second wait,
 * loadData passes a bean list to refreshUI, which replaces or extends the list, shows the empty
 * state or signals no more data, and then updates the adapter.
 */
package com.telnotix.fine.ui.template;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.telnotix.fine.BaseFragment;
import com.telnotix.fine.G;
import com.telnotix.fine.utils.ListViewManager;
import com.weldatia.widget.BaseEmptyLayout;
import com.weldatia.widget.dialog.LoadingDialog;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import genius.android.SB;
import genius.android.SimpleAsyncTask;

import java.util.List;

/**
	页面模板-列表Fragment
 */
public class ListFragment extends BaseFragment {

	/**  < Fragment元素的初始化 > */
	//以下是必须的
	private ListViewManager<FakeBean> listviewMgmr;
	/**
	 * Shown only on the first load and dismissed when any load finishes.
	 */
	private LoadingDialog loadingDialog;
	
	//以下是可选的
	private PullToRefreshListView listview;
	/**
	 * Wraps the inner ListView and switches it to views by status code.
	 */
	private MyEmptyLayout emptyLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.tmpl_fragment_list;
	}
	
	/**  < Fragment元素的初始化 > */
	@Override
	public void onCreateView() {
		//必须有的
		listview = (PullToRefreshListView) root.findViewById(R.id.lv_list);
		// Built from the list view just found; the manager's listview is later used by refreshUI
		// to set an adapter.
		listviewMgmr = new ListViewManager<FakeBean>(listview);
		
		//如果需要，就有的
		emptyLayout = new MyEmptyLayout(agent.getActivity(), listview.getRefreshableView());
		// Must exist before loadData at the end of this method, since the first load shows it.
		loadingDialog = new LoadingDialog(agent.getActivity());
		loadingDialog.setTitle("正在请求...");

		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		
		//设置可以上拉刷新
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
		//列表的下拉、上拉事件
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				listviewMgmr.isLoadMore = false;
				// A refresh restarts at the first page and replaces the list in refreshUI.
				listviewMgmr.pageNow = G.PAGE_START;
				loadData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				listviewMgmr.isLoadMore = true;
				// Each pull-up moves on one page; the load here ignores the page and always
				// returns the same five beans.
				listviewMgmr.pageNow++;
				loadData();
			}
		});
		
		//列表的点击监听
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		/**  < Adapter的关联 > */
		listviewMgmr.adapter = new FakeListAdapter(agent.getActivity(), listviewMgmr.list);
		// Attached before the first loadData, so refreshUI normally takes its update branch
		// instead of creating an adapter.
		listviewMgmr.setAdapter(listviewMgmr.adapter);
		loadData();
	}
	
	private void loadData(){
		// Clearing the flag first means only the first call shows the dialog; later pulls rely on
		// the list's own spinner.
		if(listviewMgmr.isFirstCome){
			listviewMgmr.isFirstCome = false;
			loadingDialog.show();
		}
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
				loadingDialog.dismiss();
				refreshUI(FakeBean.getFakeBeans());
				// Ends the header or footer spinner on every path of refreshUI.
				listview.onRefreshComplete();
			}
		}.go();
	}

	//刷新列表完成之后，对空布局等的调整
	protected void refreshUI(List<FakeBean> t) {
		if(listviewMgmr.isLoadMore){
			// An empty page while loading more keeps the current list and calls noMore instead of
			// touching the adapter.
			if(SB.common.isEmpty(t)){
				noMore();
				return;
			}
			// Example: with five beans shown, a pull-up passes five more to SB.collection.combine
			// with the kept list.
			listviewMgmr.list = SB.collection.combine(listviewMgmr.list, t);
		}else{
			listviewMgmr.list = t;
			// An empty result on refresh goes to showEmpty, which hands the adapter null and shows
			// empty status 1.
			if(SB.common.isEmpty(listviewMgmr.list)){
				showEmpty();
				return;
			}
		}
		
		// A new adapter is built only when none exists; otherwise the existing one gets the new
		// list.
		if(listviewMgmr.adapter == null){
			listviewMgmr.adapter = new FakeListAdapter(agent.getActivity(), listviewMgmr.list);
			listviewMgmr.listview.setAdapter(listviewMgmr.adapter);
		}else{
			listviewMgmr.adapter.notifyDataSetChanged(listviewMgmr.list);
		}
	}

	/**
	 * Maps status codes to views for BaseEmptyLayout over the inner ListView.
	 */
	private class MyEmptyLayout extends BaseEmptyLayout {

		public MyEmptyLayout(Context context, ListView lv) {
			super(context, lv);

		}

		// 1: 空, 2: 错误, 3: 加载中, 4: 离线
		@Override
		public int[] getStatusList() {
			return new int[] { 1, 2, 3, 4 };
		}

		@Override
		public View getViewByStatus(int status) {
			// Codes 2 and 4 share the error layout, and any code outside 1 to 4 returns null.
			View v = null;
			if (status == 1) {
				v = View.inflate(context, R.layout.view_listview_empty, null);
				Button button = (Button) v.findViewById(R.id.buttonEmpty);
			} else if (status == 3) {
				v = View.inflate(context, R.layout.view_listview_loading, null);
			} else if (status == 2) {
				v = View.inflate(context, R.layout.view_listview_error, null);
			}else if (status == 4) {
				v = View.inflate(context, R.layout.view_listview_error, null);
			}
			return v;
		}

	}

	//TODO 空panel
	private void showEmpty() {
		// Clears the adapter's data before the empty view for status 1 is shown.
		listviewMgmr.adapter.notifyDataSetChanged(null);
		emptyLayout.showViewByStatus(1);
	}

	//TODO 没有更多了
	private void noMore() {
	}

	@Override
	public void onClick(View view) {
		
	}
}
