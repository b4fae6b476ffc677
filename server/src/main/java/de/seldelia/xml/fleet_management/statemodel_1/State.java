package de.seldelia.xml.fleet_management.statemodel_1;

import de.seldelia.xml.fleet_management.resources_1.ResourceList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This schema type describes a state of a state model.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state", propOrder = {
    "priority",
    "sortOrder",
    "deleteable",
    "remark",
    "color",
    "userSettable",
    "resources"
})

public class State {

    /**
     * Order of importance among related states
     * 
     */
    protected int priority;
    /**
     * Order rule among related states
     * 
     */
    protected int sortOrder;
    /**
     * If state can be deleted
     * 
     */
    protected boolean deleteable;
    /**
     * Remarks and description of a state
     * 
     */
    @XmlElement(required = true)
    protected String remark;
    /**
     * Indicative color of the state
     * 
     */
    @XmlElement(required = true)
    protected String color;
    /**
     * Whether state can be freely selected
     * 
     */
    protected boolean userSettable;
    // Optional element with no required flag. A null value is left out, and propOrder writes it
    // after userSettable.
    protected ResourceList resources;
    /**
     * Unique id (within one state list) of this state
     * 
     */
    @XmlAttribute(required = true)
    protected int id;

    /**
     * Gets the value of the priority property.
     * 
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     */
    public void setPriority(int value) {
        // Stored as given with no range check, so negative values are kept.
        this.priority = value;
    }

    /**
     * Gets the value of the sortOrder property.
     * 
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Sets the value of the sortOrder property.
     * 
     */
    public void setSortOrder(int value) {
        this.sortOrder = value;
    }

    /**
     * Gets the value of the deleteable property.
     * 
     */
    public boolean isDeleteable() {
        return deleteable;
    }

    /**
     * Sets the value of the deleteable property.
     * 
     */
    public void setDeleteable(boolean value) {
        // As a primitive it is always written, as false when never set.
        this.deleteable = value;
    }

    /**
     * Gets the value of the remark property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Sets the value of the remark property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemark(String value) {
        // Null is not rejected here, even though remark is a required element.
        this.remark = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        // The examples use a hex form such as #FF8100, but the value is stored as given and no
        // format is checked.
        this.color = value;
    }

    /**
     * Gets the value of the userSettable property.
     * 
     */
    public boolean isUserSettable() {
        return userSettable;
    }

    /**
     * Sets the value of the userSettable property.
     * 
     */
    public void setUserSettable(boolean value) {
        // As a primitive it is always written, as false when never set.
        this.userSettable = value;
    }

    /**
     * Gets the value of the resources property.
     * 
     * @return
     *     possible object is
     *     {@link ResourceList }
     *     
     */
    public ResourceList getResources() {
        return resources;
    }

    /**
     * Sets the value of the resources property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourceList }
     *     
     */
    public void setResources(ResourceList value) {
        this.resources = value;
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
        // id is an attribute, so it is not in propOrder. Being an int, an unset id marshals as 0
        // rather than being left out.
        this.id = value;
    }

}
