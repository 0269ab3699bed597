// Stand-in for ksoap2-android's SoapSerializationEnvelope (library not served by the registry):
// writes the SOAP 1.1 request envelope from the output SoapObject and reads the response body into
// SoapObject/SoapPrimitive trees; getResponse() is the first child of <method>Response, i.e. the
// <method>Result element's content.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** True: the method element declares its namespace as the default one, so the parameters are
     * qualified too (what an ASMX service expects). False: prefixed method, unqualified parameters. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object response;

    /**
     * The version is ignored and every request is written as SOAP 1.1, whereas ksoap2 keeps the
     * version and takes the envelope namespaces from it.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return response;
    }

    /** The request document, for HttpTransportSE. */
    public String createRequest() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        writeElement(sb, bodyOut.namespace, bodyOut.name, bodyOut);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private void writeElement(StringBuilder sb, String namespace, String name, Object value) {
        String tag = namespace == null || dotNet ? name : "n0:" + name;
        sb.append('<').append(tag);
        if (namespace != null) {
            sb.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(namespace)).append('"');
        }
        sb.append('>');
        if (value instanceof SoapObject) {
            for (PropertyInfo propertyInfo : ((SoapObject) value).properties) {
                Object child = propertyInfo.value;
                writeElement(sb, child instanceof SoapObject ? ((SoapObject) child).namespace : null,
                        propertyInfo.name, child);
            }
        } else if (value != null) {
            sb.append(escape(value.toString()));
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads the response document, for HttpTransportSE. A SOAP Fault becomes an IOException. */
    public void parseResponse(InputStream in) throws IOException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
        Element body = null;
        for (Element child : childElements(envelope)) {
            if ("Body".equals(child.getLocalName())) {
                body = child;
            }
        }
        if (body == null || childElements(body).isEmpty()) {
            throw new IOException("no SOAP body in the response");
        }
        Element methodResponse = childElements(body).get(0);
        if ("Fault".equals(methodResponse.getLocalName())) {
            String message = methodResponse.getTextContent().trim();
            for (Element child : childElements(methodResponse)) {
                if ("faultstring".equals(child.getLocalName())) {
                    message = child.getTextContent();
                }
            }
            throw new IOException("SOAP fault: " + message);
        }
        List<Element> results = childElements(methodResponse);
        // Only the first result element is kept, whereas ksoap2's getResponse returns a Vector of
        // all of them when the response holds more than one.
        response = results.isEmpty() ? null : read(results.get(0));
    }

    /** Text-only element: SoapPrimitive; element with child elements or empty: SoapObject; xsi:nil: null. */
    private static Object read(Element element) {
        if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        List<Element> children = childElements(element);
        if (children.isEmpty() && !element.getTextContent().trim().isEmpty()) {
            return new SoapPrimitive(element.getTextContent());
        }
        SoapObject soapObject = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child : children) {
            soapObject.addProperty(child.getLocalName(), read(child));
        }
        return soapObject;
    }

    private static List<Element> childElements(Element element) {
        List<Element> children = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
