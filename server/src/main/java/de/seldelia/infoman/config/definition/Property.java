package de.seldelia.infoman.config.definition;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{}defaultValue"/>
 *           &lt;element ref="{}enum"/>
 *           &lt;element ref="{}defaultList"/>
 *           &lt;element ref="{}validation"/>
 *           &lt;element ref="{}type"/>
 *           &lt;element ref="{}description"/>
 *           &lt;element ref="{}roles"/>
 *           &lt;element ref="{}isNecessary"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="hidden" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="index" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="multipleAlias" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="multipleIndex" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="profileName" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "property")
public class Property {

    // Mixed content, so text between child elements, including whitespace between tags, appears as
    // String entries alongside the elements. defaultValue, type and description arrive wrapped in
    // JAXBElement and are told apart only by element name. The other children arrive as their own
    // classes. Because the choice is unbounded, a child may repeat. Readers that take the first
    // match ignore later copies.
    @XmlElementRefs({
	    @XmlElementRef(name = "defaultValue", type = JAXBElement.class, required = false),
	    @XmlElementRef(name = "enum", type = Enum.class, required = false),
	    @XmlElementRef(name = "defaultList", type = DefaultList.class, required = false),
	    @XmlElementRef(name = "validation", type = Validation.class, required = false),
	    @XmlElementRef(name = "type", type = JAXBElement.class, required = false),
	    @XmlElementRef(name = "description", type = JAXBElement.class, required = false),
	    @XmlElementRef(name = "roles", type = Roles.class, required = false),
	    @XmlElementRef(name = "isNecessary", type = IsNecessary.class, required = false) })
    @XmlMixed
    protected List<Object> content;
    // Raw text, since the schema types it anySimpleType, so no numeric check happens here.
    @XmlAttribute(name = "count")
    @XmlSchemaType(name = "anySimpleType")
    protected String count;
    // Null when absent, distinct from false. The same holds for the other Boolean attributes
    // below.
    @XmlAttribute(name = "hidden")
    protected Boolean hidden;
    // BigInteger because xs:integer is unbounded. It is null when the attribute is absent.
    @XmlAttribute(name = "index")
    protected BigInteger index;
    // Required in the schema, but it is left null if missing and no schema validation is set.
    @XmlAttribute(name = "key", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String key;
    @XmlAttribute(name = "multipleAlias")
    protected Boolean multipleAlias;
    @XmlAttribute(name = "multipleIndex")
    protected Boolean multipleIndex;
    @XmlAttribute(name = "profileName")
    protected Boolean profileName;

    /**
     * Gets the value of the content property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the content property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getContent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link String }{@code >} {@link String }
     * {@link JAXBElement }{@code <}{@link String }{@code >} {@link Enum }
     * {@link JAXBElement }{@code <}{@link String }{@code >} {@link Roles }
     * {@link IsNecessary } {@link JAXBElement }{@code <}{@link Object }{@code >}
     * {@link Validation } {@link DefaultList }
     * 
     * 
     */
    public List<Object> getContent() {
	// Created on first access so callers never get null. A property element with no content yields
	// an empty list.
	if (content == null) {
	    content = new ArrayList<Object>();
	}
	return this.content;
    }

    /**
     * Ruft den Wert der count-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link String }
     * 
     */
    public String getCount() {
	return count;
    }

    /**
     * Legt den Wert der count-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link String }
     * 
     */
    public void setCount(String value) {
	this.count = value;
    }

    /**
     * Ruft den Wert der hidden-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Boolean }
     * 
     */
    public Boolean isHidden() {
	return hidden;
    }

    /**
     * Legt den Wert der hidden-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Boolean }
     * 
     */
    public void setHidden(Boolean value) {
	this.hidden = value;
    }

    /**
     * Ruft den Wert der index-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link BigInteger }
     * 
     */
    public BigInteger getIndex() {
	return index;
    }

    /**
     * Legt den Wert der index-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link BigInteger }
     * 
     */
    public void setIndex(BigInteger value) {
	this.index = value;
    }

    /**
     * Ruft den Wert der key-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link String }
     * 
     */
    public String getKey() {
	return key;
    }

    /**
     * Legt den Wert der key-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link String }
     * 
     */
    public void setKey(String value) {
	this.key = value;
    }

    /**
     * Ruft den Wert der multipleAlias-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Boolean }
     * 
     */
    public Boolean isMultipleAlias() {
	return multipleAlias;
    }

    /**
     * Legt den Wert der multipleAlias-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Boolean }
     * 
     */
    public void setMultipleAlias(Boolean value) {
	this.multipleAlias = value;
    }

    /**
     * Ruft den Wert der multipleIndex-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Boolean }
     * 
     */
    public Boolean isMultipleIndex() {
	return multipleIndex;
    }

    /**
     * Legt den Wert der multipleIndex-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Boolean }
     * 
     */
    public void setMultipleIndex(Boolean value) {
	this.multipleIndex = value;
    }

    /**
     * Ruft den Wert der profileName-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Boolean }
     * 
     */
    public Boolean isProfileName() {
	return profileName;
    }

    /**
     * Legt den Wert der profileName-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Boolean }
     * 
     */
    public void setProfileName(Boolean value) {
	this.profileName = value;
    }

}
