/*
 * Lists in-progress WasterOrder items in item_order_doing rows, showing the order id and address
 * behind fixed labels. Taps on each row's quit icon go to the OnItemViewClickCallback given at
 * construction, which decides what happens to the order.
 */
package com.telnotix.fine.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.bean.WasterOrder;
import com.feipinguser.feipin.R;

import genius.android.view.SBSimpleAdapter;

import java.util.List;

public class OrderDoingAdapter extends SBSimpleAdapter<WasterOrder>{

	/**
	 * Must be non-null, because the quit-icon listener calls it directly.
	 */
	private OnItemViewClickCallback<WasterOrder> clickCallback;
	
	public OrderDoingAdapter(Activity context, List<WasterOrder> list, OnItemViewClickCallback<WasterOrder> clickCallback) {
		super(context, list);
		this.clickCallback = clickCallback;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_order_doing;
	}
	
	@Override
	public boolean isConvertViewUseable(View convertView, int position) {
		return true;
	}
	
	@Override
	public void fillHolder(ViewHolder holder, final View convertView, final WasterOrder bean, int position) {
        TextView tv_pic_name = holder.findViewById(R.id.tv_pic_name);
        TextView tv_pic_value = holder.findViewById(R.id.tv_pic_value);
        
		tv_pic_name.setText("订单编号    " + bean.orderId);
		tv_pic_value.setText("下单地址    " +  bean.orderAdd);
		final ImageView iv_quit = holder.findViewById(R.id.iv_quit);
		// A fresh listener is set on every bind, so a recycled row reports the order it now shows
		// rather than the one it was first built for.
		iv_quit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickCallback.onViewClicked(bean, convertView, iv_quit);
			}
		});
	}
}
