/*
 * Lists the user's finished orders in a pull-to-refresh list, fetched page by page through
 * HttpWaster.getWasterOrderList with the finished flag set to true. Paging follows the same
 * pattern as the in-progress list: pull down reloads from the start page, pull up requests the
 * next page, and refreshUI replaces or appends through the shared ListViewManager state. Clicks
 * inside a row go to itemViewClicked, which either starts a share or records which row view
 * currently counts as holding an open comment panel. clearGoodAndBadView closes that panel on the
 * recorded row before another row is recorded.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.fine.BaseFragment;
import com.telnotix.fine.G;
import com.telnotix.fine.bean.WasterOrder;
import com.telnotix.fine.bean.WasterOrderWrapper;
import com.telnotix.fine.http.HttpWaster;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.adapter.OnItemViewClickCallback;
import com.telnotix.fine.ui.adapter.OrderDoneAdapter;
import com.telnotix.fine.utils.ListViewManager;
import com.telnotix.fine.utils.ShareKits;
import com.weldatia.widget.BaseEmptyLayout;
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
 * 用户已完成的订单
 */
public class OrderListDoneFragment extends BaseFragment implements OnItemViewClickCallback<WasterOrder>{
	private PullToRefreshListView listview;
	private MyEmptyLayout emptyLayout;
	private ListViewManager<WasterOrder> listviewMgmr;
	
    /**
     * This anonymous callback is the one passed to the adapter. It branches on the id of the view
     * that was clicked.
     */
    private OnItemViewClickCallback<WasterOrder> itemViewClicked = new OnItemViewClickCallback<WasterOrder>() {

		@Override
		public void onViewClicked(WasterOrder bean, View item, View target) {
			switch (target.getId()) {
				case R.id.iv_share:
					// Every row shares the same fixed image, title, link and text, so nothing
					// about the clicked order is included.
					ShareKits.share(agent.getActivity(), "http://203.0.113.10/chechong/121212.png", "环境因我美一点", "http://share.example/data/", "今天我用手机参与垃圾分类了，你信吗?", false);
					break;
	
				case R.id.iv_please_comment:
					// Tapping the comment button again on the same row does nothing. Tapping it on
					// a different row first resets the previously recorded row.
					if(currentConvertView!=item){
						clearGoodAndBadView();
						currentConvertView = item;
					}
					break;
	
				default:
					break;
			}
		}
		
	};
	/**
	 * The single row view treated as having its comment panel open, or null when there is none.
	 */
	private View currentConvertView=null;
	
	/**
	 * On the recorded row, this hides the comment panel and shows the share-and-time bar again,
	 * then forgets the row. Any exception is printed and swallowed.
	 */
	public void clearGoodAndBadView(){
		try {
			if(currentConvertView!=null){
				LinearLayout ll_is_show_comment = (LinearLayout) currentConvertView.findViewById(R.id.ll_is_show_comment);
				LinearLayout ll_share_and_time = (LinearLayout) currentConvertView.findViewById(R.id.ll_share_and_time);
				ll_is_show_comment.setVisibility(View.GONE);
				ll_share_and_time.setVisibility(View.VISIBLE);
			}
			currentConvertView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_list_done;
	}

	@Override
	public void onCreateView() {
		listview = (PullToRefreshListView) root.findViewById(R.id.lv_list);
		listviewMgmr = new ListViewManager<WasterOrder>(listview);
		emptyLayout = new MyEmptyLayout(agent.getActivity(), listview.getRefreshableView());

		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// Replaces only the pull-up (end) label.
		listview.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				listviewMgmr.isLoadMore = false;
				listviewMgmr.pageNow = G.PAGE_START;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull up advances the page before requesting, and the result is appended; a
				// failed request steps the page back.
				listviewMgmr.isLoadMore = true;
				// For example, if pageNow is at 2, the pull-up requests page 3, and a failure
				// brings it back to 2.
				listviewMgmr.pageNow++;
				loadData();
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one because position 0 is taken by the list's header. For example,
				// position 1 maps to index 0.
				WasterOrderLookupActivity.start(agent.getActivity(), listviewMgmr.list.get(position - 1));
			}
		});
		// The adapter is built before the first load, so later responses reach it through
		// notifyDataSetChanged.
		listviewMgmr.adapter = new OrderDoneAdapter(agent.getActivity(), listviewMgmr.list, itemViewClicked);
		listviewMgmr.setAdapter(listviewMgmr.adapter);
		
		loadData();
	}

	private void loadData(){
		// Only clears the first-load flag; this screen shows no loading dialog.
		if (listviewMgmr.isFirstCome) {
            listviewMgmr.isFirstCome = false;
        }
		HttpWaster.getWasterOrderList("获取已完成的订单", true, listviewMgmr.pageNow, new BaseHttpCallback<WasterOrderWrapper>() {

			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, WasterOrderWrapper t, String errorInfo) {
				// Closes the pull indicator one second after any response, whether or not it
				// succeeded.
				listviewMgmr.listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	listviewMgmr.listview.onRefreshComplete();
                    }
                }, 1000);
				if (isSuccess) refreshUI(t.getList());
				else {
					if (listviewMgmr.isLoadMore) listviewMgmr.pageNow--;
					Httper.showErrorAloud(problem, errorInfo);
				}
			}
			
		});
	}
	

    /**
     * An empty page in load-more mode keeps the current rows. An empty refresh result shows the
     * empty view.
     */
    protected void refreshUI(List<WasterOrder> list) {
        if (listviewMgmr.isLoadMore) {
            if (SB.common.isEmpty(list)) {
                noMore();
                return;
            }
            // combine returns the merged list, and the field now points to it, so the adapter gets
            // this new reference below.
            listviewMgmr.list = SB.collection.combine(listviewMgmr.list, list);
         
        } else {
            listviewMgmr.list = list;
            if (SB.common.isEmpty(listviewMgmr.list)) {
                showEmpty();
                return;
            }
        }
        if (listviewMgmr.adapter == null) {
        	listviewMgmr.adapter = new OrderDoneAdapter(agent.getActivity(), listviewMgmr.list,itemViewClicked);
        	listviewMgmr.listview.setAdapter(listviewMgmr.adapter);
        } else {
        	listviewMgmr.adapter.notifyDataSetChanged(listviewMgmr.list );
        }
    }


    private void showEmpty() {
    	// Clears the rows, then shows status 1, which MyEmptyLayout inflates as the empty-orders
    	// view.
    	listviewMgmr.adapter.notifyDataSetChanged(null);
        this.emptyLayout.showViewByStatus(1);
    }
    private void noMore() {

    }
    
    /**
     * Codes 1 to 4 map to the empty, error, loading and error layouts, in that order. Other codes
     * return null.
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
	public void onClick(View v) {
		
	}
	
	/**
	 * The adapter receives itemViewClicked, not this fragment, so this method is not the one
	 * reached from row clicks.
	 */
	@Override
	public void onViewClicked(WasterOrder bean, View item, View target) {

	}
}
