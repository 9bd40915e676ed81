/*
 * Registration form: the user requests an SMS code for a phone number, which starts a 60-second
 * countdown on the code button, then submits phone, password and code to HttpAccount.regist. A
 * Timer thread posts each remaining second to the Handler built in initViews, which updates the
 * button and, at zero, restores it and cancels the timer. The protocol checkbox enables or
 * disables the submit button, and the eye icon toggles password masking. A successful registration
 * saves the user locally and closes both this page and the LoginActivity held in its static
 * instance.
 */
package com.telnotix.fine.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.fine.BaseActivity;
import com.telnotix.fine.bean.RegistResultBean;
import com.telnotix.fine.bean.UserInfo;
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

public class RegisterActivity extends BaseActivity {

	public static void start(Context c) {
		SB.activity.startActivity(c, RegisterActivity.class);
	}

	// region view
	private EditText phoneEt, newPwdEt, codeEt;
	private TextView getVeryCodeTv, submitTv;
	// endregion

	// region 变量

	private Timer timer;
	private Handler handler;
	private ImageView iv_eye;
	/**
	 * Masking state toggled by the eye icon; true means characters are masked.
	 */
	private boolean passwordHide = true;
	private CheckBox cb_protocol;

	/**
	 * Shown while the regist request is in flight and dismissed first in its callback.
	 */
	LoadingDialog loadingDlg;

	// endregion

	// region 生命周期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		
		loadingDlg = new LoadingDialog(this);
		loadingDlg.setTitle("正在注册...");
		
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.attach(this).title("注册");
		initViews();
		
	}

	public void initViews() {
		phoneEt = (EditText) findViewById(R.id.et_phone);
		newPwdEt = (EditText) findViewById(R.id.et_new_pwd);
		codeEt = (EditText) findViewById(R.id.et_code);
		getVeryCodeTv = (TextView) findViewById(R.id.tv_very_code);
		submitTv = (TextView) findViewById(R.id.tv_submit_new_pwd);
		submitTv.setOnClickListener(this);
		getVeryCodeTv.setOnClickListener(this);
		iv_eye = (ImageView) findViewById(R.id.iv_eye);
		// Each tap flips passwordHide, switches the transformation between plain and masked, and
		// marks the icon selected while the password is visible.
		iv_eye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passwordHide) {
					iv_eye.setSelected(true);
					newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordHide = false;
				} else {
					iv_eye.setSelected(false);
					newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordHide = true;
				}
			}
		});
		cb_protocol = (CheckBox) findViewById(R.id.cb_protocol);
		cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				try {
					// Submit is enabled only while the protocol box is checked.
					if (arg1) {
						submitTv.setEnabled(true);
					} else {
						submitTv.setEnabled(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProtocolActivity.start(agent.getActivity());
			}
		});
		/******************** * 验证码倒计时 */
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// Receives the remaining seconds from the timer thread: positive values show
					// the count, while zero resets the button text, clickability and color and
					// cancels the timer.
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

	// endregion

	// region 方法

	@Override
	public void onClick(final View v) {
		// Trimmed once here and used by both cases.
		final String phone = phoneEt.getText().toString().trim();
		switch (v.getId()) {
		//激活用户验证码： 立即发送
		case R.id.tv_very_code:
			// An invalid phone stops here, before the request and before the countdown starts.
			if (!isMobileNo(phone)) {
				SBToast.toastShort(this, "请输入正确的手机号");
				return;
			}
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
			// The countdown starts right after the request is sent, without waiting for its
			// callback. The first run fires at once with 60, then 59, 58 and so on each second
			// down to 0, so 61 messages span 60 seconds and the zero message stops the timer.
			TimerTask task = new TimerTask() {
				int i = 60;

				public void run() {
					Message msg = new Message();
					msg.what = i--;
					handler.sendMessage(msg);
				}
			};
			timer.schedule(task, 0, 1000);
			// The button stays unclickable and grey until the handler sees 0.
			getVeryCodeTv.setClickable(false);
			getVeryCodeTv.setBackgroundColor(agent.getActivity().getResources().getColor(R.color.gray_enable_verify_code));
			break;
		//注册
		case R.id.tv_submit_new_pwd:
			final String newPwd = newPwdEt.getText().toString().trim();
			String code = codeEt.getText().toString().trim();
			// isInputValid shows the toast for the first failing field, so nothing more is done on
			// false.
			if (isInputValid(phone, newPwd, code)){
				loadingDlg.show();
				HttpAccount.regist("注册", phone, newPwd, code, new BaseHttpCallback<RegistResultBean>(null, false) {
					@Override
					public void onFinish(boolean isSuccess,HttpProblem problem, RegistResultBean t, String errorInfo) {
						loadingDlg.dismiss();
						if (isSuccess) {
							// The saved user holds the server's userId plus the typed phone and
							// password, which the login form can prefill later.
							UserInfo u=new UserInfo();
							u.userId = t.userId;
							u.username = phone;
							u.pwd = newPwd;
							u.save();
							//关闭该页面
							UIMgmr.finish(agent.getActivity());
							// If no LoginActivity is alive, instance is null and the resulting
							// exception is caught and printed.
							try {
								//关闭上一页面
								LoginActivity.instance.finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// timer is still null if no code was requested on this page, and that
							// exception is caught; otherwise this stops a running countdown.
							try {
								timer.cancel();								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							Httper.showErrorAloud(problem, errorInfo);
						}
					}
				});
			}
			break;
		}
	}

	// endregion

	// region 验证
	public boolean isInputValid(String phone, String newPwd, String code) {
		// Checks run phone, then password, then code; the first failure shows a toast and returns
		// false.
		if (!isMobileNo(phone)) {
			SBToast.toastShort(agent.getActivity(), "请输入11位手机号");
			return false;
		}
		if (!isPwdSuitable(newPwd)) {
			SBToast.toastShort(agent.getActivity(), "请输入密码，长度6到16位");
			return false;
		}
		if (!isVerifyCodeSuitable(code)) {
			SBToast.toastShort(agent.getActivity(), "请输入验证码");
			return false;
		}
		return true;
	}

	/** 手机号验证 */
	public boolean isMobileNo(String mobiles) {
		// Length is checked first; the pattern then needs a leading 1, a second digit of 3, 4, 5,
		// 7 or 8 and nine more digits, so 13800000000 passes and 12800000000 fails.
		String telRegex = "^[1][35784]\\d{9}$";
		if (mobiles.length() != 11) {
			return false;
		} else {
			return mobiles.matches(telRegex);
		}
	}

	/**
	 * 密码必须输入6至16位的字母和数字组合，不支持输入中文和特殊字符。
	 * 
	 * @param pwd
	 */
	public boolean isPwdSuitable(String pwd) {
		// Each failing check shows its own toast before returning false; for example abc12 has 5
		// characters and fails the length check.
		if (pwd == null || "".equals(pwd)) {
			SBToast.toastShort(agent.getActivity(), "密码不能为空");
			return false;
		}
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

	/**
	 * 校验验证码
	 * 
	 * @param code
	 */
	public boolean isVerifyCodeSuitable(String code) {
		// Only emptiness is checked; any non-empty text passes.
		if (code == null || "".equals(code)) {
			SBToast.toastShort(agent.getActivity(), "请输入验证码");
			return false;
		}
		return true;
	}

	// endregion
}
