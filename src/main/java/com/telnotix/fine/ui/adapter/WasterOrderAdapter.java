/*
 * Shows WasterOrder entries in rows that reuse the item_waster layout and fills only the name and
 * mobile fields. The call and order icons each show a long toast built from recName (plus
 * recMobile for the call icon) instead of dialling or placing an order.
 */
package com.telnotix.fine.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.fine.bean.WasterOrder;
import com.feipinguser.feipin.R;

import genius.android.view.SBSimpleAdapter;

import java.util.List;

public class WasterOrderAdapter extends SBSimpleAdapter<WasterOrder>{

	public WasterOrderAdapter(Activity context, List<WasterOrder> list) {
		super(context, list);
	}

	@Override
	protected int getLayoutId() {
		// Shares its layout with WasterAdapter, so the cover image and badge views in it keep
		// whatever the layout itself defines.
		return R.layout.item_waster;
	}
	
	@Override
	public boolean isConvertViewUseable(View convertView, int position) {
		return true;
	}
	
	@Override
	public void fillHolder(ViewHolder holder, final View convertView,
			final WasterOrder bean, int position) {
        TextView tv_pic_name = holder.findViewById(R.id.tv_pic_name);
        TextView tv_pic_value = holder.findViewById(R.id.tv_pic_value);
        
		tv_pic_name.setText(bean.recName);
		tv_pic_value.setText(bean.recMobile);
		
		ImageView iv_call = holder.findViewById(R.id.iv_call);
		ImageView iv_order = holder.findViewById(R.id.iv_order);
        
        // Listeners are reattached on each bind, so a recycled row's toasts name the entry it
        // currently shows.
        iv_call.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Toast.makeText(convertView.getContext(), "打电话-" + bean.recName + ", " + bean.recMobile, Toast.LENGTH_LONG).show();
			}
        	
        });
        
        iv_order.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Toast.makeText(convertView.getContext(), "下单-" + bean.recName, Toast.LENGTH_LONG).show();
			}
        	
        });
	}
}
