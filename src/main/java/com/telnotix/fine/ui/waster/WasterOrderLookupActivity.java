/*
 * Shows one order's details. start packs the chosen WasterOrder into the Intent, and onCreate
 * reads it back, fills the form with the fields it already has and then fetches the full detail by
 * orderId. The response is both shown and kept in wasterOrder, which onClick needs to dial the
 * recycler's phone, so the call button works only after that fetch succeeds.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.WasterOrder;
import com.telnotix.fine.bean.WasterOrderDetail;
import com.telnotix.fine.http.HttpWaster;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.form.FormText;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.system.SystemIntent;

/**
 * 查看订单详情
 */
public class WasterOrderLookupActivity extends BaseActivity {

	/**
	 * The order passed in by start. onCreate throws if it is missing, so it is non-null for the
	 * rest of the screen.
	 */
	private WasterOrder w;
	public static void start(Context context,WasterOrder w){
		Intent intent = new Intent(context,WasterOrderLookupActivity.class);
		// Stored as a Serializable extra; onCreate must read it under this same "WasterOrder" key.
		intent.putExtra("WasterOrder", w);
		context.startActivity(intent);
	}
	private LoadingDialog loadingDlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waster_order_lookup);
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
    	titlebar.attach(this).title("订单详情");
    	if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().hasExtra("WasterOrder")){
    		w = (WasterOrder) getIntent().getSerializableExtra("WasterOrder");
    	}
    	// Opening this screen without an order crashes at once, because every field filled below
    	// reads w.
    	if(w==null){
    		throw new RuntimeException("订单详情必须传入一个订单对象！");
    	}
		loadingDlg = new LoadingDialog(this);
		loadingDlg.setTitle("正在查询...");
		// ViewUtils.inject fills the @ViewInject fields from the layout, so it must run after
		// setContentView and before any tv_ field is touched.
		ViewUtils.inject(this);
		tv_number.setLabel("订单编号    ");
		tv_rec_name.setLabel("回收员姓名");
		tv_date.setLabel("上门日期    ");
		tv_time.setLabel("上门时间    ");
		tv_addr.setLabel("上门地址    ");
		tv_ps.setLabel("留言            ");//补空格对齐
		// Clicks on the call view reach this activity's onClick, which dispatches on the view id.
		tv_call.setOnClickListener(this);
		//默认的
		tv_number.setText(w.orderId);
		tv_rec_name.setText(w.recName);
		tv_addr.setText(w.orderAdd);
		loadingDlg.show();
		HttpWaster.getWasterOrderDetail("查询订单详情", w.orderId, new BaseHttpCallback<WasterOrderDetail>() {

			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, WasterOrderDetail t, String errorInfo) {
				// The dialog is dismissed on both outcomes; on failure the form keeps the values
				// from the list.
				loadingDlg.dismiss();
				if(isSuccess){
					wasterOrder = t;
					// The detail takes its order id from the one passed in, so the number shown
					// stays the one that was requested.
					wasterOrder.orderId = w.orderId;
					tv_number.setText(wasterOrder.orderId);
					tv_rec_name.setText(wasterOrder.recName);
					tv_date.setText(wasterOrder.doorDate);
					tv_time.setText(wasterOrder.doorTime);
					tv_addr.setText(wasterOrder.orderAdd);
					tv_ps.setText(wasterOrder.remarkInf);
				}else{
					Httper.showErrorAloud(problem, errorInfo);
				}
			}
		});
	}
	
	//数据
	private WasterOrderDetail wasterOrder;
	
	//回收员姓名
	@ViewInject(R.id.tv_rec_name)
	private FormText tv_rec_name;
	//上门日期
	@ViewInject(R.id.tv_date)
	private FormText tv_date;
	//上门时间
	@ViewInject(R.id.tv_time)
	private FormText tv_time;
	//上门地址
	@ViewInject(R.id.tv_addr)
	private FormText tv_addr;
	//留言
	@ViewInject(R.id.tv_ps)
	private FormText tv_ps;
	//订单编号
	@ViewInject(R.id.tv_number)
	private FormText tv_number;
	//电话
	@ViewInject(R.id.tv_call)
	private TextView tv_call;
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.tv_call){
			// wasterOrder stays null until the detail request succeeds. A tap before then, or with
			// a blank number, shows the toast instead of dialing.
			if(wasterOrder != null && wasterOrder.recMobile != null && !"".equals(wasterOrder.recMobile)){
    			SystemIntent.call(this, wasterOrder.recMobile);
    		}else{
    			Toast.makeText(getApplicationContext(),"电话号码是空的",Toast.LENGTH_SHORT).show();
    		}
		}
	}

}
