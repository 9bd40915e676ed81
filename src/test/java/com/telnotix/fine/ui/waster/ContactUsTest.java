/*
 * Tests the form that submits a waste collector's name and phone as feedback. When signed in with
 * a default address, the stored feedback message embeds the address, phone and name, the name gets
 * a fixed suffix, and the user id is set. The screen then finishes and a success toast follows.
 * When signed out, a warning toast appears but the feedback is still sent. The call icon opens the
 * dialer with a fixed number, and a table of bad names and phones checks each refusal toast.
 */
package com.telnotix.fine.ui.waster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

public class ContactUsTest extends RoboBase {

	@Test
	public void submitsTheCollectorWithTheDefaultAddressAndDials() {
		// The default address is saved before the screen opens so that the message can include it.
		UserInfo u = signInDemo();
		u.defAddressName = "北京市东城区东华门大街1号";
		u.save();
		Activity a = submit("张师傅", "13912345678");
		assertEquals("提交回收员", ((TextView) a.findViewById(R.id.title_bar_tv_title_contactus)).getText().toString());
		// A signed-in submission must not show the signed-out warning.
		assertFalse(ShadowToast.showedToast("您未登录，将不能获取积分奖励"));
		waitFor(a::isFinishing);
		waitFor(() -> server.store().feedbacks.size() == 1);
		Store.Feedback f = server.store().feedbacks.get(0);
		assertEquals("<回收员地址：北京市东城区东华门大街1号>  <回收员电话：13912345678> <回收员称呼：张师傅>", f.message);
		assertEquals("13912345678", f.mobile);
		assertEquals("张师傅<给出一条回收员反馈>", f.name);
		assertEquals("U1001", f.userId);
		waitForToast("反馈成功！");

		// A fresh screen is used for the call icon, which starts ACTION_DIAL with the fixed tel:
		// number.
		Activity b = open(ContactUsActivity.class);
		b.findViewById(R.id.iv_call_cointactP_us).performClick();
		Intent dial = started(b);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-12345678", dial.getDataString());
	}

	@Test
	public void warnsWhenSignedOut() {
		Activity a = submit("王师傅", "13912345678");
		assertTrue(ShadowToast.showedToast("您未登录，将不能获取积分奖励"));
		waitFor(a::isFinishing);
		waitFor(() -> server.store().feedbacks.size() == 1);
	}

	@Test
	public void nameAndPhoneRules() {
		signInDemo();
		// Each row holds a name, a phone and the expected toast. The name lengths 1, 0 and 11 (3 +
		// 8) break the 2 to 10 rule, and the phones break the 11-digit rule.
		String[][] refused = {
				{ "张", "13912345678", "昵称不合法，必须在2-10个字符以内！" },
				{ "", "13912345678", "昵称不合法，必须在2-10个字符以内！" },
				{ "张师傅abcdefgh", "13912345678", "昵称不合法，必须在2-10个字符以内！" },
				{ "张 师傅", "13912345678", "昵称只能包含数字，字母，汉字" },
				{ "张师傅", "1391234567", "请输入11位手机号" },
				{ "张师傅", "23912345678", "请输入11位手机号" },
				{ "张师傅", "1391234567a", "请输入11位手机号" },
				{ "张师傅", "", "请输入11位手机号" } };
		for (String[] r : refused) {
			// Resetting per row makes getTextOfLatestToast report only this row's refusal.
			ShadowToast.reset();
			Activity a = submit(r[0], r[1]);
			assertEquals(r[0] + "/" + r[1], r[2], ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
		}
		// A name of 3 + 7 = 10 characters is the longest accepted, and letters mixed with a digit
		// also pass. The 2 feedbacks are these two, since no refused row sent one.
		waitFor(submit("张师傅abcdefg", "13912345678")::isFinishing);
		waitFor(submit("Li2", "13912345678")::isFinishing);
		waitFor(() -> server.store().feedbacks.size() == 2);
	}

	private static Activity submit(String name, String phone) {
		Activity a = open(ContactUsActivity.class);
		((EditText) a.findViewById(R.id.et_name_contact_us)).setText(name);
		((EditText) a.findViewById(R.id.et_phone_contact_us)).setText(phone);
		a.findViewById(R.id.btn_confirm_contact_us_contactus).performClick();
		return a;
	}
}
