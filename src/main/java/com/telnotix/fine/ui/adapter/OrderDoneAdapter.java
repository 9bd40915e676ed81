/*
 * Lists completed WasterOrder items in item_order_done rows, showing the collector name, order id
 * and completion date, and lets the user rate an order. A tap on the comment icon toggles a rating
 * panel and notifies the caller. The positive and negative icons send a rating through
 * HttpWaster.commentOrder; on success they mark the bean as commented in memory, so later binds
 * show the already-commented icon. Share taps go to the same callback.
 */
package com.telnotix.fine.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.fine.bean.WasterOrder;
import com.telnotix.fine.http.HttpWaster;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;

import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.view.SBSimpleAdapter;

import java.util.List;

public class OrderDoneAdapter extends SBSimpleAdapter<WasterOrder>{

	/**
	 * Called for comment-icon and share-icon taps; only the share path checks it for null.
	 */
	private OnItemViewClickCallback<WasterOrder> clickCallback;
	
	public OrderDoneAdapter(Activity context, List<WasterOrder> list,
			OnItemViewClickCallback<WasterOrder> clickCallback) {
		super(context, list);
		this.clickCallback = clickCallback;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_order_done;
	}
	
	@Override
	public boolean isConvertViewUseable(View convertView, int position) {
		return true;
	}
	
	@Override
	public void fillHolder(ViewHolder holder, final View convertView,
			final WasterOrder bean, int position) {
        TextView tv_time = holder.findViewById(R.id.tv_time);
        TextView tv_pic_name = holder.findViewById(R.id.tv_pic_name);
        TextView tv_pic_value = holder.findViewById(R.id.tv_pic_value);
        
		tv_pic_value.setText("回收员    " + bean.recName); 
		tv_pic_name.setText("订单编号    " + bean.orderId);
		// Keeps only the part of comTime before the first space, so a date followed by a space and
		// a time shows just the date. An empty value, or one without a space, is shown unchanged.
		// comTime must not be null here.
		if("".equals(bean.comTime) || !bean.comTime.contains(" ")) {
			tv_time.setText(bean.comTime);
		}else {
			tv_time.setText(bean.comTime.split(" ")[0]);
		}

        final ImageView iv_good = holder.findViewById(R.id.iv_good);
        final ImageView iv_bad = holder.findViewById(R.id.iv_bad);
        final ImageView iv_please_comment = holder.findViewById(R.id.iv_please_comment);
		final ImageView iv_share = holder.findViewById(R.id.iv_share);
		final LinearLayout ll_is_show_comment = holder.findViewById(R.id.ll_is_show_comment);
		final LinearLayout ll_share_and_time = holder.findViewById(R.id.ll_share_and_time);
		
		// The rating panel and the share/time row are shown one at a time, and each tap on the
		// comment icon swaps them. The callback fires on every tap. Each bind starts closed, so a
		// recycled row does not carry another order's open panel.
		if(bean.canComment()) {
			iv_please_comment.setImageResource(R.drawable.ic_comment_please);
			ll_is_show_comment.setVisibility(View.GONE);
			ll_share_and_time.setVisibility(View.VISIBLE);
			iv_please_comment.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if(ll_is_show_comment.getVisibility() == View.VISIBLE) {
						ll_is_show_comment.setVisibility(View.GONE);
						ll_share_and_time.setVisibility(View.VISIBLE);
						clickCallback.onViewClicked(bean, convertView, iv_please_comment);
					}else {
						ll_is_show_comment.setVisibility(View.VISIBLE);
						ll_share_and_time.setVisibility(View.GONE);
						clickCallback.onViewClicked(bean, convertView, iv_please_comment);
					}
				}
			});
		}else {
			iv_please_comment.setImageResource(R.drawable.ic_comment_already);
			ll_is_show_comment.setVisibility(View.GONE);
			ll_share_and_time.setVisibility(View.VISIBLE);
			// An empty listener is still set, so a recycled row does not keep the toggle listener
			// from an order that could be rated.
			iv_please_comment.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
				}		
			});
		}
		
		// Positive rating, reported through onFinish. On success, isComment becomes "1" and the
		// icon switches to the already-commented image. The toggle listener stays attached until
		// the row is bound again, and that bind picks the branch from canComment().
		iv_good.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				HttpWaster.commentOrder("赞", bean.orderId, true, new BaseHttpCallback<Boolean>() {
	            	
	            	@Override
	            	public void onFinish(boolean isSuccess, HttpProblem problem, Boolean t, String errorInfo) {
	            		if(isSuccess) {
	            			bean.isComment = "1";
	            			iv_please_comment.setImageResource(R.drawable.ic_comment_already);
	            			ll_is_show_comment.setVisibility(View.GONE);
	            			ll_share_and_time.setVisibility(View.VISIBLE);
	            		}else {
	            			SBToast.toastShort(convertView.getContext(), errorInfo);
	            		}
	    				// Whatever the outcome, the rating panel is closed again. After a failure
	    				// the user sees the toast and must reopen the panel to retry.
	    				ll_is_show_comment.setVisibility(View.GONE);
	    				ll_share_and_time.setVisibility(View.VISIBLE);
	            	}
				});
			}
		});
		
		// Same flow as the positive rating, but sends false and a different comment text to
		// commentOrder.
		iv_bad.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				HttpWaster.commentOrder("骂", bean.orderId, false, new BaseHttpCallback<Boolean>() {
	            	
	            	@Override
	            	public void onFinish(boolean isSuccess, HttpProblem problem, Boolean t, String errorInfo) {
	            		if(isSuccess) {
	            			bean.isComment = "1";
	            			iv_please_comment.setImageResource(R.drawable.ic_comment_already);
	            			ll_is_show_comment.setVisibility(View.GONE);
	            			ll_share_and_time.setVisibility(View.VISIBLE);
	            		}else {
	            			SBToast.toastShort(convertView.getContext(), errorInfo);
	            		}
	    				ll_is_show_comment.setVisibility(View.GONE);
	    				ll_share_and_time.setVisibility(View.VISIBLE);
	            	}
				});
			}
		});
		
        // Share taps are only forwarded; the caller handles sharing using the bean and the row
        // view.
        iv_share.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if(clickCallback != null) {
					clickCallback.onViewClicked(bean, convertView, iv_share);
				}
			}   	
        });
	}
}
