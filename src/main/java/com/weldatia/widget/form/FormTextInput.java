/*
 * A labelled single-value text input. init inflates the text-input layout and caches the label and
 * the et_value view, and the setters and getText read and write that view directly. getEditText
 * casts the same view to EditText for callers that need editor features.
 */
package com.weldatia.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.weldatia.widget.R;

/**
 * 表单元素
 *
 */
public class FormTextInput extends FormElement{

	private TextView tv_label;
	/**
	 * Typed as TextView, so the cast in getEditText only holds while the layout's et_value is an
	 * EditText.
	 */
	private TextView et_value;

	public FormTextInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FormTextInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FormTextInput(Context context) {
		super(context);
		init();
	}
	
	public EditText getEditText(){
		return (EditText) et_value;
	}

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_form_text_input, this, true);
		tv_label = (TextView) findViewById(R.id.tv_label);
		et_value = (TextView) findViewById(R.id.et_value);
	}
	
	public void setLabel(String text){
		tv_label.setText(text);
	}
	
	public void setText(String text){
		et_value.setText(text);
	}
	
	public void setHint(String text){
		et_value.setHint(text);
	}
	
	public String getText(){
		return et_value.getText().toString();
	}
	
}
