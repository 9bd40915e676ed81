/*
 * Covers registration by SMS code. A valid sign-up closes both register and login and saves the
 * new user. Codes the server refuses and mobiles it already has are rejected with a toast. Phone
 * and password rules are checked locally before any request. askCode asks for a code and reads it
 * back from the stub server. submit clears toasts before pressing submit, so toast() reads only
 * that attempt.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends RoboBase {

	private static void fill(RegisterActivity a, String phone, String code, String pwd) {
		((EditText) a.findViewById(R.id.et_phone)).setText(phone);
		((EditText) a.findViewById(R.id.et_code)).setText(code);
		((EditText) a.findViewById(R.id.et_new_pwd)).setText(pwd);
	}

	private static String askCode(RegisterActivity a, String phone) {
		fill(a, phone, "", "");
		a.findViewById(R.id.tv_very_code).performClick();
		waitForToast("请等待收短信");
		// The stub server records each SMS code it sends, so the test reads it back instead of
		// receiving a message.
		return server.lastSmsCode(phone);
	}

	private static void submit(RegisterActivity a, String phone, String code, String pwd) {
		fill(a, phone, code, pwd);
		ShadowToast.reset();
		a.findViewById(R.id.tv_submit_new_pwd).performClick();
	}

	@Test
	public void registerWithSmsCodeAndProtocolSavesUserAndClosesRegisterAndLogin() {
		// Login is opened first so the test can see registration close it too.
		LoginActivity login = open(LoginActivity.class);
		RegisterActivity a = open(RegisterActivity.class);
		TextView getCode = a.findViewById(R.id.tv_very_code);
		String code = askCode(a, "13912345678");
		assertEquals(6, code.length());
		// After a code is sent the button counts down from 59秒 and stops being clickable.
		waitFor(() -> "59秒".equals(getCode.getText().toString()));
		assertFalse(getCode.isClickable());

		TextView submit = a.findViewById(R.id.tv_submit_new_pwd);
		// Submit stays disabled until the protocol checkbox is ticked.
		assertFalse(submit.isEnabled());
		((TextView) a.findViewById(R.id.cb_protocol)).performClick();
		assertTrue(submit.isEnabled());
		a.findViewById(R.id.tv_protocol).performClick();
		assertEquals(ProtocolActivity.class.getName(), started(a).getComponent().getClassName());

		submit(a, "13912345678", code, "abc123");
		waitFor(a::isFinishing);
		assertTrue(login.isFinishing());
		String id = server.store().userByMobile("13912345678").userId;
		UserInfo u = UserInfo.currentUser();
		assertEquals(id, u.userId);
		assertEquals("13912345678", u.username);
		assertEquals("abc123", u.pwd);
	}

	@Test
	public void serverRefusesWrongCodeAndTakenMobile() {
		RegisterActivity a = open(RegisterActivity.class);
		String code = askCode(a, "15912345678");
		// Sends a code sure to differ from the real one: 000000, or 111111 when the real code is
		// 000000.
		submit(a, "15912345678", code.equals("000000") ? "111111" : "000000", "abc123");
		waitForToast("验证码输入不正确");
		// 13800138000 already belongs to the demo user, so the server refuses it.
		code = askCode(a, "13800138000");
		submit(a, "13800138000", code, "abc123");
		waitForToast("该手机号已注册");
		assertFalse(a.isFinishing());
		assertNull(server.store().userByMobile("15912345678"));
		assertFalse(UserInfo.isSignup());
	}

	@Test
	public void phoneAndPasswordRulesRefuseBeforeAnyRequest() {
		RegisterActivity a = open(RegisterActivity.class);
		int users = server.store().users.size();
		// Each fails the phone rule: first digit 2, second digit 2, second digit 6, ten digits,
		// empty. Asking for a code sends no SMS, and submit gives a different toast.
		for (String phone : new String[] { "23912345678", "12912345678", "16912345678", "1391234567", "" }) {
			fill(a, phone, "", "");
			a.findViewById(R.id.tv_very_code).performClick();
			assertEquals(phone, "请输入正确的手机号", toast());
			assertNull(server.lastSmsCode(phone));
			submit(a, phone, "123456", "abc123");
			assertEquals(phone, "请输入11位手机号", toast());
		}
		// Second digits 3, 5, 7, 8 and 4 pass the phone check, so the missing code is reported
		// next.
		for (String phone : new String[] { "13912345678", "15912345678", "17912345678", "18912345678", "14912345678" }) {
			submit(a, phone, "", "abc123");
			assertEquals(phone, "请输入验证码", toast());
		}
		// Each bad password shows its own message, and the last toast is the general length hint.
		String[][] pwds = { { "", "密码不能为空" }, { "abc12", "请输入6-16位数字、字母" }, { "abc12!", "只能输入数字和字母" } };
		for (String[] p : pwds) {
			submit(a, "13912345678", "123456", p[0]);
			assertTrue(p[0], ShadowToast.showedToast(p[1]));
			assertEquals("请输入密码，长度6到16位", toast());
		}
		// 6 and 16 characters, both ends of the range, pass, so the missing code is what gets
		// reported.
		for (String ok : new String[] { "abcdef", "ABCdef1234567890" }) {
			submit(a, "13912345678", "", ok);
			assertEquals(ok, "请输入验证码", toast());
		}
		// None of these attempts added a user to the stub store.
		assertEquals(users, server.store().users.size());
	}
}
