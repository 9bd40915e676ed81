package com.telnotix.fine.bean;

/**
 * Every field starts as empty text; status and orderStatus are separate fields and are read
 * separately.
 */
public class WasterOrderDetail extends BaseBean {

	/** 联系电话 */
	public String recMobile = "";
	/** 联系人 */
	public String recName = "";
	/** 回访客服 */
	public String userPho = "";

	/** 订单id */
	public String orderId = "";
	/** 订单地址信息 */
	public String orderAdd = "";
	/** 联系人性别 */
	public String recSex = "";
	/** 订单状态 */
	public String status = "";
	/** 上门服务描述 */
	public String remarkInf = "";
	/** 等级 */
	public String level = "";
	/** 订单状态 */
	public String orderStatus = "";
	/** 总积分 */
	public String totalBonus = "";
	/** 可用积分 */
	public String usableBonus = "";
	/** 上门服务日期 */
	public String doorDate = "";
	/** 上门服务时间 */
	public String doorTime = "";

}
