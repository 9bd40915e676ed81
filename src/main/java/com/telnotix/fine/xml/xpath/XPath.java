/*
 * Resolves a small slash-separated path language against a DOM tree. getExpObj walks the path from
 * a start node: the first step naming that node or "." anchors the walk. Each later step picks the
 * first matching direct child, optionally filtered by a [condition] that Express evaluates. A
 * text() or @attr step ends the walk with a string. get casts the result to String and getNode
 * casts it to Node, so paths given to get must end in text() or @attr.
 */
package com.telnotix.fine.xml.xpath;

import com.telnotix.fine.xml.pub.Tools;

import org.w3c.dom.CDATASection;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPath {	
	public static String get(String express, Node node) {
		String strRet = (String)getExpObj(express, node);
		return strRet;
	}	
	
	public static String get(String express, Node node, String def) {
		String strRet = (String)getExpObj(express, node);
		if(Tools.isStrEmpty(strRet)) {
			strRet = def;
		}
		return strRet;
	}
	
	public static Node getNode(String express, Node node) {
		Node nodeRet = (Node)getExpObj(express, node);
		return nodeRet;
	}
	
	public static NodeList getNodes(String express, Node node) {
		
		return null;
	}
	
	private static Object getExpObj(String express, Node node) {
		Object objRet = null;
		if(node==null) return objRet;
		
		objRet = null;
		Node nodeNext = null;
		// E.g. /package/header/field[@key='tradeId']/text() splits into "", package, header,
		// field[@key='tradeId'] and text(). package anchors on the root, the next two steps each
		// move down one child, and text() returns the field's text.
		String[] subKeys = express.split("\\/");
		for(int i=0; i<subKeys.length; i++) {
			String key = subKeys[i];
			String strNodeExp = "";
			String strAttrName = "";
			if(objRet == null) {
				// Steps before the one naming the start node are skipped.
				if(key.equals(".") || key.equals(node.getNodeName())) {
					objRet = node;
					nodeNext = (Node)objRet;
				}
			} else {
				if(key.equals("")) continue;

				strNodeExp = getNodeExp(key);
				if(Tools.isStrEmpty(strNodeExp)) {
					// text() and @attr steps return at once, so any later steps are not used.
					if( key.equals("text()") ) {
						String strTmp = getText(nodeNext);
						return strTmp;
					} else if( key.startsWith("@")) {
						strAttrName = key.substring(1);
						String strTmp = getAttr(nodeNext, strAttrName);
						return strTmp;
					} else {
						nodeNext = getSubNode(nodeNext, key, null);
						objRet = nodeNext;
					}
				} else {
					key = getNodeKey(key);
					nodeNext = getSubNode(nodeNext, key, strNodeExp);
					objRet = nodeNext;
				}
				// A missing child ends the path.
				if(objRet == null) return null;
			}
		}
		return objRet;
	}
	
	/**
	 * Expects an element, since DOM gives no attribute map for other node types; returns null when
	 * the attribute is absent.
	 */
	public static String getAttr(Node elItem, String attrName) {
		String strRet = null;
		NamedNodeMap nameNodeMap = elItem.getAttributes();
		for(int j=0; j<nameNodeMap.getLength(); j++) {
			Node attrNode = nameNodeMap.item(j);
			if(attrNode.getNodeName().equals(attrName)) {
				strRet = attrNode.getNodeValue();
			}
		}
		return strRet;
	}

	/**
	 * Concatenates direct text and CDATA children in order, skipping nested elements; an empty
	 * string when there are none.
	 */
	public static String getText(Node elItem) {
		String strRet = "";
		
		NodeList nodeList = elItem.getChildNodes();
		for(int i=0; i<nodeList.getLength(); i++) {
			Node nodeSub = nodeList.item(i);
			short nodeType = nodeSub.getNodeType();
			if(nodeType == Node.TEXT_NODE) {
				strRet += nodeSub.getNodeValue();
			} else if(nodeType == Node.CDATA_SECTION_NODE) {
				CDATASection cData = (CDATASection)nodeSub;
				strRet += cData.getData();
			}
		}
		return strRet;
	}
	
	/**
	 * Searches direct children only and returns the first whose name equals subNodeName exactly
	 * and that passes Express.isExpNode for nodeExp; null when none does.
	 */
	public static Node getSubNode(Node elItem, String subNodeName, String nodeExp) {
		Node nodeRet = null;
		NodeList nodeList = elItem.getChildNodes();
		for(int i=0; i<nodeList.getLength(); i++) {
			Node nodeSub = nodeList.item(i);
			if(nodeSub.getNodeName().equals(subNodeName)) {
				if(Express.isExpNode(nodeSub, nodeExp)) { 
					nodeRet = nodeSub;
					break;
				}
			}
		}
		
		return nodeRet;
	}

	private static String getNodeExp(String name) {
		return Express.getBracketExp(name, "", '[', ']');
	}
	

	private static String getNodeKey(String name) {
		String strRet = "";
		int iStart = name.indexOf('[');
		if(iStart>=0) {
			strRet = name.substring(0, iStart);
		}
		return strRet;
	}
}
