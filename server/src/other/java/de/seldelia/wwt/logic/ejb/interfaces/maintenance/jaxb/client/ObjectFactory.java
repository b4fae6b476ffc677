/*
 * Registry that JAXB finds under the name ObjectFactory in this package. It creates the client
 * message classes: the root MaintClientMsg and each of its nested request types. Every method
 * returns a new, empty instance with all fields null or zero. It has no JAXBElement factory
 * methods, since the root carries @XmlRootElement itself.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Returns from and until both at 0 until their setters are called.
     */
    public MaintClientMsg.RequestNotifyStock createMaintClientMsgRequestNotifyStock() {
        return new MaintClientMsg.RequestNotifyStock();
    }

    public MaintClientMsg createMaintClientMsg() {
        return new MaintClientMsg();
    }

    public MaintClientMsg.SetServiceStatus.StateField createMaintClientMsgSetServiceStatusStateField() {
        return new MaintClientMsg.SetServiceStatus.StateField();
    }

    public MaintClientMsg.SetServiceStatus createMaintClientMsgSetServiceStatus() {
        return new MaintClientMsg.SetServiceStatus();
    }

    public MaintClientMsg.Ping createMaintClientMsgPing() {
        return new MaintClientMsg.Ping();
    }

    public MaintClientMsg.Register createMaintClientMsgRegister() {
        return new MaintClientMsg.Register();
    }

    public MaintClientMsg.Unregister createMaintClientMsgUnregister() {
        return new MaintClientMsg.Unregister();
    }

    public MaintClientMsg.GetEngineHours createMaintClientMsgGetEngineHours() {
        return new MaintClientMsg.GetEngineHours();
    }

}
