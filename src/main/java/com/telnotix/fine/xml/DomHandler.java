/*
 * Callback contract for the depth-first DOM walk in DomUtil: one begin/end pair for the document,
 * then for each element a begin event, one event per attribute, events for its child nodes in
 * document order, and an end event. Every callback may throw; the DomUtil walkers catch and log
 * the exception, which stops the walk.
 */
package com.telnotix.fine.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface DomHandler {

	public void parseDocBegin(Document doc) throws Exception;
	public void parseDocEnd(Document doc) throws Exception;
	
	public void parseElementBegin(Element ele) throws Exception;
	public void parseElementAttrib(Element ele, Node attr, String name, String value) throws Exception;
	public void parseElementEnd(Element ele) throws Exception;
	
	public void parseComment(String data) throws Exception;
	public void parseText(Node node, String data) throws Exception;
	public void parseCData(String data) throws Exception;
	public void parseEntityRef(String node) throws Exception;
	public void parseUnknownNode(String message) throws Exception;
}
