// Stand-in for ksoap2-android's SoapPrimitive (library not served by the registry): a response
// element that holds only text; toString() gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
