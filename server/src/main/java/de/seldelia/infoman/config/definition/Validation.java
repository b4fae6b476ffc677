package de.seldelia.infoman.config.definition;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}require" minOccurs="0"/>
 *         &lt;element ref="{}value" minOccurs="0"/>
 *         &lt;element ref="{}min" minOccurs="0"/>
 *         &lt;element ref="{}max" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "require", "value", "min", "max" })
@XmlRootElement(name = "validation")
public class Validation {

    // Each of these optional child elements is null when absent. Their order when marshalling
    // follows propOrder: require, value, min, max.
    protected Require require;
    protected String value;
    // BigInteger because xs:integer is unbounded. No check is made here that min does not exceed
    // max, or that either is given at all.
    protected BigInteger min;
    protected BigInteger max;
    // Optional here, unlike the class attribute of editor and isNecessary, so null is a normal
    // value.
    @XmlAttribute(name = "class")
    @XmlSchemaType(name = "anySimpleType")
    protected String clazz;

    /**
     * Ruft den Wert der require-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link Require }
     * 
     */
    public Require getRequire() {
	return require;
    }

    /**
     * Legt den Wert der require-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link Require }
     * 
     */
    public void setRequire(Require value) {
	this.require = value;
    }

    /**
     * Ruft den Wert der value-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link String }
     * 
     */
    public String getValue() {
	return value;
    }

    /**
     * Legt den Wert der value-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link String }
     * 
     */
    public void setValue(String value) {
	this.value = value;
    }

    /**
     * Ruft den Wert der min-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link BigInteger }
     * 
     */
    public BigInteger getMin() {
	return min;
    }

    /**
     * Legt den Wert der min-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link BigInteger }
     * 
     */
    public void setMin(BigInteger value) {
	this.min = value;
    }

    /**
     * Ruft den Wert der max-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link BigInteger }
     * 
     */
    public BigInteger getMax() {
	return max;
    }

    /**
     * Legt den Wert der max-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link BigInteger }
     * 
     */
    public void setMax(BigInteger value) {
	this.max = value;
    }

    /**
     * Ruft den Wert der clazz-Eigenschaft ab.
     * 
     * @return mögliche Objekte sind {@link String }
     * 
     */
    public String getClazz() {
	return clazz;
    }

    /**
     * Legt den Wert der clazz-Eigenschaft fest.
     * 
     * @param value
     *            zulässige Objekte sind {@link String }
     * 
     */
    public void setClazz(String value) {
	this.clazz = value;
    }

}
