/*
 * Drives GuideActivity's three-page ViewPager. The dots under it follow the page. Leaving from the
 * last page by a click, a leftward fling or a drag past the end opens MainActivity and finishes
 * the guide; a rightward fling does not.
 */
package com.telnotix.fine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;

import org.junit.Test;

public class GuideTest extends RoboBase {

	private GuideActivity guide;
	private ViewPager pager;

	/**
	 * Jumps to the last page without animation and idles the main looper so the page's view exists
	 * before a test touches it.
	 */
	private void openOnLastPage() {
		guide = open(GuideActivity.class);
		pager = (ViewPager) guide.findViewById(R.id.guidePagers);
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View lastPage() {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page that has a click listener is taken as the last page, so the order of the
			// pager's children is not relied on.
			if (pager.getChildAt(i).hasOnClickListeners()) return pager.getChildAt(i);
		}
		throw new AssertionError("last page not shown");
	}

	private void assertMainOpened() {
		assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
		// Opening MainActivity must also finish the guide.
		assertTrue(guide.isFinishing());
	}

	private void assertDots(int selected) {
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewPoints);
		assertEquals(3, dots.getChildCount());
		for (int i = 0; i < 3; i++) {
			// Each dot is checked by the resource its drawable was made from: dot_selected for the
			// current page, dot_normal for the others.
			int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals(i == selected ? R.drawable.dot_selected : R.drawable.dot_normal, res);
		}
	}

	@Test
	public void threePagesDotFollowsPageAndLastPageClickOpensMain() {
		guide = open(GuideActivity.class);
		pager = (ViewPager) guide.findViewById(R.id.guidePagers);
		assertEquals(3, pager.getAdapter().getCount());
		assertDots(0);
		// No looper idle comes before this check, so the dots must update as the page changes;
		// reaching the middle page opens nothing.
		pager.setCurrentItem(1, false);
		assertDots(1);
		assertNull(started(guide));
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertDots(2);
		lastPage().performClick();
		assertMainOpened();
	}

	@Test
	public void leftwardFlingOnLastPageOpensMainRightwardDoesNot() {
		openOnLastPage();
		View last = lastPage();
		// A rightward swipe that starts near the right edge and ends past it.
		fling(last, last.getWidth() - 100, last.getWidth() + 100);
		assertNull(started(guide));
		// A leftward swipe from x 100 to −100, past the left edge.
		fling(last, 100, -100);
		assertMainOpened();
	}

	@Test
	public void draggingPastTheEndOpensMain() {
		openOnLastPage();
		assertNull(started(guide));
		pager.beginFakeDrag();
		// A negative drag pulls the content left, toward a page beyond the last one.
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		shadowOf(Looper.getMainLooper()).idle();
		assertMainOpened();
	}

	/** Ends outside the view, so no click comes with it. */
	private static void fling(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		// The move lands three quarters of the way along, 20 ms after the down, so the gesture has
		// speed before the up at 40 ms.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * 3 / 4, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
