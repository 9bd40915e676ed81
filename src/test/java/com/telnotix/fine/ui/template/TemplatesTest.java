/*
 * Tests the template screens. EmptyActivity and TellFriendActivity are started through their start
 * helpers and open with an empty layout root. ListActivity shows 5 placeholder rows at once and
 * allows pulling both ways. ListFragment shows a loading dialog until its first 5 rows arrive. In
 * both list templates, pulling up appends 5 more rows (10) and pulling down replaces them with 5.
 */
package com.telnotix.fine.ui.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.ui.account.TellFriendActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TemplatesTest extends RoboBase {

	/**
	 * A missing adapter counts as 0, so the list can be polled before its first load sets one.
	 */
	private static int rows(PullToRefreshListView lv) {
		ListAdapter a = lv.getRefreshableView().getAdapter();
		if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		return a == null ? 0 : a.getCount();
	}

	private static void waitForRows(PullToRefreshListView lv, int n) {
		// Also waiting for the refresh to end makes the next pull start only after the previous
		// one has finished.
		waitFor(() -> rows(lv) == n && !lv.isRefreshing());
	}

	@Test
	public void emptyAndTellFriendScreensOpen() {
		Activity host = open(Activity.class);
		// start() only launches an intent; started(host) reads that intent so its target can be
		// compared.
		EmptyActivity.start(host);
		assertEquals(EmptyActivity.class.getName(), started(host).getComponent().getClassName());
		TellFriendActivity.start(host);
		assertEquals(TellFriendActivity.class.getName(), started(host).getComponent().getClassName());
		for (Activity a : new Activity[] { open(EmptyActivity.class), open(TellFriendActivity.class) }) {
			assertFalse(a.isFinishing());
			// The first child of the content view is the inflated layout root. Having no children
			// means the layout is empty.
			assertEquals(0, ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
		}
	}

	@Test
	public void listActivityShowsFakeRowsThenPullsAppendAndReplace() throws Exception {
		ListActivity list = open(ListActivity.class);
		PullToRefreshListView lv = list.findViewById(R.id.lv_list);
		// The placeholder rows are there right after opening, with no wait.
		assertEquals(5, rows(lv));
		assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());
		// Pulling down keeps 5 rows, pulling up makes 10, and pulling down again replaces them
		// with 5.
		pull(lv, false);
		waitForRows(lv, 5);
		pull(lv, true);
		waitForRows(lv, 10);
		pull(lv, false);
		waitForRows(lv, 5);
	}

	@Test
	public void listFragmentLoadsBehindItsDialogThenPulls() throws Exception {
		// The fragment is hosted in a plain FragmentActivity. executePendingTransactions runs the
		// commit at once, so its views and dialog exist before the lookups below.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ListFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		PullToRefreshListView lv = host.findViewById(R.id.lv_list);
		// The newest dialog is the fragment's loading dialog. It shows while the list is still
		// empty and must be hidden once the 5 rows arrive.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(0, rows(lv));
		waitForRows(lv, 5);
		assertFalse(loading.isShowing());
		pull(lv, true);
		waitForRows(lv, 10);
		pull(lv, false);
		waitForRows(lv, 5);
	}

	@Test
	public void listFragmentEndsThePullSpinnerWhenItsLoadIsDone() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ListFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		PullToRefreshListView lv = host.findViewById(R.id.lv_list);
		waitForRows(lv, 5);
		// The list is put into the refreshing state before the pull. waitForRows also requires
		// that state to end, so the test passes only if the fragment stops the spinner after its
		// load.
		lv.setRefreshing(false);
		pull(lv, true);
		waitForRows(lv, 10);
	}
}
