/*
 * Lists the user's in-progress orders in a pull-to-refresh list, one server page at a time, by
 * calling HttpWaster.getWasterOrderList with the finished flag set to false. onCreateView wires up
 * the list, its ListViewManager and the adapter, then starts the first load. The ListViewManager
 * holds the shared list, adapter, page number and load-more flag. A pull down resets to the start
 * page and a pull up moves to the next page, and refreshUI then either replaces the list or
 * appends to it. A click on a row's inner view calls quitOrder for that order, while a click on
 * the row itself opens its detail screen.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.fine.BaseFragment;
import com.telnotix.fine.G;
import com.telnotix.fine.bean.WasterOrder;
import com.telnotix.fine.bean.WasterOrderDetail;
import com.telnotix.fine.bean.WasterOrderWrapper;
import com.telnotix.fine.http.HttpWaster;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.adapter.OnItemViewClickCallback;
import com.telnotix.fine.ui.adapter.OrderDoingAdapter;
import com.telnotix.fine.utils.ListViewManager;
import com.weldatia.widget.BaseEmptyLayout;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

import java.util.List;

/**
 * 正在处理中的订单
 */
public class OrderListDoingFragment extends BaseFragment {
	
	private LoadingDialog loadingDialog;
	private PullToRefreshListView listview;
	private MyEmptyLayout emptyLayout;
	private ListViewManager<WasterOrder> listviewMgmr;
	private boolean isEvaluateShow = false;
	
	/**
	 * The adapter calls this for clicked views inside a row. It does not check target, so every
	 * such view sends quitOrder for that row's orderId.
	 */
	private OnItemViewClickCallback<WasterOrder> itemViewClicked = new OnItemViewClickCallback<WasterOrder>() {

		@Override
		public void onViewClicked(final WasterOrder bean, View item, View target) {
			HttpWaster.quitOrder("退单", bean.orderId, new BaseHttpCallback<WasterOrderDetail>() {

				@Override
				public void onFinish(boolean isSuccess, HttpProblem problem, WasterOrderDetail t, String errorInfo) {
					if (isSuccess) {
						// Removes the bean object that the adapter passed in, then gives the
						// adapter the same list so the row disappears without reloading.
						listviewMgmr.list.remove(bean);
						listviewMgmr.adapter.notifyDataSetChanged(listviewMgmr.list);
					} else {
						SBToast.toastShort(agent.getActivity(), "退订单失败!");
					}
				}

			});
		}
		
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_list_doing;
	}

	@Override
	public void onCreateView() {
		listview = (PullToRefreshListView) root.findViewById(R.id.lv_list);
		listviewMgmr = new ListViewManager<WasterOrder>(listview);
		// The empty-state views are attached to the inner ListView, not to the pull-to-refresh
		// wrapper.
		emptyLayout = new MyEmptyLayout(agent.getActivity(), listview.getRefreshableView());
		loadingDialog = new LoadingDialog(agent.getActivity());
		loadingDialog.setTitle("正在请求...");

		// Pauses image loading while the list is scrolled or flung, so that scrolling stays
		// smooth.
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// BOTH turns on pull-down refresh and pull-up load-more.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// The arguments (false, true) select only the end loading layout, so only the pull-up
		// label changes.
		listview.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh always starts again from the first page and replaces the list instead
				// of appending to it.
				listviewMgmr.isLoadMore = false;
				listviewMgmr.pageNow = G.PAGE_START;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling up appends. The page number advances before the request is sent,
				// and a failed request steps it back.
				listviewMgmr.isLoadMore = true;
				listviewMgmr.pageNow++;
				loadData();
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position包含了listview的封面
				WasterOrderLookupActivity.start(agent.getActivity(), listviewMgmr.list.get(position - 1));
			}
		});
		// The adapter exists before the first response arrives, so refreshUI normally takes its
		// notify branch.
		listviewMgmr.adapter = new OrderDoingAdapter(agent.getActivity(), listviewMgmr.list, itemViewClicked);
		listviewMgmr.setAdapter(listviewMgmr.adapter);
		
		loadData();
	}
	
	private void loadData(){
		// The loading dialog appears only on the first load; later loads rely on the pull
		// indicator.
		if (listviewMgmr.isFirstCome) {
            listviewMgmr.isFirstCome = false;
            loadingDialog.show();
        }
		HttpWaster.getWasterOrderList("获取正在处理中的订单", false, listviewMgmr.pageNow, new BaseHttpCallback<WasterOrderWrapper>() {

			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, WasterOrderWrapper t, String errorInfo) {
				// dismiss is called on every response, even when the dialog was never shown for
				// this load.
				loadingDialog.dismiss();
				// The pull indicator is closed one second after the response arrives, on the
				// list's UI thread.
				listviewMgmr.listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	listviewMgmr.listview.onRefreshComplete();
                    }
                }, 1000);
				if (isSuccess) {
					refreshUI(t.getList());
				} else {
					// This undoes the pull-up increment, so a retry asks for the same page. For
					// example, if page 3 fails, pageNow goes back to 2.
					if (listviewMgmr.isLoadMore) listviewMgmr.pageNow--;
					Httper.showErrorAloud(problem, errorInfo);
				}
			}
			
		});
	}
	

    /**
     * In load-more mode an empty page leaves the current list as it is. In refresh mode the server
     * list replaces the old one, and an empty result shows the empty view.
     */
    protected void refreshUI(List<WasterOrder> list) {
        if (listviewMgmr.isLoadMore) {
            if (SB.common.isEmpty(list)) {
                noMore();
                return;
            }
            // combine returns the merged list, which is assigned back to the field, so the adapter
            // must be handed the new reference below.
            listviewMgmr.list = SB.collection.combine(listviewMgmr.list, list);
         
        } else {
            listviewMgmr.list = list;
            if (SB.common.isEmpty(listviewMgmr.list)) {
                showEmpty();
                return;
            }
        }
        // The adapter is null only if onCreateView did not set it. In that case one is built
        // around the current list and attached directly.
        if (listviewMgmr.adapter == null) {
        	listviewMgmr.adapter = new OrderDoingAdapter(agent.getActivity(), listviewMgmr.list,itemViewClicked);
        	listviewMgmr.listview.setAdapter(listviewMgmr.adapter);
        } else {
        	listviewMgmr.adapter.notifyDataSetChanged(listviewMgmr.list);
        }
    }


    private void showEmpty() {
    	// Passing null clears the adapter's rows before the empty view is shown.
    	listviewMgmr.adapter.notifyDataSetChanged(null);
        this.emptyLayout.showViewByStatus(1);
    }

    private void noMore() {

    }

    
    /**
     * Maps the status codes to views: 1 is the empty-orders layout, 3 is the loading layout, and 2
     * and 4 share the error layout. Any other code gives null.
     */
    private class MyEmptyLayout extends BaseEmptyLayout {
        public MyEmptyLayout(Context context, ListView lv) {
            super(context, lv);
        }

        @Override
        public int[] getStatusList() {
            return new int[]{1, 2, 3, 4};
        }

        @Override
        public View getViewByStatus(int status) {
            View v = null;
            if (status == 1) {
                v = View.inflate(context, R.layout.view_order_empty, null);

            } else if (status == 3) {
                v = View.inflate(context, R.layout.view_listview_loading, null);
            } else if (status == 2) {
                v = View.inflate(context, R.layout.view_listview_error, null);
            } else if (status == 4) {
                v = View.inflate(context, R.layout.view_listview_error, null);
            }
            return v;
        }
    }

	@Override
	public void onClick(View v) {}
}
