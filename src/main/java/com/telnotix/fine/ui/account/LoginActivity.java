/*
 * Shows the login form, optionally prefilled from the stored user, checks the typed account and
 * password, and sends them through HttpAccount.login with a loading dialog shown until the
 * callback runs. On success the returned UserInfo gets the typed credentials and a full avatar
 * URL, is saved, and the page closes. The static instance field lets RegisterActivity close this
 * page after a registration, and onDestroy clears it only when it still points at the activity
 * being destroyed.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.http.HttpAccount;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.utils.UIMgmr;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import genius.android.SB;
import genius.android.VanGogh;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

public class LoginActivity extends BaseActivity {
	
	/**
	 * Set in onCreate and read by RegisterActivity to finish this page once registration succeeds.
	 */
	public static LoginActivity instance = null;

	/**
	 * showLastUserInfo decides whether fillLatestLoginInfo copies the saved username, password and
	 * avatar into the form.
	 */
	public static void start(Context c, boolean showLastUserInfo) {
		Intent intent = new Intent(c, LoginActivity.class);
		intent.putExtra("showLastUserInfo", showLastUserInfo);
		c.startActivity(intent);
	}

	public static void start(Context c) {
		start(c, true);
	}

	@ViewInject(R.id.rl_user)
	private RelativeLayout rl_user;
	@ViewInject(R.id.iv_header)
	private ImageView iv_header;
	@ViewInject(R.id.account)
	private EditText account;
	@ViewInject(R.id.password)
	private EditText password;
	@ViewInject(R.id.register)
	private Button register;
	@ViewInject(R.id.login)
	private Button login;
	@ViewInject(R.id.btn_forget)
	private Button btn_forget;

	private Context mContext;
	/**
	 * Stays false unless the launching intent carries the extra, so an intent built without it
	 * shows an empty form; start(Context) passes true.
	 */
	private boolean showLastUserInfo;
	private LoadingDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		instance = this;
		loadDialog = new LoadingDialog(this);
		loadDialog.setTitle("正在登录...");

		// Must follow setContentView so the annotated fields find their views; init and
		// fillLatestLoginInfo below rely on them.
		ViewUtils.inject(this);
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("showLastUserInfo")) {
			showLastUserInfo = getIntent().getBooleanExtra("showLastUserInfo", true);
		}
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("登录");

		init();
		// Runs after init and after showLastUserInfo is read, since the prefill needs both the
		// views and that flag.
		fillLatestLoginInfoUgly();
	}

	private void init() {
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.login_anim);
		anim.setFillAfter(true);
		rl_user.startAnimation(anim);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		btn_forget.setOnClickListener(this);
	}

	// region 填充上次登录信息
	private void fillLatestLoginInfoUgly() {
		// 丑陋处理，防止报错
		try {
			// Any exception while reading the stored user is printed and swallowed, so the screen
			// still opens with an empty form.
			fillLatestLoginInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillLatestLoginInfo() {
		UserInfo u = UserInfo.currentUser();
		// Nothing is filled when no username was stored; a blank avatar URL leaves the header
		// image untouched.
		if (SB.common.isNotEmpty(u.username)) {
			if (showLastUserInfo) {
				account.setText(u.username);
				password.setText(u.pwd);
				if (SB.common.isNotEmpty(u.imgUrl)) {
					VanGogh.paper(iv_header).imageEmpty(0).imageError(0).imageLoading(0).paint(u.imgUrl, null);
				}
			}
		}

	}

	/**
	 * Held as fields so the login callback can copy the values typed at submit time onto the
	 * returned user.
	 */
	String username;
	String pwd;

	// endregion

	// region 方法

	void doLogin() {
		username = account.getText().toString();
		pwd = password.getText().toString();

		// Account is checked before password; the first empty one shows a toast and returns
		// without a request.
		if (TextUtils.isEmpty(username)) {
			SBToast.toastLong(agent.getActivity(), "请输入您的账号");
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			SBToast.toastLong(agent.getActivity(), "请输入您的密码");
			return;
		}
		loadDialog.show();
		HttpAccount.login("登录", username, pwd, new BaseHttpCallback<UserInfo>(null, false) {
			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, UserInfo t, String errorInfo) {
				// Dismissed first so the dialog closes on both success and failure.
				loadDialog.dismiss();
				if (isSuccess) {
					// 登录成功
					t.pwd = pwd;
					t.username = username;
					// A relative avatar path such as a.png gets the server base prepended; a value
					// already starting with http is kept as it is.
					if(SB.common.isNotEmpty(t.imgUrl)&& !t.imgUrl.startsWith("http"))
						t.imgUrl = "http://203.0.113.15:8090/mei/" + t.imgUrl; //再加个前面
					t.save(); // 保存登录数据
					UIMgmr.finish(agent.getActivity());
				} else {
					// A failure whose message contains this server phrase is shown as a short
					// wrong-credentials toast instead of the generic error display.
					if (errorInfo != null && errorInfo.contains("系统忙")) { // 特殊处理
						SBToast.toastShort(agent.getActivity(), "用户或密码错误");
					} else {
						Httper.showErrorAloud(problem, errorInfo);
					}
				}
			}
		});

	}

	// endregion

	// region 生命周期
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a newer LoginActivity's reference if it replaced instance before this older one is
		// destroyed.
		if (instance == this) instance = null;

	}

	// endregion

	// region 点击
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			doLogin();
			break;
		case R.id.register:
			RegisterActivity.start(this);
			break;
		}
		// The forgot-password button matches no case in the first switch and is handled here.
		switch (view.getId()) {
		case R.id.btn_forget:// 忘记密码
			ForgetPasswordActivity.start(this);
			break;
		}
	}

	// endregion

}
