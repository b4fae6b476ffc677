package de.seldelia.xml.fleet_management.measurement_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for measurementRangeDefn complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measurementRangeDefn", propOrder = {
    "name",
    "rangeBegin",
    "rangeEnd"
})
public class MeasurementRangeDefn {

    // Only name, rangeBegin and rangeEnd are elements in propOrder; id is an attribute and stays
    // out of it.
    @XmlElement(required = true)
    protected String name;
    // Primitive doubles, so absent bounds read as 0.0. Nothing here checks that rangeBegin is at
    // most rangeEnd, and nothing here says whether either bound is inclusive.
    protected double rangeBegin;
    protected double rangeEnd;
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
     * Gets the value of the rangeBegin property.
     * 
     */
    public double getRangeBegin() {
        return rangeBegin;
    }

    /**
     * Sets the value of the rangeBegin property.
     * 
     */
    public void setRangeBegin(double value) {
        this.rangeBegin = value;
    }

    /**
     * Gets the value of the rangeEnd property.
     * 
     */
    public double getRangeEnd() {
        return rangeEnd;
    }

    /**
     * Sets the value of the rangeEnd property.
     * 
     */
    public void setRangeEnd(double value) {
        this.rangeEnd = value;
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
