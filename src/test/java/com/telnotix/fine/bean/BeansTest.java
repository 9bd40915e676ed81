/*
 * Tests the bean logic: UserInfo's saved current user and its bonus arithmetic, the sex and
 * business texts of Waster and WasterDetail, and when a WasterOrder may be commented on or shared.
 */
package com.telnotix.fine.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeansTest {

	@Test
	public void userInfoStoreSavesLoadsClearsAndSumsBonus() {
		assertFalse(UserInfo.isSignup());
		// With nobody saved, the bonus helpers still work on an empty current user, and the
		// balance can go below zero: 0 + 5 − 7 = −2.
		UserInfo.addBonus(5);
		assertEquals("5", UserInfo.currentUser().bonus);
		UserInfo.minusBonus(7);
		assertEquals("-2", UserInfo.currentUser().bonus);

		UserInfo u = new UserInfo();
		u.userId = "U1001";
		u.mobile = "13800138000";
		u.nickname = "绿豆小美";
		u.bonus = "500";
		u.imgUrl = "http://203.0.113.15:8090/mei/head.png";
		// save stores this user as the current one. Loading gives missing fields such as qq as
		// empty strings and adds a ?ddd= query with digits to imgUrl.
		u.save();
		assertTrue(UserInfo.isSignup());
		UserInfo loaded = UserInfo.currentUser();
		assertEquals("绿豆小美", loaded.nickname);
		assertEquals("", loaded.qq);
		assertTrue(loaded.imgUrl.startsWith("http://203.0.113.15:8090/mei/head.png?ddd="));
		UserInfo.addBonus(10);
		UserInfo.minusBonus(20);
		// 500 + 10 − 20 = 490, kept as a string.
		assertEquals("490", UserInfo.currentUser().bonus);
		assertTrue(UserInfo.currentUser().imgUrl.matches("http://203.0.113.15:8090/mei/head.png\\?ddd=\\d+"));
		assertEquals("13800138000", UserInfo.currentUser().mobile);

		// clear forgets the user; currentUser still returns an object afterwards, with empty
		// fields.
		UserInfo.clear();
		assertFalse(UserInfo.isSignup());
		assertEquals("", UserInfo.currentUser().userId);
	}

	@Test
	public void wasterSexBusinessAndOrderComment() {
		Waster w = new Waster();
		assertEquals("男", w.getSex());
		// A fresh Waster already reports two businesses joined with ", ", so those flags start
		// set.
		assertEquals("搬家, 二手", w.getThingsIDo());
		w.recSex = "";
		assertEquals("男", w.getSex());
		w.recSex = "女";
		assertEquals("女", w.getSex());
		w.isRecle = "1";
		w.isMove = "0";
		// Flags "0" and null both leave their item out.
		w.isSecondHand = null;
		assertEquals("回收", w.getThingsIDo());
		w.isRecle = "0";
		assertEquals("", w.getThingsIDo());

		WasterDetail d = new WasterDetail();
		assertEquals("男", d.getSex());
		assertEquals("回收, 搬家, 二手", d.getThingsIDo());
		// WasterDetail takes the code F as 女 and falls back to 男 for null.
		d.sex = "F";
		d.isRecle = "0";
		assertEquals("女", d.getSex());
		assertEquals("搬家, 二手", d.getThingsIDo());
		d.sex = null;
		assertEquals("男", d.getSex());

		WasterOrder o = new WasterOrder();
		// canComment needs both orderStatus "11" and isComment "0"; a fresh order has neither.
		assertFalse(o.canComment());
		o.isComment = "0";
		o.orderStatus = "11";
		assertTrue(o.canComment());
		o.orderStatus = "12";
		assertFalse(o.canComment());
		o.orderStatus = "11";
		o.isComment = "1";
		assertFalse(o.canComment());
		// With status "11", canShare holds once isComment is "1" and not while it is "0".
		assertTrue(o.canShare());
		o.isComment = "0";
		assertFalse(o.canShare());
	}
}
