package de.seldelia.xml.fleet_management.statemodel_layer_mapping_1;

import de.seldelia.xml.fleet_management.meta_1.MetadataList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a mapping of updatable image layers such as those available at DWD and the state model common structure. Note
 * that stateModelLayerMapping/@layerId/@stateModelId are enumerations.
 * 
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
 *       &lt;sequence>
 *         &lt;element name="meta" type="metadata-list" minOccurs="0"/>
 *         &lt;element ref="imageType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "meta",
    "imageType"
})
@XmlRootElement(name = "stateModelLayerMapping")
public class StateModelLayerMapping {

    // Optional metadata. A null value leaves the meta element out, and propOrder writes it before
    // any imageType.
    protected MetadataList meta;
    // There is no setter, so callers fill this through getImageType.
    protected List<ImageType> imageType;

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
     * Gets the value of the imageType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the imageType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getImageType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ImageType }
     * 
     * 
     */
    public List<ImageType> getImageType() {
        // Because of lazy creation, a document without imageType elements still yields an empty
        // list, not null.
        if (imageType == null) {
            imageType = new ArrayList<ImageType>();
        }
        return this.imageType;
    }

}
