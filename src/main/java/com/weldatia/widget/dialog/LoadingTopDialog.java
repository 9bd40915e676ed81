/*
 * The same loading dialog, with window gravity set to TOP after the parent constructor has built
 * the content.
 */
package com.weldatia.widget.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * 显示在屏幕顶部的等待框。
 */
public class LoadingTopDialog extends LoadingDialog {

	public LoadingTopDialog(Context context) {
		super(context);
		getWindow().setGravity(Gravity.TOP);
	}

}
