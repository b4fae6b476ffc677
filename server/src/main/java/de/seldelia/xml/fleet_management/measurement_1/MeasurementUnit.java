package de.seldelia.xml.fleet_management.measurement_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for measurementUnit complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measurementUnit", propOrder = {
    "name",
    "description",
    "formatPattern",
    "measurementTypeId"
})
public class MeasurementUnit {

    // name and formatPattern are required elements in the schema, and description is optional and
    // null when absent. The setters still accept null for all three.
    @XmlElement(required = true)
    protected String name;
    protected String description;
    @XmlElement(required = true)
    protected String formatPattern;
    // Primitive, so an absent measurementTypeId reads as 0; the id attribute likewise.
    protected int measurementTypeId;
    @XmlAttribute(name = "id", required = true)
    protected int id;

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
     * Gets the value of the formatPattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormatPattern() {
        return formatPattern;
    }

    /**
     * Sets the value of the formatPattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormatPattern(String value) {
        // Stored as given; nothing here checks the pattern's syntax.
        this.formatPattern = value;
    }

    /**
     * Gets the value of the measurementTypeId property.
     * 
     */
    public int getMeasurementTypeId() {
        return measurementTypeId;
    }

    /**
     * Sets the value of the measurementTypeId property.
     * 
     */
    public void setMeasurementTypeId(int value) {
        this.measurementTypeId = value;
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
