/*
 * A FormElement subclass whose three constructors mirror the LinearLayout ones, each delegating to
 * the matching FormElement constructor before calling init.
 */
package com.weldatia.widget.form;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表单元素
 *
 */
public class FormCheckBox extends FormElement{

	public FormCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FormCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FormCheckBox(Context context) {
		super(context);
		init();
	}

	private void init(){
		
	}
	
}
