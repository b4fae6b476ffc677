/*
 * JAXB mapping for the root element maintServerMsg, the XML message the server sends back. The
 * answer kinds are optional child elements: engine hours, a success flag, an error, a ping, a
 * repeatable notify message, begin and end stock markers, a registration reply and a service
 * status reply. The root also carries optional from, id and until attributes. The nested classes
 * hold each answer's data, and the empty ones mean something only by being present.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB writes the children in propOrder sequence, and every propOrder name must
 * equal a field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "engineHourField",
        "successful",
        "error",
        "ping",
        "notifyMessage",
        "beginStockPart",
        "endStockPart",
        "registered",
        "serviceStatusResponse"
})
@XmlRootElement(name = "maintServerMsg")
public class MaintServerMsg {

    // A null child field is left out of the XML entirely. Callers set only the parts a reply
    // needs.
    protected EngineHourField engineHourField;
    // Boxed Boolean, so the successful element is omitted when this is null, rather than written
    // as false.
    protected Boolean successful;
    protected Error error;
    protected Ping ping;
    // Maps to zero or more repeated notifyMessage elements, one per list entry. It has no setter,
    // so getNotifyMessage is the only way in.
    protected List<NotifyMessage> notifyMessage;
    protected BeginStockPart beginStockPart;
    protected EndStockPart endStockPart;
    protected Registered registered;
    protected ServiceStatusResponse serviceStatusResponse;

    // These three root attributes are boxed Longs, so unset ones are omitted on output and read as
    // null on input.
    @XmlAttribute
    protected Long from;
    @XmlAttribute
    protected Long id;
    @XmlAttribute
    protected Long until;


    public EngineHourField getEngineHourField() {
        return engineHourField;
    }

    public void setEngineHourField(EngineHourField value) {
        this.engineHourField = value;
    }

    public Boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(Boolean value) {
        this.successful = value;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error value) {
        this.error = value;
    }

    public Ping getPing() {
        return ping;
    }

    public void setPing(Ping value) {
        this.ping = value;
    }

    // Creates the list on first use, so callers never see null and add to the returned live list.
    // For example, getNotifyMessage().add(m) twice marshals two notifyMessage elements. JAXB fills
    // the list the same way when unmarshalling.
    public List<NotifyMessage> getNotifyMessage() {
        if (notifyMessage == null) {
            notifyMessage = new ArrayList<NotifyMessage>();
        }
        return this.notifyMessage;
    }

    public BeginStockPart getBeginStockPart() {
        return beginStockPart;
    }

    public void setBeginStockPart(BeginStockPart value) {
        this.beginStockPart = value;
    }

    public EndStockPart getEndStockPart() {
        return endStockPart;
    }

    public void setEndStockPart(EndStockPart value) {
        this.endStockPart = value;
    }

    public Registered getRegistered() {
        return registered;
    }

    public void setRegistered(Registered value) {
        this.registered = value;
    }

    public ServiceStatusResponse getServiceStatusResponse() {
        return serviceStatusResponse;
    }

    public void setServiceStatusResponse(ServiceStatusResponse value) {
        this.serviceStatusResponse = value;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long value) {
        this.from = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    public Long getUntil() {
        return until;
    }

    public void setUntil(Long value) {
        this.until = value;
    }

    // engineHours, startTime and endTime are child elements, in that order, and the unit is named
    // by seldeliaUnitId or unitName attributes.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "engineHours",
            "startTime",
            "endTime"
    })
    public static class EngineHourField {

        // Primitive double, so the element is always written, as 0.0 when never set.
        protected double engineHours;
        // required only affects a generated schema. A null time string is still omitted on
        // marshalling.
        @XmlElement(required = true)
        protected String startTime;
        @XmlElement(required = true)
        protected String endTime;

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

    // Error reply with three child elements. JAXB escapes originalXML as text, so markup placed
    // there comes back out as a string rather than as nested elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "code",
            "message",
            "originalXML"
    })
    public static class Error {

        @XmlElement(required = true)
        protected String code;
        @XmlElement(required = true)
        protected String message;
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

    // One notify message: an optional notifyField child plus attributes naming the customer,
    // message, seldelia id and unit. All of them are boxed or strings, so each may be absent.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "notifyField"
    })
    public static class NotifyMessage {

        protected NotifyField notifyField;

        @XmlAttribute
        protected String customerID;

        @XmlAttribute
        protected Long messageID;

        @XmlAttribute
        protected Long seldeliaID;

        @XmlAttribute
        protected String unitName;

        public NotifyField getNotifyField() {
            return notifyField;
        }

        public void setNotifyField(NotifyField value) {
            this.notifyField = value;
        }

        public String getCustomerID() {
            return customerID;
        }

        public void setCustomerID(String value) {
            this.customerID = value;
        }

        public Long getMessageID() {
            return messageID;
        }

        public void setMessageID(Long value) {
            this.messageID = value;
        }

        public Long getSeldeliaID() {
            return seldeliaID;
        }

        public void setSeldeliaID(Long value) {
            this.seldeliaID = value;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String value) {
            this.unitName = value;
        }


        // All three values are attributes, and the timestamp stays a plain string with no format
        // enforced here.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class NotifyField {

            @XmlAttribute
            protected String notificationText;

            @XmlAttribute
            protected String remark;

            @XmlAttribute
            protected String timestamp;

            public String getNotificationText() {
                return notificationText;
            }

            public void setNotificationText(String value) {
                this.notificationText = value;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String value) {
                this.remark = value;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String value) {
                this.timestamp = value;
            }

        }

    }

    // Empty element; its presence alone carries the meaning, as with the other empty classes
    // below.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class BeginStockPart {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Registered {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class EndStockPart {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Ping {
    }

    // Status reply whose unitId, unitName and available values are child elements in that order.
    // Because available is a primitive boolean, it is always written, as false when never set.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "unitId",
        "unitName",
        "available"
    })
    public static class ServiceStatusResponse {

        protected Long unitId;
        protected String unitName;
        protected boolean available;

        public Long getUnitId() {
            return unitId;
        }

        public void setUnitId(Long value) {
            this.unitId = value;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String value) {
            this.unitName = value;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean value) {
            this.available = value;
        }

    }

}
