/*
 * Base fragment that inflates the subclass's layout into root, then calls the no-argument
 * onCreateView() hook so subclasses can find their views through findViewById.
 */
package com.telnotix.fine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment的基类：子类给出布局id，在onCreateView()里取root中的控件
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected BaseFragment agent = this;

	protected View root;

	protected abstract int getLayoutId();

	/** root填充之后调用 */
	public abstract void onCreateView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without being attached, since the fragment manager adds the
		// returned root to the container.
		root = inflater.inflate(getLayoutId(), container, false);
		onCreateView();
		return root;
	}

	/**
	 * This works only after onCreateView has set root.
	 */
	public View findViewById(int id) {
		return root.findViewById(id);
	}

	@Override
	public void onClick(View v) {
	}

}
