package de.seldelia.xml.fleet_management.statemodel_layer_mapping_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This schema type describes a image type of a layer
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "imageType", propOrder = {
    "mapping"
})

public class ImageType {

    // Marked required, but it stays null until getMapping is first called or the unmarshaller
    // fills it. An empty list writes no mapping elements.
    @XmlElement(required = true)
    protected List<Mapping> mapping;
    /**
     * The id of image type. This often corresponds with the layer name at DWD
     * 
     */
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the mapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Mapping }
     * 
     * 
     */
    public List<Mapping> getMapping() {
        // Created on demand because there is no setter. Adding to the returned list is the only
        // way to attach Mapping objects.
        if (mapping == null) {
            mapping = new ArrayList<Mapping>();
        }
        return this.mapping;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        // id is a required attribute, but null is not rejected here.
        this.id = value;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Mapping {

        /**
         * The name of the layer of a type
         * 
         */
        @XmlAttribute(required = true)
        protected String layerId;
        /**
         * Corresponding to stateModel/@id
         * 
         */
        @XmlAttribute(required = true)
        protected int stateModelId;

        /**
         * Gets the value of the layerId property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLayerId() {
            // Mapping is a static nested class, so it can be created without an ImageType.
            return layerId;
        }

        /**
         * Sets the value of the layerId property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLayerId(String value) {
            // layerId is a required attribute, but null is not rejected here.
            this.layerId = value;
        }

        /**
         * Gets the value of the stateModelId property.
         * 
         */
        public int getStateModelId() {
            // Meant to match a StateModel id. Nothing here checks that a model with this id
            // exists.
            return stateModelId;
        }

        /**
         * Sets the value of the stateModelId property.
         * 
         */
        public void setStateModelId(int value) {
            // Being an int, an unset value marshals as 0.
            this.stateModelId = value;
        }

    }

}
