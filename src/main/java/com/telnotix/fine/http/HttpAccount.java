/*
 * Builds account requests (check code, login, registration, password reset, profile update and
 * avatar upload) on the template from Httper.newRequest, which already carries the shared worker
 * and device fields. Each method sets the caller's tag as the request flag and adds its endpoint,
 * method and form fields. It then wraps the caller's callback in a MyHttpCallbackAdapter for the
 * expected result class and starts the request with go(). Results come back only through that
 * callback. Profile update and upload read UserInfo.currentUser() at call time.
 */
package com.telnotix.fine.http;

import com.telnotix.fine.Urls;
import com.telnotix.fine.bean.RegistResultBean;
import com.telnotix.fine.bean.UploadReponse;
import com.telnotix.fine.bean.UserInfo;

import genius.android.codec.MD5Utils;
import genius.android.http.BaseHttpCallback;

import java.io.File;

public class HttpAccount {

	public static void getCheckCode(String tag, String mobile, BaseHttpCallback<Boolean> callback) {
		// Boolean.class makes the adapter report true as soon as the reply status is 1, without
		// reading any data field.
		Httper.newRequest()//
				.flag(tag)
				.url("http://203.0.113.10:8090/mei/sms/getCheckCodeMsg.do")//
				.method("post")//
				.param("mobile", mobile)//
				.param("tradeId", "getCheckCodeMsg")//
				.callback(new MyHttpCallbackAdapter<Boolean>(callback, Boolean.class))//
				.go();//
	}

	public static void login(String tag, String mobile, String password, BaseHttpCallback<UserInfo> callback) {
		// The password is sent only as its MD5Utils digest, and regist digests it the same way;
		// regType is fixed at 1, and the third-party and invite fields go out empty.
		Httper.newRequest()//
				.flag(tag)//
				.url(Urls.LOGIN)//
				.method("post")//
				.param("regType", "1")//
				.param("mobile", mobile)//
				.param("password", MD5Utils.digest(password))//
				.param("thirdPartyCode", "")//
				.param("invitemobile", "")//
				.param("tradeId", "loginV2")//
				.callback(new MyHttpCallbackAdapter<UserInfo>(callback, UserInfo.class))//
				.go();//
	}

	public static void regist(String tag, String mobile, String password, String checkCodeMsg,
			BaseHttpCallback<RegistResultBean> callback) {
		Httper.newRequest()//
				.flag(tag)
				.url("http://203.0.113.10:8090/mei/user/regV2.do")//
				.method("post")//
				.param("regType", "1")//
				.param("mobile", mobile)//
				.param("password", MD5Utils.digest(password))//
				.param("checkCodeMsg", checkCodeMsg)//
				.param("thirdPartyCode", "")//
				.param("invitemobile", "")//
				.param("tradeId", "regV2")//
				.callback(new MyHttpCallbackAdapter<RegistResultBean>(callback, RegistResultBean.class))//
				.go();//
	}

	public static void forgetPassword(String tag, String mobile, String newpassword, String checkCodeMsg,
			BaseHttpCallback<Boolean> callback) {
		Httper.newRequest()//
				.flag(tag)
				.url("http://203.0.113.10:8090/mei/user/resetpwdV2.do")//
				.method("post")//
				.param("mobile", mobile)//
				.param("newpassword", MD5Utils.digest(newpassword))//
				.param("checkCodeMsg", checkCodeMsg)//
				.param("thirdPartyCode", "")//
				.param("tradeId", "resetpwd")//
				.callback(new MyHttpCallbackAdapter<Boolean>(callback, Boolean.class))//
				.go();//
	}

	public static void submitPersonalInfo(String tag, BaseHttpCallback<Boolean> callback) {
		// Needs a current user whose gender is not null: "1" is sent as 男, and every other value,
		// e.g. "0", is sent as 女.
		UserInfo u = UserInfo.currentUser();
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/user/updateUser.do")//
				.method("post")//
				.param("userId", u.userId)//
				.param("name", u.name)//
				.param("nickname", u.nickname)//
				.param("gender", u.gender.equals("1") ? "男" : "女")//
				.param("job", u.job)//
				.param("hobbies", u.hobbies)//
				.param("mobile", u.mobile)//
				.param("qq", u.qq)//
				.param("tradeId", "updateUser")//
				.callback(new MyHttpCallbackAdapter<Boolean>(callback, Boolean.class))//
				.go();//
	}

	public static void uploadHeadImage(String tag, File f, BaseHttpCallback<UploadReponse> callback) {
		UserInfo u = UserInfo.currentUser();
		// userId travels in the query string by replacing the AA-USERID marker, so it must not be
		// null. The file is the only form field, named File1.
		String url = "http://203.0.113.10:8090/mei/user/userHeadPictUpload.do?tradeId=userHeadPictUpload&userId=AA-USERID";
		url = url.replace("AA-USERID", u.userId);

		Httper.newRequest()//
				.flag(tag)//
				.url(url)//
				.method("post")//
				.param("File1", f)//
				.callback(new MyHttpCallbackAdapter<UploadReponse>(callback, UploadReponse.class))//
				.go();//
	}

}
