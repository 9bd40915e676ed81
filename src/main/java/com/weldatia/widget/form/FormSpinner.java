/*
 * A labelled spinner form field. init inflates the spinner layout into this view and keeps the
 * spinner and label, setLabel writes the label, and setAdapter hands an instance of the nested
 * Adapter to the spinner. The nested Adapter is a BaseAdapter implementing SpinnerAdapter that
 * reports a count of zero.
 */
package com.weldatia.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.weldatia.widget.R;

/**
 * 表单元素
 *
 */
public class FormSpinner extends FormElement{

	private Spinner spinner;
	private TextView tv_label;

	public FormSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FormSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FormSpinner(Context context) {
		super(context);
		init();
	}

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_form_spinner, this, true);
		spinner = (Spinner) findViewById(R.id.spinner);
		tv_label = (TextView) findViewById(R.id.tv_label);
	}
	
	public void setLabel(String text){
		tv_label.setText(text);
	}
	
	public void setText(String text){
		
	}
	
	/**
	 * Only the nested Adapter type is accepted, not any SpinnerAdapter; the spinner calls its
	 * getCount and getView to build rows.
	 */
	public void setAdapter(Adapter adapter){
		spinner.setAdapter(adapter);
	}
	
	public static class Adapter extends BaseAdapter implements SpinnerAdapter{

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}
		
	}
	
}
