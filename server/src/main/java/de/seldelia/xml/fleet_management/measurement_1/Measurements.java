package de.seldelia.xml.fleet_management.measurement_1;

import de.seldelia.xml.fleet_management.meta_1.MetadataList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "meta",
    "measurementTypes"
})
@XmlRootElement(name = "measurements")
public class Measurements {

    // This is the only class in the package marked as an XML root element, named measurements. Its
    // type is anonymous, so the schema defines it inline. Both children are optional and stay null
    // when absent, so check them before use.
    protected MetadataList meta;
    protected MeasurementTypes measurementTypes;

    /**
     * Gets the value of the meta property.
     * 
     * @return
     *     possible object is
     *     {@link MetadataList }
     *     
     */
    public MetadataList getMeta() {
        return meta;
    }

    /**
     * Sets the value of the meta property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetadataList }
     *     
     */
    public void setMeta(MetadataList value) {
        this.meta = value;
    }

    /**
     * Gets the value of the measurementTypes property.
     * 
     * @return
     *     possible object is
     *     {@link MeasurementTypes }
     *     
     */
    public MeasurementTypes getMeasurementTypes() {
        return measurementTypes;
    }

    /**
     * Sets the value of the measurementTypes property.
     * 
     * @param value
     *     allowed object is
     *     {@link MeasurementTypes }
     *     
     */
    public void setMeasurementTypes(MeasurementTypes value) {
        this.measurementTypes = value;
    }

}
