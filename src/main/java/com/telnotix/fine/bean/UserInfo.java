/*
 * Keeps the signed-in user's profile as key-value strings in SBConfig. save writes each field
 * under its own name, and load reads each one back with an empty default. The static helpers act
 * on that store directly. isSignup treats a non-empty stored userId as signed in, and clear and
 * logout blank only userId. addBonus and minusBonus load the user, change bonus and save
 * everything back. load appends a time suffix to imgUrl and save strips it, so a load followed by
 * save stores the same base URL.
 */
package com.telnotix.fine.bean;

import genius.android.SB;
import genius.android.SBConfig;

/**
 * Does not extend BaseBean, unlike the other beans; its lasting state lives in SBConfig, not in
 * the object.
 */
public class UserInfo  {
	/**
	 * Only field initializers apply here; call load to fill the object from storage.
	 */
	public UserInfo() {
	}
	
	
	/**
	 * True when a non-empty userId is stored; after clear it turns false.
	 */
	public static boolean isSignup(){
		return !SBConfig.getInstance().get("userId","").equals("");
	}
	
	/**
	 * Builds a fresh object from storage on every call, so edits to it persist only after save.
	 */
	public static UserInfo currentUser(){
		UserInfo user = new UserInfo();
		user.load();
		return user;
	}
	
	/**
	 * Blanks only the stored userId; every other profile key, pwd included, stays in storage.
	 */
	public static void logout(){
		clear();
	}
	
	
	public static void clear(){
		SBConfig.getInstance().put("userId", "");
	}
	/**
	 * 添加积分
	 */
	public static void addBonus(int count){
		// Works on a freshly loaded copy and saves that copy, so every stored field is rewritten,
		// not just bonus.
		UserInfo userInfo = UserInfo.currentUser();
		// load reads a missing bonus as an empty string, which Integer.parseInt would reject, so
		// it is treated as zero.
		if (SB.common.isEmpty(userInfo.bonus)) {
			userInfo.bonus = "0";
		}
		// Example: a stored bonus of 120 and a count of 30 give the string 150. A non-numeric
		// stored value makes parseInt throw NumberFormatException before anything is saved.
		userInfo.bonus = "" + ( Integer.parseInt(userInfo.bonus) + count);//旧的积分加上兑换的积分
		userInfo.save();
	}
	/**
	 * 扣除积分
	 */
	public static void minusBonus(int count){
		// Loads the same way as addBonus, so a missing bonus starts from zero.
		UserInfo userInfo = UserInfo.currentUser();
		if (SB.common.isEmpty(userInfo.bonus)) {
			userInfo.bonus = "0";
		}
		// Example: 120 minus 150 stores -30, because nothing here keeps the result at or above
		// zero. A non-numeric stored value throws before save.
		userInfo.bonus = "" + ( Integer.parseInt(userInfo.bonus) - count);//旧的积分减去扣除的积分
		userInfo.save();
	}
	
	
	
	/** 用户ID */
	public String userId;
	/** 用户账号 */
	public String username;
	/** 用户名 */
	public String name;
	/** 用户密码*/
	public String pwd;
	/** 	用户积分*/
	public String bonus = "0";
	/** 	身份证号码*/
	public String cardNo;
	
	/** 	 身份证类型*/
	public String cardType;
	/** 默认收货地址ID*/
	public String defAddressId;
	/** 默认收货地址的描述*/
	public String defAddressName;
	/** 默认收货地址的位置ID*/
	public String defLocationId;
	/**邮箱*/
	public String email;
	
	public String hobbies;
	/** 用户头像地址*/
	public String imgUrl;
	/** 工作 */
	public String job;
	/** 上次登陆时间 */
	public String lastLoginTime;
	/** 居住地址 */
	public String liveAddress;
	/** 登陆次数 */
	public String loginCount;
	/** 电话号码 */
	public String mobile;
	/** 新老用户 */
	public String newOrOld;
	/** 用户昵称 */
	public String nickname;
	/** 信息推送开关 */
	public String pushSetting;
	/** QQ号码 */
	public String qq;
	/** 注册时间 */
	public String regTime;
	/** 注册的类型 */
	public String regType;
	/** 分享订单的说明*/
	public String shareOrdersDes;
	/** 分享软件的说明*/
	public String shareSoftDes;
	/** 用户等级*/
	public String userLevel = "";
	/** 性别*/
	public String gender;//2是女
	
	
	
	
	
	

	
	
	// 保存
	public void save() {
		// Each field is stored under the key that matches its name, and load reads the same keys,
		// so a new field must be added to both methods.
		SBConfig.getInstance().put("userId", userId);
		SBConfig.getInstance().put("name", name);
		SBConfig.getInstance().put("username", username);
		SBConfig.getInstance().put("pwd", pwd);
		SBConfig.getInstance().put("bonus", bonus);
		SBConfig.getInstance().put("cardNo", cardNo);
		SBConfig.getInstance().put("cardType", cardType);
		SBConfig.getInstance().put("defAddressId", defAddressId);
		SBConfig.getInstance().put("defAddressName", defAddressName);
		SBConfig.getInstance().put("defLocationId", defLocationId);
		SBConfig.getInstance().put("email", email);
		SBConfig.getInstance().put("hobbies", hobbies);
		SBConfig.getInstance().put("job", job);
		SBConfig.getInstance().put("lastLoginTime", lastLoginTime);
		SBConfig.getInstance().put("liveAddress", liveAddress);
		SBConfig.getInstance().put("loginCount", loginCount);
		SBConfig.getInstance().put("mobile", mobile);
		SBConfig.getInstance().put("newOrOld", newOrOld);
		SBConfig.getInstance().put("nickname", nickname);
		SBConfig.getInstance().put("pushSetting", pushSetting);
		SBConfig.getInstance().put("qq", qq);
		SBConfig.getInstance().put("regTime", regTime);
		SBConfig.getInstance().put("regType", regType);
		SBConfig.getInstance().put("shareOrdersDes", shareOrdersDes);
		SBConfig.getInstance().put("shareSoftDes", shareSoftDes);
		SBConfig.getInstance().put("userLevel", userLevel);
		SBConfig.getInstance().put("gender", gender);
		// load() adds a "?ddd=" time suffix for display; it is not stored.
		SBConfig.getInstance().put("imgUrl", imgUrl == null ? null : imgUrl.split("\\?ddd=")[0]);
	}

	public void load() {
		// Every key falls back to an empty string, so bonus becomes empty, not its field default
		// 0, when nothing is stored.
		userId = SBConfig.getInstance().get("userId", "");
		name = SBConfig.getInstance().get("name", "");
		username = SBConfig.getInstance().get("username", "");
		pwd = SBConfig.getInstance().get("pwd", "");
		bonus = SBConfig.getInstance().get("bonus", "");
		cardNo = SBConfig.getInstance().get("cardNo", "");
		cardType = SBConfig.getInstance().get("cardType", "");
		defAddressId = SBConfig.getInstance().get("defAddressId", "");
		defAddressName = SBConfig.getInstance().get("defAddressName", "");
		defLocationId = SBConfig.getInstance().get("defLocationId", "");
		email = SBConfig.getInstance().get("email", "");
		hobbies = SBConfig.getInstance().get("hobbies", "");
		job = SBConfig.getInstance().get("job", "");
		lastLoginTime = SBConfig.getInstance().get("lastLoginTime", "");
		liveAddress = SBConfig.getInstance().get("liveAddress", "");
		loginCount = SBConfig.getInstance().get("loginCount", "");
		mobile = SBConfig.getInstance().get("mobile", "");
		newOrOld = SBConfig.getInstance().get("newOrOld", "");
		nickname = SBConfig.getInstance().get("nickname", "");
		pushSetting = SBConfig.getInstance().get("pushSetting", "");
		qq = SBConfig.getInstance().get("qq", "");
		regTime = SBConfig.getInstance().get("regTime", "");
		regType = SBConfig.getInstance().get("regType", "");
		shareOrdersDes = SBConfig.getInstance().get("shareOrdersDes", "");
		shareSoftDes = SBConfig.getInstance().get("shareSoftDes", "");
		userLevel = SBConfig.getInstance().get("userLevel", "");
		gender = SBConfig.getInstance().get("gender", "");
		// Appending the current milliseconds makes the URL differ on each load. With nothing
		// stored, the result is just ?ddd= followed by the time.
		imgUrl = SBConfig.getInstance().get("imgUrl", "") + "?ddd=" + System.currentTimeMillis();
	}

	
	
	
	
	/**
	 * Prints every field, including pwd and cardNo, exactly as they are held.
	 */
	@Override
	public String toString() {
		return "UserInfo [userId=" + userId + ", username=" + username
				+ ", name=" + name + ", pwd=" + pwd + ", bonus=" + bonus
				+ ", cardNo=" + cardNo + ", cardType=" + cardType
				+ ", defAddressId=" + defAddressId + ", defAddressName="
				+ defAddressName + ", defLocationId=" + defLocationId
				+ ", email=" + email + ", hobbies=" + hobbies + ", imgUrl="
				+ imgUrl + ", job=" + job + ", lastLoginTime=" + lastLoginTime
				+ ", liveAddress=" + liveAddress + ", loginCount=" + loginCount
				+ ", mobile=" + mobile + ", newOrOld=" + newOrOld
				+ ", nickname=" + nickname + ", pushSetting=" + pushSetting
				+ ", qq=" + qq + ", regTime=" + regTime + ", regType="
				+ regType + ", shareOrdersDes=" + shareOrdersDes
				+ ", shareSoftDes=" + shareSoftDes + ", userLevel=" + userLevel
				+ ", gender=" + gender + "]";
	}


	/**
	 * 性别是否为女
	 */
	public boolean isFemale(String gender) {
		// Checks the argument, not the gender field. Only the exact string 2 counts, so null or
		// any other value gives false.
		return "2".equals(gender);
	}
	
	
	
	
	
	
	
	
}
