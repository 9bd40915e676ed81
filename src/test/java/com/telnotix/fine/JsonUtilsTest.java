/*
 * Tests the two JSON helpers: JsonUtils (fastjson) on the beans the adapters read, and
 * JsonUtilsUseGson on a local Note, pinning down its exposed fields, its day format and its
 * failure cases.
 */
package com.telnotix.fine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.annotations.Expose;
import com.telnotix.fine.bean.ProductWrapper;
import com.telnotix.fine.bean.Waster;

import genius.android.json.JsonUtils;
import genius.android.json.JsonUtilsUseGson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	public static class Note {
		@Expose
		public String title;
		@Expose
		public Date day;
		@Expose
		public String remark;
		public String secret = "s";
	}

	@Test
	public void jsonUtilsAsTheAdaptersCallIt() {
		StringBuilder items = new StringBuilder();
		// Items are written from sn 12 down to 1 with ten-digit zero-padded keys, so ascending
		// order in the list proves the keys were sorted rather than kept in text order. The
		// trailing comma is cut off below.
		for (int sn = 12; sn >= 1; sn--) {
			items.append(String.format("\"%010d\":{\"picId\":\"P%d\"},", sn, sn));
		}
		String body = "{\"currPage\":\"2\",\"goodsInf\":{" + items.substring(0, items.length() - 1) + "}}";
		ProductWrapper w = JsonUtils.getBean(body, ProductWrapper.class);
		assertEquals("2", w.currPage);
		// Index 9 holds P10 and index 11 holds P12, so the padded keys sort numerically.
		assertEquals("P1", w.getProducts().get(0).picId);
		assertEquals("P10", w.getProducts().get(9).picId);
		assertEquals("P12", w.getProducts().get(11).picId);
		// With no goodsInf the wrapper has no product list at all, not an empty one.
		assertNull(JsonUtils.getBean("{\"currPage\":\"1\"}", ProductWrapper.class).getProducts());

		List<Waster> list = JsonUtils.getBeanList("[{\"recName\":\"王\",\"isRecle\":\"1\"},{\"recName\":\"李\"}]", Waster.class);
		assertEquals("王", list.get(0).recName);
		// The second item gave no recSex, yet it reads back as the bean's default value 男.
		assertEquals("男", list.get(1).recSex);
		// Only picId was set on the product, and only picId comes out.
		assertEquals("{\"picId\":\"P1\"}", JsonUtils.toJson(w.getProducts().get(0)));
	}

	@Test
	public void gsonUtilsKeepOnlyExposedFieldsAndDays() throws Exception {
		Note n = new Note();
		n.title = "回收";
		n.day = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-15 15:30");
		String json = JsonUtilsUseGson.toJson(n);
		assertFalse(json.contains("secret"));
		// The serialized form keeps remark as null, drops secret, and writes day as its date
		// alone, without the time of day. Whitespace is stripped first, so the comparison ignores
		// layout.
		assertEquals("{\"title\":\"回收\",\"day\":\"2024-03-15\",\"remark\":null}", json.replaceAll("\\s", ""));
		Note back = JsonUtilsUseGson.getBean(json, Note.class);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-15"), back.day);
		// secret is not read back, so it keeps its field initializer.
		assertEquals("s", back.secret);
		assertEquals("{}", JsonUtilsUseGson.toJson(null));
		// A day that cannot be parsed leaves day null instead of failing the whole bean.
		assertNull(JsonUtilsUseGson.getBean("{\"title\":\"x\",\"day\":\"不是日期\"}", Note.class).day);

		// A single JSON object is accepted where a list is asked for and gives a one-element list.
		assertEquals("回收", JsonUtilsUseGson.getBeanList(json, Note.class).get(0).title);
		assertEquals(2, JsonUtilsUseGson.getBeanList("[{\"title\":\"a\"},{\"title\":\"b\"}]", Note.class).size());
		// An empty array, an empty string, or any element that cannot be read (here a title given
		// as an object) each give null, not an empty or partial list.
		assertNull(JsonUtilsUseGson.getBeanList("[]", Note.class));
		assertNull(JsonUtilsUseGson.getBeanList("", Note.class));
		assertNull(JsonUtilsUseGson.getBeanList("[{\"title\":\"a\"},{\"title\":{\"x\":1}}]", Note.class));
		List<Map<String, Object>> maps = JsonUtilsUseGson.listKeyMaps("[{\"n\":1,\"secret\":\"x\"}]");
		// listKeyMaps keeps every key, unexposed ones too, and numbers come back as Double.
		assertEquals(1.0, maps.get(0).get("n"));
		assertEquals("x", maps.get(0).get("secret"));
	}
}
