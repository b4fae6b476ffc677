package de.seldelia.util.fis.jaxb.gseAllocation;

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
                                                                <xs:element name="INFOBJ_GENERIC_GSE">
                                                                        <xs:complexType>
                                                                                <xs:sequence>
                                                                                        <xs:element name="TIMESTAMP" type="xs:string"/>
                                                                                        <xs:element name="ACTIONTYPE" type="xs:string"/>
                                                                                        <xs:element name="GCDE" type="xs:string"/>
                                                                                </xs:sequence>
                                                                        </xs:complexType>
                                                                </xs:element>
                                                                <xs:element name="MSGOBJECTS">
                                                                        <xs:complexType>
                                                                                <xs:sequence>
                                                                                        <xs:element name="INFOBJ_GSE">
                                                                                                <xs:complexType>
                                                                                                        <xs:sequence>
                                                                                                                <xs:element name="ENAM" type="xs:string" minOccurs="0"/>
                                                                                                                <xs:element name="UAFT" type="xs:string"/>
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

    // This is the root of the GSE allocation message. It uses the same unqualified root element
    // name MSG as the flight message, so the two cannot be told apart by the root name; build the
    // JAXBContext for this class alone. With FIELD access, JAXB binds this field directly and
    // ignores the getter and setter.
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
        // This returns the nested object held by this message, not a copy. It is null when
        // MSGSTREAM_OUT was missing or never set, so a walk down to INFOBJ_GSE must check each
        // level.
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
        // This stores the reference as given. Null is accepted and leaves MSGSTREAM_OUT out on
        // marshalling, which does not validate against the schema.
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
     *         &lt;element name="INFOBJ_GENERIC_GSE">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="TIMESTAMP" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="ACTIONTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="GCDE" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
     *                   &lt;element name="INFOBJ_GSE">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;sequence>
     *                             &lt;element name="ENAM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                             &lt;element name="UAFT" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        "infobjgenericgse",
        "msgobjects"
    })
    public static class MSGSTREAMOUT {

        // This class and the ones nested in it must stay static so JAXB can create them through
        // the implicit no-argument constructor. Here the header carries GCDE and no UAFT; UAFT
        // sits in INFOBJ_GSE instead, the opposite of the flight message.
        @XmlElement(name = "INFOBJ_GENERIC_GSE", required = true)
        protected INFOBJGENERICGSE infobjgenericgse;
        // propOrder writes INFOBJ_GENERIC_GSE before MSGOBJECTS, matching the xs:sequence. Because
        // propOrder names the Java fields, renaming one without updating it makes JAXBContext
        // creation fail.
        @XmlElement(name = "MSGOBJECTS", required = true)
        protected MSGOBJECTS msgobjects;

        /**
         * Gets the value of the infobjgenericgse property.
         * 
         * @return
         *     possible object is
         *     {@link INFOBJGENERICGSE }
         *     
         */
        public INFOBJGENERICGSE getINFOBJGENERICGSE() {
            return infobjgenericgse;
        }

        /**
         * Sets the value of the infobjgenericgse property.
         * 
         * @param value
         *     allowed object is
         *     {@link INFOBJGENERICGSE }
         *     
         */
        public void setINFOBJGENERICGSE(INFOBJGENERICGSE value) {
            this.infobjgenericgse = value;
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
            // This is null when MSGOBJECTS was absent, so check it before calling getINFOBJGSE.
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
         *         &lt;element name="GCDE" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
            "gcde"
        })
        public static class INFOBJGENERICGSE {

            // All three header values are required plain strings. JAXB does no date parsing of
            // TIMESTAMP and no check of ACTIONTYPE. An empty element gives an empty string, while
            // an absent one gives null.
            @XmlElement(name = "TIMESTAMP", required = true)
            protected String timestamp;
            @XmlElement(name = "ACTIONTYPE", required = true)
            protected String actiontype;
            // GCDE is a required free string, and nothing in this class restricts its values.
            @XmlElement(name = "GCDE", required = true)
            protected String gcde;

            /**
             * Gets the value of the timestamp property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTIMESTAMP() {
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
             * Gets the value of the gcde property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGCDE() {
                return gcde;
            }

            /**
             * Sets the value of the gcde property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGCDE(String value) {
                this.gcde = value;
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
         *         &lt;element name="INFOBJ_GSE">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="ENAM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *                   &lt;element name="UAFT" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
            "infobjgse"
        })
        public static class MSGOBJECTS {

            // This holds exactly one INFOBJ_GSE. The field is not a List, so a document with
            // several INFOBJ_GSE elements cannot keep them all here.
            @XmlElement(name = "INFOBJ_GSE", required = true)
            protected INFOBJGSE infobjgse;

            /**
             * Gets the value of the infobjgse property.
             * 
             * @return
             *     possible object is
             *     {@link INFOBJGSE }
             *     
             */
            public INFOBJGSE getINFOBJGSE() {
                // This is null when INFOBJ_GSE was absent, so check it before reading ENAM or
                // UAFT.
                return infobjgse;
            }

            /**
             * Sets the value of the infobjgse property.
             * 
             * @param value
             *     allowed object is
             *     {@link INFOBJGSE }
             *     
             */
            public void setINFOBJGSE(INFOBJGSE value) {
                this.infobjgse = value;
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
             *         &lt;element name="ENAM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
                "enam",
                "uaft"
            })
            public static class INFOBJGSE {

                // ENAM is optional yet comes before the required UAFT in both propOrder and the
                // xs:sequence. On output ENAM is written first when set. When ENAM is null it is
                // left out, so UAFT becomes the first child.
                @XmlElement(name = "ENAM")
                protected String enam;
                // UAFT is required here, but without schema validation on the unmarshaller a
                // missing element still leaves it null rather than failing.
                @XmlElement(name = "UAFT", required = true)
                protected String uaft;

                /**
                 * Gets the value of the enam property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getENAM() {
                    // Null means ENAM was absent, while an empty element yields an empty string
                    // instead.
                    return enam;
                }

                /**
                 * Sets the value of the enam property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setENAM(String value) {
                    this.enam = value;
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
                    // This returns null for unvalidated input lacking UAFT, despite required =
                    // true.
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
                    // Setting null leaves UAFT out on the next marshal, and that output fails
                    // validation against the schema.
                    this.uaft = value;
                }

            }

        }

    }

}
