/*
 * Abstract LinearLayout base shared by the form widgets; its constructors only forward to
 * LinearLayout, so each subclass inflates and wires its own child views.
 */
package com.weldatia.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 表单元素
 *
 */
public abstract class FormElement extends LinearLayout{

	public FormElement(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FormElement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FormElement(Context context) {
		super(context);
	}

}
