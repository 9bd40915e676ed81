/*
 * Notice list screen whose pull-to-refresh list shows FakeBean entries. loadData waits two seconds
 * in a background task, then hands a fresh set to refreshUI. Pull-down sets isLoadMore false so
 * the list is replaced, pull-up sets it true so the new set is merged onto the existing one.
 * refreshUI then either builds a new adapter or passes the list to the current one, and ends the
 * refresh animation. onCreate also sends a notice request through HttpOthers.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.http.HttpOthers;
import com.telnotix.fine.ui.template.FakeBean;
import com.telnotix.fine.ui.template.FakeListAdapter;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import genius.android.SB;
import genius.android.SimpleAsyncTask;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

import java.util.List;

/**
 * 公告页面
 * 
 */
public class NoticeActivity extends BaseActivity {

	/**
	 * Read by refreshUI when the delayed load finishes, so it must be set before loadData is
	 * called.
	 */
	protected boolean isLoadMore = false;// 是否是加载更多 ，false下拉刷新，true上拉加载更多
	// region view
	private PullToRefreshListView lv_list;

	// endregion

	// region data
	private FakeListAdapter mAdapter;
	/**
	 * The data shown; replaced on refresh and merged with the new set on load-more.
	 */
	private List<FakeBean> list;

	// endregion

	public static void start(Context context) {
		SB.activity.startActivity(context, NoticeActivity.class);
	}

	// region 生命周期
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_history);
		initListView();
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("公告");
		// 假数据
		lv_list.setRefreshing(true);// 自动下拉
		loadData();

		HttpOthers.getNotices("获取公告", new BaseHttpCallback<Boolean>(null, false) {
			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, Boolean t, String errorInfo) {
			}
		});
	}

	// endregion

	// region 方法
	private void initListView() {
		lv_list = (PullToRefreshListView) findViewById(R.id.lv_list);
		mAdapter = new FakeListAdapter(agent.getActivity(), FakeBean.getFakeBeans());
		lv_list.setAdapter(mAdapter);

		// Image loading pauses while the list scrolls or flings, as set by the two true flags.
		lv_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// BOTH enables pull-down refresh and pull-up load-more; the label below is set on the
		// bottom loading layout only.
		lv_list.setMode(PullToRefreshBase.Mode.BOTH);
		lv_list.getLoadingLayoutProxy(false, true).setPullLabel("向上拉动可以加载更多");

		lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				System.out.println("加载：1111");
				loadData();
			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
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

	private void loadData() {
		new SimpleAsyncTask() {
			@Override
			protected void onRunning() {
				try {
					// The two-second sleep delays onFinish, which passes a new set of FakeBean
					// entries to refreshUI.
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

	/**
	 * 刷新界面数据,适配器
	 * 
	 * @param t
	 */
	protected void refreshUI(List<FakeBean> t) {
		if (isLoadMore) { // 加载更多
			list = SB.collection.combine(list, t);
		} else { // 刷新数据
			list = t;
		}
		// An empty result only ends the refresh; the adapter is left as it was.
		if (SB.common.isEmpty(list)) { // 没有数据
			showEmpty();
		} else if (mAdapter == null || lv_list.getRefreshableView().getAdapter() == null
				|| lv_list.getRefreshableView().getAdapter().getCount() == 0) {
			// A new adapter is made when none exists or the list's adapter has no rows; otherwise
			// the existing adapter is given the updated list.
			mAdapter = new FakeListAdapter(agent.getActivity(), list);
			lv_list.setAdapter(mAdapter);
			System.out.println("加载：3333");
		} else {
			mAdapter.notifyDataSetChanged(list);
			System.out.println("加载：4444");
		}
		// Ends the pull animation in every branch, so the list can be pulled again.
		lv_list.onRefreshComplete();

	}

	private void showLoading() { // 开始是加载中的View
	}

	private void showEmpty() {
		lv_list.onRefreshComplete();

	}

	private void showError() {
		lv_list.onRefreshComplete();
	}

	private void showOffline() {
		lv_list.onRefreshComplete();
	}

	// endregion

	// region 点击
	@Override
	public void onClick(View view) {
	}

	// endregion
}
