/*
 * Shows a paged, pull-to-refresh grid of products with the signed-in user's bonus count, and sends
 * taps on a product to ordering or to login depending on sign-in state. onCreateView wires the
 * grid, then fills the bonus text and requests the first page. Pull-down resets to the start page
 * and pull-up advances one page; both then call loadData. loadData's callback passes the products
 * to refreshUI, which appends them or replaces the list according to isLoadMore. pageNow and
 * isLoadMore are shared between the pull handlers and the asynchronous callback, so each handler
 * sets them before calling loadData.
 */
package com.telnotix.fine.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnotix.fine.BaseFragment;
import com.telnotix.fine.G;
import com.telnotix.fine.bean.Product;
import com.telnotix.fine.bean.ProductWrapper;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.http.HttpShopping;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.account.LoginActivity;
import com.telnotix.fine.ui.adapter.ProductAdapter;
import com.telnotix.fine.ui.shopping.OrderActivity;
import com.telnotix.fine.ui.shopping.ShoppingHistoryActivity;
import com.weldatia.widget.HeaderGridView;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

import java.util.List;

public class MainShoppingFragment extends BaseFragment {
    private TextView tv_bean_number;
    private PullToRefreshHeaderGridView gv_products;
    private ProductAdapter mAdapter;
    /**
     * Set by the latest pull gesture and read later inside the asynchronous callback and
     * refreshUI, so it reflects whichever pull fired most recently.
     */
    protected boolean isLoadMore = false;
    private List<Product> productList;
    /**
     * Page number sent with each request; starts at G.PAGE_START and grows by one on each pull-up.
     */
    private int pageNow = G.PAGE_START;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_shopping;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreateView() {
        tv_bean_number = (TextView) root.findViewById(R.id.tv_bean_number);
        gv_products = (PullToRefreshHeaderGridView) root
                .findViewById(R.id.gv_products);

        // BOTH enables pull-down (reload from the first page) and pull-up (fetch the next page).
        gv_products.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts with no list; items arrive later through refreshUI.
        mAdapter = new ProductAdapter(agent.getActivity(), null);
        gv_products.setAdapter(mAdapter);

        // With these arguments, image loading keeps running during touch scrolling but pauses
        // while the grid is flung.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        gv_products.setOnScrollListener(listener);

        gv_products.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Clearing the flag makes refreshUI replace the list instead of appending to it.
                isLoadMore = false;
                pageNow = G.PAGE_START;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                isLoadMore = true;
                // Example: while showing page G.PAGE_START, a pull-up requests G.PAGE_START + 1; a
                // failed request rolls the counter back in loadData.
                pageNow += 1;
                loadData();
            }
        });

        gv_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ordering needs a signed-in user; otherwise the login screen opens instead.
                if (UserInfo.isSignup()) {
                    Product product = mAdapter.getItem(position);
                    OrderActivity.start(agent.getActivity(), product);
                } else {
                    LoginActivity.start(agent.getActivity());
                }
            }
        });
        this.init();
        // The bonus text is filled before the first request, so it shows even if the product load
        // fails.
        refreshUserInfo();
        // 加载数据
        this.loadData();
    }


    private void init() {
        this.findViewById(R.id.ll_my_bill).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserInfo.isSignup()) {
                    ShoppingHistoryActivity.start(agent.getActivity());
                } else {
                    LoginActivity.start(agent.getActivity());
                }

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-reads the bonus each time the fragment becomes visible, so the count follows the
        // current UserInfo.
        if (isVisibleToUser) {
            refreshUserInfo();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void refreshUserInfo() {
        // Requires onCreateView to have bound the view; if the visibility hint arrives earlier,
        // this throws instead of returning.
        if (tv_bean_number == null) {
            throw new RuntimeException("textview为0");
        }

        String num = "0";

        // Shows "0" when nobody is signed in or the bonus is empty; otherwise the bonus string is
        // shown as it is.
        if (UserInfo.isSignup()) {
            if (SB.common.isEmpty(UserInfo.currentUser().bonus)) {
                num = "0";
            } else {
                num = UserInfo.currentUser().bonus;
            }
        } else {
            num = "0";
        }
        tv_bean_number.setText(num);
    }

    private void loadData() {
        // The page number is sent as a string, and the first argument is a label for the request.
        HttpShopping.getProducts("获取商品列表", pageNow + "",
                new BaseHttpCallback<ProductWrapper>(null, false) {
                    @Override
                    public void onFinish(boolean isSuccess, HttpProblem problem, ProductWrapper result,
                                         String msg) {
                        // The refresh indicator is closed one second later whatever the outcome,
                        // so a failed request does not leave it spinning.
                        gv_products.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                gv_products.onRefreshComplete();
                            }
                        }, 1000);
                        if (isSuccess) {
                            // A successful response with no body leaves the grid unchanged.
                            if (result != null) {
                                refreshUI(result.getProducts());
                            }
                        } else {
                            if (isLoadMore) {
                                // The failed page is asked for again on the next pull-up.
                                pageNow -= 1;
                            }
                            Httper.showErrorAloud(problem, msg);
                        }
                    }
                });
    }

    protected void refreshUI(List<Product> products) {
        if (isLoadMore) {
            // A pull-up adds the new page to the items already shown, using SB.collection.combine.
            productList = SB.collection.combine(productList, products);
        } else {
            productList = products;
        }
        // onCreateView already creates mAdapter, so the notify branch normally runs; the create
        // branch only handles a null adapter.
        if (mAdapter == null) {
            mAdapter = new ProductAdapter(agent.getActivity(), productList);
            gv_products.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(productList);

        }
        gv_products.onRefreshComplete();
    }

}
