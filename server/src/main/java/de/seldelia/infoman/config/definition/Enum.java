package de.seldelia.infoman.config.definition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für anonymous complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}value+"/>
 *       &lt;/sequence>
 *       &lt;attribute name="multi" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="order" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "enum")
public class Enum {

    // One entry per value child element, in document order. The schema asks for at least one, but
    // an enum element without values still unmarshals to an empty list.
    @XmlElement(required = true)
    protected List<String> value;
    // Boolean rather than boolean, so an absent attribute stays null and can be told apart from an
    // explicit false.
    @XmlAttribute(name = "multi")
    protected Boolean multi;
    @XmlAttribute(name = "order")
    protected Boolean order;

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getValue() {
        // Created on first access so callers never get null. The new list is stored in this
        // object, so later additions are kept.
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }

    /**
     * Ruft den Wert der multi-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Boolean }
     * 
     */
    public Boolean isMulti() {
        return multi;
    }

    /**
     * Legt den Wert der multi-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Boolean }
     * 
     */
    public void setMulti(Boolean value) {
        this.multi = value;
    }

    /**
     * Ruft den Wert der order-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Boolean }
     * 
     */
    public Boolean isOrder() {
        return order;
    }

    /**
     * Legt den Wert der order-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Boolean }
     * 
     */
    public void setOrder(Boolean value) {
        this.order = value;
    }

}
