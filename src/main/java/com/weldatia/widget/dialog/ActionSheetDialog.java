/*
 * Builds a full-width option sheet on a plain Dialog, anchored at the bottom of the screen.
 * builder() creates the dialog from R.layout.widget_action_sheet and wires its cancel view.
 * addSheetItem appends one TextView row per call, and show() displays the dialog. builder() must
 * run before any other method, because dialog and ll_items stay null until then. Tapping a row
 * dismisses the dialog first and then calls that row's listener with the row's position.
 */
package com.weldatia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldatia.widget.R;

/**
 * 从底部弹出的选项单：每一项点了就关掉选项单并执行它的监听，最下面是“取消”。
 * 用法：new ActionSheetDialog(ctx).builder().addSheetItem(...).show();
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		/**
		 * The hex string is parsed by Color.parseColor in addSheetItem for each item given this
		 * color.
		 */
		Blue("#037BFF");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		/** which：这一项的序号，从 0 开始 */
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout ll_items;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.widget_action_sheet);
		ll_items = (LinearLayout) dialog.findViewById(R.id.widget_sheet_items);
		dialog.findViewById(R.id.widget_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// A transparent window background means only the layout's own backgrounds are drawn.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// MATCH_PARENT width spans the screen, and WRAP_CONTENT height lets the sheet grow with
		// its items.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The index is the number of rows already added, so the first item gets 0 and the second
		// gets 1. It is captured here, so later items don't change it.
		final int which = ll_items.getChildCount();
		TextView tv = (TextView) View.inflate(context, R.layout.widget_action_sheet_item, null);
		tv.setText(text);
		tv.setTextColor(Color.parseColor(color.color));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// listener is called without a null check, so each item needs a non-null listener.
				listener.onClick(which);
			}
		});
		ll_items.addView(tv);
		return this;
	}

	public void show() {
		dialog.show();
	}

}
