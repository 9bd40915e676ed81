/*
 * Binds each Waster to an item_waster row. Each row has an avatar drawn by Utils.showHeader, the
 * name, a business line from getThingsIDo(), a badge shown only when isAuth is "1", a call icon
 * that dials recMobile through SystemIntent.call, and an order icon that only shows a long toast.
 */
package com.telnotix.fine.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.fine.bean.Waster;
import com.telnotix.fine.utils.Utils;
import com.feipinguser.feipin.R;

import genius.android.system.SystemIntent;
import genius.android.view.SBSimpleAdapter;

import java.util.List;

public class WasterAdapter extends SBSimpleAdapter<Waster>{

	public WasterAdapter(Activity context, List<Waster> list) {
		super(context, list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_waster;
	}
	
	@Override
	public boolean isConvertViewUseable(View convertView, int position) {
		return true;
	}
	
	@Override
	public void fillHolder(ViewHolder holder, final View convertView,
			final Waster bean, int position) {
        ImageView iv_cover = holder.findViewById(R.id.iv_cover);
        TextView tv_pic_name = holder.findViewById(R.id.tv_pic_name);
        TextView tv_pic_value = holder.findViewById(R.id.tv_pic_value);
		TextView tv_renzheng = holder.findViewById(R.id.tv_renzheng);

		// The last argument is true only when getSex() equals the fixed female label; getSex()
		// must not return null, since equals is called on its result.
		Utils.showHeader(iv_cover, "http://203.0.113.15:8090/mei/" + bean.recImageurl, bean.getSex().equals("女"));
        
		tv_pic_name.setText(bean.recName);
		tv_pic_value.setText("业务：" + bean.getThingsIDo());

		ImageView iv_call = holder.findViewById(R.id.iv_call);
		ImageView iv_order = holder.findViewById(R.id.iv_order);
        
        iv_call.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				SystemIntent.call(convertView.getContext(), bean.recMobile);
			}
        	
        });
        
        iv_order.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Toast.makeText(convertView.getContext(), "在线下单即将上线，请期待。。。", Toast.LENGTH_LONG).show();
			}
        });
        
        // A null isAuth, or any value other than "1", hides the badge. INVISIBLE rather than GONE
        // keeps the badge's space, so the row layout does not shift.
        if(bean.isAuth != null && bean.isAuth.equals("1")) {
        	tv_renzheng.setVisibility(View.VISIBLE);
        }else {
        	tv_renzheng.setVisibility(View.INVISIBLE);
        }
	}
}
