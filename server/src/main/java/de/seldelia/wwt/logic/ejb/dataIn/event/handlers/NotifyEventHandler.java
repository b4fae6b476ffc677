package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.NotifyCacheValue;
import de.seldelia.util.observable.wrapper.NotifyHistoryValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles events of type "nm".
 *
 */
public class NotifyEventHandler implements IEventHandler {

	/** Logger */
	private static final Log log = LogFactory.getLog(NotifyEventHandler.class);

	/** Monitoring */
	private MonitoringMBean notifyEventCounter;

	/** Persists event */
	private EventPersisterFacadeLocal eventPersisterFacade = null;
	
	/** Area facade */
	private AreaInFacadeLocal areaInFacade;
	
	/** Notification facade */
	private NotificationAdministrationFacadeLocal notificationFacade;

	protected UseUserAdminFacadeLocal useUserAdminFacade;

	protected boolean addUserKeyToRemark;

	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) {
		
		EventResult result = EventResult.SUCCESS;
		
		// The same event properties are handled once for each unit id. An empty unitIds array does
		// nothing.
		if (event.containsKey("nm")) {
			int numUnits = eventInfo.unitIds.length;
			for (int i = 0; i != numUnits; i++) {
				handleNotifyEvent(event, eventInfo, eventInfo.unitIds[i], eventWrappers);
			}
		}
		return result;
	}

	/**
	 * Handle a new notify event
	 * 
	 * @param event -
	 *            notify event properties
	 * @param eventInfo -
	 *            additional information about the event (receive time, unit
	 *            names, ids, etc.)
	 * @param unitId -
	 *            ID of the unit the event belongs to
	 */
	private void handleNotifyEvent(Properties event, EventInfo eventInfo, long unitId, ArrayList<SerializableEventWrapper> eventWrappers) {

		log.debug("handleNotifyEvent() new event of type 'notify'");

		// mark the event for monitoring
		notifyEventCounter.increment();
		
		// create the history entry
		NotifyHistory notifyHistory = new NotifyHistory();
		notifyHistory.setMessageId(Long.parseLong(event.getProperty("nm")));
		// Only the value 1 marks an entry; any other integer gives false. A missing or non-numeric
		// "ne", "nm" or "t" throws NumberFormatException, which leaves handleEvent and skips the
		// remaining units.
		notifyHistory.setEntry(Integer.parseInt(event.getProperty("ne")) == 1);
		notifyHistory.setCreateTime(Long.parseLong(event.getProperty("t")));
		notifyHistory.setReceiveTime(eventInfo.receiveTime);
		notifyHistory.setUnitId(unitId);
		notifyHistory.setGdataHistoryId(eventInfo.gdataHistoryId);
		// A whitespace-only comment becomes null, so no remark is stored for it.
		String remark =  StringUtils.trimToNull(event.getProperty("c"));
		if(remark != null)
			notifyHistory.setRemark(StringUtil.escapeNonLatin1Characters(remark));
		
		// parse UseUser
		parseUseUser(event, notifyHistory);
		
		//parse AreaId
		Integer areaId = getAreaId(event, eventInfo.areaId);
		notifyHistory.setAreaId(areaId);

		// now persist the history entry
		persistEvent(notifyHistory, eventWrappers); 
	}

	/**
	 * Persist event.
	 */
	private void persistEvent(NotifyHistory notifyHistory, ArrayList<SerializableEventWrapper> eventWrappers)
	{
		EventPersisterResult<NotifyCache, NotifyHistory> result = eventPersisterFacade.persist(notifyHistory); 
				
		// A wrapper is published only when the persister returns a result.
		if (result != null)
		{
			String message = ""; 
			// If no notification is found, both values carry an empty message.
			Notification notification = notificationFacade.getNotificationById((int)notifyHistory.getMessageId());
			if(notification != null)
			{
				message = notification.getDefaultName();
			}
			
			// build wrapper
			NotifyCacheValue notifyCacheValue = getNotifyCacheValue(notifyHistory);
			notifyCacheValue.setMessage(message);
			NotifyHistoryValue notifyHistoryValue = getNotifyHistoryValue(notifyHistory);
			notifyHistoryValue.setMessage(message);
			
			SerializableEventWrapper wrapper = new SerializableEventWrapper(); 
			wrapper.setNotifyCacheValue(notifyCacheValue);
			wrapper.setNotifyHistoryValue(notifyHistoryValue);
			wrapper.set_typeOfEvent("InfomanNotifyMessages");
			
			eventWrappers.add(wrapper); 
		}
	}
	
	/**
	 * Parse UseUser key in notify event, set useUserId and add key to remark (optionally)
	 * @param event - evaluated event
	 * @param notifyHistory - current notify history object
	 */
	protected void parseUseUser(Properties event, NotifyHistory notifyHistory)
	{
		
		String useUserKey = event.getProperty("nuu");
		if(useUserKey != null)
		{
			// add UseUser key to remark if configured
			if(this.addUserKeyToRemark)
			{
				if(notifyHistory.getRemark() != null)
				{
					// The key is added even when no UseUser with that key exists. Only the id
					// lookup below depends on the database.
					notifyHistory.setRemark(StringUtil.escapeNonLatin1Characters(useUserKey) + ":" + notifyHistory.getRemark());
				} else
				{
					notifyHistory.setRemark(StringUtil.escapeNonLatin1Characters(useUserKey));
				}
			}
			// get id if present
			UseUser useUser = useUserAdminFacade.getUseUserByKey(useUserKey);
			if(useUser != null)
			{
				// id available if this user is in the database
				notifyHistory.setUseUserId(useUser.getId());
			}
			
		}
	}
	/**
	 * get areaId from the event's area id or area name, falling back to the given area id
	 * @param event - evaluated event
	 * @param areaId - area id from the event info
	 * @return area id or null
	 */
	private Integer getAreaId(Properties event, Integer areaId) {
		
		String areaValue = event.getProperty("areaId");
		 if (areaValue != null)
		 {
			 // An unparsable "areaId" is logged and ignored, and the id from the event info is
			 // used instead.
			 try {
				 areaId = Integer.parseInt(areaValue);
			 }
			 catch (Exception e) {
				 log.error("Runs into", e);
			 }
		 }
		 Integer areaID = null;
		 Area area = null;
		 if (areaId != null) {
			 // A non-zero id is kept as given. It is replaced only if getAreaValue finds the area,
			 // so an unknown id is still returned unchanged.
			 if (areaId != 0)
			 {
				 areaID = areaId;
				 
			 }
			 // An area id of 0 means the area is resolved by the "area" name property. If the name
			 // lookup fails or finds nothing, the result stays null.
			 if (areaId == 0 && event.getProperty("area")!=null)
			 {
				  try {
			    	   area = areaInFacade.findByName(event.getProperty("area"));
			    	   if (area!=null)
			    	   {
			    		   areaID = area.getAreaId();
			    	   }
			       }
			       catch (Exception ex){
			    	   log.error("runs during guess area into", ex);
			       }
			    
			 }
			 
			 else if (areaId != 0) {
		   
				 try {
					area = areaInFacade.getAreaValue(areaId);
					if (area!=null)
					{
						areaID = area.getAreaId();
					}
				} catch (Exception ex) {
					// Unlike a failed name lookup, a failed id lookup is rethrown and aborts
					// handling of this event.
					throw new EJBException(ex);
		
				}
			}
		}
		 return areaID;
	}

	/**
	 * Transforms a NotifyHistory object into a NotifyCacheValue object.
	 * @param notifyHistory - notify history to transform
	 * @return NotifyCacheValue object
	 */
	private NotifyCacheValue getNotifyCacheValue(NotifyHistory notifyHistory)
	{
		NotifyCacheValue notifyCacheValue = new NotifyCacheValue();
		
		notifyCacheValue.setUnitId(notifyHistory.getUnitId());
		notifyCacheValue.setCreateTime(notifyHistory.getCreateTime());
		notifyCacheValue.setReceiveTime(notifyHistory.getReceiveTime());
		notifyCacheValue.setMessageId(notifyHistory.getMessageId());
		notifyCacheValue.setEntry(notifyHistory.getEntry());
		notifyCacheValue.setAreaId(notifyHistory.getAreaId());
		notifyCacheValue.setUseUserId(notifyHistory.getUseUserId());
		notifyCacheValue.setHistoryId(notifyHistory.getId());
		
		return notifyCacheValue; 
	}
	
	/**
	 * Transforms a NotifyHistory object into a NotifyHistoryValue object.
	 * @param notifyHistory - notify history to transform
	 * @return NotifyHistoryValue object
	 */
	private NotifyHistoryValue getNotifyHistoryValue(NotifyHistory notifyHistory)
	{
		NotifyHistoryValue notifyHistoryValue = new NotifyHistoryValue();
		
		notifyHistoryValue.setUnitId(notifyHistory.getUnitId());
		notifyHistoryValue.setCreateTime(notifyHistory.getCreateTime());
		notifyHistoryValue.setReceiveTime(notifyHistory.getReceiveTime());
		notifyHistoryValue.setMessageId(notifyHistory.getMessageId());
		notifyHistoryValue.setEntry(notifyHistory.getEntry());
		notifyHistoryValue.setAreaId(notifyHistory.getAreaId());
		notifyHistoryValue.setUseUserId(notifyHistory.getUseUserId());
		notifyHistoryValue.setId(notifyHistory.getId());
		
		return notifyHistoryValue; 
	}
	
	
	@Override
	public void initialize() {

		// Any failed lookup is wrapped in EJBException, so the handler cannot run
		// half-initialised.
		try {
			notifyEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class, "NotifyEvents");
			
			InitialContext context = new InitialContext();
			eventPersisterFacade = (EventPersisterFacadeLocal)context.lookup("rts/EventPersisterFacade/local");
			areaInFacade = (AreaInFacadeLocal)context.lookup("rts/AreaInFacade/local");
			notificationFacade = (NotificationAdministrationFacadeLocal)context.lookup("rts/NotificationAdministrationFacade/local");
			useUserAdminFacade = (UseUserAdminFacadeLocal) context.lookup("rts/UseUserAdminFacade/local");
			ConfigurationLocal configuration = (ConfigurationLocal)context.lookup("rts/Configuration/local");
			// This flag decides whether parseUseUser prefixes the user key to the remark.
			addUserKeyToRemark = configuration.getBoolean("notifcation.addUserKeyToRemark");
		} 
		catch(Exception e) {
			log.error("NotifyEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		} 

	}
}
