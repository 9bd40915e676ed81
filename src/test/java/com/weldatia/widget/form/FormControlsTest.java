/*
 * Builds each form control in a Robolectric activity and checks the behaviour the code shows. This
 * covers label, hint and text, radio and spinner selection including empty and replaced data, and
 * the date dialog writing the chosen date back. Item is a minimal SpinnerBean, and the controls
 * show its name.
 */
package com.weldatia.widget.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldatia.widget.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FormControlsTest {

	/**
	 * getName supplies the shown text: radio child 2 shows "保密" and adapter view 1 shows "女".
	 */
	private static class Item implements SpinnerBean {
		final String id, name;

		Item(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	@Test
	public void formControlsInflateAndBehaveAsCoded() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		List<Item> items = Arrays.asList(new Item("1", "男"), new Item("2", "女"), new Item("3", "保密"));

		FormTextInput input = new FormTextInput(a);
		input.setLabel("昵称");
		input.setHint("2到10个字");
		input.getEditText().setText("绿豆");
		assertEquals("昵称", ((TextView) input.findViewById(R.id.tv_label)).getText().toString());
		assertEquals("2到10个字", input.getEditText().getHint().toString());
		assertEquals("绿豆", input.getText());
		assertEquals(EditText.class, input.findViewById(R.id.et_value).getClass());

		FormRadioButton radio = new FormRadioButton(a);
		radio.setData(items);
		RadioGroup group = radio.findViewById(R.id.rg_radios);
		assertEquals("保密", ((RadioButton) group.getChildAt(2)).getText().toString());
		// No radio is checked until setSelected is called, so the selection is null.
		assertNull(radio.getSelected());
		radio.setSelected(1);
		assertSame(items.get(1), radio.getSelected());
		// A second setData rebuilds the group from the new list only and clears the selection.
		radio.setData(items.subList(0, 2));
		assertEquals(2, group.getChildCount());
		assertNull(radio.getSelected());

		FormSpinnerText spinnerText = new FormSpinnerText(a);
		// The control is attached to the activity's window before its data and selection are set.
		a.setContentView(spinnerText);
		spinnerText.setData(items);
		spinnerText.setSelected(2);
		assertSame(items.get(2), spinnerText.getSelected());
		Spinner spinner = spinnerText.getSpinner();
		assertEquals("女", ((TextView) spinner.getAdapter().getView(1, null, spinner)).getText().toString());
		FormSpinner empty = new FormSpinner(a);
		// A fresh Adapter has no entries, so the spinner's count is 0.
		empty.setAdapter(new FormSpinner.Adapter());
		assertEquals(0, ((Spinner) empty.findViewById(R.id.spinner)).getCount());

		LinearLayout container = new LinearLayout(a);
		// generateLayout adds no views for Item, and a new FormCheckBox has no children.
		FormUtils.generateLayout(container, Item.class, items.get(0));
		assertEquals(0, container.getChildCount());
		assertEquals(0, new FormCheckBox(a).getChildCount());

		FormTextDateTime date = new FormTextDateTime(a);
		date.setLabel("日期");
		date.findViewById(R.id.tv_text).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title starts as today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), shadowOf(dialog).getTitle().toString());
		((DatePicker) dialog.findViewById(R.id.widget_date_picker)).updateDate(2024, 2, 15);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click handling posted to the main looper before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-03", date.getText());
	}

	@Test
	public void spinnerTextWithAnEmptyListHasNoSelection() {
		FormSpinnerText spinnerText = new FormSpinnerText(Robolectric.buildActivity(Activity.class).setup().get());
		// An empty list leaves the selection null instead of throwing.
		spinnerText.setData(new ArrayList<Item>());
		assertNull(spinnerText.getSelected());
	}
}
