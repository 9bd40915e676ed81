/*
 * Wraps fastjson parsing and serialization as static helpers. getBeanListFromItemListJson turns an
 * object keyed by item sn into a list ordered by those keys, not by their order in the text.
 */
package genius.android.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基于fastjson的json工具，bean用public字段
 */
public class JsonUtils {

	/**
	 * json对象转bean；String字段遇到嵌套的对象或数组时得到它的json文本
	 */
	public static <T> T getBean(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * json数组转bean列表
	 */
	public static <T> List<T> getBeanList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	public static String toJson(Object o) {
		return JSON.toJSONString(o);
	}

	/**
	 * XmlBreaker把一个itemList转成的json对象：key是每个item的sn（Tools.AddHandleTreeMap补齐过的），
	 * value是这个item的字段。按key的顺序转成bean列表。
	 */
	public static <T> List<T> getBeanListFromItemListJson(String json, Class<T> clazz) {
		JSONObject jo = JSON.parseObject(json);
		List<String> keys = new ArrayList<String>(jo.keySet());
		// String order is lexical, so numeric order holds only for equally padded keys:
		// "0000000002" sorts before "0000000010", but an unpadded "2" would follow "10".
		Collections.sort(keys);
		List<T> list = new ArrayList<T>();
		for (String key : keys) {
			list.add(jo.getObject(key, clazz));
		}
		return list;
	}
}
