/*
 * A labelled radio-group form field that turns a list of SpinnerBean items into radio buttons and
 * reads the chosen item back. init inflates the radio layout into this view and caches the label
 * and group. setData must run before setSelected or getSelected, because both read the buttons it
 * creates, each of which carries its bean as a tag.
 */
package com.weldatia.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldatia.widget.R;

import java.util.List;

public class FormRadioButton extends FormElement {

	private TextView tv_label;
	private RadioGroup rg_radios;

	public FormRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FormRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FormRadioButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_form_radio,
				this, true);
		tv_label = (TextView) findViewById(R.id.tv_label);
		rg_radios = (RadioGroup) findViewById(R.id.rg_radios);
	}

	public void setLabel(String text) {
		tv_label.setText(text);
	}
	
	public void setData(List<? extends SpinnerBean> list){
		// Clears earlier buttons so repeated calls replace the options; a null list leaves the
		// group empty.
		rg_radios.removeAllViews(); 
		if(list != null){
			for(int i = 0; i < list.size(); i++){
				RadioButton rb = new RadioButton(getContext());
				rb.setText(list.get(i).getName());
				rb.setChecked(false);
				// The bean travels as the tag, so getSelected can return it without a parallel
				// list.
				rb.setTag(list.get(i));
				rg_radios.addView(rb);
			}
		}
	}
	
	public void setSelected(int position){
		RadioButton rb = ((RadioButton)rg_radios.getChildAt(position));
		rb.setChecked(true);
	}
	
	public SpinnerBean getSelected(){
		// Returns the tag of the first checked button in list order, or null when none is checked
		// or no data was set.
		for(int i = 0; i < rg_radios.getChildCount(); i++){
			RadioButton rb = ((RadioButton)rg_radios.getChildAt(i));
			if(rb.isChecked())return (SpinnerBean) rb.getTag();
		}
		return null;
	}

}
