/*
 * Tests the handling of server XML replies. Datagram and XPath read a package's header and body.
 * XmlBreaker.xmlToJson turns a package into JSON with a status, and the parseXml paths of
 * XmlBreaker and DomUtil report to a TaskListener. The helpers build packages in the server's
 * layout, so a test varies only the trade id, error code, message and body. The static calls array
 * records listener callbacks and is reset by each test that checks it.
 */
package com.telnotix.fine.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telnotix.fine.Config;
import com.telnotix.fine.http.XmlBreaker;
import com.telnotix.fine.xml.pub.Datagram;
import com.telnotix.fine.xml.pub.TaskListener;
import com.telnotix.fine.xml.xpath.XPath;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Node;

@RunWith(RobolectricTestRunner.class)
public class XmlHelpersTest {

	/** A reply as the server writes it. */
	public static String pkg(String tradeId, String errCode, String errMsg, String body) {
		// succeed is derived from errCode: it is true only for "0000". The fixed timeStamp is
		// later read back through Config.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<package><header><field key=\"tradeId\">" + tradeId
				+ "</field><field key=\"succeed\">" + ("0000".equals(errCode)) + "</field><field key=\"errCode\">" + errCode
				+ "</field><field key=\"errMsg\">" + errMsg + "</field><field key=\"timeStamp\">20240315120000</field></header><body>"
				+ body + "</body></package>";
	}

	/** currPage and an itemList of n items, sn 1..n. */
	public static String page(String id, int n) {
		// The total attribute equals n, so the XPath predicates and getBodyItemTotal can match it.
		StringBuilder b = new StringBuilder("<field key=\"currPage\">1</field><itemList id=\"" + id + "\" total=\"" + n + "\">");
		for (int i = 1; i <= n; i++) {
			b.append("<item sn=\"" + i + "\"><field key=\"picId\">P" + i + "</field><field key=\"picName\">商品" + i + "</field></item>");
		}
		return b.append("</itemList>").toString();
	}

	/**
	 * calls[0] counts onComplete, calls[1] keeps the last progress value and calls[2] counts
	 * onCheckAbort. The array is static, so a test resets it before relying on it.
	 */
	private static int[] calls = new int[3];

	private static final TaskListener LISTENER = new TaskListener() {
		public void onChangeMsg(String type, long total) {
		}

		public void onChangeInt(int progress) {
			calls[1] = progress;
		}

		public void onCheckAbort() {
			calls[2]++;
		}

		public void onComplete() {
			calls[0]++;
		}
	};

	@Test
	public void datagramAndXPathReadTheServersPackage() {
		String xml = pkg("goodsInf", "0000", "", page("goodsInf", 12));
		Datagram dg = new Datagram(xml);
		assertTrue(dg.getSucceed());
		assertEquals("goodsInf", dg.getTradeId());
		assertEquals("0000", dg.getErrCode());
		// With no argument, getBodyItemTotal reads the same value as the explicit
		// "itemList/@total" path.
		assertEquals("12", dg.getBodyItemTotal());
		assertEquals("12", dg.getBodyItemTotal("itemList/@total"));
		Map<String, Object> body = dg.getBodyByXpath();
		assertEquals("1", body.get("currPage"));
		List<Object> ids = new ArrayList<Object>();
		// Items sit under the list's id attribute, and the assertion expects their picIds in sn
		// order, P1 to P12.
		for (Object item : ((Map<?, ?>) body.get("goodsInf")).values()) ids.add(((Map<?, ?>) item).get("picId"));
		assertEquals("[P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12]", ids.toString());

		Node root = DomUtil.xmlParse(xml).getDocumentElement();
		String list = "/package/body/itemList[@id='goodsInf' and @total='12']";
		assertEquals("商品10", XPath.get(list + "/item[@sn='10']/field[@key='picName']/text()", root));
		// The or predicate matches sn 3 and sn 11, and get returns the first match in document
		// order, P3.
		assertEquals("P3", XPath.get(list + "/item[@sn='3' or @sn='11']/field[@key='picId']/text()", root));
		// No item has sn 99, so only sn 11 matches.
		assertEquals("P11", XPath.get(list + "/item[(@sn='99') or (@sn='11')]/field[@key='picId']/text()", root));
		// The predicate asks for total 9 but the list has 12, so nothing matches and the result is
		// null.
		assertNull(XPath.get("/package/body/itemList[@id='goodsInf' and @total='9']/@total", root));
		// The third argument is returned when the path finds nothing.
		assertEquals("-", XPath.get("/package/body/field[@key='none']/text()", root, "-"));

		Datagram refused = new Datagram(pkg("login", "ePwd0010", "密码错误", ""));
		assertFalse(refused.getSucceed());
		assertEquals("密码错误", refused.getErrMsg());
		// A refused package with an empty body gives a null body map.
		assertNull(refused.getBodyByXpath());
	}

	@Test
	public void xmlBreakerTurnsSuccessRefusalAndNoPackageIntoResults() throws Exception {
		// Status 1 is success with dataValue, 3 is a refusal carrying the server's errMsg, and 2
		// is input that is not a package.
		JSONObject ok = new JSONObject(XmlBreaker.xmlToJson(pkg("queryNewNotice", "0000", "", "<field key=\"count\">3</field>")));
		assertEquals(1, ok.getInt("status"));
		assertEquals("3", ok.getJSONObject("dataValue").getString("count"));
		// As a side effect, xmlToJson stores the header timeStamp in Config.
		assertEquals("20240315120000", Config.getTimestamp());
		JSONObject refused = new JSONObject(XmlBreaker.xmlToJson(pkg("login", "ePwd0010", "密码错误", "")));
		assertEquals(3, refused.getInt("status"));
		assertEquals("密码错误", refused.getString("message"));
		assertEquals(2, new JSONObject(XmlBreaker.xmlToJson("<html>502</html>")).getInt("status"));
		// A success with an empty body still has a dataValue, as an empty object.
		assertEquals(0, new JSONObject(XmlBreaker.xmlToJson(pkg("feedback", "0000", "", ""))).getJSONObject("dataValue").length());

		calls = new int[3];
		// The two refusal codes here give null, while eCmm0005 gives an empty map.
		assertNull(XmlBreaker.parseXml(pkg("login", "eChk0001", "缺少参数", ""), LISTENER));
		assertNull(DomUtil.parseXml(pkg("login", "ePwd0010", "密码错误", ""), LISTENER));
		assertTrue(XmlBreaker.parseXml(pkg("x", "eCmm0005", "忙", ""), LISTENER).isEmpty());
		// Item keys are the sn padded with zeros to ten digits, so sn 12 becomes "0000000012".
		assertEquals("P12", ((Map<?, ?>) ((Map<?, ?>) DomUtil.parseXml(pkg("goodsInf", "0000", "", page("goodsInf", 12)), LISTENER)
				.get("goodsInf")).get("0000000012")).get("picId"));
		// onComplete ran for all four parseXml calls, including the three that returned null or an
		// empty map.
		assertEquals(4, calls[0]);
	}

	@Test
	public void repliesWithMissingPartsEndInAResultNotACrash() throws Exception {
		calls = new int[3];
		// For input that is not a package, each parse calls onCheckAbort once and never
		// onComplete.
		assertNull(XmlBreaker.parseXml("<html>502</html>", LISTENER));
		assertNull(DomUtil.parseXml("<html>502</html>", LISTENER));
		assertEquals(2, calls[2]);
		assertEquals(0, calls[0]);

		String noCode = "<package><header><field key=\"succeed\">true</field></header><body><field key=\"a\">1</field></body></package>";
		// A header without errCode still yields the body. The DomUtil call gets the same package
		// with errCode 0 added.
		assertEquals("1", XmlBreaker.parseXml(noCode, LISTENER).get("a"));
		assertEquals("1", DomUtil.parseXml(noCode.replace("<header>", "<header><field key=\"errCode\">0</field>"), LISTENER).get("a"));

		// A header with no body gives a null body map.
		assertNull(new Datagram("<package><header><field key=\"succeed\">true</field></header></package>").getBodyByXpath());
	}

	@Test
	public void domUtilReadsCharsetAndSerializerWritesTheTreeBack() throws Exception {
		byte[] gbk = "<?xml version=\"1.0\" encoding=\"GBK\"?><package><body>绿豆</body></package>".getBytes("GBK");
		calls = new int[3];
		// The GBK bytes are decoded by their declared encoding and returned with a lowercase utf-8
		// declaration. The last progress value equals the byte count.
		String xml = DomUtil.getXmlString(new ByteArrayInputStream(gbk), "UTF-8", LISTENER);
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?><package><body>绿豆</body></package>", xml);
		assertEquals(gbk.length, calls[1]);
		assertEquals("GBK", DomUtil.getXmlEncoding(gbk));
		// getXmlCharset takes the charset from an HTML meta content attribute.
		assertEquals("gb2312", DomUtil.getXmlCharset("<meta content=\"text/html; charset=gb2312\">".getBytes()));

		// On serialization, whitespace-only text and the comment are dropped, &amp; stays escaped,
		// CDATA is kept and the declaration uses single quotes.
		String doc = "<package>\n  <header><field key=\"a\">x &amp; y</field></header><!-- c -->\n<body><![CDATA[<z>]]></body></package>";
		assertEquals("<?xml version='1.0' encoding='UTF-8' ?><package><header><field key=\"a\">x &amp; y</field></header>"
				+ "<body><![CDATA[<z>]]></body></package>", DomUtil.toString(DomUtil.xmlParse(doc)));
	}
}
