package com.telnotix.fine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.Config;
import com.feipinguser.feipin.R;

/**
 * 第一个加载页
 */
public class LoadActivity extends BaseActivity {
	Handler handler;
	private boolean jumped = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_yyb);
		handler = new Handler();

		jumpDelay();
	}

	private void jumpDelay() {
		Handler mHandler = new Handler();
		// jump runs 2000 ms after creation, or after a return to the screen (onRestart).
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				jump();
			}
		}, 2 * 1000);
	}

	/**
	 * The jumped flag lets jump act only once. onStop also sets it, so a delayed run after the
	 * screen is left does nothing; onRestart clears it and schedules the jump again.
	 */
	private synchronized void jump() {
		if (!jumped) {
			if (Config.isFirstForGuidePage()) {
				GuideActivity.start(this);
				// The flag is set right after starting the guide, so only the first launch shows
				// it.
				Config.setFirstForGuidePage();

			} else {
				MainActivity.start(this);

			}
			finish();
			jumped = true;
		}
	}

	@Override
	protected void onStop() {
		jumped = true;
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		jumped = false;
		jumpDelay();
	}

	@Override
	public void onClick(View view) {

	}

}
