/*
 * JAXB mapping for the root element maintClientMsg, the XML message a client sends. Each kind of
 * request is an optional child element backed by a nested class, and the request data mostly sits
 * in attributes of that child. The optional id attribute sits on the root. Unmarshalling fills the
 * fields directly and marshalling writes them back in the fixed propOrder sequence.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the protected fields directly rather than through the
 * accessors. Each propOrder entry must match a field name exactly, or building the JAXBContext
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "setServiceStatus",
        "getEngineHours",
        "ping",
        "register",
        "unregister",
        "requestNotifyStock"
})
@XmlRootElement(name = "maintClientMsg")
public class MaintClientMsg {

    // Each request field stays null when its element is absent. Nothing here stops one message
    // from carrying several requests or none.
    protected SetServiceStatus setServiceStatus;
    protected GetEngineHours getEngineHours;
    protected Ping ping;
    protected Register register;
    protected Unregister unregister;
    protected RequestNotifyStock requestNotifyStock;

    // Boxed Long, so a message without an id attribute unmarshals to null rather than 0.
    @XmlAttribute
    protected Long id;

    public SetServiceStatus getSetServiceStatus() {
        return setServiceStatus;
    }

    public void setSetServiceStatus(SetServiceStatus value) {
        this.setServiceStatus = value;
    }

    public GetEngineHours getGetEngineHours() {
        return getEngineHours;
    }

    public void setGetEngineHours(GetEngineHours value) {
        this.getEngineHours = value;
    }
    
    public Ping getPing() {
        return ping;
    }

    public void setPing(Ping value) {
        this.ping = value;
    }

    public Register getRegister() {
        return register;
    }

    public void setRegister(Register value) {
        this.register = value;
    }

    public Unregister getUnregister() {
        return unregister;
    }

    public void setUnregister(Unregister value) {
        this.unregister = value;
    }

    public RequestNotifyStock getRequestNotifyStock() {
        return requestNotifyStock;
    }

    public void setRequestNotifyStock(RequestNotifyStock value) {
        this.requestNotifyStock = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    // Every value is an attribute. The unit can be named by seldeliaUnitId or by unitName, and the
    // times stay raw strings with no parsing or format check here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class GetEngineHours {

        @XmlAttribute
        protected String endTime;

        @XmlAttribute
        protected Long seldeliaUnitId;

        @XmlAttribute
        protected String startTime;

        @XmlAttribute
        protected String unitName;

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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String value) {
            this.startTime = value;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String value) {
            this.unitName = value;
        }

    }

    // Empty element: the only information it carries is that it is there.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Ping {
    }
    
    // lastNotifyId has no @XmlAttribute, so it is a child element. As a primitive long it reads as
    // 0 when that element is missing.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "lastNotifyId"
    })
    public static class Register {

        protected long lastNotifyId;

        public long getLastNotifyId() {
            return lastNotifyId;
        }

        public void setLastNotifyId(long value) {
            this.lastNotifyId = value;
        }

    }

    // Empty element; the request is signalled by its presence alone.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Unregister {
    }

    // from and until are child elements, not attributes. Being primitive longs, either one reads
    // as 0 when its element is absent.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "from",
        "until"
    })
    public static class RequestNotifyStock {

        protected long from;
        protected long until;

        public long getFrom() {
            return from;
        }

        public void setFrom(long value) {
            this.from = value;
        }

        public long getUntil() {
            return until;
        }

        public void setUntil(long value) {
            this.until = value;
        }

    }

    // required = true on stateField only marks the element as mandatory in a generated schema.
    // Unmarshalling without a schema still leaves it null if the element is missing.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "stateField"
    })
    public static class SetServiceStatus {

        @XmlElement(required = true)
        protected StateField stateField;

        @XmlAttribute
        protected Long seldeliaUnitId;

        @XmlAttribute
        protected String unitName;

        public StateField getStateField() {
            return stateField;
        }

        public void setStateField(StateField value) {
            this.stateField = value;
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

        // All three values are optional attributes; available is a boxed Boolean, so an absent
        // attribute gives null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class StateField {

            @XmlAttribute
            protected Boolean available;

            @XmlAttribute
            protected String reason;

            @XmlAttribute
            protected String remark;

            /**
             * Returns the boxed value. A caller that unboxes it as a plain boolean gets a
             * NullPointerException when the attribute was missing.
             */
            public Boolean isAvailable() {
                return available;
            }

            public void setAvailable(Boolean value) {
                this.available = value;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String value) {
                this.reason = value;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String value) {
                this.remark = value;
            }

        }

    }

}
