/*
 * Holds one map entry in XML form: the key and class name as attributes, and the value text as
 * element content.
 */
package de.seldelia.domain.values.admin;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

public class StringObjectMapEntryType {

    @XmlAttribute
    public String key;
    
    @XmlAttribute
    public String type;
    
    @XmlValue
    public String value;
}
