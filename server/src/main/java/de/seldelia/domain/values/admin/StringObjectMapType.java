/*
 * Wraps map entries as repeated entry elements; the list starts empty rather than null.
 */
package de.seldelia.domain.values.admin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class StringObjectMapType {
    
    @XmlElement(name="entry")
    public List<StringObjectMapEntryType> entries  = new ArrayList<StringObjectMapEntryType>();
}
