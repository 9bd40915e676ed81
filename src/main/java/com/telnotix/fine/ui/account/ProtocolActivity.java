/*
 * Shows the static user agreement page: start() launches it through the SB helper, and onCreate()
 * loads the layout and sets the title bar text.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.feipinguser.feipin.R;

import genius.android.SB;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseActivity {

	public static void start(Context context) {
		SB.activity.startActivity(context, ProtocolActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("用户协议");
	}

	/**
	 * This class sets no click listener, so the handler stays empty.
	 */
	@Override
	public void onClick(View v) {
	}

}
