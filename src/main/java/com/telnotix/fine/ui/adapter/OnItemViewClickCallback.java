/*
 * Callback adapters use to report a tap on a control inside a row.
 */
package com.telnotix.fine.ui.adapter;

import android.view.View;

public interface OnItemViewClickCallback<T> {

	public void onViewClicked(T bean, View convertView, View view);
}
