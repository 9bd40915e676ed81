package com.telnotix.fine;

/**
 * 全局常量
 */
public class G {

	/** 分页的起始页 */
	public static final int PAGE_START = 1;

	/** 回收员列表是否用假数据 */
	public static boolean useFakeWasterList = false;

}
