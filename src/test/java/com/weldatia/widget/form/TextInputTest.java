/*
 * Opens TextInputActivity with a starting text and a length limit. It checks the counter, the cut
 * at the limit, that Done ignores empty input and otherwise finishes with code 200 and the text,
 * and that tapping the root cancels.
 */
package com.weldatia.widget.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.fine.RoboBase;
import com.weldatia.widget.R;

import org.junit.Test;

public class TextInputTest extends RoboBase {

	@Test
	public void counterDoneEmptyAndTapOutside() {
		// "hello" has 5 characters against a limit of 8, so the counter reads "5/8".
		Intent in = new Intent().putExtra("text", "hello").putExtra("limit", 8);
		TextInputActivity a = open(TextInputActivity.class, in);
		TextView counter = a.findViewById(R.id.tv_limit);
		EditText et = a.findViewById(R.id.et_input);
		assertEquals("5/8", counter.getText().toString());
		et.setText("hello world");
		// The 11 characters of "hello world" are cut to the first 8, and the counter reads "8/8".
		assertEquals("hello wo", et.getText().toString());
		assertEquals("8/8", counter.getText().toString());

		et.setText("");
		a.findViewById(R.id.btn_done).performClick();
		// With empty text, Done leaves the activity open.
		assertFalse(a.isFinishing());
		et.setText("回收");
		// Gives the activity a focused view when Done is pressed.
		shadowOf(a).setCurrentFocus(et);
		a.findViewById(R.id.btn_done).performClick();
		assertTrue(a.isFinishing());
		assertEquals(200, shadowOf(a).getResultCode());
		assertEquals("回收", TextInputActivity.getResult(shadowOf(a).getResultIntent()));

		TextInputActivity b = open(TextInputActivity.class, in);
		// Tapping the root finishes the second activity with RESULT_CANCELED.
		b.findViewById(R.id.rl_root).performClick();
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
	}
}
