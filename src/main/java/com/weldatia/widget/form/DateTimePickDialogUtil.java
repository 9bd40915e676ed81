/*
 * Shows an AlertDialog with a DatePicker and a 24-hour TimePicker, both preset from the
 * constructor's millis, and uses that time formatted by pattern as the title. On confirm, it
 * builds a Calendar from the pickers' fields, writes the formatted result into the TextView passed
 * to show, and then passes the same milliseconds to the listener. Cancel only closes the dialog.
 */
package com.weldatia.widget.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldatia.widget.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期加时间的选择框。确定后把选中的时间按 pattern 写进传给 show 的 TextView，再交给监听。
 */
public class DateTimePickDialogUtil {

	public interface OnSelectConfirmedListener {
		void onDateTimeConfirmed(long millisecond);
	}

	private final Context context;
	private final long millis;
	private final String pattern;
	private final OnSelectConfirmedListener listener;

	public DateTimePickDialogUtil(Context context, long millis, String pattern, OnSelectConfirmedListener listener) {
		this.context = context;
		this.millis = millis;
		this.pattern = pattern;
		this.listener = listener;
	}

	public void show(final TextView textView) {
		View view = View.inflate(context, R.layout.widget_date_time_picker, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.widget_date_picker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.widget_time_picker);

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		// A null change listener means date edits aren't watched; the values are read only when
		// confirming.
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

		new AlertDialog.Builder(context)
				.setTitle(new SimpleDateFormat(pattern).format(new Date(millis)))
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						// clear() zeroes every field, so seconds and milliseconds come out 0;
						// picking 9:05 gives 09:05:00.000 in the default time zone.
						picked.clear();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						long time = picked.getTimeInMillis();
						textView.setText(new SimpleDateFormat(pattern).format(new Date(time)));
						// The listener is called after the TextView is updated and without a null
						// check, so it must be non-null.
						listener.onDateTimeConfirmed(time);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

}
