/*
 * Feeds a product's three detail images to a banner-style view. The constructor copies
 * detailImgUrl1 to detailImgUrl3 into a list, and getCount reports its size. getView builds a
 * bannerlayout page, adds a new ImageView that fills the banner container, and loads the URL for
 * that position from a fixed server prefix.
 */
package com.telnotix.fine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnotix.fine.bean.Product;
import com.feipinguser.feipin.R;

import genius.android.VanGogh;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情的banner
 */
public class ProductShowPhotoListAdapter extends BaseAdapter {

	private Product mProduct;
	/**
	 * Holds exactly three entries, including null or empty ones, so getCount returns 3 for every
	 * product.
	 */
	private List<String> imgUrlList = new ArrayList<String>();
	private Context mContext;
	private LayoutInflater mInflater;
	private static String TAG = "ProductShowPhotoListAdapter";

	public ProductShowPhotoListAdapter(Context context, Product product) {
		
		this.mProduct = product;
		this.mContext = context;
		
		imgUrlList.add(product.detailImgUrl1);
		imgUrlList.add(product.detailImgUrl2);
		imgUrlList.add(product.detailImgUrl3);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imgUrlList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Positions double as item ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
			// Each call inflates its own page, so the ImageView added below is the only one in
			// that container.
			view = mInflater.inflate(R.layout.bannerlayout, null);
			RelativeLayout layout = view.findViewById(R.id.ll_banner);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			ImageView imageView = new ImageView(mContext);
			layout.addView(imageView, lp1);
			VanGogh.paper(imageView).paintBigImage("http://203.0.113.15:8090/mei/" + imgUrlList.get(position), null);

		return view;
	}
}
