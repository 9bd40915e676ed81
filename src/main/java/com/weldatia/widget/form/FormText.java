/*
 * A FormElement that inflates R.layout.view_form_text into itself and keeps its label and text
 * views. The setters and getText work directly on those views, and getTextView hands out the text
 * view so callers can change it directly.
 */
package com.weldatia.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.weldatia.widget.R;

/**
 * 表单元素：标签加一行文字。点击由整个控件接收（setOnClickListener 设在 FormText 上）。
 */
public class FormText extends FormElement{

	private TextView tv_label;
	private TextView tv_text;

	public FormText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		// attachToRoot true adds the inflated views under this control, so the findViewById calls
		// below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_form_text, this, true);
		tv_label = (TextView) findViewById(R.id.tv_label);
		tv_text = (TextView) findViewById(R.id.tv_text);
	}
	
	public void setLabel(String text){
		tv_label.setText(text);
	}
	
	public void setText(String text){
		tv_text.setText(text);
	}
	
	public String getText(){
		// Returns whatever the text view currently shows, including changes made through
		// getTextView.
		return tv_text.getText().toString();
	}
	
	public TextView getTextView(){
		return tv_text;
	}
	
}
