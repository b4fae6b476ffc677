package de.seldelia.xml.fleet_management.statemodel_1;

import de.seldelia.xml.fleet_management.meta_1.MetadataList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a list of state models that indicates the state and workflow of a particular resource. Note that
 * stateModels/stateModel[id] uniquely identifies a stateModel within a XML document.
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
 *         &lt;element name="stateModel" type="stateModel" maxOccurs="unbounded" minOccurs="0"/>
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
    "stateModel"
})
@XmlRootElement(name = "stateModels")
public class StateModels {

    // Optional metadata. A null value leaves the meta element out, and propOrder writes it before
    // any stateModel.
    protected MetadataList meta;
    // There is no setter, so callers fill this through getStateModel. Nothing here checks that
    // model ids are unique.
    protected List<StateModel> stateModel;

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
     * Gets the value of the stateModel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stateModel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStateModel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StateModel }
     * 
     * 
     */
    public List<StateModel> getStateModel() {
        // Because of lazy creation, a document with no stateModel elements still yields an empty
        // list, not null.
        if (stateModel == null) {
            stateModel = new ArrayList<StateModel>();
        }
        return this.stateModel;
    }

}
