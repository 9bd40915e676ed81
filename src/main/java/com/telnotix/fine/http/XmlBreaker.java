/*
 * Turns a raw XML reply into a JSON string or a map, both through Datagram. xmlToJson wraps the
 * outcome in a JsonResult with code 1 on success, 2 when the text lacks "package", and 3 when the
 * datagram fails or its body can't be read. parseXml reports through a TaskListener instead,
 * returning null for rejected text or listed failure codes and the body map otherwise.
 */
package com.telnotix.fine.http;

import com.telnotix.fine.Config;
import com.telnotix.fine.xml.pub.Datagram;
import com.telnotix.fine.xml.pub.Log4j;
import com.telnotix.fine.xml.pub.TaskListener;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class XmlBreaker {

	/**
	 * xml转化为json
	 */
	public static String xmlToJson(String xml) {
		// Only CR LF pairs are removed, after trimming, so a lone newline stays in the text.
		String strConnBack = xml.trim().replaceAll("\r\n", "");
		// This is a plain substring test, so any occurrence of "package" anywhere in the text
		// passes.
		if (!strConnBack.contains("package")) {
			JsonResult r = new JsonResult(2,
					"没有根元素package", "");
			return r.toString();
		}

		Datagram dg = new Datagram(strConnBack);
		System.out.println(dg.getErrCode());
		// Formatting with %s turns a null message into the text "null" rather than passing null
		// on.
		String errMsg = String.format("%s", dg.getErrMsg());
		if (!dg.getSucceed()) {
			JsonResult r = new JsonResult(3, errMsg,
					"");
			return r.toString();
		} else {
			// Any exception here, including one from a null trade id, is swallowed so the reply is
			// still built.
			try {
				// save the timestamp
				if (dg.getTradeId().equals("queryNewNotice")) {
					Config.saveNewNoticeTimestamp(dg.getTimestamp());
				}
			} catch (Exception e) {
			}

			Map<String, Object> dataMap = new HashMap<String, Object>();
			try {
				dataMap = dg.getBodyByXpath();
				// A null body becomes an empty map; if reading the body throws, the reply is a
				// datagram failure.
				if (dataMap == null) {
					dataMap = new TreeMap<String, Object>();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return new JsonResult(3, "读取应答数据失败", "").toString();
			}
			JsonResult r = new JsonResult(1, "", dataMap);
			return r.toString();
		}
	}

	public static Map<String, Object> parseXml(String xml,
			TaskListener listener) {
		Map<String, Object> dataMap = null;
		String strConnBack = xml.trim().replaceAll("\r\n", "");
		if (!strConnBack.contains("package")) {
			listener.onCheckAbort();
			return dataMap;
		}

		Datagram dg = new Datagram(strConnBack);
		String errcode = dg.getErrCode();
		System.out.println(errcode);
		// Takes the first four characters of the code, e.g. "eCmm0012" gives "eCmm"; a null or
		// shorter code gives an empty string.
		String errStr = errcode != null && errcode.length() >= 4 ? errcode.substring(0, 4) : "";
		String errMsg = String.format("%s", dg.getErrMsg());
		if (!dg.getSucceed()) {

			// These five codes end the call at once with onComplete and a null result; any other
			// failure goes on to read the body below.
			if ("eChk0007".equals(errcode)) {

				listener.onComplete();
				return dataMap;
			} else if ("eChk0001".equals(errcode)) {
				listener.onComplete();
				return dataMap;

			} else if ("ePwd0010".equals(errcode)) {
				listener.onComplete();
				return dataMap;
			} else if ("eChk0003".equals(errcode)) {

				listener.onComplete();
				return dataMap;
			} else if ("eChk0004".equals(errcode)) {

				listener.onComplete();
				return dataMap;

			} else if ("eCmm0005".equals(errcode) || "eCmm".equals(errStr)) {
				// common errors are not logged
			} else {

				Log4j.debug("msg-------" + errMsg);
			}

		}

		dataMap = dg.getBodyByXpath();
		if (dataMap == null) {
			dataMap = new TreeMap<String, Object>();
		}
		listener.onComplete();
		return dataMap;
	}
}
