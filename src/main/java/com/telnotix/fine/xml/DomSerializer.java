/*
 * Turns the DomHandler events from a DOM walk back into XML text, using Android's XmlSerializer to
 * write into an in-memory StringWriter. The walk must start with parseDocBegin, which binds the
 * output, and end with parseDocEnd; toString then returns the text collected. The isXmlFormat flag
 * chooses between a readable form (newlines, comments, raw text) and a compact one (no comments,
 * trimmed text).
 */
package com.telnotix.fine.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

public class DomSerializer implements DomHandler {

    XmlSerializer serializer;
    StringWriter writer;
    /**
     * When false, comments are dropped, text is trimmed and whitespace-only text is skipped; when
     * true, ln writes newlines and text goes through unchanged.
     */
    boolean isXmlFormat = false;

    public DomSerializer () {
        serializer = Xml.newSerializer();
        writer = new StringWriter();
    }

    @Override
    public String toString() {
        return writer.toString();
    }

    @Override
    public void parseDocBegin(Document doc) throws Exception {
        serializer.setOutput (writer);
        // Writes an XML declaration naming UTF-8 with no standalone attribute.
        serializer.startDocument("UTF-8", null);
        ln();
    }

    @Override
    public void parseDocEnd(Document doc) throws Exception {
        // Per the XmlSerializer contract, this closes any start tags still open and flushes the
        // output, so toString is complete only after it runs.
        serializer.endDocument();
    }

    @Override
    public void parseElementBegin(Element item) throws Exception {
        String tagName = item.getTagName();
        // The null namespace means a prefixed name from getTagName, such as "a:b", is written
        // exactly as it appears.
        serializer.startTag(null, tagName);
    }

    @Override
    public void parseElementAttrib(Element item, Node attr, String attrName, String attrValue) throws Exception {
        // Valid only right after startTag: this relies on DomUtil.parseElement reporting all
        // attributes before any child node.
        serializer.attribute(null, attrName, attrValue);
    }

    @Override
    public void parseElementEnd(Element item) throws Exception {
        String tagName = item.getTagName();
        serializer.endTag(null, tagName);
    }

    @Override
    public void parseComment(String comment) throws Exception {
        if (isXmlFormat) {
            if (!comment.trim().equals("")) {
                serializer.comment(comment);
            }
        }
    }

    @Override
    public void parseText(Node node, String text) throws Exception {
        if (isXmlFormat) {
            serializer.text(text);
        } else {
            // In compact mode "  hello \n" is written as "hello", and text that is only
            // indentation between tags is dropped.
            String s = text.trim();
            if (!s.equals("")) {
                serializer.text(s);
            }
        }
    }

    @Override
    public void parseCData(String cdata) throws Exception {
        serializer.cdsect(cdata);
    }

    @Override
    public void parseEntityRef(String entityRef) throws Exception {
        serializer.entityRef(entityRef);
    }

    @Override
    public void parseUnknownNode(String msg) throws Exception {
        // Unknown nodes become comments in both modes; the surrounding newlines appear only when
        // isXmlFormat is true.
        ln();
        serializer.comment(msg);
        ln();
    }

    private void ln() throws Exception {
        if (isXmlFormat) {
            serializer.text("\n");
        }
    }
}
