/*
 * Builds three placeholder orders with ids "1" to "3"; for i = 2 the mobile is "13800000002", an
 * 11-digit string.
 */
package com.telnotix.fine;

import com.telnotix.fine.bean.WasterOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面先显示的假数据，真实数据加载后替换
 */
public class FAKE {

	public static List<WasterOrder> getWasterOrders() {
		List<WasterOrder> list = new ArrayList<WasterOrder>();
		for (int i = 1; i <= 3; i++) {
			WasterOrder o = new WasterOrder();
			o.orderId = "" + i;
			o.recName = "回收员" + i;
			o.recMobile = "1380000000" + i;
			list.add(o);
		}
		return list;
	}

}
