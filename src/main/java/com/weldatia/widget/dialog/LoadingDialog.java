/*
 * A title-less Dialog that shows R.layout.widget_loading_dialog and doesn't close on outside
 * touches. setTitle writes into the layout's title TextView, which the constructor finds after
 * setContentView.
 */
package com.weldatia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.weldatia.widget.R;

/**
 * 转圈加个提示文字的等待框，点外面不会关。
 */
public class LoadingDialog extends Dialog {

	private TextView tv_title;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_loading_dialog);
		setCanceledOnTouchOutside(false);
		tv_title = (TextView) findViewById(R.id.widget_loading_title);
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
	 * to the layout's label, not to the removed window title.
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

}
