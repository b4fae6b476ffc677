/*
 * Maps the maintenance response XML, whose root element is named "maintenanceRespone", to Java
 * objects through JAXB. Field access means JAXB reads and writes the fields directly, while the
 * accessors serve Java callers. The root holds an engine-hour record and an error record as
 * separate optional children, each written in the order set by propOrder.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB root of a maintenance response: either the engine hours of a unit or an error. The nested
 * types have the same form as those of the server message (jaxb.server.MaintServerMsg).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "engineHourField",
        "error"
})
@XmlRootElement(name = "maintenanceRespone")
public class MaintenanceResponse {

    // Neither field is marked required, so a response may carry either, both or none, and a null
    // field leaves its element out of the XML.
    protected EngineHourField engineHourField;
    protected Error error;

    public EngineHourField getEngineHourField() {
        return engineHourField;
    }

    public void setEngineHourField(EngineHourField value) {
        this.engineHourField = value;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error value) {
        this.error = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "engineHours",
            "startTime",
            "endTime"
    })
    public static class EngineHourField {

        // Being a primitive double, engineHours is always marshalled and reads as 0.0 when never
        // set.
        protected double engineHours;
        // Start and end times stay as text, and nothing here checks their format.
        @XmlElement(required = true)
        protected String startTime;
        @XmlElement(required = true)
        protected String endTime;

        // This field and unitName become attributes on the engineHourField element, not child
        // elements; a null value leaves the attribute out.
        @XmlAttribute
        protected Long seldeliaUnitId;

        @XmlAttribute
        protected String unitName;

        public double getEngineHours() {
            return engineHours;
        }

        public void setEngineHours(double value) {
            this.engineHours = value;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String value) {
            this.startTime = value;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String value) {
            this.endTime = value;
        }

        public Long getSeldeliaUnitId() {
            return seldeliaUnitId;
        }

        public void setSeldeliaUnitId(Long value) {
            this.seldeliaUnitId = value;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String value) {
            this.unitName = value;
        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "code",
            "message",
            "originalXML"
    })
    public static class Error {

        // The three error elements are written in the order code, message, originalXML.
        @XmlElement(required = true)
        protected String code;
        @XmlElement(required = true)
        protected String message;
        // Held as a plain string, so any XML in it is escaped as text when marshalled rather than
        // nested as elements.
        @XmlElement(required = true)
        protected String originalXML;

        public String getCode() {
            return code;
        }

        public void setCode(String value) {
            this.code = value;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String value) {
            this.message = value;
        }

        public String getOriginalXML() {
            return originalXML;
        }

        public void setOriginalXML(String value) {
            this.originalXML = value;
        }

    }

}
