/*
 * Resets a password by SMS code and then checks it through real login calls. The code is read from
 * the stub server after the screen asks for it. login() calls HttpAccount directly and waits until
 * the callback has reported success or failure.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.http.HttpAccount;

import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ForgetPasswordTest extends RoboBase {

	private static Boolean login(String pwd) {
		// The list collects the callback's answer so waitFor has something to poll.
		List<Boolean> r = new ArrayList<>();
		HttpAccount.login("t", "13800138000", pwd, new BaseHttpCallback<UserInfo>() {
			@Override
			public void onFinish(boolean isSuccess, HttpProblem problem, UserInfo t, String errorInfo) {
				r.add(isSuccess);
			}
		});
		waitFor(() -> !r.isEmpty());
		return r.get(0);
	}

	@Test
	public void resetWithSmsCodeThenOnlyTheNewPasswordLogsIn() {
		ForgetPasswordActivity a = open(ForgetPasswordActivity.class);
		((EditText) a.findViewById(R.id.et_phone)).setText("13800138000");
		a.findViewById(R.id.tv_very_code).performClick();
		waitForToast("请等待收短信");
		((EditText) a.findViewById(R.id.et_code)).setText(server.lastSmsCode("13800138000"));
		((EditText) a.findViewById(R.id.et_new_pwd)).setText("abc789");
		a.findViewById(R.id.tv_submit_new_pwd).performClick();
		waitForToast("密码修改成功");
		waitFor(a::isFinishing);
		// After the reset the old password must fail and the new one must work.
		assertEquals(false, login("123456"));
		assertEquals(true, login("abc789"));
	}
}
