package com.weldatia.widget.form;

/**
 * Item contract for FormSpinnerText and FormRadioButton: a string id and a display name.
 */
public interface SpinnerBean {

	String getId();
	String getName();
	
}
