/*
 * Complaint and report form that checks the entered text and posts it, together with the phone and
 * name fields, to the feedback endpoint. onCreate injects the views, sets the title, caps the
 * content field and wires the back and submit buttons. The submit click checks the trimmed length
 * before commitFeedbackInfo sends the request, and a successful response closes the screen.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.http.HttpOthers;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.utils.UIMgmr;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.view.TextWatcherForLimitLength;

/**
 * 反馈
 */
public class SueActivity extends BaseActivity {
    
    
    public static void start(Context context) {
        SB.activity.startActivity(context, SueActivity.class);
    }
    
	
    @ViewInject(R.id.title_bar_tv_title_feedback)
	private TextView tv_title;
	@ViewInject(R.id.et_feedback_content)
	private EditText et_feedback_content;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_name)
	private EditText et_name;
	
	@ViewInject(R.id.title_bar_iv_left_feedback)
	private ImageView ivBack;
	@ViewInject(R.id.btn_confirm_contact_us_feedback)
	private TextView tv_submit_feedback;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		ViewUtils.inject(this);
		
		tv_submit_feedback.setOnClickListener(this);
		tv_title.setText("投诉举报");
		
		// The watcher is given 200 through getLimitedLength as the content cap; length changes are
		// not acted on.
		et_feedback_content.addTextChangedListener(new TextWatcherForLimitLength(et_feedback_content) {
            
            @Override
            public void onLengthChanged(int length) {
                
            }
            
            @Override
            public int getLimitedLength() {
                return 200;
            }
        });
		
		ivBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}

	/**
	 * Phone and name are sent untrimmed as typed while content is trimmed; empty content returns
	 * without making any request.
	 */
	public void commitFeedbackInfo() {
		String phone = et_phone.getEditableText().toString();
		String name = et_name.getEditableText().toString();
		String content = et_feedback_content.getText().toString().trim();
		
		if (TextUtils.isEmpty(content))
			return;
		
		
		HttpOthers.feedback("反馈",content, phone, name, new BaseHttpCallback<Boolean>() {
			
			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, Boolean t, String errorInfo) {
				// On success a short toast is shown on the application context and UIMgmr finishes
				// the activity; on failure the problem and message go to Httper.showErrorAloud and
				// the form stays open.
				if (isSuccess) {
					SBToast.toastShort(SB.context, "反馈成功！");
					UIMgmr.finish(agent.getActivity());
				} else {
					Httper.showErrorAloud(problem, errorInfo);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_contact_us_feedback:
			String content = et_feedback_content.getText().toString().trim();
			// The trimmed length decides: "a" or " a " gives 1 and only shows the toast, while "
			// ab " trims to "ab" with length 2 and is submitted.
			if(content.length() < 2){
				Toast.makeText(SueActivity.this, "不能少于2个字", Toast.LENGTH_SHORT).show();
			}else {
				//提交数据
				commitFeedbackInfo();
			}
			
			
			break;
		}
	}
}
