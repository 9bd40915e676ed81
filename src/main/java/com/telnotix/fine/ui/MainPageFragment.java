/*
 * Drives the middle page of the main pager. It sets up two draggable images: the first opens the
 * list screen, and the second opens the QR scanner if someone is signed up, or the login screen if
 * not.
 */
package com.telnotix.fine.ui;

import android.view.View;

import com.telnotix.fine.BaseFragment;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.ui.account.LoginActivity;
import com.telnotix.fine.ui.waster.WasterListActivity;
import com.telnotix.fine.widget.FragImageView;
import com.feipinguser.feipin.R;
import com.google.zxing.CaptureActivity;
import com.lidroid.xutils.ViewUtils;

import genius.android.SB;

/**
 * 主页面布局：中间
 */
public class MainPageFragment extends BaseFragment {

	private FragImageView image1;
	private FragImageView image2;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_main_page;
	}

	@Override
	public void onCreateView() {
		ViewUtils.inject(this, root);
		image1 = (FragImageView) root.findViewById(R.id.image1);
		image2 = (FragImageView) root.findViewById(R.id.image2);

		// Both draggable images get a 100dp by 100dp size, converted to pixels.
		int w = SB.display.dip2px(100);
		int h = SB.display.dip2px(100);

		image1.setDrag(agent.getActivity(), "icon_sell", image1, w, h, this, 0);
		image2.setDrag(agent.getActivity(), "icon_saul", image2, w, h, this, 700);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image1:
			WasterListActivity.start(agent.getActivity());
			break;
		case R.id.image2:
			if (UserInfo.isSignup())
				CaptureActivity.startForResult(agent.getActivity());
			else
				LoginActivity.start(agent.getActivity(), true);
			break;
		}
	}

}
