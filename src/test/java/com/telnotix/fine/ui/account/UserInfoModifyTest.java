/*
 * Robolectric tests for the profile-edit screen. Each test first saves a signed-in demo user with
 * a QQ number and a default address, so the opened form is prefilled from that saved user. The
 * first test edits the fields and the gender, confirms, and then checks the local current user and
 * the stub server's record for U1001. The second test feeds invalid nicknames, phones and QQ
 * numbers and checks the toast each one produces. It then checks that the screen stayed open and
 * neither store changed.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

public class UserInfoModifyTest extends RoboBase {

	/**
	 * Reads the current text of the EditText with the given id.
	 */
	private static String text(UserInfoModifyActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fills only the three text fields, presses confirm and returns the toast text. Gender and
	 * address keep whatever the screen already holds.
	 */
	private static String save(UserInfoModifyActivity a, String nickname, String phone, String qq) {
		((EditText) a.findViewById(R.id.et_nick_name)).setText(nickname);
		((EditText) a.findViewById(R.id.et_phone)).setText(phone);
		((EditText) a.findViewById(R.id.et_qq)).setText(qq);
		// Clearing the recorded toasts first means the returned text comes from this click and not
		// from an earlier call.
		ShadowToast.reset();
		a.findViewById(R.id.btn_confirm_contact_us_updateuser).performClick();
		return toast();
	}

	/**
	 * The user must be saved before the screen opens, because the form prefills from the stored
	 * user.
	 */
	private static UserInfoModifyActivity openSignedIn() {
		UserInfo u = signInDemo();
		u.qq = "10001000";
		u.defAddressName = "北京市东城区东华门大街1号";
		u.save();
		return open(UserInfoModifyActivity.class);
	}

	@Test
	public void prefilledFormSavesLocallyUpdatesServerAndCloses() {
		UserInfoModifyActivity a = openSignedIn();
		assertEquals("绿豆小美", text(a, R.id.et_nick_name));
		assertEquals("13800138000", text(a, R.id.et_phone));
		assertEquals("10001000", text(a, R.id.et_qq));
		assertEquals("北京市东城区东华门大街1号", text(a, R.id.et_address));
		assertTrue(((RadioButton) a.findViewById(R.id.rb_female)).isChecked());

		((RadioButton) a.findViewById(R.id.rb_man)).setChecked(true);
		// Gender is set before save() because save() only touches the text fields; the asserts
		// below expect "1" for the male button.
		save(a, "小美Mei2", "13800138000", "123456");
		waitForToast("修改成功");
		assertTrue(a.isFinishing());
		UserInfo u = UserInfo.currentUser();
		assertEquals("小美Mei2", u.nickname);
		assertEquals("1", u.gender);
		assertEquals("123456", u.qq);
		Store.User s = server.store().userById("U1001");
		assertEquals("小美Mei2", s.nickname);
		assertEquals("1", s.gender);
		assertEquals("123456", s.qq);
	}

	@Test
	public void nicknamePhoneAndQqRulesRefuseBeforeAnyRequest() {
		UserInfoModifyActivity a = openSignedIn();
		// Each of these has 0, 1 or 11 characters, outside the 2 to 10 range, whether Latin or
		// Chinese.
		for (String nick : new String[] { "", "美", "abcdefghijk", "一二三四五六七八九十一" }) {
			assertEquals(nick, "昵称不合法，必须在2-10个字符以内！", save(a, nick, "13800138000", "123"));
		}
		// These are within the length range but contain a space, an underscore or punctuation.
		for (String nick : new String[] { "小 美", "mei_2", "美!" }) {
			assertEquals(nick, "昵称只能包含数字，字母，汉字", save(a, nick, "13800138000", "123"));
		}
		// Ten and twelve digits, a leading digit other than 1, and a trailing letter all give the
		// same message.
		for (String phone : new String[] { "", "1380013800", "138001380001", "23800138000", "1380013800a" }) {
			// The two-character nickname passes its own check, so the phone rule is the one
			// reached.
			assertEquals(phone, "请输入11位手机号", save(a, "美1", phone, "123"));
		}
		for (String qq : new String[] { "", "12a45", "123 45" }) {
			assertEquals(qq, "请输入正确的QQ号", save(a, "美1", "13800138000", qq));
		}
		// No refusal closed the screen, and the nickname is unchanged both on the server and
		// locally.
		assertFalse(a.isFinishing());
		assertEquals("绿豆小美", server.store().userById("U1001").nickname);
		assertEquals("绿豆小美", UserInfo.currentUser().nickname);
	}
}
