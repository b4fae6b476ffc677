package de.seldelia.util.fis.jaxb.flight;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *              <xs:element name="MSG">
                        <xs:complexType>
                                <xs:sequence>
                                        <xs:element name="MSGSTREAM_OUT">
                                                <xs:complexType>
                                                        <xs:sequence>
                                                                <xs:element name="INFOBJ_GENERIC_FLIGHT">
                                                                        <xs:complexType>
                                                                                <xs:sequence>
                                                                                        <xs:element name="TIMESTAMP" type="xs:string"/>
                                                                                        <xs:element name="ACTIONTYPE" type="xs:string"/>
                                                                                        <xs:element name="UAFT" type="xs:string"/>
                                                                                </xs:sequence>
                                                                        </xs:complexType>
                                                                </xs:element>
                                                                <xs:element name="MSGOBJECTS">
                                                                        <xs:complexType>
                                                                                <xs:sequence>
                                                                                        <xs:element name="INFOBJ_FLIGHT">
                                                                                                <xs:complexType>
                                                                                                        <xs:sequence>
                                                                                                                <xs:element name="FLNO" type="xs:string"/>
                                                                                                                <xs:element name="ALC2" type="xs:string"/>
                                                                                                                <xs:element name="ALC3" type="xs:string"/>
                                                                                                                <xs:element name="FLTN" type="xs:string"/>
                                                                                                                <xs:element name="FLNS" type="xs:string"/>
                                                                                                                <xs:element name="STOA" type="xs:string"/>
                                                                                                                <xs:element name="STOD" type="xs:string"/>
                                                                                                                <xs:element name="ADID" type="xs:string"/>
                                                                                                                <xs:element name="RKEY" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="REGN" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="CSGN" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="ETAI" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="ETDI" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="DES3" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="ORG3" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="FTYP" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="TTYP" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="ACT3" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="ACT5" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="LAND" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="ONBL" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="AIRB" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="OFBL" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA1" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA2" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA3" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA4" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA5" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA6" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA7" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="VIA8" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="PSTN" type="xs:string" minOccurs="0"/>
                                                                                                        </xs:sequence>
                                                                                                </xs:complexType>
                                                                                        </xs:element>
                                                                                </xs:sequence>
                                                                        </xs:complexType>
                                                                </xs:element>
                                                        </xs:sequence>
                                                </xs:complexType>
                                        </xs:element>
                                </xs:sequence>
                        </xs:complexType>
                </xs:element>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "msgstreamout"
})
@XmlRootElement(name = "MSG")
public class MSG {

    // This is the root of the flight message. The GSE allocation MSG binds the same unqualified
    // root element name, so the root name alone cannot tell the two message kinds apart. Build
    // each JAXBContext for one of them and know the kind before unmarshalling. With FIELD access,
    // JAXB reads and writes this field directly and never calls the getter or setter below.
    @XmlElement(name = "MSGSTREAM_OUT", required = true)
    protected MSGSTREAMOUT msgstreamout;

    /**
     * Gets the value of the msgstreamout property.
     * 
     * @return
     *     possible object is
     *     {@link MSGSTREAMOUT }
     *     
     */
    public MSGSTREAMOUT getMSGSTREAMOUT() {
        // This returns the nested object held by this message, not a copy, so changes made through
        // it are seen by anyone holding this MSG. It is null if MSGSTREAM_OUT was missing from the
        // input or never set, so a walk down to the flight data must check each level.
        return msgstreamout;
    }

    /**
     * Sets the value of the msgstreamout property.
     * 
     * @param value
     *     allowed object is
     *     {@link MSGSTREAMOUT }
     *     
     */
    public void setMSGSTREAMOUT(MSGSTREAMOUT value) {
        // This stores the given reference as it is. Null is accepted, and a null field is left out
        // when marshalling, producing a MSG without MSGSTREAM_OUT that does not validate against
        // the schema above.
        this.msgstreamout = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="INFOBJ_GENERIC_FLIGHT">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="TIMESTAMP" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="ACTIONTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="UAFT" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="MSGOBJECTS">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="INFOBJ_FLIGHT">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;sequence>
     *                             &lt;element name="FLNO" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="ALC2" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="ALC3" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="FLTN" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="FLNS" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="STOA" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="STOD" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="ADID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                             &lt;element name="RKEY" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="REGN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="CSGN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="ETAI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="ETDI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="DES3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="ORG3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="FTYP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="TTYP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="ACT3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="ACT5" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="LAND" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="ONBL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="AIRB" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="OFBL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA1" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA4" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA5" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA6" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA7" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="VIA8" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="PSTN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                           &lt;/sequence>
     *                         &lt;/restriction>
     *                       &lt;/complexContent>
     *                     &lt;/complexType>
     *                   &lt;/element>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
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
        "infobjgenericflight",
        "msgobjects"
    })
    public static class MSGSTREAMOUT {

        // This class and every class nested in it must stay static, because JAXB cannot create
        // instances of non-static inner classes and builds these through the implicit no-argument
        // constructor. propOrder writes INFOBJ_GENERIC_FLIGHT before MSGOBJECTS on output,
        // matching the xs:sequence in the schema above.
        @XmlElement(name = "INFOBJ_GENERIC_FLIGHT", required = true)
        protected INFOBJGENERICFLIGHT infobjgenericflight;
        // The header above carries UAFT for this message. The GSE allocation message instead
        // carries UAFT inside its object and GCDE in its header, so code reading UAFT from both
        // kinds needs a different path for each.
        @XmlElement(name = "MSGOBJECTS", required = true)
        protected MSGOBJECTS msgobjects;

        /**
         * Gets the value of the infobjgenericflight property.
         * 
         * @return
         *     possible object is
         *     {@link INFOBJGENERICFLIGHT }
         *     
         */
        public INFOBJGENERICFLIGHT getINFOBJGENERICFLIGHT() {
            // This is null when INFOBJ_GENERIC_FLIGHT was absent, despite required = true, unless
            // the input was validated against the schema.
            return infobjgenericflight;
        }

        /**
         * Sets the value of the infobjgenericflight property.
         * 
         * @param value
         *     allowed object is
         *     {@link INFOBJGENERICFLIGHT }
         *     
         */
        public void setINFOBJGENERICFLIGHT(INFOBJGENERICFLIGHT value) {
            // This replaces the header reference only. The previous header object is left
            // unchanged, and any other holder of it keeps its values.
            this.infobjgenericflight = value;
        }

        /**
         * Gets the value of the msgobjects property.
         * 
         * @return
         *     possible object is
         *     {@link MSGOBJECTS }
         *     
         */
        public MSGOBJECTS getMSGOBJECTS() {
            // This is null when MSGOBJECTS was absent, so check it before calling getINFOBJFLIGHT
            // on the result.
            return msgobjects;
        }

        /**
         * Sets the value of the msgobjects property.
         * 
         * @param value
         *     allowed object is
         *     {@link MSGOBJECTS }
         *     
         */
        public void setMSGOBJECTS(MSGOBJECTS value) {
            // The MSGOBJECTS passed in is shared, not copied, so later changes to it show up in
            // this message.
            this.msgobjects = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="TIMESTAMP" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="ACTIONTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="UAFT" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
            "timestamp",
            "actiontype",
            "uaft"
        })
        public static class INFOBJGENERICFLIGHT {

            // The three header values are required, but all are bound as plain strings. JAXB does
            // no parsing of TIMESTAMP and no check of ACTIONTYPE against any set of values, so
            // format rules belong to the code that reads them. An element present but empty gives
            // an empty string, and an absent one gives null.
            @XmlElement(name = "TIMESTAMP", required = true)
            protected String timestamp;
            // ACTIONTYPE is taken as whatever text arrives. Nothing in this class limits it, so
            // any handling of its value must cover unexpected strings.
            @XmlElement(name = "ACTIONTYPE", required = true)
            protected String actiontype;
            // In the flight message UAFT lives here in the generic header, not in INFOBJ_FLIGHT,
            // which has no UAFT field at all.
            @XmlElement(name = "UAFT", required = true)
            protected String uaft;

            /**
             * Gets the value of the timestamp property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTIMESTAMP() {
                // This returns the raw TIMESTAMP text with no time zone or format applied.
                // Timestamps from two messages compare only as strings unless parsed first.
                return timestamp;
            }

            /**
             * Sets the value of the timestamp property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTIMESTAMP(String value) {
                this.timestamp = value;
            }

            /**
             * Gets the value of the actiontype property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getACTIONTYPE() {
                return actiontype;
            }

            /**
             * Sets the value of the actiontype property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setACTIONTYPE(String value) {
                this.actiontype = value;
            }

            /**
             * Gets the value of the uaft property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUAFT() {
                return uaft;
            }

            /**
             * Sets the value of the uaft property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUAFT(String value) {
                this.uaft = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="INFOBJ_FLIGHT">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="FLNO" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="ALC2" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="ALC3" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="FLTN" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="FLNS" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="STOA" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="STOD" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="ADID" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="RKEY" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="REGN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="CSGN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="ETAI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="ETDI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="DES3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="ORG3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="FTYP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="TTYP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="ACT3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="ACT5" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="LAND" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="ONBL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="AIRB" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="OFBL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA1" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA4" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA5" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA6" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA7" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="VIA8" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="PSTN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                 &lt;/sequence>
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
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
            "infobjflight"
        })
        public static class MSGOBJECTS {

            // This holds exactly one INFOBJ_FLIGHT. The field is a single reference, not a List,
            // so a document with several INFOBJ_FLIGHT elements cannot keep them all here. Taking
            // more than one needs a List field and a maxOccurs change in the schema together.
            @XmlElement(name = "INFOBJ_FLIGHT", required = true)
            protected INFOBJFLIGHT infobjflight;

            /**
             * Gets the value of the infobjflight property.
             * 
             * @return
             *     possible object is
             *     {@link INFOBJFLIGHT }
             *     
             */
            public INFOBJFLIGHT getINFOBJFLIGHT() {
                // This is null when INFOBJ_FLIGHT was missing. Every field of a returned record
                // may also be null, required or not, when no schema validation was done.
                return infobjflight;
            }

            /**
             * Sets the value of the infobjflight property.
             * 
             * @param value
             *     allowed object is
             *     {@link INFOBJFLIGHT }
             *     
             */
            public void setINFOBJFLIGHT(INFOBJFLIGHT value) {
                // Setting null drops the flight record from the next marshal, leaving an empty
                // MSGOBJECTS element in the output.
                this.infobjflight = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element name="FLNO" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="ALC2" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="ALC3" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="FLTN" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="FLNS" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="STOA" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="STOD" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="ADID" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="RKEY" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="REGN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="CSGN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="ETAI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="ETDI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="DES3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="ORG3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="FTYP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="TTYP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="ACT3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="ACT5" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="LAND" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="ONBL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="AIRB" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="OFBL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA1" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA4" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA5" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA6" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA7" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="VIA8" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
             *         &lt;element name="PSTN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
                "flno",
                "alc2",
                "alc3",
                "fltn",
                "flns",
                "stoa",
                "stod",
                "adid",
                "rkey",
                "regn",
                "csgn",
                "etai",
                "etdi",
                "des3",
                "org3",
                "ftyp",
                "ttyp",
                "act3",
                "act5",
                "land",
                "onbl",
                "airb",
                "ofbl",
                "via1",
                "via2",
                "via3",
                "via4",
                "via5",
                "via6",
                "via7",
                "via8",
                "pstn"
            })
            public static class INFOBJFLIGHT {

                // The first eight fields, FLNO to ADID, are required by the schema and the rest
                // are optional. At runtime the difference only shows under schema validation:
                // without a Schema set on the unmarshaller, a missing element of either kind
                // leaves its field null. propOrder names these Java fields, not the XML elements,
                // and must list every bound field. Adding, removing or renaming a field here
                // without the same change in propOrder makes JAXBContext creation fail.
                @XmlElement(name = "FLNO", required = true)
                protected String flno;
                // ALC2 and ALC3 are two independent required strings. Nothing here keeps them
                // consistent with each other or with FLNO.
                @XmlElement(name = "ALC2", required = true)
                protected String alc2;
                @XmlElement(name = "ALC3", required = true)
                protected String alc3;
                // FLTN and FLNS are stored separately from FLNO and are never derived from it or
                // merged into it. A caller changing one must update the related fields itself.
                @XmlElement(name = "FLTN", required = true)
                protected String fltn;
                @XmlElement(name = "FLNS", required = true)
                protected String flns;
                // STOA is required in every record whatever ADID holds, and like every value here
                // it stays a plain string with no time parsing. Comparing such strings orders them
                // as text, which matches time order only within one fixed-width format: "9:05"
                // sorts after "10:00" because the character 9 follows 1.
                @XmlElement(name = "STOA", required = true)
                protected String stoa;
                // STOD is required alongside STOA in every record, so a record built in code needs
                // both set before marshalling for the output to validate.
                @XmlElement(name = "STOD", required = true)
                protected String stod;
                // ADID is a required free string with no enumeration in either the schema or this
                // class, and no other field is checked against it.
                @XmlElement(name = "ADID", required = true)
                protected String adid;
                // RKEY is the first optional field. From here to PSTN the schema has
                // minOccurs="0", so null is an ordinary value, and a null field is simply omitted
                // on output.
                @XmlElement(name = "RKEY")
                protected String rkey;
                // REGN and CSGN are optional and independent of each other. An absent element and
                // an empty one stay distinguishable as null versus empty string.
                @XmlElement(name = "REGN")
                protected String regn;
                @XmlElement(name = "CSGN")
                protected String csgn;
                // ETAI and ETDI may be absent even when STOA and STOD are present, and this class
                // supplies no fallback from one to the other.
                @XmlElement(name = "ETAI")
                protected String etai;
                @XmlElement(name = "ETDI")
                protected String etdi;
                // DES3 and ORG3 are optional and are not checked against each other or against the
                // VIA fields.
                @XmlElement(name = "DES3")
                protected String des3;
                @XmlElement(name = "ORG3")
                protected String org3;
                // FTYP and TTYP are optional free strings, and no allowed values are enforced
                // here.
                @XmlElement(name = "FTYP")
                protected String ftyp;
                @XmlElement(name = "TTYP")
                protected String ttyp;
                // ACT3 and ACT5 are held separately and never kept in step, so either may be set
                // without the other.
                @XmlElement(name = "ACT3")
                protected String act3;
                @XmlElement(name = "ACT5")
                protected String act5;
                // LAND, ONBL, AIRB and OFBL are optional strings with no parsing. No order between
                // them is checked, so a record may carry any subset of them.
                @XmlElement(name = "LAND")
                protected String land;
                @XmlElement(name = "ONBL")
                protected String onbl;
                @XmlElement(name = "AIRB")
                protected String airb;
                @XmlElement(name = "OFBL")
                protected String ofbl;
                // VIA1 to VIA8 are eight separate optional fields rather than a list. At most
                // eight can be held, and gaps are allowed, for example VIA1 and VIA3 set with VIA2
                // null. Code that walks them has to call each getter in turn and skip nulls.
                // Output keeps the order VIA1 to VIA8 from propOrder.
                @XmlElement(name = "VIA1")
                protected String via1;
                @XmlElement(name = "VIA2")
                protected String via2;
                @XmlElement(name = "VIA3")
                protected String via3;
                @XmlElement(name = "VIA4")
                protected String via4;
                @XmlElement(name = "VIA5")
                protected String via5;
                @XmlElement(name = "VIA6")
                protected String via6;
                @XmlElement(name = "VIA7")
                protected String via7;
                @XmlElement(name = "VIA8")
                protected String via8;
                // PSTN is last in both the xs:sequence and propOrder. A new element added after it
                // has to go at the end of both lists to keep the output order matching the schema.
                @XmlElement(name = "PSTN")
                protected String pstn;

                /**
                 * Gets the value of the flno property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getFLNO() {
                    // This can return null even though FLNO is required, when the input was
                    // unmarshalled without schema validation, so check it before use.
                    return flno;
                }

                /**
                 * Sets the value of the flno property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setFLNO(String value) {
                    // This takes any string, including null or empty, with no trimming or length
                    // check, so the value is written out exactly as set. Surrounding whitespace
                    // read from the XML is kept as well.
                    this.flno = value;
                }

                /**
                 * Gets the value of the alc2 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getALC2() {
                    return alc2;
                }

                /**
                 * Sets the value of the alc2 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setALC2(String value) {
                    this.alc2 = value;
                }

                /**
                 * Gets the value of the alc3 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getALC3() {
                    return alc3;
                }

                /**
                 * Sets the value of the alc3 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setALC3(String value) {
                    this.alc3 = value;
                }

                /**
                 * Gets the value of the fltn property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getFLTN() {
                    return fltn;
                }

                /**
                 * Sets the value of the fltn property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setFLTN(String value) {
                    this.fltn = value;
                }

                /**
                 * Gets the value of the flns property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getFLNS() {
                    return flns;
                }

                /**
                 * Sets the value of the flns property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setFLNS(String value) {
                    this.flns = value;
                }

                /**
                 * Gets the value of the stoa property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getSTOA() {
                    // This returns the raw text of STOA. Callers that need a time must parse it
                    // themselves and handle a null from unvalidated input.
                    return stoa;
                }

                /**
                 * Sets the value of the stoa property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setSTOA(String value) {
                    this.stoa = value;
                }

                /**
                 * Gets the value of the stod property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getSTOD() {
                    return stod;
                }

                /**
                 * Sets the value of the stod property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setSTOD(String value) {
                    this.stod = value;
                }

                /**
                 * Gets the value of the adid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getADID() {
                    // Callers branching on ADID must handle null as well as values they do not
                    // expect, since neither the schema nor this class limits the text.
                    return adid;
                }

                /**
                 * Sets the value of the adid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setADID(String value) {
                    this.adid = value;
                }

                /**
                 * Gets the value of the rkey property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getRKEY() {
                    return rkey;
                }

                /**
                 * Sets the value of the rkey property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setRKEY(String value) {
                    this.rkey = value;
                }

                /**
                 * Gets the value of the regn property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getREGN() {
                    return regn;
                }

                /**
                 * Sets the value of the regn property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setREGN(String value) {
                    this.regn = value;
                }

                /**
                 * Gets the value of the csgn property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCSGN() {
                    return csgn;
                }

                /**
                 * Sets the value of the csgn property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCSGN(String value) {
                    this.csgn = value;
                }

                /**
                 * Gets the value of the etai property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getETAI() {
                    return etai;
                }

                /**
                 * Sets the value of the etai property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setETAI(String value) {
                    this.etai = value;
                }

                /**
                 * Gets the value of the etdi property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getETDI() {
                    return etdi;
                }

                /**
                 * Sets the value of the etdi property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setETDI(String value) {
                    this.etdi = value;
                }

                /**
                 * Gets the value of the des3 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getDES3() {
                    return des3;
                }

                /**
                 * Sets the value of the des3 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setDES3(String value) {
                    this.des3 = value;
                }

                /**
                 * Gets the value of the org3 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getORG3() {
                    return org3;
                }

                /**
                 * Sets the value of the org3 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setORG3(String value) {
                    this.org3 = value;
                }

                /**
                 * Gets the value of the ftyp property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getFTYP() {
                    return ftyp;
                }

                /**
                 * Sets the value of the ftyp property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setFTYP(String value) {
                    this.ftyp = value;
                }

                /**
                 * Gets the value of the ttyp property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTTYP() {
                    return ttyp;
                }

                /**
                 * Sets the value of the ttyp property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTTYP(String value) {
                    this.ttyp = value;
                }

                /**
                 * Gets the value of the act3 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getACT3() {
                    return act3;
                }

                /**
                 * Sets the value of the act3 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setACT3(String value) {
                    this.act3 = value;
                }

                /**
                 * Gets the value of the act5 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getACT5() {
                    return act5;
                }

                /**
                 * Sets the value of the act5 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setACT5(String value) {
                    this.act5 = value;
                }

                /**
                 * Gets the value of the land property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getLAND() {
                    return land;
                }

                /**
                 * Sets the value of the land property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setLAND(String value) {
                    this.land = value;
                }

                /**
                 * Gets the value of the onbl property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getONBL() {
                    return onbl;
                }

                /**
                 * Sets the value of the onbl property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setONBL(String value) {
                    this.onbl = value;
                }

                /**
                 * Gets the value of the airb property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getAIRB() {
                    return airb;
                }

                /**
                 * Sets the value of the airb property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setAIRB(String value) {
                    this.airb = value;
                }

                /**
                 * Gets the value of the ofbl property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getOFBL() {
                    return ofbl;
                }

                /**
                 * Sets the value of the ofbl property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setOFBL(String value) {
                    this.ofbl = value;
                }

                /**
                 * Gets the value of the via1 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA1() {
                    // A null here means VIA1 was absent; it does not mean VIA2 to VIA8 are absent
                    // too.
                    return via1;
                }

                /**
                 * Sets the value of the via1 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA1(String value) {
                    this.via1 = value;
                }

                /**
                 * Gets the value of the via2 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA2() {
                    return via2;
                }

                /**
                 * Sets the value of the via2 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA2(String value) {
                    this.via2 = value;
                }

                /**
                 * Gets the value of the via3 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA3() {
                    return via3;
                }

                /**
                 * Sets the value of the via3 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA3(String value) {
                    this.via3 = value;
                }

                /**
                 * Gets the value of the via4 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA4() {
                    return via4;
                }

                /**
                 * Sets the value of the via4 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA4(String value) {
                    this.via4 = value;
                }

                /**
                 * Gets the value of the via5 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA5() {
                    return via5;
                }

                /**
                 * Sets the value of the via5 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA5(String value) {
                    this.via5 = value;
                }

                /**
                 * Gets the value of the via6 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA6() {
                    return via6;
                }

                /**
                 * Sets the value of the via6 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA6(String value) {
                    this.via6 = value;
                }

                /**
                 * Gets the value of the via7 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA7() {
                    return via7;
                }

                /**
                 * Sets the value of the via7 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA7(String value) {
                    this.via7 = value;
                }

                /**
                 * Gets the value of the via8 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getVIA8() {
                    return via8;
                }

                /**
                 * Sets the value of the via8 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setVIA8(String value) {
                    this.via8 = value;
                }

                /**
                 * Gets the value of the pstn property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getPSTN() {
                    // This is null when PSTN is absent, which the schema allows in every record.
                    return pstn;
                }

                /**
                 * Sets the value of the pstn property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setPSTN(String value) {
                    this.pstn = value;
                }

            }

        }

    }

}
