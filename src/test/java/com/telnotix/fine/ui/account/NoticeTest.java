/*
 * Opens the notice list from the main screen's row and checks that it loads on open and refreshes
 * again when pulled. Loading is confirmed through the app's SBLog output naming a known notice,
 * and then by the list holding 5 rows. waitForRefreshDone polls while moving the main looper
 * forward in 100 ms steps.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NoticeTest extends RoboBase {

	@Test
	public void noticeRowOpensNoticesWhichAskQueryNoticeAndPullTheList() {
		MainActivity main = open(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		while (started(main) != null) ;
		main.findViewById(R.id.ll_notice).performClick();
		Intent intent = started(main);
		assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());

		NoticeActivity notice = open(NoticeActivity.class, intent);
		PullToRefreshListView lv = notice.findViewById(R.id.lv_list);
		// The list starts refreshing as soon as the screen opens.
		assertTrue(lv.isRefreshing());
		waitFor(() -> ShadowLog.getLogsForTag("SBLog").stream()
				.anyMatch(l -> l.msg.contains("----获取公告----") && l.msg.contains("端午节服务安排")));
		waitForRefreshDone(lv);
		ListView list = lv.getRefreshableView();
		// Header and footer views are left out, so only the 5 notice rows are counted.
		assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// A down at y=10, then moves to 30, 60 and 900 at 50 ms steps, drag the list far down; the
		// up at 900 releases it as a pull.
		int[] ys = { 10, 30, 60, 900 };
		for (int i = 0; i < ys.length; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, 900, 0));
		assertTrue(lv.isRefreshing());
		waitForRefreshDone(lv);
	}

	private static void waitForRefreshDone(PullToRefreshListView lv) {
		waitFor(() -> {
			// Each poll moves looper time 100 ms, so posted work and animations can end the
			// refresh.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return !lv.isRefreshing();
		});
	}
}
