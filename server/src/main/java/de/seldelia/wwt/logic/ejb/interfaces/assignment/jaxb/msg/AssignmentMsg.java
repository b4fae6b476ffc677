package de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so the accessors play no part in XML. The propOrder fixes the
 * order of the child elements, and a new element field must be added to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "unitId", "unitName", "timestamp", "assigned", "remark" })
@XmlRootElement(name = "assignmentMsg")
public class AssignmentMsg {

	protected Long unitId;
	protected String unitName;
	// Marked required in the generated schema. unitId and unitName have no such mark and are left
	// out of the XML when null.
	@XmlElement(required = true)
	protected String timestamp;
	// A primitive, so it is always written, and it reads as false when the element is absent.
	protected boolean assigned;
	@XmlElement(required = true)
	protected String remark;
	// Written as an attribute of the root element. That is why it is not listed in propOrder.
	@XmlAttribute
	protected Long id;

	/**
	 * Gets the value of the unitId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getUnitId() {
		return unitId;
	}

	/**
	 * Sets the value of the unitId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setUnitId(Long value) {
		this.unitId = value;
	}

	/**
	 * Gets the value of the unitName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUnitName() {
		return unitName;
	}

	/**
	 * Sets the value of the unitName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUnitName(String value) {
		this.unitName = value;
	}

	/**
	 * Gets the value of the timestamp property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * Sets the value of the timestamp property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTimestamp(String value) {
		this.timestamp = value;
	}

	/**
	 * Gets the value of the assigned property.
	 * 
	 */
	public boolean isAssigned() {
		return assigned;
	}

	/**
	 * Sets the value of the assigned property.
	 * 
	 */
	public void setAssigned(boolean value) {
		this.assigned = value;
	}

	/**
	 * Gets the value of the remark property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * Sets the value of the remark property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemark(String value) {
		this.remark = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setId(Long value) {
		this.id = value;
	}
}
