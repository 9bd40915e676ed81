/*
 * Exercises the feedback and complaint screens, which share the same field and button ids, so
 * every test loops over both. submit() clears toasts, fills content, phone and name, and presses
 * send, returning the open screen. Tests check the message stored by the stub server: trimmed, cut
 * to 200 characters, and at least 2 characters after trimming. They also check that a failed send
 * leaves the screen open.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

public class FeedbackTest extends RoboBase {

	/**
	 * Both screens use one set of view ids, which is why one helper can drive either.
	 */
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(FeedBackActivity.class, SueActivity.class);

	@Test
	public void feedbackAndComplaintAreSentWithPhoneAndNameAndClose() {
		signInDemo();
		List<Store.Feedback> sent = server.store().feedbacks;
		for (Class<? extends Activity> type : SCREENS) {
			// The spaces around the text are trimmed before sending, as the stored message shows.
			Activity a = submit(type, "  垃圾分类很方便  ", "13912345678", "李四");
			// The first screen sends the first feedback and the second the second, so the list
			// size tells when each one arrived.
			int n = SCREENS.indexOf(type) + 1;
			waitFor(() -> sent.size() == n);
			Store.Feedback f = sent.get(n - 1);
			assertEquals("垃圾分类很方便", f.message);
			assertEquals("13912345678", f.mobile);
			assertEquals("李四", f.name);
			assertEquals("U1001", f.userId);
			waitForToast("反馈成功！");
			assertTrue(a.isFinishing());
		}
		assertEquals("投诉举报", ((TextView) open(SueActivity.class).findViewById(R.id.title_bar_tv_title_feedback)).getText().toString());
	}

	@Test
	public void contentMustBeTwoCharactersAfterTrimmingAndIsCutAt200() {
		signInDemo();
		StringBuilder longText = new StringBuilder();
		// Builds 250 digits, more than the 200-character limit.
		for (int i = 0; i < 250; i++) longText.append(i % 10);
		for (Class<? extends Activity> type : SCREENS) {
			// After trimming, one character and zero characters are both refused at once, and the
			// screen stays open.
			for (String shortText : new String[] { "  a  ", "   " }) {
				Activity a = submit(type, shortText, "13912345678", "李四");
				assertEquals("不能少于2个字", toast());
				assertFalse(a.isFinishing());
			}
			// Empty phone and name are accepted; two characters are enough to send.
			Activity a = submit(type, "ab", "", "");
			waitFor(a::isFinishing);
			EditText content = submit(type, longText.toString(), "", "").findViewById(R.id.et_feedback_content);
			// The content field itself holds at most 200 characters, so the text is cut before
			// sending.
			assertEquals(200, content.length());
		}
		// Each screen sent "ab" and the long text, giving four messages whose sorted lengths are
		// 2, 2, 200, 200.
		waitFor(() -> server.store().feedbacks.size() == 4);
		assertEquals(Arrays.asList(2, 2, 200, 200), server.store().feedbacks.stream().map(f -> f.message.length()).sorted().collect(Collectors.toList()));
	}

	@Test
	public void aFailedSendKeepsTheScreenOpen() {
		// With the stub server down, every send fails.
		server.down = true;
		for (Class<? extends Activity> type : SCREENS) {
			Activity a = submit(type, "垃圾分类很方便", "13912345678", "李四");
			waitForToast("网络不给力，请重试...");
			assertFalse(a.isFinishing());
		}
	}

	private static Activity submit(Class<? extends Activity> type, String content, String phone, String name) {
		// Resetting first means toast() and waitForToast only see this submit's toasts.
		ShadowToast.reset();
		Activity a = open(type);
		((EditText) a.findViewById(R.id.et_feedback_content)).setText(content);
		((EditText) a.findViewById(R.id.et_phone)).setText(phone);
		((EditText) a.findViewById(R.id.et_name)).setText(name);
		a.findViewById(R.id.btn_confirm_contact_us_feedback).performClick();
		return a;
	}
}
