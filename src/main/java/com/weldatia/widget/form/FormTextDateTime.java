/*
 * A labelled text field whose value is picked from a date dialog instead of typed. init inflates
 * the text layout, caches both TextViews and makes a tap on the value open DateTimePickDialogUtil
 * at the current time. On confirm, the chosen instant is written back as text. setText and getText
 * use the same TextView, so callers can preset or collect the value.
 */
package com.weldatia.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldatia.widget.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 表单元素
 *
 */
public class FormTextDateTime extends FormElement{

	private TextView tv_label;
	private TextView tv_text;

	public FormTextDateTime(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FormTextDateTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FormTextDateTime(Context context) {
		super(context);
		init();
	}

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_form_text, this, true);
		tv_label = (TextView) findViewById(R.id.tv_label);
		tv_text = (TextView) findViewById(R.id.tv_text);
		
		tv_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dtpd = new DateTimePickDialogUtil(getContext(), new Date().getTime(), "yyyy-MM-dd", new DateTimePickDialogUtil.OnSelectConfirmedListener() {
					@Override
					public void onDateTimeConfirmed(long millisecond) {
						// The text gets only the year and month, as four and two digits joined by
						// a dash.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
						tv_text.setText(sdf.format(new Date(millisecond)));
					}
				});
				dtpd.show(tv_text);
			}
		});
		
	}
	
	public void setLabel(String text){
		tv_label.setText(text);
	}
	
	public void setText(String text){
		tv_text.setText(text);
	}
	
	public String getText(){
		return tv_text.getText().toString();
	}
	
}
