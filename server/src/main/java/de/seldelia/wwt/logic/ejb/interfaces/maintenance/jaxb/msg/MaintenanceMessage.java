package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * maintenance message of the unit client.<br>
 * This bean is used to unmarshall the request.<br>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "setServiceStatus", "getEngineHours" })
@XmlRootElement(name = "maintenanceMessage")
public class MaintenanceMessage {

	// Element names come from these field names under FIELD access, and propOrder lists the same
	// names. Renaming a field therefore means changing propOrder too, or building the JAXB context
	// fails. Both elements are optional and may be null after unmarshalling.
	protected SetServiceStatus setServiceStatus;
	protected GetEngineHours getEngineHours;
	// This is an attribute of maintenanceMessage and is null when the attribute is absent.
	@XmlAttribute
	protected Long id;

	/**
	 * Ruft den Wert der setServiceStatus-Eigenschaft ab.
	 * 
	 * @return possible object is {@link SetServiceStatus }
	 * 
	 */
	public SetServiceStatus getSetServiceStatus() {
		// The getter is named getSetServiceStatus because the field name itself starts with "set";
		// the bean naming follows the field names as they are.
		return setServiceStatus;
	}

	/**
	 * Legt den Wert der setServiceStatus-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link SetServiceStatus }
	 * 
	 */
	public void setSetServiceStatus(SetServiceStatus value) {
		this.setServiceStatus = value;
	}

	/**
	 * Ruft den Wert der getEngineHours-Eigenschaft ab.
	 * 
	 * @return possible object is {@link GetEngineHours }
	 * 
	 */
	public GetEngineHours getGetEngineHours() {
		return getEngineHours;
	}

	/**
	 * Legt den Wert der getEngineHours-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link GetEngineHours }
	 * 
	 */
	public void setGetEngineHours(GetEngineHours value) {
		this.getEngineHours = value;
	}

	/**
	 * Ruft den Wert der id-Eigenschaft ab.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Legt den Wert der id-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setId(Long value) {
		this.id = value;
	}

	/**
	 * &lt;complexType&gt; Content definition for get engine hours.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class GetEngineHours {

		/**
		 * GetEngineHours is an anonymous type (empty name) and carries only attributes. The times
		 * stay plain strings, so no date format is checked when unmarshalling; any missing
		 * attribute is null.
		 */
		@XmlAttribute
		protected String endTime;
		@XmlAttribute
		protected Long seldeliaUnitId;
		@XmlAttribute
		protected String startTime;
		@XmlAttribute
		protected String unitName;

		/**
		 * Ruft den Wert der endTime-Eigenschaft ab.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getEndTime() {
			return endTime;
		}

		/**
		 * Legt den Wert der endTime-Eigenschaft fest.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setEndTime(String value) {
			this.endTime = value;
		}

		/**
		 * Ruft den Wert der seldeliaUnitId-Eigenschaft ab.
		 * 
		 * @return possible object is {@link Long }
		 * 
		 */
		public Long getSeldeliaUnitId() {
			return seldeliaUnitId;
		}

		/**
		 * Legt den Wert der seldeliaUnitId-Eigenschaft fest.
		 * 
		 * @param value
		 *            allowed object is {@link Long }
		 * 
		 */
		public void setSeldeliaUnitId(Long value) {
			this.seldeliaUnitId = value;
		}

		/**
		 * Ruft den Wert der startTime-Eigenschaft ab.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getStartTime() {
			return startTime;
		}

		/**
		 * Legt den Wert der startTime-Eigenschaft fest.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setStartTime(String value) {
			this.startTime = value;
		}

		/**
		 * Ruft den Wert der unitName-Eigenschaft ab.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUnitName() {
			return unitName;
		}

		/**
		 * Legt den Wert der unitName-Eigenschaft fest.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setUnitName(String value) {
			this.unitName = value;
		}
	}

	/**
	 * &lt;complexType&gt; Content definition for set service status.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "stateField" })
	public static class SetServiceStatus {

		// required only shapes the schema. Without schema validation, a missing stateField element
		// still unmarshals as null.
		@XmlElement(required = true)
		protected StateField stateField;
		@XmlAttribute
		protected Long seldeliaUnitId;
		@XmlAttribute
		protected String unitName;

		/**
		 * Ruft den Wert der stateField-Eigenschaft ab.
		 * 
		 * @return possible object is {@link StateField }
		 * 
		 */
		public StateField getStateField() {
			return stateField;
		}

		/**
		 * Legt den Wert der stateField-Eigenschaft fest.
		 * 
		 * @param value
		 *            allowed object is {@link StateField }
		 * 
		 */
		public void setStateField(StateField value) {
			this.stateField = value;
		}

		/**
		 * Ruft den Wert der seldeliaUnitId-Eigenschaft ab.
		 * 
		 * @return possible object is {@link Long }
		 * 
		 */
		public Long getSeldeliaUnitId() {
			return seldeliaUnitId;
		}

		/**
		 * Legt den Wert der seldeliaUnitId-Eigenschaft fest.
		 * 
		 * @param value
		 *            allowed object is {@link Long }
		 * 
		 */
		public void setSeldeliaUnitId(Long value) {
			this.seldeliaUnitId = value;
		}

		/**
		 * Ruft den Wert der unitName-Eigenschaft ab.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUnitName() {
			return unitName;
		}

		/**
		 * Legt den Wert der unitName-Eigenschaft fest.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setUnitName(String value) {
			this.unitName = value;
		}

		/**
		 * &lt;complexType&gt; Content definition for state field of the unit.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class StateField {

			/**
			 * StateField is an anonymous type made only of attributes. available is boxed so that
			 * an absent attribute can be told apart from false.
			 */
			@XmlAttribute
			protected Boolean available;
			@XmlAttribute
			protected String reason;
			@XmlAttribute
			protected String remark;

			/**
			 * Ruft den Wert der available-Eigenschaft ab.
			 * 
			 * @return possible object is {@link Boolean }
			 * 
			 */
			public Boolean isAvailable() {
				// This may return null when the attribute was missing, and unboxing that result
				// directly throws a NullPointerException.
				return available;
			}

			/**
			 * Legt den Wert der available-Eigenschaft fest.
			 * 
			 * @param value
			 *            allowed object is {@link Boolean }
			 * 
			 */
			public void setAvailable(Boolean value) {
				this.available = value;
			}

			/**
			 * Ruft den Wert der reason-Eigenschaft ab.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getReason() {
				return reason;
			}

			/**
			 * Legt den Wert der reason-Eigenschaft fest.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setReason(String value) {
				this.reason = value;
			}

			/**
			 * Ruft den Wert der remark-Eigenschaft ab.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getRemark() {
				return remark;
			}

			/**
			 * Legt den Wert der remark-Eigenschaft fest.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setRemark(String value) {
				this.remark = value;
			}
		}
	}
}
