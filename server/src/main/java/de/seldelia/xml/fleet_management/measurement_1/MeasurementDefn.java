package de.seldelia.xml.fleet_management.measurement_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for measurementDefn complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measurementDefn", propOrder = {
    "name",
    "description",
    "minValue",
    "maxValue",
    "customFormatPattern",
    "cacheOnly",
    "measurementUnit",
    "measurementRangeDefn"
})
public class MeasurementDefn {

    // Fields are bound directly and must stay listed in propOrder above. Adding or renaming a
    // field without updating propOrder makes JAXB reject the class. The required flag shapes the
    // schema, but setName still accepts null.
    @XmlElement(required = true)
    protected String name;
    protected String description;
    // Boxed so that an absent minValue or maxValue stays null. Nothing here checks that minValue
    // is not above maxValue.
    protected Float minValue;
    protected Float maxValue;
    protected String customFormatPattern;
    // Primitive, so an absent cacheOnly element reads as false.
    protected boolean cacheOnly;
    @XmlElement(required = true)
    protected MeasurementUnit measurementUnit;
    // Left null until first requested; see getMeasurementRangeDefn.
    protected List<MeasurementRangeDefn> measurementRangeDefn;
    // Carried as an XML attribute, not an element, which is why it is not in propOrder. As an int
    // it reads as 0 when absent.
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
     * Gets the value of the minValue property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getMinValue() {
        return minValue;
    }

    /**
     * Sets the value of the minValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setMinValue(Float value) {
        this.minValue = value;
    }

    /**
     * Gets the value of the maxValue property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the value of the maxValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setMaxValue(Float value) {
        this.maxValue = value;
    }

    /**
     * Gets the value of the customFormatPattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomFormatPattern() {
        return customFormatPattern;
    }

    /**
     * Sets the value of the customFormatPattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomFormatPattern(String value) {
        this.customFormatPattern = value;
    }

    /**
     * Gets the value of the cacheOnly property.
     * 
     */
    public boolean isCacheOnly() {
        return cacheOnly;
    }

    /**
     * Sets the value of the cacheOnly property.
     * 
     */
    public void setCacheOnly(boolean value) {
        this.cacheOnly = value;
    }

    /**
     * Gets the value of the measurementUnit property.
     * 
     * @return
     *     possible object is
     *     {@link MeasurementUnit }
     *     
     */
    public MeasurementUnit getMeasurementUnit() {
        return measurementUnit;
    }

    /**
     * Sets the value of the measurementUnit property.
     * 
     * @param value
     *     allowed object is
     *     {@link MeasurementUnit }
     *     
     */
    public void setMeasurementUnit(MeasurementUnit value) {
        this.measurementUnit = value;
    }

    /**
     * Gets the value of the measurementRangeDefn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the measurementRangeDefn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMeasurementRangeDefn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MeasurementRangeDefn }
     * 
     * 
     */
    public List<MeasurementRangeDefn> getMeasurementRangeDefn() {
        // Created on first access, so this never returns null. An absent list and an empty list
        // cannot be told apart.
        if (measurementRangeDefn == null) {
            measurementRangeDefn = new ArrayList<MeasurementRangeDefn>();
        }
        return this.measurementRangeDefn;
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
