package de.seldelia.xml.fleet_management.measurement_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for measurementTypes complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measurementTypes", propOrder = {
    "measurementType"
})
public class MeasurementTypes {

    protected List<MeasurementType> measurementType;

    /**
     * Gets the value of the measurementType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the measurementType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMeasurementType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MeasurementType }
     * 
     * 
     */
    public List<MeasurementType> getMeasurementType() {
        // Created on first access, so this never returns null. JAXB fills the field directly when
        // unmarshalling, so parsed items appear here. An empty list and an absent one look the
        // same.
        if (measurementType == null) {
            measurementType = new ArrayList<MeasurementType>();
        }
        return this.measurementType;
    }

}
