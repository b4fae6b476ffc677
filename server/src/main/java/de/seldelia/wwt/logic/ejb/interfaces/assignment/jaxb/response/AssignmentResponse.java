package de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access, as in AssignmentMsg. The propOrder lists every element field and fixes the order
 * in which they are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "successful", "errorMsg", "unitId", "unitName", "assigned" })
@XmlRootElement(name = "assignmentResponse")
public class AssignmentResponse {

	// A primitive, so it is always present in the XML and defaults to false.
	protected boolean successful;
	protected String errorMsg;
	protected Long unitId;
	protected String unitName;
	// A Boolean, unlike the primitive in AssignmentMsg, so it can be null. A null value leaves the
	// element out, for example in a response that only reports an error.
	protected Boolean assigned;
	// An attribute of the root element, so it stays outside propOrder.
	@XmlAttribute
	protected Long id;

	/**
	 * Gets the value of the successful property.
	 * 
	 */
	public boolean isSuccessful() {
		return successful;
	}

	/**
	 * Sets the value of the successful property.
	 * 
	 */
	public void setSuccessful(boolean value) {
		this.successful = value;
	}

	/**
	 * Gets the value of the errorMsg property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Sets the value of the errorMsg property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setErrorMsg(String value) {
		this.errorMsg = value;
	}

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
	 * Gets the value of the assigned property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isAssigned() {
		return assigned;
	}

	/**
	 * Sets the value of the assigned property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setAssigned(Boolean value) {
		this.assigned = value;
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
