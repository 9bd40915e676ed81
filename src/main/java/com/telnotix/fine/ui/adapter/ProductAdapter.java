/*
 * Binds each Product to an item_product row with its name, value text and a cover image loaded
 * from a fixed server prefix plus imgUrl.
 */
package com.telnotix.fine.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.bean.Product;
import com.feipinguser.feipin.R;

import genius.android.VanGogh;
import genius.android.view.SBSimpleAdapter;

import java.util.List;

public class ProductAdapter extends SBSimpleAdapter<Product>{

	public ProductAdapter(Activity context, List<Product> list) {
		super(context, list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_product;
	}
	
	@Override
	public boolean isConvertViewUseable(View convertView, int position) {
		return true;
	}
	
	@Override
	public void fillHolder(ViewHolder holder, View convertView,
			 final Product bean, int position) {
        ImageView iv_cover = holder.findViewById(R.id.iv_cover);
        TextView tv_pic_name = holder.findViewById(R.id.tv_pic_name);
        TextView tv_pic_value = holder.findViewById(R.id.tv_pic_value);
        
		tv_pic_name.setText(bean.picName);
		tv_pic_value.setText(bean.bounsVaule);
		// The image is requested on every bind with the current bean's imgUrl, so the row's
		// picture follows the product it now shows.
		VanGogh.paper(iv_cover).paintMiddleImage( "http://203.0.113.15:8090/mei/" + bean.imgUrl, null);
	}
}
