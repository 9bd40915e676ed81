/*
 * Evaluates the bracket condition of one path step, such as @key='tradeId', against a DOM node for
 * XPath.getSubNode. isExpNode splits the condition once on and/or, and eva2 splits each side on =.
 * eva1 turns each operand into a literal, an attribute value or a child's text, and a side matches
 * when both strings are equal.
 */
package com.telnotix.fine.xml.xpath;

import com.telnotix.fine.xml.pub.Tools;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Express {
	final static String[] opExps1 = {" and ", " or "};
	final static String[] opExps2 = {"="};
	
	public static String getBracketExp(String name, String expDef, char chStart, char chEnd) {
		String strRet = expDef;
		int iStart = name.indexOf(chStart);
		int iEnd   = name.indexOf(chEnd, iStart+1);
		
		if(iStart>=0 && iEnd>=0) {
			strRet = name.substring(iStart+1, iEnd);
		} 
		return strRet;
	}

	public static boolean isExpNode(Node elItem, String nodeExp) {
		boolean bRet = true;
		if( !Tools.isStrEmpty(nodeExp)) {
			bRet = false;
			
			int iOpExp1 = -1;
			boolean bResExp1 = true;
			boolean bResExp2 = true;
			String strExp1 = "";
			String strExp2 = "";
			// ' and ' is tried before ' or ', and only the first occurrence found splits the text
			// into two halves.
			for(int i=0; i<opExps1.length; i++) {
				int iPos = nodeExp.indexOf(opExps1[i]);
				if(iPos >= 0) {
					iOpExp1 = i;
					strExp1 = nodeExp.substring(0, iPos).trim();
					strExp2 = nodeExp.substring(iPos+opExps1[i].length()); 
					break;
				}
			}
			if(iOpExp1==-1) {
				bRet = eva2(elItem, nodeExp);
			} else {
				bResExp1 = eva2(elItem, strExp1);
				bResExp2 = eva2(elItem, strExp2);
				if(opExps1[iOpExp1].trim().equals("and")) {
					bRet = bResExp1 & bResExp2;
				} else if(opExps1[iOpExp1].trim().equals("or")) {
					bRet = bResExp1 | bResExp2;
				}
			}
		}
		return bRet;
	}
	
	private static boolean eva2(Node elItem, String nodeExp) {
		boolean bRet = false;
		
		// Strips the first (...) pair, so (@a='1') is evaluated as @a='1'.
		nodeExp = getBracketExp(nodeExp, nodeExp, '(', ')');
		nodeExp = nodeExp.trim();
		int iOpExp = -1;
		String strValue1 = "";
		String strValue2 = "";
		for(int i=0; i<opExps2.length; i++) {
			int iPos = nodeExp.indexOf(opExps2[i]);
			if(iPos >= 0) {
				iOpExp = i;
				strValue1 = nodeExp.substring(0, iPos).trim();
				strValue2 = nodeExp.substring(iPos+opExps2[i].length());
				
				break;
			}
		}
		// A side without = never matches.
		if(iOpExp == -1) {
			return bRet;
		} 
		
		strValue1 = eva1(elItem, strValue1);
		strValue2 = eva1(elItem, strValue2);
		
		if(opExps2[iOpExp].equals("=")){
			if(strValue1.equals(strValue2)) bRet = true; 
		}
		
		return bRet;
	}

	private static String eva1(Node elItem, String strExp) {
		// Operands are tried as a '...' literal, then a "..." literal, then an @attribute, then a
		// child element name; e.g. @key reads the key attribute.
		String strRet = getBracketExp(strExp, "", '\'', '\'');
		if(Tools.isStrEmpty(strRet)) { 
			strRet = getBracketExp(strExp, "", '"', '"');
			if(Tools.isStrEmpty(strRet)) {
				// Compares the whole operand with the names of direct children and gives an empty
				// string when no child matches.
				if(!strExp.startsWith("@")) {
					NodeList nodeList = elItem.getChildNodes();
					for(int i=0; i<nodeList.getLength(); i++) {
						Node nodeSub = nodeList.item(i);
						if(nodeSub.getNodeName().equals(strExp)) {
							strRet =  XPath.getText(nodeSub);
							strRet = Tools.ruleStr(strRet);
							return strRet;
						}
					}
					return "";
				} else {
					String strAttrName = strExp.substring(1);
					strRet = XPath.getAttr(elItem, strAttrName);
					strRet = Tools.ruleStr(strRet);
				} 
			}
		}
		return strRet;
	}

}
