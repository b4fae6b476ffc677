/*
 * Converts between a string-keyed object map and a list of XML entries. Marshalling stores each
 * value's runtime class name and toString text. Unmarshalling rebuilds each value by calling that
 * class's constructor that takes one String.
 */
package de.seldelia.domain.values.admin;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringObjectMapXMLAdapter extends XmlAdapter<StringObjectMapType, Map<String, Object>>{

    @Override
    public Map<String, Object> unmarshal (StringObjectMapType mapType) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (StringObjectMapEntryType entry : mapType.entries) {
            Object obj = null;
            // A null type means the value was null when marshalled, so the key maps to null.
            // Otherwise the class needs a public String constructor: type java.lang.Integer with
            // text 42 gives Integer 42, and a class without one throws NoSuchMethodException.
            if (entry.type != null) {
                Class clazz = Class.forName(entry.type);
                Constructor constructor = clazz.getConstructor(String.class);
                obj = constructor.newInstance(entry.value);
            }
            // If a key repeats, the last entry's value wins.
            map.put(entry.key, obj);
        }
        return map;
    }

    @Override
    public StringObjectMapType marshal (Map<String, Object> map) throws Exception {
    StringObjectMapType mapType = new StringObjectMapType ();
    for (Map.Entry<String, Object> entry : map.entrySet()){
            StringObjectMapEntryType wrappedEntry = new StringObjectMapEntryType ();
            wrappedEntry.key = entry.getKey();
            if (entry.getValue() != null) {
                wrappedEntry.type = entry.getValue().getClass().getName();
                wrappedEntry.value = entry.getValue().toString();
            }
            mapType.entries.add(wrappedEntry);
        }
        return mapType;
    }
}
