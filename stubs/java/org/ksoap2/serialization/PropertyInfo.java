// Stand-in for ksoap2-android's PropertyInfo (library not served by the registry): one named value
// of a SoapObject, e.g. each <int> entry of an array parameter.
package org.ksoap2.serialization;

public class PropertyInfo {

    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
