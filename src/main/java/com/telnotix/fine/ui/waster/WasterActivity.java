/*
 * Shows the detail page for one Waster that was passed in through the Intent, using a server
 * lookup keyed by its recMobile. start packs the Waster as a Serializable extra. onCreate requires
 * that extra, shows a loading dialog and requests a WasterDetail, and fillData writes the result
 * into the injected views. rateOfGood turns the up and down vote counts into a whole-number
 * percentage. The call button dials recMobile from the object that was passed in, while the order
 * button only shows a toast.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.Waster;
import com.telnotix.fine.bean.WasterDetail;
import com.telnotix.fine.http.HttpWaster;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.utils.Utils;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.dialog.LoadingDialog;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.system.SystemIntent;

/**
 * 回收员详情
 *
 */
public class WasterActivity extends BaseActivity {

	@ViewInject(R.id.iv_cover) private ImageView iv_cover;
	@ViewInject(R.id.tv_name) private TextView tv_name;
	@ViewInject(R.id.tv_pic_value) private TextView tv_pic_value;
	@ViewInject(R.id.tv_moto) private TextView tv_moto;
	@ViewInject(R.id.tv_business) private TextView tv_business;
	@ViewInject(R.id.tv_area) private TextView tv_area;
	@ViewInject(R.id.tv_rate) private TextView tv_rate;
	@ViewInject(R.id.tv_good) private TextView tv_good;
	@ViewInject(R.id.tv_bad) private TextView tv_bad;
	@ViewInject(R.id.iv_call) private View iv_call;
	@ViewInject(R.id.iv_order) private View iv_order;
	
	private LoadingDialog loadingDialog;
	
	private Waster w;
    private WasterDetail waster;
	
	/**
	 * The Waster is stored under the key "waster", and onCreate reads it back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, Waster w){
		Intent intent = new Intent(context,WasterActivity.class);
		intent.putExtra("waster", w);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waster);
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("回收员详情");
		
		loadingDialog = new LoadingDialog(this);
		// The injected views are null until this call runs, so the listeners can only be set after
		// it.
		ViewUtils.inject(this);
		iv_call.setOnClickListener(this);
		iv_order.setOnClickListener(this);
		
		if(getIntent() != null){
			if(getIntent().getExtras() != null){
				if(getIntent().hasExtra("waster")){
					w = (Waster) getIntent().getSerializableExtra("waster");
				}
			}
		}
		// Opening the page without a Waster extra stops it immediately.
		if(w == null) throw new RuntimeException("详情页必须来自列表页，需要传入一个回收员粗略对象！");
		
		loadingDialog.setTitle("正在查询详情...");
        loadingDialog.show();
		// The lookup uses recMobile from the passed-in object. Only a successful response fills
		// the views; a failure just reports the error.
		HttpWaster.getWasterDetail("获取回收员详情", w.recMobile, new BaseHttpCallback<WasterDetail>() {
			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, WasterDetail data, String errorInfo) {
				loadingDialog.dismiss();
				if(isSuccess) {
					waster = data;
					fillData();
				} else {
					Httper.showErrorAloud(problem, errorInfo);
				}
			}
			
		});
	}

	protected void fillData() {
		// The image path is added to a fixed base URL. The last argument is whether getSex()
		// returns "女".
		Utils.showHeader(iv_cover, "http://203.0.113.15:8090/mei/" + waster.headPict, waster.getSex().equals("女"));
		tv_name.setText("姓名：" + waster.name);
		tv_pic_value.setText("性别：" + waster.getSex());
		tv_business.setText("业务范围：" + waster.getThingsIDo());
		tv_area.setText("业务区域：" + waster.locationNameAll);
		// An empty remark is shown as three spaces.
		tv_moto.setText("备注：" + (SB.common.isEmpty(waster.remark) ? "   " : waster.remark));
		// Appending "" converts the count field to text.
		tv_good.setText(waster.ups + "");
		tv_bad.setText(waster.downs + "");
		tv_rate.setText("好评率：" + rateOfGood(waster.ups, waster.downs));
		
	}
	
	/**
	 * Parses both counts as numbers and truncates the percentage. For example, ups "2" and downs
	 * "1" give 66.66, which becomes "66%". Input that fails to parse is logged and gives the
	 * default "100%".
	 */
	private String rateOfGood(String ups, String downs) {
	    String result = "100%";
	    try {
	        double u = Double.parseDouble(ups.trim());
	        double d = Double.parseDouble(downs.trim());
	        // 没有任何评价时按100%显示
	        if(u + d == 0) return "100%";
	        double r = u / (u + d) * 100;
	        String s = String.valueOf((int) r);
	        result = s + "%";
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	  
        return result;
    }

    @Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iv_call: 
				// Dials the number from the Waster passed in through the Intent, not from the
				// fetched detail.
				SystemIntent.call(this, w.recMobile);
				break;
			case R.id.iv_order:
			    Toast.makeText(this, "在线下单即将上线，请期待。。。", Toast.LENGTH_LONG).show();
				break;
		}
	}


}
