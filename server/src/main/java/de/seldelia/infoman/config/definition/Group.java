package de.seldelia.infoman.config.definition;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element ref="{}roles"/>
 *         &lt;element ref="{}editor" minOccurs="0"/>
 *         &lt;element ref="{}validation" minOccurs="0"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{}group"/>
 *           &lt;element ref="{}property"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="index" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="multipleIndex" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="navigationType" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "roles", "editor", "validation",
	"groupOrProperty" })
@XmlRootElement(name = "group")
public class Group {

    // Unannotated fields map to child elements of the same name through field access. propOrder
    // fixes their order when marshalling. roles is required in the schema but is null when the
    // element is absent.
    protected Roles roles;
    protected Editor editor;
    protected Validation validation;
    // Nested groups and properties share one list in document order, so their interleaving
    // survives a round trip. Callers must test each entry with instanceof, since only Group and
    // Property objects are placed here.
    @XmlElements({
	    @XmlElement(name = "group", type = Group.class),
	    @XmlElement(name = "property", type = Property.class) })
    protected List<Object> groupOrProperty;
    // Kept as raw text because the schema types it anySimpleType. No numeric parsing or range
    // check happens here.
    @XmlAttribute(name = "count")
    @XmlSchemaType(name = "anySimpleType")
    protected String count;
    // BigInteger because xs:integer has no bound. It is null when the attribute is absent.
    @XmlAttribute(name = "index")
    protected BigInteger index;
    // Null when absent, distinct from an explicit false.
    @XmlAttribute(name = "multipleIndex")
    protected Boolean multipleIndex;
    // Required in the schema. Without schema validation, a group lacking the attribute still loads
    // with a null name.
    @XmlAttribute(name = "name", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String name;
    // CollapsedStringAdapter trims the value and folds inner whitespace runs to one space, so " a
    // b " is read as "a b".
    @XmlAttribute(name = "navigationType")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String navigationType;

    /**
     * Ruft den Wert der roles-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Roles }
     * 
     */
    public Roles getRoles() {
	return roles;
    }

    /**
     * Legt den Wert der roles-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Roles }
     * 
     */
    public void setRoles(Roles value) {
	this.roles = value;
    }

    /**
     * Ruft den Wert der editor-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Editor }
     * 
     */
    public Editor getEditor() {
	return editor;
    }

    /**
     * Legt den Wert der editor-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Editor }
     * 
     */
    public void setEditor(Editor value) {
	this.editor = value;
    }

    /**
     * Ruft den Wert der validation-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Validation }
     * 
     */
    public Validation getValidation() {
	return validation;
    }

    /**
     * Legt den Wert der validation-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Validation }
     * 
     */
    public void setValidation(Validation value) {
	this.validation = value;
    }

    /**
     * Gets the value of the groupOrProperty property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the groupOrProperty property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getGroupOrProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Group } {@link Property }
     * 
     * 
     */
    public List<Object> getGroupOrProperty() {
	// Created on first access. A group with no nested children yields an empty list that is stored
	// and reused.
	if (groupOrProperty == null) {
	    groupOrProperty = new ArrayList<Object>();
	}
	return this.groupOrProperty;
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
     * Ruft den Wert der name-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link String }
     * 
     */
    public String getName() {
	return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link String }
     * 
     */
    public void setName(String value) {
	this.name = value;
    }

    /**
     * Ruft den Wert der navigationType-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link String }
     * 
     */
    public String getNavigationType() {
	return navigationType;
    }

    /**
     * Legt den Wert der navigationType-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link String }
     * 
     */
    public void setNavigationType(String value) {
	this.navigationType = value;
    }

}
