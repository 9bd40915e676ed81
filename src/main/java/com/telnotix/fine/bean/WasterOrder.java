/*
 * Holds one order in the user's waste list and decides, from its status and comment flag, whether
 * it may be commented on or shared.
 */
package com.telnotix.fine.bean;

public class WasterOrder extends BaseBean {

	/**我的废品列表用的实体*/
	
	
	/** 订单状态 */
	public String orderStatus = "";
	/** 订单ID */
	public String orderId = "";
	/** 订单地址 */
	public String orderAdd = "";
	/** 联系人手机号 */
	public String recMobile = "";
	/** 联系人 */
	public String recName = "";
	/**是否已评论*/
	public String isComment = "";
	/**订单创建时间*/
	public String comTime = "";

	
	/**
	 * True only when isComment is 0 and the status is not 12. A null isComment or orderStatus
	 * throws NullPointerException.
	 */
	public boolean canComment() {//只有部分订单状态才可以评论
		return isComment.equals("0") && !orderStatus.equals("12");
	}
	
	/**
	 * Example: isComment 1 with status 5 allows sharing. Status 0 or 12, or an order still open
	 * for comment, does not.
	 */
	public boolean canShare(){
		return !canComment() && !orderStatus.equals("12") && !orderStatus.equals("0");
		
	}
}
