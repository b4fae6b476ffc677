/*
 * Gives JAXB one creation method for MaintClientMsg and for each of its nested classes listed
 * here, so a JAXBContext built for this package can construct them during unmarshalling. Each
 * method only returns a new, empty instance, and its name chains the enclosing class names of the
 * type it builds.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for JAXB elements.
 * Needed to instantiate objects during unmarshalling.
 */
@XmlRegistry
public class ObjectFactory
{
	/**
	 * The public no-argument constructor lets the registry be instantiated reflectively.
	 */
	public ObjectFactory() { }

	/**
	 * StateField sits two levels deep, inside SetServiceStatus inside MaintClientMsg, and the
	 * method name follows that same path.
	 */
	public MaintClientMsg.SetServiceStatus.StateField createMaintClientMsgSetServiceStatusStateField()
	{
		return new MaintClientMsg.SetServiceStatus.StateField();
	}

	public MaintClientMsg.SetServiceStatus createMaintClientMsgSetServiceStatus()
	{
		return new MaintClientMsg.SetServiceStatus();
	}

	public MaintClientMsg createMaintClientMsg()
	{
		return new MaintClientMsg();
	}

	public MaintClientMsg.Ping createMaintClientMsgPing()
	{
		return new MaintClientMsg.Ping();
	}

	public MaintClientMsg.GetEngineHours createMaintClientMsgGetEngineHours()
	{
		return new MaintClientMsg.GetEngineHours();
	}

	public MaintClientMsg.Register createMaintClientMsgRegister()
	{
		return new MaintClientMsg.Register();
	}

	public MaintClientMsg.RequestNotifyStock createMaintClientMsgRequestNotifyStock()
	{
		return new MaintClientMsg.RequestNotifyStock();
	}

	public MaintClientMsg.Unregister createMaintClientMsgUnregister()
	{
		return new MaintClientMsg.Unregister();
	}
}
