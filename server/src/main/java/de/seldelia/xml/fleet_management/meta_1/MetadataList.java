package de.seldelia.xml.fleet_management.meta_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of meta data.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadata-list", propOrder = {
    "value"
})

public class MetadataList {

    // Marked required, but it stays null until getValue is first called or the unmarshaller fills
    // it. A null or empty list writes no value elements.
    @XmlElement(required = true)
    protected List<MetadataValue> value;

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MetadataValue }
     * 
     * 
     */
    public List<MetadataValue> getValue() {
        // Created on demand because there is no setter, so adding to the returned list is the only
        // way to fill this property.
        if (value == null) {
            value = new ArrayList<MetadataValue>();
        }
        return this.value;
    }

}
