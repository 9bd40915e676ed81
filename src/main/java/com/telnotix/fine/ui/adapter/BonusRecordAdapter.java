/*
 * Binds each BonusRecord to one item_bonus_record row: a cover image loaded from a fixed server
 * prefix plus the record's imgUrl, and text fields for the name, last-modified time and value.
 */
package com.telnotix.fine.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.bean.BonusRecord;
import com.feipinguser.feipin.R;

import genius.android.VanGogh;
import genius.android.view.SBSimpleAdapter;

import java.util.List;

public class BonusRecordAdapter  extends SBSimpleAdapter<BonusRecord>{

	public BonusRecordAdapter(Activity context, List<BonusRecord> list) {
		super(context, list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_bonus_record;
	}
	
	@Override
	public boolean isConvertViewUseable(View convertView, int position) {
		return true;
	}
	
	@Override
	public void fillHolder(ViewHolder holder, View convertView,
			final BonusRecord bean, int position) {
        ImageView iv_cover = holder.findViewById(R.id.iv_cover);
        TextView tv_pic_name = holder.findViewById(R.id.tv_pic_name);
        TextView tv_time = holder.findViewById(R.id.tv_time);
        TextView tv_pic_value = holder.findViewById(R.id.tv_pic_value);
        
        // imgUrl is joined straight onto the prefix, so it must be a relative path; a null imgUrl
        // puts the text "null" into the URL.
        VanGogh.paper(iv_cover).paintMiddleImage( "http://203.0.113.15:8090/mei/" +  bean.imgUrl, null);
		tv_pic_name.setText(bean.picName);
		tv_time.setText(bean.lastModifyTime);
		tv_pic_value.setText(bean.bounsVaule);
	}
}
