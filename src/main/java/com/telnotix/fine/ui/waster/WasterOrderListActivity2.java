/*
 * Shows the user's orders in two pull-to-refresh lists, one for unprocessed and one for processed
 * orders, with a two-tab bar swapping which one is visible. Each list has its own ListViewManager.
 * The manager holds the rows, the adapter, the page number and an isLoadMore flag, and the pull
 * handlers set these before calling loadData. loadData fetches a page for the list chosen by its
 * boolean and hands the rows to refreshUI_doing or refreshUI_done. Those methods replace or append
 * the rows, then either update the adapter or show the empty layout. Tapping a row opens
 * WasterOrderLookupActivity with that order.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.FAKE;
import com.telnotix.fine.G;
import com.telnotix.fine.bean.WasterOrder;
import com.telnotix.fine.bean.WasterOrderWrapper;
import com.telnotix.fine.http.HttpWaster;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.adapter.WasterOrderAdapter;
import com.telnotix.fine.utils.ListViewManager;
import com.telnotix.fine.widget.CustomRadioGroup;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.EmptyLayout;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

import java.util.List;

public class WasterOrderListActivity2 extends BaseActivity {

	private ListViewManager<WasterOrder> listviewMgmrDoing;
	private ListViewManager<WasterOrder> listviewMgmrDone;
	private PullToRefreshListView lv_doing, lv_done;
	
	/**
	 * Built in onCreate around each list's inner ListView, after the init methods have run, and
	 * used by showEmpty to switch to the empty status.
	 */
	private EmptyLayout emptyLayoutDoing;
	private EmptyLayout emptyLayoutDone;
	
	public static void start(Context context){
		SB.activity.startActivity(context, WasterOrderListActivity2.class);
	}
	
	/**
	 * itemImage, itemCheckedImage and itemText are parallel by index: entry i gives tab i its
	 * normal icon, checked icon and label. The loop in onCreate walks itemImage's length, so the
	 * other two arrays must be no shorter.
	 */
	private int[] itemImage = new int[] {
		R.drawable.sy_sc,
		R.drawable.sy_sy
	};
	
	private int[] itemCheckedImage = new int[] {
		R.drawable.sy_scs,
		R.drawable.sy_sys
	};
	
	private String[] itemText = new String[] {
		"未处理", "已处理"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waster_order_list_2);
		
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("我的订单");
		
		initListViewDoing();
		initListViewDone();
		
		// The unprocessed list starts visible and the processed one hidden. The tab listener only
		// toggles both, so this opposite starting pair is what keeps exactly one of them shown.
		listviewMgmrDoing.show();
		listviewMgmrDone.hide();
		
		emptyLayoutDoing = new EmptyLayout(this, lv_doing.getRefreshableView());
		emptyLayoutDone = new EmptyLayout(this, lv_done.getRefreshableView());
		
		CustomRadioGroup nav = (CustomRadioGroup) findViewById(R.id.crg_buttons);
		for(int i=0; i<itemImage.length;i++){
			nav.addItem(itemImage[i]
					, itemCheckedImage[i]
					, itemText[i]);
		}
		// Tab 0 is checked before the listener is attached, so the lists keep their opening states.
		nav.setCheckedIndex(0);
		nav.setOnItemChangedListener(new CustomRadioGroup.OnItemChangedListener() {
			
			@Override
			public void onItemChanged(int index) {
				// The index is ignored: with two tabs, each change flips both lists, which swaps
				// the visible one.
				listviewMgmrDoing.toggle();
				listviewMgmrDone.toggle();
			}
		});
		// Only the unprocessed list is requested on start; the processed list keeps its initial
		// entries until the user pulls it.
		//加载数据
		loadData(false);
	}
	
	@Override
	public void onClick(View view) {
	}

	private void initListViewDoing(){
		//这个listview能上拉下拉
		lv_doing = (PullToRefreshListView) findViewById(R.id.lv_doing);
		// Image loading pauses while the list is scrolled or flung, so rows are not decoded during
		// fast movement.
		lv_doing.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// BOTH enables pull-down, which reloads from the first page, and pull-up, which fetches
		// the next page. The proxy call relabels only the bottom (pull-up) indicator.
		lv_doing.setMode(PullToRefreshBase.Mode.BOTH);
		lv_doing.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
		
		listviewMgmrDoing = new ListViewManager<WasterOrder>(lv_doing);
		lv_doing.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing isLoadMore and resetting the page makes refreshUI_doing replace the
				// list with page G.PAGE_START instead of appending to it.
				listviewMgmrDoing.isLoadMore = false;
				listviewMgmrDoing.pageNow = G.PAGE_START;
				System.out.println("加载：1111");
				loadData(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listviewMgmrDoing.isLoadMore = true;
				System.out.println("加载：2222");
				// For example, with pageNow at G.PAGE_START a pull-up requests G.PAGE_START + 1,
				// and refreshUI_doing appends those rows.
				listviewMgmrDoing.pageNow ++;
				loadData(false);
			}
		});
		
		//点击了跳转
		lv_doing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pull-to-refresh list puts a header row before the data, so position 1 maps
				// to index 0 of the manager's list.
				WasterOrderLookupActivity.start(agent.getActivity(), listviewMgmrDoing.list.get(position - 1));
			}
		});
		
		// Until a response arrives, the manager's list (read by clicks) and the adapter (used for
		// display) are both filled from FAKE.getWasterOrders(). Setting the adapter here means
		// refreshUI later takes its notify path, and showEmpty can call the adapter without a null
		// check.
		listviewMgmrDoing.list = FAKE.getWasterOrders();
		listviewMgmrDoing.adapter = new WasterOrderAdapter(agent.getActivity(), FAKE.getWasterOrders());
		listviewMgmrDoing.setAdapter(listviewMgmrDoing.adapter);
	}
	
	private void initListViewDone(){
		lv_done = (PullToRefreshListView) findViewById(R.id.lv_done);
		lv_done.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		lv_done.setMode(PullToRefreshBase.Mode.BOTH);
		lv_done.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
		
		listviewMgmrDone = new ListViewManager<WasterOrder>(lv_done);
		lv_done.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Same paging rules as the unprocessed list, but loadData(true) asks for processed
				// orders and routes the rows to refreshUI_done.
				listviewMgmrDone.isLoadMore = false;
				listviewMgmrDone.pageNow = G.PAGE_START;
				loadData(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listviewMgmrDone.isLoadMore = true;
				listviewMgmrDone.pageNow ++;
				loadData(true);
			}
		});
		
		//点击了跳转
		lv_done.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				WasterOrderLookupActivity.start(agent.getActivity(), listviewMgmrDone.list.get(position - 1));
			}
		});
		
		listviewMgmrDone.list = FAKE.getWasterOrders();
		listviewMgmrDone.adapter = new WasterOrderAdapter(agent.getActivity(), FAKE.getWasterOrders());
		listviewMgmrDone.setAdapter(listviewMgmrDone.adapter);
	}
	
	/**
	 * needFinishedList picks the request type, the manager whose page is sent and the result
	 * handler. The callback captures it, which is why it is final.
	 */
	private void loadData(final boolean needFinishedList){
		int pageNow = needFinishedList ? listviewMgmrDone.pageNow : listviewMgmrDoing.pageNow;
		HttpWaster.getWasterOrderList("获取订单列表", needFinishedList, pageNow, new BaseHttpCallback<WasterOrderWrapper>() {
			
			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, WasterOrderWrapper t, String errorInfo) {
				if(isSuccess){
					if (needFinishedList) {
						refreshUI_done(t.getList());
						
					} else {
						refreshUI_doing(t.getList());
					}
				}else{
					// A failed load-more steps that list's page back, so the next pull-up asks again.
					ListViewManager<WasterOrder> lvm = needFinishedList ? listviewMgmrDone : listviewMgmrDoing;
					if(lvm.isLoadMore) lvm.pageNow--;
					Httper.showErrorAloud(problem, errorInfo);
				}
				// Both lists are told the refresh ended, not only the requested one, so whichever
				// indicator is spinning stops on success and on failure alike.
				listviewMgmrDoing.listview.onRefreshComplete();
				listviewMgmrDone.listview.onRefreshComplete();
			}
		});
	}
	
	protected void refreshUI_doing(List<WasterOrder> t) {
		ListViewManager<WasterOrder> lvm = listviewMgmrDoing;
		
		/**
		 * ListViewManager帮你做好了缓存管理，所有的缓存都用list成员来管理
		 * 所以这里：如果isLoadMore = false，就直接把数据保存到list
		 * 如果isLoadMore = true，把数据追加到list
		 */
		
		if(lvm.isLoadMore){
			lvm.list = SB.collection.combine(lvm.list, t);
		}else{
			lvm.list = t;
		}
		
		// Emptiness is judged on the merged list, so an empty page appended to existing rows still
		// shows those rows.
		if(SB.common.isEmpty(lvm.list)){
			showEmpty(lvm, emptyLayoutDoing);
		}else{
			// A new adapter is created only when none exists. Otherwise the new list reference is
			// passed in, because lvm.list may have just been replaced.
			if(lvm.adapter == null){
				lvm.adapter = new WasterOrderAdapter(agent.getActivity(), lvm.list);
				lvm.setAdapter(lvm.adapter);
			}else{
				lvm.adapter.notifyDataSetChanged(lvm.list);
			}
		}
		
		//隐藏progressbar之类
		lvm.listview.onRefreshComplete();
	}
	
	/**
	 * Mirrors refreshUI_doing for the processed list and its own empty layout.
	 */
	protected void refreshUI_done(List<WasterOrder> t) {
		ListViewManager<WasterOrder> lvm = listviewMgmrDone;
		if(lvm.isLoadMore){
			lvm.list = SB.collection.combine(lvm.list, t);
		}else{
			lvm.list = t;
		}
		
		if(SB.common.isEmpty(lvm.list)){
			showEmpty(lvm, emptyLayoutDone);
		}else{
			if(lvm.adapter == null){
				lvm.adapter = new WasterOrderAdapter(agent.getActivity(), lvm.list);
				lvm.setAdapter(lvm.adapter);
			}else{
				lvm.adapter.notifyDataSetChanged(lvm.list);
			}
		}
		
		//隐藏progressbar之类
		lvm.listview.onRefreshComplete();
	}
	
	/**
	 * Hands the empty list to the adapter first so old rows disappear, then switches the layout to
	 * its empty status. lvm.adapter must already be set, which the init methods ensure.
	 */
	private void showEmpty(ListViewManager<WasterOrder> lvm, EmptyLayout emptyLayout){
		lvm.adapter.notifyDataSetChanged(lvm.list);
		emptyLayout.showViewByStatus(EmptyLayout.STATUS_EMPTY);
	}
	
	private void showError(){
		
	}
	
	private void showOffline(){
		
	}
	
	private void showLoading(){
		
	}

}
