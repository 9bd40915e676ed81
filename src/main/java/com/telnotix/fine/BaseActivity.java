/*
 * Base activity that also serves as a click listener; its Agent hands the outer activity to
 * anonymous callbacks that need it.
 */
package com.telnotix.fine;

import android.app.Activity;
import android.view.View;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Agent agent = new Agent();

	public class Agent {
		public Activity getActivity() {
			return BaseActivity.this;
		}
	}

}
