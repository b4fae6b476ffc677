package de.seldelia.xml.fleet_management.measurement_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for measurementType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measurementType", propOrder = {
    "measurementKindId",
    "name",
    "description",
    "enabled",
    "measurementDefns"
})
public class MeasurementType {

    // Primitive, so an absent measurementKindId reads as 0 and an absent enabled reads as false.
    protected int measurementKindId;
    @XmlElement(required = true)
    protected String name;
    protected String description;
    protected boolean enabled;
    // Unlike the lists in this package, this wrapper is not created on demand. getMeasurementDefns
    // returns null when the element is absent, so check it before calling getMeasurementDefn.
    protected MeasurementDefns measurementDefns;
    // The id is an XML attribute, not an element. It is required in the schema but, as an int,
    // defaults to 0.
    @XmlAttribute(name = "id", required = true)
    protected int id;

    /**
     * Gets the value of the measurementKindId property.
     * 
     */
    public int getMeasurementKindId() {
        return measurementKindId;
    }

    /**
     * Sets the value of the measurementKindId property.
     * 
     */
    public void setMeasurementKindId(int value) {
        this.measurementKindId = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the measurementDefns property.
     * 
     * @return
     *     possible object is
     *     {@link MeasurementDefns }
     *     
     */
    public MeasurementDefns getMeasurementDefns() {
        return measurementDefns;
    }

    /**
     * Sets the value of the measurementDefns property.
     * 
     * @param value
     *     allowed object is
     *     {@link MeasurementDefns }
     *     
     */
    public void setMeasurementDefns(MeasurementDefns value) {
        this.measurementDefns = value;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value) {
        this.id = value;
    }

}
