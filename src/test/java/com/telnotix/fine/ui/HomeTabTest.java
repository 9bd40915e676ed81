/*
 * Tests MainActivity's two home icons on a fixed 800×2000 dp mdpi screen, where one dp is one
 * pixel. image1 pulses in width while the screen lives and stops once it is destroyed. A tap
 * starts an activity; a drag moves the icon without starting one, and a reopened screen puts the
 * icon at the new spot.
 */
package com.telnotix.fine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.ui.account.LoginActivity;
import com.telnotix.fine.ui.waster.WasterListActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@Config(qualifiers = "w800dp-h2000dp-mdpi")
public class HomeTabTest extends RoboBase {

	/** Touches down at (500, 500), moves through each (dx, dy) from there, lifts. */
	private static void touch(View v, int... steps) {
		// All events use time 0. At least one (dx, dy) pair is needed, since the lift reads the
		// last pair.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
		for (int i = 0; i < steps.length; i += 2) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500 + steps[i], 500 + steps[i + 1], 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 + steps[steps.length - 2], 500 + steps[steps.length - 1], 0));
	}

	private static MainActivity openHome() {
		MainActivity main = open(MainActivity.class);
		// Lets 100 ms of looper time pass so the work the screen posts at start has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return main;
	}

	@Test
	public void iconsPulseTapOpensCollectorsOrLoginWhileDragMovesIconAndKeepsItsPlace() {
		// Frames only as the clock moves, so the pulse (a 10 s cycle) is seen as it runs.
		ShadowChoreographer.setPaused(true);
		MainActivity main = openHome();
		View image1 = main.findViewById(R.id.image1), image2 = main.findViewById(R.id.image2);
		int width = image1.getLayoutParams().width, widest = width;
		// Eleven one-second steps cover a full 10 s pulse. The widest width seen must exceed the
		// starting width, and the width must be back at the start at the end.
		for (int second = 0; second < 11; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			widest = Math.max(widest, image1.getLayoutParams().width);
		}
		assertTrue(widest > width);
		assertEquals(width, image1.getLayoutParams().width);
		// A 10-pixel move still counts as a tap and opens WasterListActivity.
		touch(image1, 10, -10);
		assertEquals(WasterListActivity.class.getName(), started(main).getComponent().getClassName());
		touch(image2, 0, 0);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

		assertEquals(400f, image2.getX(), 0);
		assertEquals(760f, image2.getY(), 0);
		// Moves of (40, 20) then (60, 50): the icon follows the finger's offset from the down
		// point, so it ends 60 right and 50 down, at (460, 810), and no activity starts.
		touch(image2, 40, 20, 60, 50);
		assertNull(started(main));
		assertEquals(460f, image2.getX(), 0);
		assertEquals(810f, image2.getY(), 0);

		// A new MainActivity places image2 where the drag left it, so the position outlives the
		// activity.
		View again = openHome().findViewById(R.id.image2);
		assertEquals(460f, again.getX(), 0);
		assertEquals(810f, again.getY(), 0);
	}

	@Test
	public void pulseStopsWhenTheScreenIsClosed() {
		ShadowChoreographer.setPaused(true);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Four seconds of looper time put the pulse mid-cycle before the screen is closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		View image1 = c.get().findViewById(R.id.image1);
		c.pause().stop().destroy();
		int width = image1.getLayoutParams().width;
		// After destroy, the width must stay fixed through four more seconds of looper time.
		for (int second = 0; second < 4; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(width, image1.getLayoutParams().width);
		}
	}
}
