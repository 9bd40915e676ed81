/*
 * Blank page template: an activity that only inflates the empty template layout, and the static
 * start helper asks SB.activity to launch it from any given context.
 */
package com.telnotix.fine.ui.template;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telnotix.fine.BaseActivity;
import com.feipinguser.feipin.R;

import genius.android.SB;

/**
	页面模板-空白壳
 */
public class EmptyActivity extends BaseActivity {

	public static void start(Context activity){
		SB.activity.startActivity(activity, EmptyActivity.class);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tmpl_empty);
	}

	@Override
	public void onClick(View view) {
		
	}

}
