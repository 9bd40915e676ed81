/*
 * String and byte helpers for the xml parsing code: null-safe emptiness checks and trimming,
 * zero-padding of sn keys, and a search for a byte pattern.
 */
package com.telnotix.fine.xml.pub;

/**
 * xml解析用的小工具
 */
public class Tools {

	/** item的sn补零后的宽度，TreeMap按字符串排序时就是按数字排序 */
	private static final int SN_WIDTH = 10;

	public static boolean isStrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null变成""，去掉首尾空白 */
	public static String ruleStr(String str) {
		if (str == null) {
			return "";
		}
		return str.trim();
	}

	/** item的sn在TreeMap中的key：左边补0到固定宽度，如"2"为"0000000002"，排在"0000000010"之前 */
	public static String AddHandleTreeMap(String sn) {
		StringBuilder sb = new StringBuilder();
		// An sn that is already 10 or more characters long gets no padding and is returned
		// unchanged.
		for (int i = sn.length(); i < SN_WIDTH; i++) {
			sb.append('0');
		}
		return sb.append(sn).toString();
	}

	/**
	 * 在src中从start开始的len个字节里查找target，返回target在src中的位置，找不到返回-1
	 */
	public static int ArrayIndex(byte[] src, int start, int len, byte[] target) {
		int end = Math.min(start + len, src.length);
		// A negative start returns -1 at once; an empty target matches at start when start is
		// within range.
		for (int i = start; i >= 0 && i + target.length <= end; i++) {
			int j = 0;
			while (j < target.length && src[i + j] == target[j]) {
				j++;
			}
			if (j == target.length) {
				return i;
			}
		}
		return -1;
	}

}
