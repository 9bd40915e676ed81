/*
 * Shows the user's paged point history in a pull-to-refresh list. Pulling down reloads the first
 * page and replaces the list. Pulling up loads the next page and appends it. Each load goes
 * through loadData, which routes the response to refreshUI, or on failure steps the page back and
 * ends the refresh. refreshUI either swaps the data into the existing adapter or builds a new one,
 * and shows the empty view when nothing has been loaded.
 */
package com.telnotix.fine.ui.shopping;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.G;
import com.telnotix.fine.bean.BonusRecord;
import com.telnotix.fine.bean.BonusRecordWrapper;
import com.telnotix.fine.http.HttpShopping;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.adapter.BonusRecordAdapter;
import com.telnotix.fine.widget.titlebar.TitleBar;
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

public class ShoppingHistoryActivity extends BaseActivity {
    
    private PullToRefreshListView lv_list;
    private BonusRecordAdapter mAdapter;
    /**
     * Accumulated records across pages; refreshUI replaces or extends it depending on isLoadMore.
     */
    private List<BonusRecord> list;
    /**
     * Set by the pull handlers before each load; the first load from onCreate runs with false, so
     * it replaces the list.
     */
    protected boolean isLoadMore = false;
    /**
     * Pull-down resets the page to G.PAGE_START. Pull-up advances it by one, and a failed
     * pull-up steps it back.
     */
    private int pageNow = G.PAGE_START;
    private MyEmptyLayout emptyLayout;
    
    public static void start(Context ctx){
        SB.activity.startActivity(ctx, ShoppingHistoryActivity.class);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_history);
        
        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.attach(this).title("我的账单");
        initListView();
        
        // Built after initListView because it needs the refreshable ListView created there.
        emptyLayout = new MyEmptyLayout(this, lv_list.getRefreshableView());
        loadData();
    }
    
    private void initListView(){
        lv_list=(PullToRefreshListView) findViewById(R.id.lv_list);
        
        // Pauses image loading while the list scrolls or flings, so scrolling stays smooth.
        lv_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // BOTH enables pull-down refresh at the top and pull-up paging at the bottom.
        lv_list.setMode(PullToRefreshBase.Mode.BOTH);
        
        // Applies to the bottom (end) loading layout only, the one shown for pull-up.
        lv_list.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
        
        // Starts with no data; refreshUI later swaps in data or a fresh adapter.
        mAdapter=new BonusRecordAdapter(agent.getActivity(), null);
        lv_list.setAdapter(mAdapter);
        
        lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                pageNow = G.PAGE_START;
                System.out.println("加载：1111");
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                pageNow++;
               
                System.out.println("加载：2222");
                loadData();
            }
        
        });
        
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
            
        });
        
       
    }
    
    private void loadData(){
        // The page number is sent as a string; isLoadMore and pageNow are read again when the
        // response arrives.
        HttpShopping.getBonusHistory("积分记录", pageNow+"", new BaseHttpCallback<BonusRecordWrapper>() {

            @Override
            public void onFinish(boolean isSuccess, HttpProblem problem,
                    BonusRecordWrapper t, String errorInfo) {
                if(isSuccess){
                    refreshUI(t.getBonusRecord());
                }else{
                    if(isLoadMore){
                        // The failed page is asked for again on the next pull-up.
                        pageNow--;
                    }
                    Httper.showErrorAloud(problem, errorInfo);
                    showError();
                }
            }
            
        });
    }
    protected void refreshUI(List<BonusRecord> t) {
        if (isLoadMore) {
            // Appends the new page, so a first page of 10 records followed by a second page of 10
            // leaves 20 records in the list.
            list = SB.collection.combine(list, t);
        } else {
            list = t;
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            Log.e("CCC", list.get(i).toString());
        }
        if (SB.common.isEmpty(list)) {
            showEmpty();
        } else {
            // Reuses the adapter only while the list view already shows items. An empty or missing
            // adapter is replaced with a new one, which also recovers after showEmpty cleared it.
            if (mAdapter != null && 
                    lv_list.getRefreshableView().getAdapter() != null
                    && lv_list.getRefreshableView().getAdapter().getCount() != 0) {
                
                mAdapter.notifyDataSetChanged(list);
                System.out.println("加载：4444");
            } else {
                mAdapter = new BonusRecordAdapter(agent.getActivity(), list);
                lv_list.setAdapter(mAdapter);
                System.out.println("加载：3333");
            }
        }
        
       // Ends the pull animation in both directions, whichever branch ran.
       lv_list.onRefreshComplete();
        
    }
    private class MyEmptyLayout extends BaseEmptyLayout{

        public MyEmptyLayout(Context context, ListView lv) {
            super(context, lv);
        }
        
        /**
         * Statuses 1 to 4 are the ones getViewByStatus handles; any other status yields a null
         * view.
         */
        public int[] getStatusList(){
            return new int[]{1,2,3,4};
        }
        
        public View getViewByStatus(int status){
            View v = null;
            // Status 1 is the empty layout, 3 the loading layout, and both 2 and 4 the error
            // layout.
            if (status == 1) {
                v = View.inflate(context, R.layout.view_order_empty, null);
            } else if (status == 3) {
                v = View.inflate(context, R.layout.view_listview_loading, null);
            } else if(status == 2){
                v = View.inflate(context, R.layout.view_listview_error, null);
            }else if(status == 4){
                v = View.inflate(context, R.layout.view_listview_error, null);
            }
            return v;
        }  
    }
    
    private void showEmpty() {
        // Clears the adapter's rows so the empty view is not shown beneath old records.
        mAdapter.notifyDataSetChanged(null);
        emptyLayout.showViewByStatus(1);
        lv_list.onRefreshComplete();
    }

    private void showError() {
        
        // On error the current rows stay on screen and only the refresh animation stops.
        lv_list.onRefreshComplete();
    }

    private void showOffline() {
        
        lv_list.onRefreshComplete();
    }

    private void showLoading() {
        
       
    }

    @Override
    public void onClick(View v) {

        
    }
    

}
