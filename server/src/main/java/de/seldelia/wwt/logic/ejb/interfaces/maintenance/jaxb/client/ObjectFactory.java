package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link MaintClientMsg.RequestNotifyStock }
	 * 
	 */
	public MaintClientMsg.RequestNotifyStock createMaintClientMsgRequestNotifyStock() {
		// Generated JAXB registry. Each method returns a new, empty instance that the caller fills
		// in.
		return new MaintClientMsg.RequestNotifyStock();
	}

	/**
	 * Create an instance of {@link MaintClientMsg.Ping }
	 * 
	 */
	public MaintClientMsg.Ping createMaintClientMsgPing() {
		return new MaintClientMsg.Ping();
	}

	/**
	 * Create an instance of {@link MaintClientMsg.Register }
	 * 
	 */
	public MaintClientMsg.Register createMaintClientMsgRegister() {
		return new MaintClientMsg.Register();
	}

	/**
	 * Create an instance of {@link MaintClientMsg.Unregister }
	 * 
	 */
	public MaintClientMsg.Unregister createMaintClientMsgUnregister() {
		return new MaintClientMsg.Unregister();
	}

	/**
	 * Create an instance of {@link MaintClientMsg.GetEngineHours }
	 * 
	 */
	public MaintClientMsg.GetEngineHours createMaintClientMsgGetEngineHours() {
		return new MaintClientMsg.GetEngineHours();
	}

	/**
	 * Create an instance of
	 * {@link MaintClientMsg.SetServiceStatus.StateField }
	 * 
	 */
	public MaintClientMsg.SetServiceStatus.StateField createMaintClientMsgSetServiceStatusStateField() {
		// StateField is nested inside SetServiceStatus, so it is reached through both enclosing
		// class names.
		return new MaintClientMsg.SetServiceStatus.StateField();
	}

	/**
	 * Create an instance of {@link MaintClientMsg.SetServiceStatus }
	 * 
	 */
	public MaintClientMsg.SetServiceStatus createMaintClientMsgSetServiceStatus() {
		return new MaintClientMsg.SetServiceStatus();
	}

	/**
	 * Create an instance of {@link MaintClientMsg }
	 * 
	 */
	public MaintClientMsg createMaintClientMsg() {
		// Root type of the client messages. When a JAXBContext is created from this package name,
		// the types returned here are the ones it knows about.
		return new MaintClientMsg();
	}

}
