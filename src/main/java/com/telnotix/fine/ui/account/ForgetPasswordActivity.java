/*
 * Resets a password in two steps. The code button checks the phone, requests an SMS code and
 * starts a 60-second countdown. The submit button checks phone, password and code, sends the reset
 * and finishes the screen on success. The countdown runs on a Timer thread and passes each
 * remaining second to a Handler, which updates the button on the main thread and cancels the timer
 * at zero.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.http.HttpAccount;
import com.telnotix.fine.http.Httper;
import com.telnotix.fine.utils.UIMgmr;
import com.telnotix.fine.widget.titlebar.TitleBar;
import com.weldatia.widget.dialog.LoadingDialog;
import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.string.Strings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码：手机号、短信验证码、新密码
 */
public class ForgetPasswordActivity extends BaseActivity {

	public static void start(Context c) {
		SB.activity.startActivity(c, ForgetPasswordActivity.class);
	}

	private EditText phoneEt, newPwdEt, codeEt;
	private TextView getVeryCodeTv, submitTv;

	/**
	 * Shared by three places: onClick creates and schedules it, the handler cancels it at zero,
	 * and the success callback cancels it too.
	 */
	private Timer timer;
	private Handler handler;

	LoadingDialog loadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);

		loadingDlg = new LoadingDialog(this);
		loadingDlg.setTitle("正在提交...");

		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("忘记密码");
		initViews();
	}

	/**
	 * The Handler is created here on the main thread, so its messages run there and may touch
	 * views.
	 */
	public void initViews() {
		phoneEt = (EditText) findViewById(R.id.et_phone);
		newPwdEt = (EditText) findViewById(R.id.et_new_pwd);
		codeEt = (EditText) findViewById(R.id.et_code);
		getVeryCodeTv = (TextView) findViewById(R.id.tv_very_code);
		submitTv = (TextView) findViewById(R.id.tv_submit_new_pwd);
		submitTv.setOnClickListener(this);
		getVeryCodeTv.setOnClickListener(this);
		/******************** * 验证码倒计时 */
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// msg.what carries the seconds left; at zero the button is restored and the
					// timer is stopped.
					if (msg.what > 0) {// 没到0
						getVeryCodeTv.setText(msg.what + "秒");
					} else {
						getVeryCodeTv.setText("获取验证码");
						getVeryCodeTv.setClickable(true);
						getVeryCodeTv.setBackgroundColor(agent.getActivity().getResources().getColor(R.color.theme_color));
						timer.cancel();// 停止timer
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onClick(final View v) {
		final String phone = phoneEt.getText().toString().trim();
		switch (v.getId()) {
		// 获取验证码
		case R.id.tv_very_code:
			if (!isMobileNo(phone)) {
				SBToast.toastShort(this, "请输入正确的手机号");
				return;
			}
			// The countdown starts right after the request is sent, without waiting for the
			// response.
			HttpAccount.getCheckCode("获取验证码", phone, new BaseHttpCallback<Boolean>(null) {
				@Override
				public void onFinish(boolean isSuccess, HttpProblem problem, Boolean t, String errorInfo) {
					if (isSuccess) {
						SBToast.toastShort(agent.getActivity(), "请等待收短信");
					} else {
						Httper.showErrorAloud(problem, errorInfo);
					}
				}
			});
			// 发送验证码 倒计时 60秒
			timer = new Timer(true);
			TimerTask task = new TimerTask() {
				int i = 60;

				public void run() {
					Message msg = new Message();
					// The post-decrement sends 60 first, then 59 and so on. With schedule(task, 0,
					// 1000) the first tick is immediate, and 0 arrives about 60 seconds later.
					msg.what = i--;
					handler.sendMessage(msg);
				}
			};
			timer.schedule(task, 0, 1000);
			// Disabling clicks stops a second code request from starting another timer during the
			// countdown.
			getVeryCodeTv.setClickable(false);
			getVeryCodeTv.setBackgroundColor(agent.getActivity().getResources().getColor(R.color.gray_enable_verify_code));
			break;
		// 重设密码
		case R.id.tv_submit_new_pwd:
			final String newPwd = newPwdEt.getText().toString().trim();
			String code = codeEt.getText().toString().trim();
			// Each failed check shows its own toast, so nothing more is reported here.
			if (isInputValid(phone, newPwd, code)) {
				loadingDlg.show();
				HttpAccount.forgetPassword("忘记密码", phone, newPwd, code, new BaseHttpCallback<Boolean>(null, false) {
					@Override
					public void onFinish(boolean isSuccess, HttpProblem problem, Boolean t, String errorInfo) {
						// Dismissed before the branch, so the dialog closes on success and failure
						// alike.
						loadingDlg.dismiss();
						if (isSuccess) {
							SBToast.toastShort(agent.getActivity(), "密码修改成功");
							// timer is null if no code was requested on this screen; the catch
							// keeps that from stopping the finish.
							try {
								timer.cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
							UIMgmr.finish(agent.getActivity());
						} else {
							Httper.showErrorAloud(problem, errorInfo);
						}
					}
				});
			}
			break;
		}
	}

	public boolean isInputValid(String phone, String newPwd, String code) {
		if (!isMobileNo(phone)) {
			SBToast.toastShort(agent.getActivity(), "请输入11位手机号");
			return false;
		}
		if (!isPwdSuitable(newPwd)) {
			return false;
		}
		if (code == null || "".equals(code)) {
			SBToast.toastShort(agent.getActivity(), "请输入验证码");
			return false;
		}
		return true;
	}

	/** 手机号验证，同注册 */
	public boolean isMobileNo(String mobiles) {
		// The length is checked first. The pattern then needs a 1, then one of 3, 5, 7, 8 or 4,
		// then nine digits, so "13800000001" passes and "12800000001" fails.
		String telRegex = "^[1][35784]\\d{9}$";
		if (mobiles.length() != 11) {
			return false;
		} else {
			return mobiles.matches(telRegex);
		}
	}

	/** 密码必须是6至16位的字母和数字，同注册 */
	public boolean isPwdSuitable(String pwd) {
		if (pwd == null || "".equals(pwd)) {
			SBToast.toastShort(agent.getActivity(), "密码不能为空");
			return false;
		}
		// The checks run in order, so "abc12" fails on length before the character rule is
		// reached.
		if (pwd.length() < 6 || pwd.length() > 16) {
			SBToast.toastShort(agent.getActivity(), "请输入6-16位数字、字母");
			return false;
		}
		if (!Strings.isName(pwd)) {
			SBToast.toastShort(agent.getActivity(), "只能输入数字和字母");
			return false;
		}
		return true;
	}

}
