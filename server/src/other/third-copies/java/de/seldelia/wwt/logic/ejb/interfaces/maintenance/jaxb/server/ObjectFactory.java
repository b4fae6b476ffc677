/*
 * Gives JAXB one creation method for MaintServerMsg and for each of its nested classes listed
 * here, mirroring the client-side registry. Every method returns a new instance with default field
 * values, so the values come only from what unmarshalling fills in afterwards.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server;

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

	public MaintServerMsg.ServiceStatusResponse createMaintServerMsgServiceStatusResponse()
	{
		return new MaintServerMsg.ServiceStatusResponse();
	}

	public MaintServerMsg.BeginStockPart createMaintServerMsgBeginStockPart()
	{
		return new MaintServerMsg.BeginStockPart();
	}

	public MaintServerMsg.EndStockPart createMaintServerMsgEndStockPart()
	{
		return new MaintServerMsg.EndStockPart();
	}

	/**
	 * NotifyField is nested inside NotifyMessage, so its name carries both enclosing classes.
	 */
	public MaintServerMsg.NotifyMessage.NotifyField createMaintServerMsgNotifyMessageNotifyField()
	{
		return new MaintServerMsg.NotifyMessage.NotifyField();
	}

	public MaintServerMsg.NotifyMessage createMaintServerMsgNotifyMessage()
	{
		return new MaintServerMsg.NotifyMessage();
	}

	public MaintServerMsg.Ping createMaintServerMsgPing()
	{
		return new MaintServerMsg.Ping();
	}

	public MaintServerMsg.Registered createMaintServerMsgRegistered()
	{
		return new MaintServerMsg.Registered();
	}

	/**
	 * EngineHourField sits directly in MaintServerMsg rather than inside a message class, so its
	 * name has just one enclosing class.
	 */
	public MaintServerMsg.EngineHourField createMaintServerMsgEngineHourField()
	{
		return new MaintServerMsg.EngineHourField();
	}

	public MaintServerMsg createMaintServerMsg()
	{
		return new MaintServerMsg();
	}

	public MaintServerMsg.Error createMaintServerMsgError()
	{
		return new MaintServerMsg.Error();
	}
}
