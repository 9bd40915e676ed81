/*
 * Fragment-capable base activity that serves as a click listener; its Agent exposes the outer
 * activity to inner callbacks.
 */
package com.telnotix.fine;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 带Fragment的Activity的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	protected Agent agent = new Agent();

	public class Agent {
		public FragmentActivity getActivity() {
			return BaseFragmentActivity.this;
		}
	}

}
