/*
 * Parses XML strings or streams into DOM Documents with a builder that leaves entity references
 * unexpanded and reads external entities as empty input. It also walks a parsed tree depth-first
 * and reports each node to a DomHandler; toString plugs DomSerializer into that walk to turn a
 * Document back into text. getXmlString finds a byte stream's charset, first from the XML
 * declaration and then from a charset= marker, before it decodes the bytes. parseXml wraps a
 * Datagram response: it checks for a package marker, screens error codes, notifies the
 * TaskListener and returns the body as a map.
 */
package com.telnotix.fine.xml;

import com.telnotix.fine.xml.pub.Datagram;
import com.telnotix.fine.xml.pub.Log4j;
import com.telnotix.fine.xml.pub.Stream;
import com.telnotix.fine.xml.pub.TaskListener;
import com.telnotix.fine.xml.pub.Tools;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DomUtil {

    /** External entities and DTDs read as empty text, so a document reaches no other file or host. */
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

	public static  Map<String, Object> parseXml(String xml,TaskListener listener) {
		Map<String, Object> dataMap = null;
		// Only CR-LF pairs are removed; a lone "\n" or "\r" stays in the text.
		String strConnBack = xml.trim().replaceAll("\r\n","");

		// Without a "package" substring, only onCheckAbort is called (not onComplete) and null is
		// returned.
		if (!strConnBack.contains("package")) {
			listener.onCheckAbort();    // 应答中没有 package 内容
			return dataMap;

		}
		Datagram dg = new Datagram(strConnBack);
		//取错误码
		String errcode = dg.getErrCode();
		System.out.println(errcode);
		//取错误码前四位
		String errStr = errcode != null && errcode.length() >= 4 ? errcode.substring(0, 4) : "";
		// With %s, a null message becomes the text "null", so errMsg is never null.
		String errMsg = String.format("%s", dg.getErrMsg());
		if (!dg.getSucceed()) {
			// These five codes end processing: onComplete is called and null is returned, without
			// logging and without reading the body.
			if ("eChk0007".equals(errcode)) {
				listener.onComplete();
				return dataMap;
			}else if ("eChk0001".equals(errcode)){
				listener.onComplete();
				return dataMap;
			}else if ("ePwd0010".equals(errcode)){
				listener.onComplete();
				return dataMap;
			}else if ("eChk0003".equals(errcode)){
				listener.onComplete();
				return dataMap;
			}else if ("eChk0004".equals(errcode)){
				listener.onComplete();
				return dataMap;
			}
			else if ("eCmm0005".equals(errcode)){
				// 不记录日志
			}else if ("eCmm".equals(errStr)){
				// eCmm类型的错误不记录日志
			}
			else {
				Log4j.debug("msg-------"+errMsg);
			}
			}
		// A null body is replaced by an empty TreeMap, so this path never returns null, unlike the
		// early returns above.
		dataMap = dg.getBodyByXpath();
		if (dataMap == null) {
			dataMap = new TreeMap<String, Object>();
		}
		listener.onComplete();
		return dataMap;
		
	}
	
	
	
	
	
    public static Document xmlParse (String strXml) {
        return xmlParse(Stream.String2InputStream(strXml));
    }

    public static Document xmlParse (InputStream is) {
        Document document = null;
        DocumentBuilderFactory factory;
        // Any failure, including a parse error, is logged and null is returned instead of being
        // thrown.
        try {
            factory = DocumentBuilderFactory.newInstance();
            // Keeps entity references as ENTITY_REFERENCE_NODE nodes instead of replacing them
            // with their text, which is what lets parseNode pass them to parseEntityRef.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
            try {
                document = builder.parse(is);
            } finally {
                // Closes the stream whether or not parsing succeeds; a failure to close is caught
                // and logged by the outer handler.
                is.close();
            }
        } catch (Exception e) {
            Log4j.debug(e);
        }
        return document;
    }
    
    /**
     * 分析xml串(通过实现 DomHandler 接口的事件机制)
     * @param strXml -- xml字符串
     * @param handler -- 事件处理器
     */
    public static Element xmlParse (String strXml, DomHandler handler) {
        return xmlParse(Stream.String2InputStream(strXml), handler);
    }

    /**
     * 分析xml流(通过实现 DomHandler 接口的事件机制)
     * @param is -- xml流
     * @param handler -- 事件处理器
     */
    public static Element xmlParse (InputStream is, DomHandler handler) {
        Element root = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
            Document doc = builder.parse(is);

            if (handler != null) {
                recuParse(doc, handler);
            }
        } catch (Exception e) {
            Log4j.debug(e.toString());
        }
        return root;
    }

    /**
     * 将Document对象转换成xml字符串
     * @param doc -- Document 对象
     * @return doc 的 xml字符串
     */
    public static String toString(Document doc) {
        DomSerializer domSerializer = new DomSerializer();
        recuParse(doc, domSerializer);
        return domSerializer.toString();
    }

    /**
     * 返回 doc 的 DOCTYPE 的 systemId
     * @param doc
     * @param def -- 默认值
     * @return -- systemId
     */
    public static String getSystemId (Document doc, String def) {
        String id = def;
        try {
            // A document without a DOCTYPE makes getDoctype return null; the resulting exception
            // is swallowed and def is returned.
            id = doc.getDoctype().getSystemId();
        } catch (Exception e) {
        }
        return id;
    }

    public static String getXmlString (InputStream is, String defCharset, TaskListener listener) {
        String result = "";
        try {
            byte[] bXml = Stream.inputStream2Bytes(is, listener);
            /* 优先取define中的字符集 */
            String charset = getXmlEncoding(bXml);
            if (Tools.isStrEmpty(charset)) {
                charset = getXmlCharset(bXml);
            }
            if (Tools.isStrEmpty(charset)) {
                result = new String(bXml, defCharset);
            } else {
                result = new String(bXml, charset);
                // Renames the first literal match of the detected charset to "utf-8", so the
                // declaration inside the decoded Java string no longer names the byte encoding.
                // For encoding="GBK" the bytes are decoded as GBK and the text then reads
                // encoding="utf-8". The match is case-sensitive.
                result = result.replaceFirst(Pattern.quote(charset), "utf-8");
            }
        }catch (Exception e) {
            Log4j.debug(e);
        }
        return result;
    }
    public static String getXmlEncoding (byte[] bXml) {
        byte[] TAR_ENCODING = {'e','n','c','o','d','i','n','g'};
        byte[] SEP1 = {'\''};
        byte[] SEP2 = {'"'};

        byte[] SEP;
        String result = null;
        int startPos, endPos;
        // Clamping to the array length keeps the searches within the buffer when the input is
        // shorter than 60 bytes.
        int max = 60; // 要检查前n字节
        if (max > bXml.length) {
            max = bXml.length;
        }
        int pos = Tools.ArrayIndex(bXml, 0, max, TAR_ENCODING);
        if (pos >= 0) {
            // The single quote is tried before the double quote, and the closing quote must match
            // the one that was found. For encoding="UTF-8", startPos moves past the opening quote
            // and the bytes up to the next '"' give "UTF-8".
            SEP = SEP1;
            startPos = Tools.ArrayIndex(bXml, pos, max, SEP);
            if (startPos < 0) {
                SEP = SEP2;
                startPos = Tools.ArrayIndex(bXml, pos, max, SEP);
                if (startPos < 0) {
                    return result;
                }
            }
            startPos++;
            endPos = Tools.ArrayIndex(bXml, startPos, max, SEP);
            if (endPos >= 0) {
                result = new String(bXml, startPos, endPos-startPos).trim();
            }
        }
        return result;
    }
    public static String getXmlCharset (byte[] bXml) {
        byte[] TAG_CHARSET = {'c','h','a','r','s','e','t'};
        byte[] SEP0 = {'='};
        byte[] SEP1 = {'"'};
        byte[] SEP2 = {'\''};

        byte[] SEP;
        String result = null;
        int startPos, endPos;
        int max = 800; // 要检查前n字节
        if (max > bXml.length) {
            max = bXml.length;
        }
        int pos = Tools.ArrayIndex(bXml, 0, max, TAG_CHARSET);
        if (pos >= 0) {
            // The value starts right after '='. For charset=GBK" the end is the next double quote
            // (or, if none, a single quote), and the result is "GBK".
            startPos = Tools.ArrayIndex(bXml, pos, max-pos, SEP0);
            if (startPos >= 0) {
                startPos++;
                SEP = SEP1;
                endPos = Tools.ArrayIndex(bXml, startPos, max-startPos, SEP);
                if (endPos < 0) {
                    SEP = SEP2;
                    endPos = Tools.ArrayIndex(bXml, startPos, max-startPos, SEP);
                    if (endPos < 0) {
                        return result;
                    }
                }
                result = new String(bXml, startPos, endPos-startPos).trim();
            }
        }
        return result;
    }
    
    /**
     * 分析xml节点元素,并将其触发给 DomHandler 处理器
     * @param ele -- xml节点
     * @param handler -- 节点
     */
    public static void recuParse (Element ele, DomHandler handler) {
        try {
            parseElement(ele, handler);
        } catch (Exception e) {
            Log4j.debug(e);
        }
    }
    
    /**
     * 分析 xml document节点元素,并将其触发给 DomHandler 处理器
     * @param doc -- xml document节点
     * @param handler -- 节点
     */
    public static void recuParse (Document doc, DomHandler handler) {
        // The steps run in order: begin, the root element's subtree, then end. An exception at any
        // point is logged and skips the rest, including parseDocEnd.
        try {
            handler.parseDocBegin(doc);
            parseElement(doc.getDocumentElement(), handler);
            handler.parseDocEnd(doc);
        } catch (Exception e) {
            Log4j.debug(e);
        }
    }
    /**
     * Reports the element's begin event, then every attribute, then each child recursively in
     * document order, then its end event. DomSerializer relies on this order because attributes
     * must be written before any child content.
     */
    private static void parseElement (Element item, DomHandler handler) throws Exception {
        handler.parseElementBegin(item);

        NamedNodeMap attrs = item.getAttributes();
        int i;
        for (i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            handler.parseElementAttrib(item, attr, attr.getNodeName(), attr.getNodeValue());
        }

        NodeList childNodes = item.getChildNodes();
        int count = childNodes.getLength();
        for (i = 0; i < count; i++) {
            Node node = childNodes.item(i);
            parseNode(node, handler);
        }

        handler.parseElementEnd(item);
    }
    private static void parseNode (Node node, DomHandler handler) throws Exception {
        String strData;
        if (node.getNodeType() == Element.ELEMENT_NODE) { // 是Element类型
            Element element = (Element) node;          
            parseElement(element, handler);
        } else if (node.getNodeType() == Element.COMMENT_NODE) { // 注释
            Comment comment = (Comment) node;
            strData = comment.getData();           
            handler.parseComment(strData);
        } else if (node.getNodeType() == Element.TEXT_NODE) { // 文本域
            strData = node.getNodeValue();
            handler.parseText(node, strData);
        } else if (node.getNodeType() == Element.CDATA_SECTION_NODE) { // CDATA域
            CDATASection cData = (CDATASection) node;
            strData = cData.getData();
            handler.parseCData(strData);
        } else if (node.getNodeType() == Element.ENTITY_REFERENCE_NODE) { // reference域
            handler.parseEntityRef(node.getNodeName());
        } else {
            String msg = String.format(" ***unknown: %s(%d)*** ",
                node.getNodeName(),
                node.getNodeType());
            handler.parseUnknownNode(msg);
        }
    }
}
