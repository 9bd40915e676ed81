/*
 * Shows the details of one product being exchanged for points, lets the user pick a quantity
 * checked against stock and submits the exchange. The Product passed in through start() is read in
 * onCreate, and initViews and initData then fill the views from it. The submit button calls buy().
 * On success, buy() saves the returned usable bonus to the current user, shows an overlay for two
 * seconds, then opens a notice dialog that only its confirm area can close. onPause closes that
 * dialog and onDestroy cancels a pending overlay hide.
 */
package com.telnotix.fine.ui.shopping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.Product;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.http.HttpShopping;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.ui.adapter.ProductShowPhotoListAdapter;
import com.telnotix.fine.widget.AddAndSubView;
import com.telnotix.fine.widget.IndicatorView;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

/**
 * 积分兑换详情
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener{
   
    private Product product;
    private AddAndSubView addAndSubView;
    
    @ViewInject(R.id.indicator)
    private IndicatorView mIndicatorView;
    @ViewInject(R.id.gallery)
    private Gallery mGallery;
    @ViewInject(R.id.tv_product_name)
    private TextView tv_product_name;
    @ViewInject(R.id.tv_product_guige)
    private TextView tv_product_guige;
    @ViewInject(R.id.tv_stock)
    private TextView tv_stock;
    @ViewInject(R.id.tv_pic_value)
    private TextView tv_pic_value;
    @ViewInject(R.id.product_num)
    private LinearLayout productNum;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    
    @ViewInject(R.id.et_desc)
    private EditText et_desc;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;
    
    private ProductShowPhotoListAdapter mProductAdapter;
    
    /**
     * Puts the product into the intent as a Serializable extra under "product", the key onCreate
     * reads back.
     */
    public static void start(Context ctx, Product product){
        Intent i=new Intent(ctx,OrderActivity.class);
        i.putExtra("product", product);
        ctx.startActivity(i);
    }
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        
        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.attach(this).title("积分兑换");
        
        try{
            // If the intent has no extras, getExtras() returns null and the NullPointerException
            // is turned into the RuntimeException below, so this screen cannot open without a
            // product.
            product = (Product) getIntent().getExtras().getSerializable("product");  
        }catch(Exception e){
            throw new RuntimeException("本界面必须传入一个Product对象");
        }
        
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("正在提交...");
        
        // Must run after setContentView and before initViews, because every @ViewInject field is
        // null until xUtils looks it up in the content view.
        ViewUtils.inject(this);
        
        initViews();
        
        initData();
    }
    
    private Dialog noticeDialog = null;
	private int totalCost = 0;
    
    public void initViews(){
        
        // product.stocks must be a decimal integer string, otherwise parseInt throws here and the
        // screen fails to build.
        final int stock=Integer.parseInt(product.stocks);
        addAndSubView = new AddAndSubView(this, 1, 2);
        addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {  
                // An in-range count recomputes the total: a bounsVaule of "50" with num 3 gives
                // totalCost 150. An out-of-range count only shows a toast and leaves the last
                // total on screen.
                if(num>0&&num<=stock){
                	int unit = Integer.parseInt(product.bounsVaule);
                	totalCost = unit * num;
                	tv_pic_value.setText(totalCost+"");
                }else{
                    SBToast.toastShort(agent.getActivity(), "兑换数量不能超过库存量，不能低于1");
                }
            }
        });
        addAndSubView.setButtonBgResource(R.drawable.add_icon, R.drawable.sub_icon);
        productNum.addView(addAndSubView); 
        
        tv_product_name.setText(product.picName);
        tv_product_guige.setText(product.goodsSize);
        tv_stock.setText("数量(库存"+product.stocks+"件)");
        // Before any quantity change, the shown cost is the unit value, which matches a count of
        // 1.
        tv_pic_value.setText(product.bounsVaule);
        
        String mobile = UserInfo.currentUser().mobile;
        // Falls back to the username when the user has no mobile number, so the phone field is
        // pre-filled either way.
        if(SB.common.isEmpty(mobile))
        	mobile = UserInfo.currentUser().username;
        et_phone.setText(mobile);
        
        tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// If stocks cannot be parsed, the empty catch skips this check and buy() still
					// runs.
					int stocks=Integer.parseInt(product.stocks);		
					if (addAndSubView.getNum() > stocks) {
						SBToast.toastShort(agent.getActivity(), "购买数量不能大于当前库存");
						return;
					}
				}catch(Exception e){
					
				}
				
				buy();
			}
			
		});
        
    }
    /**
     * Response body of the exchange request; buy() reads only usableBonus.
     */
    public static class ShoppingResult{
    	public String totalBonus;
    	public String usableBonus;
    	public String level;
    }
    private void initData(){
    	mProductAdapter = new ProductShowPhotoListAdapter(this, product);
        mGallery.setAdapter(mProductAdapter);
        // The indicator is fixed at three dots, whatever the adapter's item count, and follows the
        // gallery's selected position.
        mIndicatorView.setCount(3);
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                mIndicatorView.setSelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void buy(){
    	// Sends the phone field text and the chosen count as strings, together with the product's
    	// picId.
    	HttpShopping.buy("兑换积分", product.picId, et_phone.getText().toString(), addAndSubView.getNum()+"", new BaseHttpCallback<ShoppingResult>(null, false) {

			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, ShoppingResult t,
					String errorInfo) {
				if(isSuccess){
					showOverlay();
					UserInfo u = UserInfo.currentUser();
					// Keeps the locally saved user's point balance in step with the server's
					// balance after the exchange.
					u.bonus = t.usableBonus;
					u.save();
				}else{
					Httper.showErrorAloud(problem, errorInfo);
				}
			}
		});
    }
    /**
     * Created with the main-thread looper of the activity, so the delayed hide runs on the UI
     * thread and can touch views.
     */
    private final Handler overlayHandler = new Handler();
    /**
     * The overlay stays visible for 2000 ms, then hideOverlay hides it and opens the notice
     * dialog. onDestroy drops a pending hide, so no dialog opens on a closed screen.
     */
    protected void showOverlay() {
	    findViewById(R.id.fl_overlay).setVisibility(View.VISIBLE);
	    overlayHandler.postDelayed(new Runnable(){  
	         public void run() {  
	             hideOverlay();
	        }  
	    }, 2000);  
    }

	/**
	 * Runs from the delayed runnable in showOverlay, so the notice dialog appears only after the
	 * overlay is gone.
	 */
	protected void hideOverlay() {
		findViewById(R.id.fl_overlay).setVisibility(View.GONE);
		showNoticeDialog();
	}
    
    private void showNoticeDialog() {
		// Builds a new dialog on each call and replaces the field, so onClick and onPause act on
		// the latest one.
		noticeDialog = new Dialog(this, R.style.noticeDialogStyle);
		noticeDialog.setContentView(R.layout.dialog_notice_nocancel);
		// With cancel and outside-touch disabled, the confirm area handled in onClick is the only
		// way the user can close it.
		noticeDialog.setCancelable(false);
		noticeDialog.setCanceledOnTouchOutside(false);
		
		TextView notice = (TextView)noticeDialog.findViewById(R.id.nc_notice);
		notice.setText(getString(R.string.notice_after_bug));
		
		RelativeLayout dialog_confirm_rl = (RelativeLayout)noticeDialog.findViewById(R.id.dialog_nc_confirm_rl);
		dialog_confirm_rl.setOnClickListener(this);
		
		noticeDialog.show();
	}
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
	public void onClick(View v) {
		switch(v.getId()) {

		case R.id.dialog_nc_confirm_rl:
			// noticeDialog is set before its confirm listener is attached, so it is non-null
			// whenever this case runs.
			noticeDialog.dismiss();
			break;

		default:
			break;
		}
	}
    
    @Override
	protected void onPause() {
		// Closing the dialog when the activity leaves the foreground keeps a shown dialog from
		// outliving its window.
		if(noticeDialog != null && noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		overlayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
