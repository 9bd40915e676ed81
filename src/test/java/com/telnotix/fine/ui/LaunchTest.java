package com.telnotix.fine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telnotix.fine.RoboBase;

import java.time.Duration;

import org.junit.Test;

public class LaunchTest extends RoboBase {

	@Test
	public void firstLaunchOpensGuideThenLaterLaunchesOpenMain() {
		LoadActivity first = open(LoadActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = started(first);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());

		LoadActivity second = open(LoadActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), started(second).getComponent().getClassName());
	}
}
