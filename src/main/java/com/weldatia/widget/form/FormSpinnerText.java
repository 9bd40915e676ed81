/*
 * A labelled spinner form field backed by a list of SpinnerBean items, each shown by its name.
 * init inflates the same spinner layout as FormSpinner, and setData wraps the list in the nested
 * Adapter and installs it. setSelected and getSelected go through the spinner's position, and
 * getSelected maps that position back to a bean through the stored adapter. getSpinner exposes the
 * inner spinner so callers can attach their own listeners.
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

import java.util.List;

/**
 * 表单元素
 *
 */
public class FormSpinnerText extends FormElement{

	private Spinner spinner;
	private TextView tv_label;
	/**
	 * Kept from setData so getSelected can turn a position back into its bean; null until setData
	 * runs.
	 */
	Adapter adapter;
	

	public FormSpinnerText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FormSpinnerText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FormSpinnerText(Context context) {
		super(context);
		init();
	}

	public Spinner getSpinner(){
		return this.spinner;
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_form_spinner, this, true);
		spinner = (Spinner) findViewById(R.id.spinner);
		tv_label = (TextView) findViewById(R.id.tv_label);
	}
	
	public void setLabel(String text){
		tv_label.setText(text);
	}
	
	public void setData(List<? extends SpinnerBean> list){
		adapter = new Adapter(list);
		spinner.setAdapter(adapter);
	}
	
	
	
	public void setSelected(int position){
		spinner.setSelection(position);
	}
	
	/**
	 * setData must have been called before this. Null when nothing is selected, as after setData
	 * with an empty list.
	 */
	public SpinnerBean getSelected(){
		int position = spinner.getSelectedItemPosition();
		return position == Spinner.INVALID_POSITION ? null : adapter.getItem(position);
	}
	
	public static class Adapter extends BaseAdapter implements SpinnerAdapter{

		List<? extends SpinnerBean> list;
		
		public Adapter(List<? extends SpinnerBean> list){
			this.list = list;
		}
		
		@Override
		public int getCount() {
			// A null list yields zero rows, so setData(null) shows an empty spinner.
			return list == null? 0 : list.size();
		}

		@Override
		public SpinnerBean getItem(int position) {
			return list == null? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh TextView for every row without reusing convertView; a failing lookup
			// is printed and the row stays blank.
			TextView tv = new TextView(parent.getContext());
			try{
				System.out.println("加载--" + position + "," + list.get(position).getName());
				tv.setText(list.get(position).getName());
			}catch(Exception e){
				e.printStackTrace();
			}
			return tv;
		}
		
	}
	
}
