/*
 * Covers the login screen: local checks on empty fields, a refused password, and a successful
 * login that saves the user and closes the screen. It also checks that the showLastUserInfo extra
 * controls prefilling, and that the register and forget links open their screens.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends RoboBase {

	private static void type(LoginActivity a, String account, String pwd) {
		((EditText) a.findViewById(R.id.account)).setText(account);
		((EditText) a.findViewById(R.id.password)).setText(pwd);
		a.findViewById(R.id.login).performClick();
	}

	@Test
	public void loginChecksInputRefusesWrongPasswordThenSavesUserAndCloses() {
		LoginActivity a = open(LoginActivity.class);
		// Empty fields are refused locally with an immediate toast, before any request is made.
		type(a, "", "123456");
		assertEquals("请输入您的账号", toast());
		type(a, "13800138000", "");
		assertEquals("请输入您的密码", toast());
		type(a, "13800138000", "654321");
		// A wrong password is refused by the server, so the toast has to be awaited.
		waitForToast("账号或密码错误");
		assertFalse(a.isFinishing());
		assertFalse(UserInfo.isSignup());

		type(a, "13800138000", "123456");
		waitFor(a::isFinishing);
		UserInfo u = UserInfo.currentUser();
		assertEquals("U1001", u.userId);
		assertEquals("13800138000", u.username);
		assertEquals("123456", u.pwd);
		assertEquals("绿豆小美", u.nickname);
		assertEquals("500", u.bonus);
		// imgUrl is checked only by its prefix, since more can follow the path.
		assertTrue(u.imgUrl, u.imgUrl.startsWith("http://203.0.113.15:8090/mei/pic/head/user_demo.png"));
	}

	@Test
	public void lastAccountPrefilledWhenAskedAndLinksOpenRegisterAndForget() {
		signInDemo();
		// With the flag true, the fields are filled from the account saved by signInDemo.
		Intent ask = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("showLastUserInfo", true);
		LoginActivity a = open(LoginActivity.class, ask);
		assertEquals("13800138000", ((EditText) a.findViewById(R.id.account)).getText().toString());
		assertEquals("123456", ((EditText) a.findViewById(R.id.password)).getText().toString());
		// A copy of the intent with the flag false leaves the account field empty.
		LoginActivity b = open(LoginActivity.class, new Intent(ask).putExtra("showLastUserInfo", false));
		assertEquals("", ((EditText) b.findViewById(R.id.account)).getText().toString());

		b.findViewById(R.id.register).performClick();
		assertEquals(RegisterActivity.class.getName(), started(b).getComponent().getClassName());
		b.findViewById(R.id.btn_forget).performClick();
		assertEquals(ForgetPasswordActivity.class.getName(), started(b).getComponent().getClassName());
	}
}
