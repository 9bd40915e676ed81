/*
 * Plain list item bean with public name, description and image url fields, plus a static method
 * that builds the fixed list the template screens load and display.
 */
package com.telnotix.fine.ui.template;

import genius.android.collection.Lists;

import java.util.List;

public class FakeBean {
	
	public String name;
	public String desc;
	public String url = "http://baike.quanxi.cc/uploads/201004/1271050078bxUjaByS.jpg";
	
	public FakeBean(){
		
	}
	
	public FakeBean(String name, String desc){
		this.name = name;
		this.desc = desc;
	}
	
	//模拟网络请求
	public static List<FakeBean> getFakeBeans(){
		// Each call builds a new list of five new beans, all named "1111" with different
		// descriptions and the default url, so callers can replace or combine lists without
		// sharing bean instances.
		List<FakeBean> list = Lists.newArrayList(
				new FakeBean("1111", "ddddddd1111"),
				new FakeBean("1111", "ddddddd2222"),
				new FakeBean("1111", "ddddddd333"),
				new FakeBean("1111", "ddddddd444"),
				new FakeBean("1111", "ddddddd555")
				);
		return list;
		
	}
}
