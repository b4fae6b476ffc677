package de.seldelia.util.fis.jaxb.staffAllocation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB Class to Bind XML to Java Object and vice versa.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "msgstreamout" })
@XmlRootElement(name = "MSG")
public class MSG {

	// With field access, JAXB binds the fields, so the odd getter and setter names do not affect
	// the XML. The required flag only shapes a generated schema; unmarshalling without a schema
	// leaves this null when MSGSTREAM_OUT is missing.
	@XmlElement(name = "MSGSTREAM_OUT", required = true)
	protected MSGSTREAMOUT msgstreamout;

	/**
	 * Gets the value of the msgstreamout property.
	 * 
	 * @return possible object is {@link MSGSTREAMOUT }
	 * 
	 */
	public MSGSTREAMOUT getMSGSTREAMOUT() {
		// This is null when the element was absent from the unmarshalled XML.
		return msgstreamout;
	}

	/**
	 * Sets the value of the msgstreamout property.
	 * 
	 * @param value
	 *            allowed object is {@link MSGSTREAMOUT }
	 * 
	 */
	public void setMSGSTREAMOUT(MSGSTREAMOUT value) {
		this.msgstreamout = value;
	}

	// propOrder lists Java field names, not element names. Renaming a field without updating
	// propOrder makes JAXB context creation fail.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "infobjgenericstaff", "msgobjects" })
	public static class MSGSTREAMOUT {

		// The XML names keep their underscores while the field names drop them, so the name
		// attribute is needed for the binding.
		@XmlElement(name = "INFOBJ_GENERIC_STAFF", required = true)
		protected INFOBJGENERICSTAFF infobjgenericstaff;
		@XmlElement(name = "MSGOBJECTS", required = true)
		protected MSGOBJECTS msgobjects;

		/**
		 * Gets the value of the infobjgenericstaff property.
		 * 
		 * @return possible object is {@link INFOBJGENERICSTAFF }
		 * 
		 */
		public INFOBJGENERICSTAFF getINFOBJGENERICSTAFF() {
			return infobjgenericstaff;
		}

		/**
		 * Sets the value of the infobjgenericstaff property.
		 * 
		 * @param value
		 *            allowed object is {@link INFOBJGENERICSTAFF }
		 * 
		 */
		public void setINFOBJGENERICSTAFF(INFOBJGENERICSTAFF value) {
			this.infobjgenericstaff = value;
		}

		/**
		 * Gets the value of the msgobjects property.
		 * 
		 * @return possible object is {@link MSGOBJECTS }
		 * 
		 */
		public MSGOBJECTS getMSGOBJECTS() {
			return msgobjects;
		}

		/**
		 * Sets the value of the msgobjects property.
		 * 
		 * @param value
		 *            allowed object is {@link MSGOBJECTS }
		 * 
		 */
		public void setMSGOBJECTS(MSGOBJECTS value) {
			this.msgobjects = value;
		}

		// Marshalling writes the children in propOrder sequence: TIMESTAMP, ACTIONTYPE, PENO. All
		// three are kept as raw strings, so any format checking or parsing happens wherever they
		// are read.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "timestamp", "actiontype", "peno" })
		public static class INFOBJGENERICSTAFF {

			@XmlElement(name = "TIMESTAMP", required = true)
			protected String timestamp;
			@XmlElement(name = "ACTIONTYPE", required = true)
			protected String actiontype;
			@XmlElement(name = "PENO", required = true)
			protected String peno;

			/**
			 * Gets the value of the timestamp property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getTIMESTAMP() {
				return timestamp;
			}

			/**
			 * Sets the value of the timestamp property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setTIMESTAMP(String value) {
				this.timestamp = value;
			}

			/**
			 * Gets the value of the actiontype property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getACTIONTYPE() {
				return actiontype;
			}

			/**
			 * Sets the value of the actiontype property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setACTIONTYPE(String value) {
				this.actiontype = value;
			}

			/**
			 * Gets the value of the peno property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getPENO() {
				return peno;
			}

			/**
			 * Sets the value of the peno property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setPENO(String value) {
				this.peno = value;
			}

		}

		// Only one INFOBJ_STAFF is bound per message, because this is a single field and not a
		// list.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "infobjstaff" })
		public static class MSGOBJECTS {

			@XmlElement(name = "INFOBJ_STAFF", required = true)
			protected INFOBJSTAFF infobjstaff;

			/**
			 * Gets the value of the infobjstaff property.
			 * 
			 * @return possible object is {@link INFOBJSTAFF }
			 * 
			 */
			public INFOBJSTAFF getINFOBJSTAFF() {
				return infobjstaff;
			}

			/**
			 * Sets the value of the infobjstaff property.
			 * 
			 * @param value
			 *            allowed object is {@link INFOBJSTAFF }
			 * 
			 */
			public void setINFOBJSTAFF(INFOBJSTAFF value) {
				this.infobjstaff = value;
			}

			// Only UAFT is marked required. The other five fields stay null whenever their
			// elements are absent, so readers must check them.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "finm", "lanm", "shnm", "uaft", "wgpc", "fcco" })
			public static class INFOBJSTAFF {

				@XmlElement(name = "FINM")
				protected String finm;
				@XmlElement(name = "LANM")
				protected String lanm;
				@XmlElement(name = "SHNM")
				protected String shnm;
				@XmlElement(name = "UAFT", required = true)
				protected String uaft;
				@XmlElement(name = "WGPC")
				protected String wgpc;
				@XmlElement(name = "FCCO")
				protected String fcco;

				/**
				 * Gets the value of the finm property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getFINM() {
					return finm;
				}

				/**
				 * Sets the value of the finm property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setFINM(String value) {
					this.finm = value;
				}

				/**
				 * Gets the value of the lanm property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getLANM() {
					return lanm;
				}

				/**
				 * Sets the value of the lanm property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setLANM(String value) {
					this.lanm = value;
				}

				/**
				 * Gets the value of the shnm property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getSHNM() {
					return shnm;
				}

				/**
				 * Sets the value of the shnm property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setSHNM(String value) {
					this.shnm = value;
				}

				/**
				 * Gets the value of the uaft property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getUAFT() {
					return uaft;
				}

				/**
				 * Sets the value of the uaft property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setUAFT(String value) {
					this.uaft = value;
				}

				/**
				 * Gets the value of the wgpc property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getWGPC() {
					return wgpc;
				}

				/**
				 * Sets the value of the wgpc property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setWGPC(String value) {
					this.wgpc = value;
				}

				/**
				 * Gets the value of the fcco property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getFCCO() {
					return fcco;
				}

				/**
				 * Sets the value of the fcco property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setFCCO(String value) {
					this.fcco = value;
				}

			}

		}

	}

}
