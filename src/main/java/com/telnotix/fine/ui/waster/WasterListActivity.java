/*
 * Shows recyclers near a location in a paged pull-to-refresh list. On create it tries a fresh
 * location fix when online, and otherwise falls back to the last valid location kept by
 * AddressMgmr. Either path sets the current address and coordinates and calls loadData. loadData
 * requests one page, and refreshUI replaces or appends rows, sorts them and binds the adapter,
 * while a failure rolls the page back and may show the empty view. A place picked in
 * AddressSearchActivity returns through onActivityResult, which resets paging and loads again;
 * pageNow and isLoadMore are shared by the refresh listener, loadData's callback and refreshUI.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.fine.AddressMgmr;
import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.G;
import com.telnotix.fine.baidumap.LocationItem;
import com.telnotix.fine.baidumap.LocationUtils;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.bean.Waster;
import com.telnotix.fine.bean.WasterWrapper;
import com.telnotix.fine.http.HttpWaster;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.adapter.WasterAdapter;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.BaseEmptyLayout;
import com.weldatia.widget.dialog.LoadingDialog;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.http.utils.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WasterListActivity extends BaseActivity {

    private static final int STATUS_EMPTY = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_LOADING = 3;
    private static final int STATUS_OFFLINE = 4;
    private LoadingDialog loadingDlg;
    private List<Waster> list;
    private TextView et_keyword;
    private PullToRefreshListView lv_list;
    private WasterAdapter mAdapter;
    private MyEmptyLayout emptyLayout;
    /**
     * Both coordinates stay 0 until a location fix, a stored location or a search result sets
     * them.
     */
    private double currentLat = 0;
    private double currentLnt = 0;
    private String currentAddress = "";
    /**
     * Address from the last successful location fix. A search result does not replace it, so the
     * map button can tell whether the keyword is still the located address.
     */
    private String currentAddressOrig = "";
    private ArrayList<LocationItem> list2;


    /**
     * True while the pending request is a pull-up; it makes refreshUI append instead of replace,
     * and makes a failure step the page back.
     */
    protected boolean isLoadMore = false;
    protected boolean isFromTryAgain = false;


    /**
     * Page asked for by the next loadData; pull-down and a search result reset it to G.PAGE_START,
     * and pull-up advances it.
     */
    private int pageNow = G.PAGE_START;

    public static void start(Context context) {
        SB.activity.startActivity(context, WasterListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waster_list);

        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.attach(this).title("附近回收员");

        loadingDlg = new LoadingDialog(this);

        initListView();

        View tv_map = findViewById(R.id.tv_map);
        tv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String k = et_keyword.getText().toString().trim();
                // When the keyword still equals the located address, an empty keyword is sent, so
                // the search screen opens with no query but at the current coordinates.
                if (k.equals(currentAddressOrig)) {
                    k = "";
                }
                AddressSearchActivity.startForResult(agent.getActivity(),
                        new LocationItem(currentLat, currentLnt, k));
            }
        });
        // The map listener above reads et_keyword only when clicked, by which time this line has
        // bound it.
        et_keyword = (TextView) findViewById(R.id.et_keyword);


        // Starts the location flow that ends in the first loadData; if neither a fix nor a valid
        // stored location is found, no list request is made.
        getAndSaveAddress();
    }

    private void initListView() {
        lv_list = (PullToRefreshListView) findViewById(R.id.lv_list);
        /**
         * 图片滚动时禁止加载设置
         */
        lv_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // BOTH enables pull-down to reload from the first page and pull-up to fetch the next page.
        lv_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_list.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");
        lv_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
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
                // The page is advanced before the request; a failed request steps it back in
                // loadData's callback.
                pageNow++;
                System.out.println("加载：2222");
                loadData();

            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is reduced by one before indexing list, so the row at
                // position 1 opens list.get(0).
                WasterActivity.start(agent.getActivity(), list.get(position - 1));
            }
        });

        // The adapter starts with no data; refreshUI rebinds or updates it once a page arrives.
        mAdapter = new WasterAdapter(agent.getActivity(), null);
        lv_list.setAdapter(mAdapter);

        emptyLayout = new MyEmptyLayout(this, lv_list.getRefreshableView());

    }


    /**
     * Requests pageNow for the current address and coordinates. Before sending, it stores the
     * address as the user's default and shows it in the keyword field, so both match what is being
     * queried.
     */
    private void loadData() {
        et_keyword = (TextView) findViewById(R.id.et_keyword);
        UserInfo u = UserInfo.currentUser();
        u.defAddressName = currentAddress;
        u.save();
        et_keyword.setText(currentAddress);

        loadingDlg.setTitle("正在请求...");
        if (!loadingDlg.isShowing()) {
            loadingDlg.show();
        }


        HttpWaster.getWasterList("获取回收员列表", currentAddress, currentLat, currentLnt, pageNow, new BaseHttpCallback<WasterWrapper>() {

            @Override
            public void onFinish(boolean isSuccess, HttpProblem problem, WasterWrapper t, String errorInfo) {

                // Ends the pull-to-refresh indicator 1000 ms after the response, posted on the
                // list's own message queue.
                lv_list.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        lv_list.onRefreshComplete();
                    }
                }, 1000);
                System.out.println("aaaa---onRefreshComplete");

                loadingDlg.dismiss();

                if (isSuccess) {
                    // Success passes the page's rows to refreshUI, which checks isLoadMore to
                    // append or replace.
                    refreshUI(t.getList());
                } else {
                    // On failure the empty view appears only when nothing is shown yet, so a
                    // failed load-more keeps the existing rows. A retry with the fake list enabled
                    // skips it once and clears the flag. A failed load-more steps the page back, so
                    // the next pull-up asks for the same page again.
                    if (isLoadMore) {
                        pageNow--;
                    }
                    if (SB.common.isEmpty(list)) {
                        if (isFromTryAgain && G.useFakeWasterList) {
                            isFromTryAgain = false;
                        } else {
                            showEmpty();
                        }

                    }
                    Httper.showErrorAloud(problem, errorInfo);
                }
            }
        });
        // Runs right after the request is sent, not when it finishes, so a first-page load records
        // the location in AddressMgmr even if the request later fails; load-more requests skip it.
        if (!isLoadMore) {
            AddressMgmr.addLocation(new LocationItem(currentLat, currentLnt, currentAddress));
        }
    }

    /**
     * Builds the shown list from a page of results. Example: with 10 rows shown and a pull-up
     * returning 5, combine gives 15 rows; a pull-down returning 5 replaces everything with those
     * 5. An empty result shows the empty view instead.
     */
    protected void refreshUI(List<Waster> t) {
        if (isLoadMore) {
            list = SB.collection.combine(list, t);
        } else {
            list = t;
        }

        if (SB.common.isEmpty(list)) {
            showEmpty();
        } else {
            // Orders rows by isAuth parsed as an integer, larger first, so "1" sorts before "0".
            // When either value fails to parse, the pair compares as equal.
            Collections.sort(list, new Comparator<Waster>() {

                @Override
                public int compare(Waster o1, Waster o2) {
                    int i = 0;
                    try {
                        int a = Integer.parseInt(o1.isAuth);
                        int b = Integer.parseInt(o2.isAuth);
                        i = b - a;

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    return i;
                }

            }

            );


            // A new adapter is made when none exists or the list shows no items, as after
            // showEmpty cleared it; otherwise the existing adapter is given the new list.
            if (mAdapter == null || lv_list.getRefreshableView().getAdapter() == null || lv_list.getRefreshableView().getAdapter().getCount() == 0) {
                mAdapter = new WasterAdapter(agent.getActivity(), list);
                lv_list.setAdapter(mAdapter);
                System.out.println("加载：3333");
            } else {
                mAdapter.notifyDataSetChanged(list);
                System.out.println("加载：4444");
            }
        }
    }


    /**
     * Supplies one view per status for the empty layout over the list. The empty status offers a
     * button that opens ContactUsActivity, error and offline share one layout, and any other
     * status returns null.
     */
    private class MyEmptyLayout extends BaseEmptyLayout {

        public MyEmptyLayout(Context context, ListView lv) {
            super(context, lv);
        }

        @Override
        public int[] getStatusList() {
            return new int[]{STATUS_EMPTY, STATUS_ERROR, STATUS_LOADING,
                    STATUS_OFFLINE};
        }

        @Override
        public View getViewByStatus(int status) {
            View v = null;
            if (status == STATUS_EMPTY) {
                v = View.inflate(context, R.layout.view_listview_empty, null);
                Button buttonEmpty = (Button) v.findViewById(R.id.buttonEmpty);
                buttonEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(WasterListActivity.this, ContactUsActivity.class);
                        WasterListActivity.this.startActivity(intent);
                    }
                });
            } else if (status == STATUS_LOADING) {
                v = View.inflate(context, R.layout.view_listview_loading, null);

            } else if (status == STATUS_ERROR) {
                v = View.inflate(context, R.layout.view_listview_error, null);

            } else if (status == STATUS_OFFLINE) {
                v = View.inflate(context, R.layout.view_listview_error, null);
            }
            return v;
        }
    }

    /**
     * Ends the refresh, clears the adapter's data and shows the empty status view; used both for
     * an empty result and for a failed load with nothing shown.
     */
    private void showEmpty() {
        lv_list.onRefreshComplete();
        mAdapter.notifyDataSetChanged(null);
        emptyLayout.showViewByStatus(STATUS_EMPTY);
    }

    /**
     * showError and showOffline only end the refresh indicator; neither shows a status view.
     */
    private void showError() {
        lv_list.onRefreshComplete();
    }

    private void showOffline() {
        lv_list.onRefreshComplete();
    }

    private void showLoading() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Online, a location fix sets the current and original address plus coordinates, then loads; a
     * failed fix, or no network, falls back to the stored location. The locating dialog is
     * dismissed on failure, while on success loadData reuses it with a new title.
     */
    private void getAndSaveAddress() {
        if (NetUtils.isConnected(this)) {
            loadingDlg.setTitle("正在定位...");
            loadingDlg.show();
            LocationUtils.getLocation(new LocationUtils.OnLocationCallback() {
                @Override
                public void onOK(double lat, double lnt, String location) {
                    System.out.println("定位：" + lat + ", " + lnt);
                    System.out.println("定位：" + location);
                    currentAddress = location;
                    currentAddressOrig = location;
                    currentLat = lat;
                    currentLnt = lnt;
                    loadData();
                }

                @Override
                public void onFuck(String errorInfo) {
                    loadingDlg.dismiss();
                    getAndSaveAddressIfHardToLocate();
                }
            });
        } else {
            getAndSaveAddressIfHardToLocate();
        }
    }


    /**
     * Uses the location kept by AddressMgmr, with first holding latitude then longitude;
     * currentAddressOrig is left as it was. If the stored coordinates are not valid, nothing is
     * loaded and the list stays as it is.
     */
    private void getAndSaveAddressIfHardToLocate() {
        Pair<double[], String> result = AddressMgmr.getLocation();
        if (AddressMgmr.isValidGPS(result.first)) {

            currentAddress = result.second;
            currentLat = result.first[0];
            currentLnt = result.first[1];
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-null search result restarts paging from G.PAGE_START as a fresh load, takes its
        // address and coordinates, saves the address as the user's default and reloads. A null
        // result changes nothing.
        if (AddressSearchActivity.isResultFromMe(requestCode)) {
            LocationItem locationItem = AddressSearchActivity.getResult(data);
            if (locationItem != null) {
                pageNow = G.PAGE_START;
                isLoadMore = false;
                this.currentAddress = locationItem.addr;
                this.currentLat = locationItem.lat;
                this.currentLnt = locationItem.lnt;
                Log.d("devuser", "locationItem=" + locationItem.addr);
                et_keyword.setText(locationItem.addr);
                UserInfo u = UserInfo.currentUser();
                u.defAddressName = currentAddress;
                u.save();
                loadData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
