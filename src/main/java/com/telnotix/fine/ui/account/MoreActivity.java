/*
 * Menu screen of six rows, each opening its own activity. onCreate binds the rows by annotation
 * after setting the layout, registers this activity as their click listener and titles the bar,
 * and onClick maps the clicked row's id to the matching screen's start method.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.ui.waster.ContactUsActivity;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_common_problem)
	View ll_common_problem;
	@ViewInject(R.id.ll_contact_us)
	View ll_contact_us;
	@ViewInject(R.id.ll_sue)
	View ll_sue;
	@ViewInject(R.id.ll_protocol)
	View ll_protocol;
	@ViewInject(R.id.ll_about)
	View ll_about;
	@ViewInject(R.id.ll_manual)
	View ll_manual;

	public static void start(Context c) {
		SB.activity.startActivity(c, MoreActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Must run after setContentView so the six annotated fields are bound before the listeners
		// are set on them.
		ViewUtils.inject(this);
		ll_common_problem.setOnClickListener(this);
		ll_contact_us.setOnClickListener(this);
		ll_sue.setOnClickListener(this);
		ll_protocol.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		ll_manual.setOnClickListener(this);
		
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("更多");
	}

	@Override
	public void onClick(View v) {
		// Each target is started from agent.getActivity(); an id not listed here does nothing.
		switch (v.getId()) {
		case R.id.ll_common_problem:
			CommonProblemActivity.start(agent.getActivity());
			break;
		case R.id.ll_contact_us:
			ContactUsActivity.start(agent.getActivity());
			break;
		case R.id.ll_sue:
			SueActivity.start(agent.getActivity());
			break;
		case R.id.ll_protocol:
			ProtocolActivity.start(agent.getActivity());
			break;
		case R.id.ll_about:
			AboutActivity.start(agent.getActivity());
			break;
		case R.id.ll_manual:
			ManualActivity.start(agent.getActivity());
			break;
		}
	}

}
