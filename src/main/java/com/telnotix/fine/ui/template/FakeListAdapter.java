/*
 * Binds beans to the item_product row layout for the template list screens. It supplies
 * SBSimpleAdapter with the layout id and a fillHolder hook per row, and both the activity and the
 * fragment construct it with a bean list. Only the cover image is filled from each bean.
 */
package com.telnotix.fine.ui.template;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.feipinguser.feipin.R;

import genius.android.VanGogh;
import genius.android.view.SBSimpleAdapter;

import java.util.List;

/**
 * 
 * 做几件事情：
	定义数据的字段类型
	构造方法：super(Activity context, List&lt;T&gt; list) fillHolder(ViewHolder holder, View
	convertView, T item, int index) getLayoutId
 * */
public class FakeListAdapter extends SBSimpleAdapter<FakeBean> {

	public FakeListAdapter(Activity context, List<FakeBean> list) {
		super(context, list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_product;
	}

	@Override
	public boolean isConvertViewUseable(View convertView, int position) {
		// Returning true lets any recycled row view be reused at any position, since every row
		// uses the same layout.
		return true;
	}

	@Override
	public void fillHolder(SBSimpleAdapter.ViewHolder holder, View convertView, FakeBean bean, int position) {
		// Finds the cover view through the holder, then has VanGogh load the bean's url into it.
		ImageView iv_cover = (ImageView)holder.findViewById(R.id.iv_cover);
		VanGogh.paper(iv_cover).paintMiddleImage(bean.url, null);
	}

}
