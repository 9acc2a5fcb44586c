/*
 * Drives an XmlPullParser over the reply and turns its events into the three callbacks. A stack of
 * open elements tells which elements are leaves and collects their text. The status check and the
 * result check run only after the whole document has been read, so a subclass has seen every
 * element before a failing status is reported. A subclass that overrides setElementValue without
 * passing tags on to super leaves status unset, and then the status check is skipped.
 */
package com.valvotia.android.sdk;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Reads an XML reply element by element. Every element start goes to startElement; an element
 * without child elements then gets its text through setElementValue; every element end goes to
 * endElement. A subclass handles its own elements after the base class's (each method returns true
 * when it has consumed the element) and leaves its outcome in result.
 *
 * The base class consumes the "status" element: the API's status code, "00000000" on success.
 * Any other status fails the parse with an ApiStatusException; a reply without a status counts as
 * a success.
 */
abstract class ResponseParser<T> {
    static final String STATUS_OK = "00000000";

    protected T result;
    /**
     * Trimmed text of the last status element; it is never reset, so each parser instance serves a
     * single parse.
     */
    private String status;

    protected boolean startElement(String tag) throws IOException {
        return false;
    }

    protected boolean setElementValue(String tag, String value) throws IOException {
        if ("status".equals(tag)) {
            // Whitespace and line breaks around the code are dropped before it is compared with
            // STATUS_OK.
            status = value == null ? null : value.trim();
            return true;
        }
        return false;
    }

    protected boolean endElement(String tag) throws IOException {
        return false;
    }

    /**
     * Parses the whole document. A reply that sets no result fails, so callers never get null.
     */
    final T parse(InputStream in) throws IOException {
        final class Element {
            final StringBuilder text = new StringBuilder();
            boolean hasChildren;
        }
        // One entry per open element, with the innermost on top.
        ArrayDeque<Element> open = new ArrayDeque<Element>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding comes from the XML declaration, UTF-8 by default.
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (!open.isEmpty()) {
                        // A child's start marks its parent, so the parent's collected text
                        // (whitespace between children) is never delivered.
                        open.peek().hasChildren = true;
                    }
                    open.push(new Element());
                    // The returned flag is ignored here; it only tells an overriding method
                    // whether the base class consumed the tag.
                    startElement(parser.getName());
                } else if (event == XmlPullParser.TEXT) {
                    if (!open.isEmpty()) {
                        // Text is appended rather than set, because one element's text can arrive
                        // in several TEXT events; text outside any element is dropped.
                        open.peek().text.append(parser.getText());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    Element element = open.pop();
                    // Example: for <songs><status>00000000</status></songs>, status closes with no
                    // children and gets "00000000"; songs closes with children and gets only
                    // endElement.
                    if (!element.hasChildren) {
                        setElementValue(parser.getName(), element.text.toString());
                    }
                    endElement(parser.getName());
                }
            }
        } catch (XmlPullParserException e) {
            // XML syntax errors leave as an IOException carrying the pull parser's message, which
            // keeps to this method's signature.
            throw new IOException(e.getMessage(), e);
        }
        // This check comes before the result check, so a reply with an error status fails with
        // ApiStatusException even when it also has no result.
        if (status != null && !STATUS_OK.equals(status)) {
            throw new ApiStatusException(status);
        }
        if (result == null) {
            throw new IOException("The reply has no result");
        }
        return result;
    }
}
