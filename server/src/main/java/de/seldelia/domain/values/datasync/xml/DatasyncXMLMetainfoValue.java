/*
 * JAXB root element "datasyncMetainfoValue" holding one key/value string pair, mapped through the
 * annotated getters. It uses the same serialVersionUID as DatasyncMetainfoValue.
 */
package de.seldelia.domain.values.datasync.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * XML form of one key/value pair of meta information.
 */
@XmlRootElement(name="datasyncMetainfoValue")
public class DatasyncXMLMetainfoValue implements Serializable {

	private static final long serialVersionUID = 6013420949553390012L;

	private String key = null;
	private String value = null;

	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling.
	 */
	public DatasyncXMLMetainfoValue() {
		super();
	}

	@XmlElement
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@XmlElement
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The printed label is DatasyncMetainfoValue, not this class's name.
		builder.append("DatasyncMetainfoValue [key=");
		builder.append(key);
		builder.append(", value=");
		builder.append(value);
		builder.append("]");
		return builder.toString();
	}
}
