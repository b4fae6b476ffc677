package de.seldelia.xml.fleet_management.measurement_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for measurementDefns complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measurementDefns", propOrder = {
    "measurementDefn"
})
public class MeasurementDefns {

    protected List<MeasurementDefn> measurementDefn;

    /**
     * Gets the value of the measurementDefn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the measurementDefn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMeasurementDefn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MeasurementDefn }
     * 
     * 
     */
    public List<MeasurementDefn> getMeasurementDefn() {
        // Created on first access, so this never returns null. JAXB fills the field directly when
        // unmarshalling, so parsed items appear here. An absent list and an empty list cannot be
        // told apart.
        if (measurementDefn == null) {
            measurementDefn = new ArrayList<MeasurementDefn>();
        }
        return this.measurementDefn;
    }

}
