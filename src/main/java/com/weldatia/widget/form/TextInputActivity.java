/*
 * A text editor screen started for a result. start packs the old text and a length limit into the
 * intent. onCreate fills the field, shows a length counter and opens the keyboard, and the done
 * button returns the text. isFromMe and getResult let the calling activity match the request code
 * and unpack the text in onActivityResult.
 */
package com.weldatia.widget.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.weldatia.widget.R;

import genius.android.view.TextWatcherForLimitLength;

public class TextInputActivity extends Activity{

	private EditText et_input;
	private TextView tv_limit;
	/**
	 * Integer.MAX_VALUE stands for no limit; it stays that way when the intent has no limit extra.
	 */
	private int limit = Integer.MAX_VALUE;
	
	public static void start(Activity activity, String old, int maxlength){
		Intent intent = new Intent(activity, TextInputActivity.class);
		intent.putExtra("text", old);
		intent.putExtra("limit", maxlength);
		// This request code is the one isFromMe checks, so both must change together.
		activity.startActivityForResult(intent, 15749);
	}
	
	public static boolean isFromMe(int requestCode){
		return requestCode == 15749;
	}
	
	public static String getResult(Intent data){
		// Returns an empty string when the intent is null or has no text extra.
		return data == null ? "" : (data.hasExtra("text") ? data.getStringExtra("text") : "");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_text_input);
		et_input = (EditText) findViewById(R.id.et_input);
		tv_limit = (TextView) findViewById(R.id.tv_limit);
		//弹出键盘
		et_input.requestFocus();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((InputMethodManager)et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
	            showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 500);
		
		if(getIntent() == null || !getIntent().hasExtra("limit")){
			limit = Integer.MAX_VALUE;
			tv_limit.setVisibility(View.GONE);
		}else{
			// A limit of zero or below hides the counter, so start(activity, text, 0) shows none.
			limit = getIntent().getIntExtra("limit", 0);
			if(limit > 0){
				tv_limit.setVisibility(View.VISIBLE);
				tv_limit.setText("0/" + limit);
			}else{
				tv_limit.setVisibility(View.GONE);
			}
			
		}
		
		if(getIntent() != null && getIntent().hasExtra("text")){
			String txt = getIntent().getStringExtra("text");
			if(txt == null)txt = "";
			et_input.setText(txt);
			et_input.setSelection(txt.length());
			// Overwrites the counter text set above with the preset length, so a five-character
			// text with limit 20 reads 5/20.
			tv_limit.setText(txt.length() + "/" + limit);
		}
		
		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str = et_input.getText().toString();
				// An empty field keeps the activity open instead of returning a result.
				if(str == null || str.equals("")){
					return;
				}
				//关闭软键盘
				((InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				
				finish(str);
			}
		});
		
		findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the root closes without setting a result, so the caller receives
				// Activity.RESULT_CANCELED.
				finish();
			}
		});
		
		et_input.addTextChangedListener(new TextWatcherForLimitLength(et_input) {
			
			@Override
			public int getLimitedLength() {
				return limit;
			}
			
			@Override
			public void onLengthChanged(int length) {
				tv_limit.setText(length + "/" + limit);
			}
		});
		
	}
	
	private void finish(String text){
		Intent intent = new Intent();
		intent.putExtra("text", text);
		// The result code is 200, not Activity.RESULT_OK, so a caller that checks for RESULT_OK
		// will not match.
		setResult(200, intent);
		finish();
	}
	
}
