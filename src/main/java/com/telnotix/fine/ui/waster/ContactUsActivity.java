/*
 * Collects a name and phone number for a recycler and submits them, together with the current
 * user's default address, as a feedback entry through HttpOthers.feedback. onClick routes three
 * views: the back icon closes the screen, the call icon dials a fixed number and confirm runs
 * commitFeedbackInfo. Input is validated first, and only valid input reaches the network call;
 * success closes the screen.
 */
package com.telnotix.fine.ui.waster;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.http.HttpOthers;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.utils.UIMgmr;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.string.Strings;
import genius.android.system.SystemIntent;

public class ContactUsActivity extends BaseActivity {
	private static String TAG = "ContactUsActivity";
	ImageView callIv;
	ImageView title_bar_iv_left;
	TextView title_bar_tv_title;
	private EditText nameEt;
	private EditText phoneEt;
	private LoadingDialog loadingDialog;
	private TextView confirm;

	public static void start(Context context) {
		SB.activity.startActivity(context, ContactUsActivity.class);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		confirm = (TextView) findViewById(R.id.btn_confirm_contact_us_contactus);
		nameEt = (EditText) findViewById(R.id.et_name_contact_us);
		phoneEt = (EditText) findViewById(R.id.et_phone_contact_us);
		// This activity serves as its own click listener; the three views registered below are
		// dispatched by id in onClick.
		confirm.setOnClickListener(this);
		title_bar_tv_title = (TextView) findViewById(R.id.title_bar_tv_title_contactus);
		title_bar_tv_title.setVisibility(View.VISIBLE);
		title_bar_tv_title.setText("提交回收员");
		title_bar_iv_left = (ImageView) findViewById(R.id.title_bar_iv_left_contactus);
		title_bar_iv_left.setOnClickListener(this);
		callIv = (ImageView) findViewById(R.id.iv_call_cointactP_us);
		callIv.setOnClickListener(this);
	}

	public void initViews() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_iv_left_contactus:
			finish();
			break;
		case R.id.btn_confirm_contact_us_contactus:
			// Users who are not signed in get a warning toast, but the submission still goes
			// ahead.
			if (!UserInfo.isSignup()) {

				Toast.makeText(this, "您未登录，将不能获取积分奖励",
						Toast.LENGTH_SHORT).show();
			}
			commitFeedbackInfo();
			break;
		case R.id.iv_call_cointactP_us:
			SystemIntent.call(this, "010-12345678");
			break;
		}
	}

	public void commitFeedbackInfo() {
		UserInfo myInfo = UserInfo.currentUser();
		String nickname = nameEt.getText().toString();
		String phone = phoneEt.getText().toString();
		// The address sent comes from the current user's default address, not from a field on this
		// form.
		String addr = myInfo.defAddressName;
		// 名字不能为空，长度须在2到10位之间
		// 手机号不能为空，并且必须是合法的手机号
		if (SB.common.isEmpty(nickname) || nickname.length() < 2
				|| nickname.length() > 10) {
			SBToast.toastLong(this.agent.getActivity(),
					"昵称不合法，必须在2-10个字符以内！");
		} else if (!Strings.isName(nickname)) {
			SBToast.toastLong(this.agent.getActivity(),
					"昵称只能包含数字，字母，汉字");
		} else if (SB.common.isEmpty(phone) || !Strings.isMobile(phone)) {
			SBToast.toastLong(this.agent.getActivity(), "请输入11位手机号");
		} else {
			String content = "<回收员地址：" + addr + ">  " + "<回收员电话：" + phone
					+ "> " + "<回收员称呼：" + nickname + ">";
			Log.e(TAG, "contact us is " + content);
			if(!TextUtils.isEmpty(content)){
				// The feedback is sent with a fixed title, the composed content, the phone, and
				// the name with a suffix. On success it toasts and closes this screen through
				// UIMgmr; on failure it hands the problem to Httper.showErrorAloud.
				HttpOthers.feedback("反馈", content, phone, nickname
						+ "<给出一条回收员反馈>", new BaseHttpCallback<Boolean>() {
					@Override
					public void onFinish(boolean isSuccess,
							HttpProblem problem, Boolean t, String errorInfo) {
						if (isSuccess) {

							SBToast.toastShort(SB.context, "反馈成功！");

							UIMgmr.finish(agent.getActivity());

						} else {
							Httper.showErrorAloud(problem, errorInfo);
						}
					}
				});
			}
			
		}

	}

}
