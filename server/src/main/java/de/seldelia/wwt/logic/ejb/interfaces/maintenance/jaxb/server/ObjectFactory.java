package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server package.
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
	 * schema derived classes for package: de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link MaintServerMsg.EngineHourField }
	 * 
	 */
	public MaintServerMsg.EngineHourField createMaintServerMsgEngineHourField() {
		// Generated JAXB registry. Each method returns a new, empty instance that the caller fills
		// in.
		return new MaintServerMsg.EngineHourField();
	}

	/**
	 * Create an instance of {@link MaintServerMsg.Registered }
	 * 
	 */
	public MaintServerMsg.Registered createMaintServerMsgRegistered() {
		return new MaintServerMsg.Registered();
	}

	/**
	 * Create an instance of {@link MaintServerMsg.EndStockPart }
	 * 
	 */
	public MaintServerMsg.EndStockPart createMaintServerMsgEndStockPart() {
		return new MaintServerMsg.EndStockPart();
	}

	/**
	 * Create an instance of
	 * {@link MaintServerMsg.NotifyMessage.NotifyField }
	 * 
	 */
	public MaintServerMsg.NotifyMessage.NotifyField createMaintServerMsgNotifyMessageNotifyField() {
		// NotifyField is nested inside NotifyMessage, so it is reached through both enclosing
		// class names.
		return new MaintServerMsg.NotifyMessage.NotifyField();
	}

	/**
	 * Create an instance of {@link MaintServerMsg.BeginStockPart }
	 * 
	 */
	public MaintServerMsg.BeginStockPart createMaintServerMsgBeginStockPart() {
		return new MaintServerMsg.BeginStockPart();
	}

	/**
	 * Create an instance of {@link MaintServerMsg }
	 * 
	 */
	public MaintServerMsg createMaintServerMsg() {
		// Root type of the server messages. When a JAXBContext is created from this package name,
		// the types returned here are the ones it knows about.
		return new MaintServerMsg();
	}

	/**
	 * Create an instance of {@link MaintServerMsg.Ping }
	 * 
	 */
	public MaintServerMsg.Ping createMaintServerMsgPing() {
		return new MaintServerMsg.Ping();
	}

	/**
	 * Create an instance of {@link MaintServerMsg.NotifyMessage }
	 * 
	 */
	public MaintServerMsg.NotifyMessage createMaintServerMsgNotifyMessage() {
		return new MaintServerMsg.NotifyMessage();
	}

	/**
	 * Create an instance of {@link MaintServerMsg.ServiceStatusResponse }
	 * 
	 */
	public MaintServerMsg.ServiceStatusResponse createMaintServerMsgServiceStatusResponse() {
		return new MaintServerMsg.ServiceStatusResponse();
	}

	/**
	 * Create an instance of {@link MaintServerMsg.Error }
	 * 
	 */
	public MaintServerMsg.Error createMaintServerMsgError() {
		// This Error is a nested message type, not java.lang.Error. Keep it qualified as
		// MaintServerMsg.Error wherever both could be meant.
		return new MaintServerMsg.Error();
	}

}
