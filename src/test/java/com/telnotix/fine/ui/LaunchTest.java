/*
 * Checks where the launch screen sends the user after its two-second wait. The first launch opens
 * the guide and finishes itself, and later launches open the main screen. A launch that is stopped
 * before the wait ends still reaches the guide once it is resumed and given time again.
 */
package com.telnotix.fine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telnotix.fine.RoboBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends RoboBase {

	@Test
	public void firstLaunchOpensGuideThenLaterLaunchesOpenMain() {
		LoadActivity first = open(LoadActivity.class);
		// The switch away from the launch screen only runs once two seconds of main-looper time
		// pass, so the clock is advanced before reading the started intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = started(first);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());

		// The second launch sees what the first run left behind, so its route differs from the
		// first.
		LoadActivity second = open(LoadActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), started(second).getComponent().getClassName());
	}

	@Test
	public void leavingWithinTwoSecondsAndComingBackStillOpensTheGuide() {
		ActivityController<LoadActivity> c = Robolectric.buildActivity(LoadActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The screen is stopped after only 1 s of its 2 s wait, then idled 2 s while stopped; the
		// guide is still expected after it comes back and waits another 2 s.
		c.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		c.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(GuideActivity.class.getName(), started(c.get()).getComponent().getClassName());
	}
}
