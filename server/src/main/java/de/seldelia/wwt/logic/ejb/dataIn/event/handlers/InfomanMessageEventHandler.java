/*
 * Turns an incoming device message event into one message history record per unit, lets the
 * matching facade act on it by message type, stores it and queues a cache notification wrapper.
 * handleEvent loops over the units and calls handleInfomanMessageEvent, which builds the record,
 * runs the type switch and hands off to persistEvent. persistEvent cuts the text to
 * maxMessageLength, persists it, and on a non-null result appends a wrapper to the shared
 * eventWrappers list. initialize must run before any event, because every facade field and the
 * counter start out null.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.ScanmanMsgCacheValue;
import de.seldelia.util.observable.wrapper.ScanmanMsgHistoryValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;
import de.seldelia.wwt.logic.ejb.general.agps.AGPSPreworker;
import de.seldelia.wwt.logic.ejb.general.geofencing.GeofencingUpdateFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for a {@code InfomanMessageEvent}
 */
public class InfomanMessageEventHandler implements IEventHandler
{
	private static final Log log = LogFactory.getLog(InfomanMessageEventHandler.class);
	
	/** scanmanevent counter monitoring mbean */
	private MonitoringMBean scanmanMsgEventCounter;
	
	/** To persist the incoming event */
	private EventPersisterFacadeLocal eventPersisterFacade = null;
	
	private InfomanSetupFacadeLocal infomanSetupFacade = null;

	private TaskManagementFacadeLocal taskManagementFacade = null;
	
	private UnitFacadeLocal unitFacade = null;
	
	private UnitUserLocal unitUser = null;
	
	private GeofencingUpdateFacadeLocal geofUpdateFacade = null;
	
	private static final int DEFAULT_MAX_MESSAGE_LENGTH = 254;
	
	/**
	 * Messages longer than this are cut before persisting; initialize resets it to the default.
	 */
	private int maxMessageLength = DEFAULT_MAX_MESSAGE_LENGTH;
	

	/** {@inheritDoc} */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) 
	{
		EventResult result = EventResult.SUCCESS;
		// Events without an "st" key are ignored. The result is SUCCESS in every case, since
		// failures inside the switch are either logged or thrown.
		if (event.containsKey("st")) 
		{
			int numUnits = eventInfo.unitIds.length;
			for (int i=0; i != numUnits; ++i) 
			{
				// The same event is processed once per unit, so n units give n history records
				// and, where persisted, n wrappers.
				handleInfomanMessageEvent(event, eventInfo, eventInfo.unitIds[i], eventInfo.gdataHistoryId, eventWrappers);
			}
		}
		return result;
	}


	private void handleInfomanMessageEvent(Properties event, EventInfo eventInfo, long unitId, Long gdataHistoryId, ArrayList<SerializableEventWrapper> eventWrappers)
	{
		log.debug("handleInfomanMessageEvent() new event of type 'scanman message' ");
		this.scanmanMsgEventCounter.increment();

		// setup new event history entry
		int infomanMessageType = Integer.parseInt(event.getProperty("st"));
		// A missing or non-numeric "st" or "t" makes the parse throw NumberFormatException, which
		// nothing here catches.
		long createTime = Long.parseLong(event.getProperty("t"));
		// The raw text kept here is what the facades below receive; the display text is swapped in
		// only just before persisting.
		String infomanMessageInfo = getMessageInfo(event);
		ScanmanMsgHistory scanmanMsgHistory = new ScanmanMsgHistory();
		scanmanMsgHistory.setUnitId(unitId);
		scanmanMsgHistory.setCreateTime(createTime);
		scanmanMsgHistory.setType(infomanMessageType);
		scanmanMsgHistory.setReceiveTime(eventInfo.receiveTime);
		scanmanMsgHistory.setMessage(infomanMessageInfo);
		scanmanMsgHistory.setGdataHistoryId(gdataHistoryId);

		boolean newStyleBootMessage = false;
		if (infomanMessageType == 25 || infomanMessageType == 26) 
		{
			// A boot text containing '=' is treated as the newer format. For example, "a=1"
			// counts, but "a" and an empty text do not.
			newStyleBootMessage = scanmanMsgHistory.getMessage().contains("=");
		}  
		// binary is cast to byte[], so any other value type throws ClassCastException.
		if (event.containsKey("binary")) 
			scanmanMsgHistory.setBinaryPayload((byte[])event.get("binary"));
		
		// switch for further handling
		String message = infomanMessageInfo;
		// Types not listed fall to default, and the report types 31, 32, 33, 35, 80 and 300 keep
		// the raw text as message.
		switch (infomanMessageType) 
		{
			case 8 :  
				message = "end event failed";
				break;
			case 9 :  
				message = StringUtil.appendStrings( new String[] {"begin event failed: ", " ", infomanMessageInfo} );
				break;
			case 10 : 
				message = "current IP: " + infomanMessageInfo;
				break;
			case 11 : 
				message = "disconnect VPN";
				break;
			case 20 : 
				message = StringUtil.appendStrings( new String[] {"reboot", " ", infomanMessageInfo} );
				break;
			case 25 :		// first boot message after creation of the device started the infoman
			case 26 :		// boot message after restart of the infoman
				// Old-style boot texts are stored unchanged. New-style ones are forwarded to
				// infomanBoot unless the event carries "noD", then replaced by their old-style
				// rendering.
				if (newStyleBootMessage) 
				{
					scanmanMsgHistory.setMessage(infomanMessageInfo);
					if (!event.containsKey("noD")) 
						infomanSetupFacade.infomanBoot(scanmanMsgHistory);
					message = infomanSetupFacade.getOldStyleBootMessage(infomanMessageInfo);
				}
				break;
			case 30 : // update configuration
				message = infomanMessageInfo;
				infomanSetupFacade.updateConfiguration(scanmanMsgHistory);
				break;
			case 31 : // configuration update report
				infomanSetupFacade.updateReport(scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
				break;
			case 32 : // user configuration update report
				unitUser.updateReport(scanmanMsgHistory.getUnitId(), scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
				break;
			case 33 : // geofencing status report
				geofUpdateFacade.updateGeofReport(scanmanMsgHistory.getUnitId(), scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
				break;
			case 35 : // task execution report
				// Only task-report and data-sync failures are logged and swallowed; exceptions
				// from the other facade calls leave this method before anything is persisted.
				try
				{
					taskManagementFacade.finishTask(scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
				}
				catch (Exception ex) 
				{
					log.error("handleInfomanMessageEvent() runs into", ex);
				}
				break;
			case 80 :
				try
				{
					// A new worker is created per event, fed with the device type and serial
					// number from eventInfo.
					AGPSPreworker worker = new AGPSPreworker();
					String hardwareType = eventInfo.deviceType;
					String hwsn = eventInfo.serialNumber;
					worker.provideDataSync(hardwareType, unitId, hwsn);
				}
				catch (Exception ex) 
				{
					log.error("runs into: ", ex);
				}
				break;
			case 300 : 
				unitFacade.updateSCLReport(scanmanMsgHistory.getUnitId(), scanmanMsgHistory.getCreateTime(), scanmanMsgHistory.getMessage());
				break;
			default : 
				message = infomanMessageInfo;
				break;
		}
		
		//persist event
		scanmanMsgHistory.setMessage(message);
		persistEvent(scanmanMsgHistory, eventWrappers);
	}

	
	/**
	 * Truncates in place, so the caller's history object ends up holding the shortened text.
	 */
	public void persistEvent(ScanmanMsgHistory scanmanMsgHistory, ArrayList<SerializableEventWrapper> eventWrappers)
	{
		// Example: with the default limit, a 300-character message keeps its first 254 characters;
		// a 254-character one is left as is.
		if (scanmanMsgHistory.getMessage().length() > maxMessageLength) 
		{
			String oldMsg = scanmanMsgHistory.getMessage();
			scanmanMsgHistory.setMessage(oldMsg.substring(0, maxMessageLength));
			if (log.isWarnEnabled()) 
				log.warn("event() msg exceeded maximumlenth of " + maxMessageLength + " cutted off. orignal: " + oldMsg + " cutted to: " + scanmanMsgHistory.getMessage());
        }
		// The wrapper values are built after this call, so they reflect the history object as it
		// stands once persisted, including its history id.
		EventPersisterResult<ScanmanMsgCache, ScanmanMsgHistory> result = eventPersisterFacade.persist(scanmanMsgHistory); 

		//Notify InfomanFacade to update the cache
		if (result != null)
		{
			try
			{
				SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
				eventWrapper.setScanmanMsgCacheValue(getScanmanMsgCacheValue(scanmanMsgHistory));
				eventWrapper.setScanmanMsgHistoryValue(getScanmanMsgHistoryValue(scanmanMsgHistory));
				eventWrapper.set_typeOfEvent("InfomanMessages");
				eventWrappers.add(eventWrapper);
			}
			catch (Exception e)
			{
				// A failure while building the wrapper is logged only; the record stays persisted.
				log.error("handleInfomanMessageEvent() runs into: ", e);
			} 
		}
	}
	
	
	/**
	 * Copies the persisted history fields, including its history id, into the cache value sent
	 * with the wrapper.
	 */
	private ScanmanMsgCacheValue getScanmanMsgCacheValue(ScanmanMsgHistory scanmanMsgHistory)
	{
		ScanmanMsgCacheValue scanmanMsgCacheValue = new ScanmanMsgCacheValue();
		scanmanMsgCacheValue.setUnitId(scanmanMsgHistory.getUnitId());			// new value
		scanmanMsgCacheValue.setCreateTime(scanmanMsgHistory.getCreateTime());	// new value
		scanmanMsgCacheValue.setReceiveTime(scanmanMsgHistory.getReceiveTime());// new value
		scanmanMsgCacheValue.setType(scanmanMsgHistory.getType());				// new value
		scanmanMsgCacheValue.setMessage(scanmanMsgHistory.getMessage());		// new value
		scanmanMsgCacheValue.setHistoryId(scanmanMsgHistory.getHistoryId());	// new value
		
		return scanmanMsgCacheValue;
	}
	
	
	/**
	 * Same fields as the cache value, with the history id as the value's own id.
	 */
	private ScanmanMsgHistoryValue getScanmanMsgHistoryValue(ScanmanMsgHistory scanmanMsgHistory)
	{
		ScanmanMsgHistoryValue scanmanMsgHistoryValue = new ScanmanMsgHistoryValue();
		scanmanMsgHistoryValue.setId(scanmanMsgHistory.getHistoryId());
		scanmanMsgHistoryValue.setUnitId(scanmanMsgHistory.getUnitId());				// new value
		scanmanMsgHistoryValue.setCreateTime(scanmanMsgHistory.getCreateTime());			// new value
		scanmanMsgHistoryValue.setReceiveTime(scanmanMsgHistory.getReceiveTime());			// new value
		scanmanMsgHistoryValue.setType(scanmanMsgHistory.getType());						// new value
		scanmanMsgHistoryValue.setMessage(scanmanMsgHistory.getMessage());					// new value
		
		return scanmanMsgHistoryValue;
	}
	
	
	private String getMessageInfo(Properties event)
	{
		// A single "si" wins; otherwise "si1", "si2" and so on are joined, each followed by ';',
		// stopping at the first missing index. Example: si1="a", si2="b", si4="d" gives "a;b;",
		// and no keys at all give an empty string.
		if (event.containsKey("si")) 
			return event.getProperty("si");
		
			StringBuilder buffer = new StringBuilder();
			for (int index = 1; event.containsKey("si" + index); ++index) 
			{
				buffer.append( event.getProperty("si" + index) );
				buffer.append( ';' );
			}
			return buffer.toString();
	}

	
	/** {@inheritDoc} */
	@Override
	public void initialize()
	{
		try 
		{
			// Any lookup failure, including the counter service, is logged and rethrown as
			// EJBException, leaving later fields unset.
			this.scanmanMsgEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "ScanmanMsgEvents");
			InitialContext context = new InitialContext();
			eventPersisterFacade = (EventPersisterFacadeLocal)context.lookup("rts/EventPersisterFacade/local");
			infomanSetupFacade = (InfomanSetupFacadeLocal)context.lookup("rts/InfomanSetupFacade/local");
			unitFacade = (UnitFacadeLocal)context.lookup("rts/UnitFacade/local");
			unitUser = (UnitUserLocal)context.lookup("rts/UnitUser/local");
			geofUpdateFacade = (GeofencingUpdateFacadeLocal)context.lookup("rts/GeofencingUpdateFacade/local");
			maxMessageLength = DEFAULT_MAX_MESSAGE_LENGTH;
			taskManagementFacade = (TaskManagementFacadeLocal)context.lookup("datasync/TaskManagementFacade/local");
		}
		catch (Exception e)
		{
			log.error("InfomanMessageEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
	}
}
