/*
 * Feeds raw replies straight to the two response adapters and records what reaches
 * BaseHttpCallback.onFinish. MyHttpCallbackAdapter reads the XML package format and
 * MyHttpCallbackAdapter222 reads JSON. For every XML case, the JSON adapter given XmlBreaker's
 * conversion of the same reply must give the same answer. answer builds a new adapter and Recorder
 * on each call, so cases share no state.
 */
package com.telnotix.fine.http;

import static com.telnotix.fine.xml.XmlHelpersTest.page;
import static com.telnotix.fine.xml.XmlHelpersTest.pkg;
import static org.junit.Assert.assertEquals;

import com.telnotix.fine.bean.Product;
import com.telnotix.fine.bean.ProductWrapper;
import com.telnotix.fine.bean.WasterDetail;

import genius.android.http.BaseHttpCallback;
import genius.android.http.HttpProblem;
import genius.android.http.SBRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {

	/** Records what onFinish was given. */
	static class Recorder<T> extends BaseHttpCallback<T> {
		String answer;

		@Override
		public void onFinish(boolean isSuccess, HttpProblem problem, T t, String errorInfo) {
			// Success is recorded as ok: plus the described result, failure as the problem name
			// and the error text, so one string covers every branch.
			answer = isSuccess ? "ok:" + describe(t) : problem + ":" + errorInfo;
		}
	}

	/**
	 * Turns a result into comparable text: a WasterDetail as name/sex, a ProductWrapper as its
	 * nextPageFlag followed by its product ids, and a list as the picId of each element, which
	 * must be a Product.
	 */
	static String describe(Object t) {
		if (t instanceof WasterDetail) return ((WasterDetail) t).name + "/" + ((WasterDetail) t).getSex();
		if (t instanceof ProductWrapper) return ((ProductWrapper) t).nextPageFlag + describe(((ProductWrapper) t).getProducts());
		if (!(t instanceof List)) return String.valueOf(t);
		List<String> ids = new ArrayList<String>();
		for (Object p : (List<?>) t) ids.add(((Product) p).picId);
		return ids.toString();
	}

	static <T> String answer(boolean json, Class<T> type, boolean success, String reply) {
		Recorder<T> r = new Recorder<T>();
		SBRequest.NetAccessListener a = json ? new MyHttpCallbackAdapter222<T>(r, type) : new MyHttpCallbackAdapter<T>(r, type);
		// A failed request passes an error text and no reply; a successful one passes the reply
		// and no error.
		a.onRequestFinished(success, reply, success ? null : "连接超时", "test");
		return r.answer;
	}

	/**
	 * pkg builds a reply package from a name, a result code, a message and the body fields; page
	 * adds twelve items to the body.
	 */
	static final String DETAIL = pkg("recInfo", "0000", "", "<field key=\"name\">王师傅</field><field key=\"sex\">F</field>");
	static final String LIST = pkg("goodsInf", "0000", "", "<field key=\"nextPageFlag\">0</field>" + page("goodsInf", 12));
	static final String NOTICE = pkg("queryNewNotice", "0000", "", "<field key=\"count\">2</field>");
	static final String EMPTY = pkg("recInfo", "0000", "", "");
	static final String REFUSED = pkg("login", "ePwd0010", "密码错误", "");

	@Test
	public void xmlAdapterBranches() {
		// A Boolean type asks only whether the call succeeded, so this successful package gives
		// true.
		assertEquals("ok:true", answer(false, Boolean.class, true, pkg("feedback", "0000", "", "<field key=\"id\">F1</field>")));
		// A String type gets the body fields as JSON text, with values as strings.
		assertEquals("ok:{\"count\":\"2\"}", answer(false, String.class, true, NOTICE));
		assertEquals("ok:王师傅/女", answer(false, WasterDetail.class, true, DETAIL));
		assertEquals("ok:0[P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12]", answer(false, ProductWrapper.class, true, LIST));
		// A successful package with an empty body gives null, not an error.
		assertEquals("ok:null", answer(false, WasterDetail.class, true, EMPTY));
		// A result code other than 0000 becomes DATA_ERROR carrying the package's own message.
		assertEquals("DATA_ERROR:密码错误", answer(false, WasterDetail.class, true, REFUSED));
		// A reply without a package root, or one cut off mid-tag, becomes a DATA_ERROR, not an
		// exception.
		assertEquals("DATA_ERROR:没有根元素package", answer(false, Boolean.class, true, "<html>502 Bad Gateway</html>"));
		assertEquals("DATA_ERROR:xml解析，第一步失败！", answer(false, Boolean.class, true, "<package><header>"));
		// A failed request is a SERVER_ERROR carrying the transport's error text.
		assertEquals("SERVER_ERROR:连接超时", answer(false, Boolean.class, false, null));
	}

	@Test
	public void jsonAdapterGivesTheSameAnswers() {
		for (Object[] c : new Object[][] { { String.class, NOTICE }, { WasterDetail.class, DETAIL }, { ProductWrapper.class, LIST },
				{ WasterDetail.class, EMPTY }, { Boolean.class, REFUSED } }) {
			String xml = (String) c[1];
			// Each XML reply is answered once directly and once after conversion to JSON, and the
			// two answers must match.
			assertEquals(answer(false, (Class<?>) c[0], true, xml), answer(true, (Class<?>) c[0], true, XmlBreaker.xmlToJson(xml)));
		}
		// In JSON, status 1 means success, and an empty dataValue still gives true for Boolean.
		assertEquals("ok:true", answer(true, Boolean.class, true, "{\"status\":1,\"message\":\"\",\"dataValue\":\"\"}"));
		// A dataValue array read with an element type gives a list of those elements.
		assertEquals("ok:[P1, P2]", answer(true, Product.class, true, "{\"status\":1,\"dataValue\":[{\"picId\":\"P1\"},{\"picId\":\"P2\"}]}"));
		assertEquals("SERVER_ERROR:连接超时", answer(true, Boolean.class, false, null));
	}

	@Test
	public void jsonAdapterRefusesAResultItCannotRead() {
		// A dataValue that is a plain string or number cannot be read as a bean or as Boolean; the
		// error names the wanted type's simple name.
		assertEquals("DATA_ERROR:dataValue的值不是json对象或数组，无法解析为WasterDetail！",
				answer(true, WasterDetail.class, true, "{\"status\":1,\"dataValue\":\"王师傅\"}"));
		assertEquals("DATA_ERROR:dataValue的值不是json对象或数组，无法解析为Boolean！", answer(true, Boolean.class, true, "{\"status\":1,\"dataValue\":5}"));
	}
}
