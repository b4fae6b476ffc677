package de.seldelia.xml.fleet_management.statemodel_1;

import de.seldelia.xml.fleet_management.resources_1.ResourceList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This schema type describes a state model
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stateModel", propOrder = {
    "priority",
    "sortOrder",
    "filterable",
    "deleteable",
    "remark",
    "resources",
    "states"
})

public class StateModel {

    /**
     * Order of importance among state models
     * 
     */
    protected int priority;
    /**
     * Order rule among state models
     * 
     */
    protected int sortOrder;
    /**
     * Whether state model can be filtered out
     * 
     */
    protected boolean filterable;
    /**
     * If state model can be deleted
     * 
     */
    protected boolean deleteable;
    /**
     * Remarks and description of the state model
     * 
     */
    @XmlElement(required = true)
    protected String remark;
    /**
     * Associated resources that referring to this state model
     * 
     */
    protected ResourceList resources;
    /**
     * The state list within one model
     * 
     */
    @XmlElement(required = true)
    protected States states;
    /**
     * Unique id of this state model item
     * 
     */
    @XmlAttribute(required = true)
    protected int id;

    /**
     * Gets the value of the priority property.
     * 
     */
    public int getPriority() {
        // Plain int with no range check. It is always written, as 0 when never set.
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     */
    public void setPriority(int value) {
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
     * Gets the value of the filterable property.
     * 
     */
    public boolean isFilterable() {
        // As a primitive it is always written, as false when never set.
        return filterable;
    }

    /**
     * Sets the value of the filterable property.
     * 
     */
    public void setFilterable(boolean value) {
        this.filterable = value;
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
        // Optional element, so null is allowed. Propagation puts it before states in the output.
        this.resources = value;
    }

    /**
     * Gets the value of the states property.
     * 
     * @return
     *     possible object is
     *     {@link States }
     *     
     */
    public States getStates() {
        // Returns the stored object itself, so changes to its state list show up in this model.
        return states;
    }

    /**
     * Sets the value of the states property.
     * 
     * @param value
     *     allowed object is
     *     {@link States }
     *     
     */
    public void setStates(States value) {
        // Replaces the whole States object. Nothing here rejects null, even though states is a
        // required element.
        this.states = value;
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
        // The class comment requires this id to be unique within one document. Nothing here checks
        // that, and an unset id marshals as 0.
        this.id = value;
    }

}
