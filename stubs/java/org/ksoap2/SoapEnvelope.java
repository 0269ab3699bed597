// Stand-in for ksoap2-android's SoapEnvelope (library not served by the registry): only the SOAP
// version constant the callers pass; SoapSerializationEnvelope does the work.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
