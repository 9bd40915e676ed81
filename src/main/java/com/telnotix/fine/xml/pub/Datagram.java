/*
 * Wraps one parsed XML message laid out as package/header and package/body. Single values are
 * field elements named by a key attribute, and grouped records sit in itemList and item elements.
 * The constructor parses the text and keeps only the root element. The lookup getters then build a
 * path and resolve it with XPath from that root, so each path starts with the root's own name.
 * loadDataFromXPath turns a subtree into nested sorted maps, reaching each child list again
 * through a rebuilt path.
 */
package com.telnotix.fine.xml.pub;

import com.telnotix.fine.xml.DomUtil;
import com.telnotix.fine.xml.xpath.XPath;

import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Datagram {
	public static final String XML_ATTR_NAME_ID        = "id";
	/**
	 * Map key that loadDataFromXPath uses for an itemList with no id attribute.
	 */
	public static final String XML_ATTR_VALUE_ITEMLIST_ID = "id_itemlist";
	
	static final String XML_TAG_FIELD     = "field";
	static final String XML_TAG_ITEMLIST  = "itemList";
	static final String XML_TAG_ITEM      = "item";
	
	static final String XML_ATTR_NAME_KEY   = "key";
	
	static final String XML_ATTR_NAME_TOTAL = "total";
	static final String XML_ATTR_NAME_SN = "sn";
	
	/**
	 * Path prefixes that getHeader, getBody and the other body lookups extend with one more step,
	 * so the root element has to be named package.
	 */
	static final String STR_HEADER = "/package/header/";
	static final String STR_BODY   = "/package/body/";
	
	/**
	 * Document element of the parsed message and the start node for every path lookup.
	 */
	Node root;
	
	public Datagram(String strData) {
		Document doc = DomUtil.xmlParse(strData);
		this.root = doc.getDocumentElement();
	}

	public String getTradeId() {
		String strRet = this.getHeader("tradeId");
		return strRet;
	}

	public String getTimeStamp() {
		String strRet = this.getHeader("timeStamp");
		return strRet;
	}

	public String getMbsSeqNo()  {
		String strRet = this.getHeader("mbsSeqNo");
		return strRet;
	}

	/**
	 * Only the text true, in any letter case, counts as success; a missing field (null) or any
	 * other text gives false.
	 */
	public boolean getSucceed() {
		boolean bRet = false;
		String strValue = this.getHeader("succeed");
		if("true".equalsIgnoreCase(strValue)) bRet=true;
		return bRet;
	}

	public String getTimestamp() {
		String strRet = this.getHeader("timeStamp");
		return strRet;
	}

	public String getErrCode()  {
		String strRet = this.getHeader("errCode");
		return strRet;
	}

	public String getErrMsg() {
		String strRet = this.getHeader("errMsg");
		return strRet;
	}
	

	public String getServerTime() {
		String strRet = this.getBody("svrTime");
		return strRet;
	}

	protected String getHeader(String key) {
		String strRet = null;
		String strField = String.format("%sfield[@key='%s']/text()", STR_HEADER, key);
		strRet = XPath.get(strField, root);
		return strRet;
	}
	
	protected String getBody(String key) {
		String strRet = null;
		String strField = String.format("%sfield[@key='%s']/text()", STR_BODY, key);
		strRet = XPath.get(strField, root);
		return strRet;
	}
	
	protected String getBodyField(String key) {
		String strRet = null;
		String strField = String.format("%sfield[@key='%s']/text()", STR_BODY, key);
		strRet = XPath.get(strField, root);		
		return strRet;
	}
	
	/**
	 * Returns the itemList directly under body whose id attribute equals id, or null when there is
	 * none.
	 */
	protected Node getBodyItemList(String id) {
		Node nodeRet = this.getBodyNode(XML_TAG_ITEMLIST, XML_ATTR_NAME_ID, id);
		return nodeRet;
	}
	
	protected Node getBodyNode(String nodeName, 
			String attrName, String attrValue ) {
		Node nodeRet = null;
		// E.g. ("itemList", "id", "7") gives /package/body/itemList[@id='7']; only direct children
		// of body are searched.
		String exp = String.format("%s%s[@%s='%s']", STR_BODY, nodeName, attrName, attrValue);
		nodeRet = XPath.getNode(exp, root);
		return nodeRet;
	}
	
	/**
	 * Reads the total attribute of the first itemList directly under body; null when there is no
	 * itemList or no total attribute.
	 */
	public String getBodyItemTotal() {
		String strRet = null;
		String strField = STR_BODY + XML_TAG_ITEMLIST + "/@total";
		strRet = XPath.get(strField, root);
		return strRet;
	}
	
	public String getBodyItemTotal(String key) {
		String strRet = null;
		String exp = String.format("%s%s", STR_BODY, key);
		strRet = XPath.get(exp, root);
		return strRet;
	}

	/**
	 * Returns the first descendant at any depth in document order named tagItem, or null when
	 * there is none. getElementsByTagName already filters by name, so the loop stops on its first
	 * entry. parentNode must be an Element for the cast.
	 */
	protected Node getNode(Node parentNode, String tagItem) {
		Node nodeItem = null;
		Element elItemList = (Element) parentNode;
		NodeList nodeItems = elItemList.getElementsByTagName(tagItem);
		for(int i=0; i<nodeItems.getLength(); i++) {
			nodeItem = nodeItems.item(i);
			if(tagItem.equals(nodeItem.getNodeName())) break;
		}
		return nodeItem;
	}

	protected Node getNode(String tagItem) {
		Node nodeItem = null;
		Element elItemList = (Element) root;
		NodeList nodeItems = elItemList.getElementsByTagName(tagItem);
		for(int i=0; i<nodeItems.getLength(); i++) {
			nodeItem = nodeItems.item(i);
			if(tagItem.equals(nodeItem.getNodeName())) break;
		}
		return nodeItem;
	}
	

	/**
	 * The DOM list is live and reflects later changes to the tree.
	 */
	protected NodeList getNodeList(Node parentNode, String tagItem) {
		NodeList nodeRet = null;
		Element elItemList = (Element) parentNode;
		nodeRet = elItemList.getElementsByTagName(tagItem);
		return nodeRet;
	}
	
	public static String get(String express, Node node) {
		return XPath.get(express, node);
	}
	
	protected Node getNodeByXPath(String exp) {
		Node nodeRet = null;
		nodeRet = XPath.getNode(exp, root);
		return nodeRet;
	}
	
	public Map<String, Object> getBodyByXpath( ) {
		Map<String, Object> mapRet = null;
		
		mapRet = this.loadDataFromXPath("/package/body");
		return mapRet;
	}
	
	/**
	 * Builds a sorted map from the children of the node at exp: field maps key to text, while
	 * itemList and item give nested maps. Returns null when that node is missing or has no children. Other
	 * elements and non-element nodes are skipped.
	 */
	public Map<String, Object> loadDataFromXPath(String exp) {
		Map<String, Object> mapRet = null;
		
		Node nodeParent = this.getNodeByXPath(exp);
		NodeList nodeList = nodeParent == null ? null : nodeParent.getChildNodes();
		if(nodeList==null) return null;
		int iCount = nodeList.getLength();
		if(iCount==0) return null;
		// Keys are ordered by String comparison, not by document order.
		mapRet = new TreeMap<String, Object>();
		for(int t=0; t<iCount; t++) {
			Node node = nodeList.item(t);
			// Text, comment and other non-element children, such as whitespace between tags, are
			// ignored.
			if(node.getNodeType()==Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if(nodeName.equalsIgnoreCase(XML_TAG_FIELD)) {
					// A field without a key attribute yields a null key, which TreeMap.put rejects
					// with NullPointerException; a repeated key keeps the last field's text.
					String key = XPath.getAttr(node, XML_ATTR_NAME_KEY);
					String value = XPath.getText(node);
					mapRet.put(key, value);
				} else if(nodeName.equalsIgnoreCase(XML_TAG_ITEMLIST)) {
					String id = XPath.getAttr(node, XML_ATTR_NAME_ID);
					String subitemexp = "";
					// Recursion goes through a path rebuilt from exp, not through node itself.
					// Without an id, the step picks the first itemList child of the same parent.
					if(Tools.isStrEmpty(id)) {
						id = XML_ATTR_VALUE_ITEMLIST_ID;
						subitemexp = String.format("%s/%s", exp, XML_TAG_ITEMLIST);
					} else {
						subitemexp = String.format("%s/%s[@id='%s']", exp, XML_TAG_ITEMLIST, id);
					}
					// An itemList with no child nodes gives null and is left out of the map.
					Map<String, Object> subMap = this.loadDataFromXPath(subitemexp);
					if(subMap != null) {
						mapRet.put(id, subMap);
					}
				} else if(nodeName.equalsIgnoreCase(XML_TAG_ITEM)) {
					String sn = XPath.getAttr(node, XML_ATTR_NAME_SN);
					String subitemexp = "";
					// Without sn, the key becomes 0 and the path picks the first item child of the
					// parent.
					if(Tools.isStrEmpty(sn)) {
						sn = "0";
						subitemexp = String.format("%s/%s", exp, XML_TAG_ITEM);
					} else {
						subitemexp = String.format("%s/%s[@sn='%s']", exp, XML_TAG_ITEM, sn);
					}
					Map<String, Object> subMap = this.loadDataFromXPath(subitemexp);
					if(subMap != null) {
						// The sn key passes through Tools.AddHandleTreeMap before it is stored.
						sn = Tools.AddHandleTreeMap(sn);
						mapRet.put(sn, subMap);
					}
				}
			}
		}
		
		return mapRet;
	}
}
