/*
 * Builds a horizontal row of minus button, count and plus button in code. Both buttons go through
 * changeNum, which stores the new value, updates the text and notifies the listener, so num, the
 * shown text and the callbacks stay in step.
 */
package com.telnotix.fine.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件："-" 数量 "+"，每次点击加减1并通知监听器
 */
public class AddAndSubView extends LinearLayout {

	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}

	private int num;
	private Button btnAdd;
	private Button btnSub;
	private TextView tvNum;
	private OnNumChangeListener onNumChangeListener;

	/**
	 * @param num 初始数量
	 * @param numEms 数量一栏的宽度（字符数）
	 */
	public AddAndSubView(Context context, int num, int numEms) {
		super(context);
		this.num = num;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		btnSub = new Button(context);
		btnSub.setText("-");
		tvNum = new TextView(context);
		tvNum.setGravity(Gravity.CENTER);
		// setEms sizes the count box by character width; for example, numEms 3 makes it about
		// three characters wide.
		tvNum.setEms(numEms);
		tvNum.setText(String.valueOf(num));
		btnAdd = new Button(context);
		btnAdd.setText("+");
		addView(btnSub);
		addView(tvNum);
		addView(btnAdd);

		btnSub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No range check is applied, so each click moves the count by exactly one in
				// either direction.
				changeNum(AddAndSubView.this.num - 1);
			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNum(AddAndSubView.this.num + 1);
			}
		});
	}

	private void changeNum(int newNum) {
		num = newNum;
		tvNum.setText(String.valueOf(num));
		// The listener is optional; without it the text still updates.
		if (onNumChangeListener != null) {
			onNumChangeListener.onNumChange(this, num);
		}
	}

	public void setOnNumChangeListener(OnNumChangeListener listener) {
		this.onNumChangeListener = listener;
	}

	/** 加号和减号按钮的背景 */
	public void setButtonBgResource(int addBgResId, int subBgResId) {
		btnAdd.setBackgroundResource(addBgResId);
		btnSub.setBackgroundResource(subBgResId);
	}

	public int getNum() {
		return num;
	}

}
