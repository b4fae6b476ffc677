/*
 * Receives state events from a JMS topic and, for one specific routing state, pushes the unit's
 * first open routing task to its device through GCM. ejbCreate reads the GCM switch, API key and
 * send URL once, and onMessage forwards events only while that switch is on. For a matching event,
 * buildTaskMessage looks up the unit's registration ID and its open "RoutingTask" tasks. It copies
 * pickup and drop values from the first INITIAL or PENDING task into a GCMMessage and sends it
 * with a single attempt.
 */
package de.seldelia.wwt.logic.ejb.general.google.gcm;

import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.datasync.datamodel.metainfo.DatasyncTaskMetainfo;
import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Only topic messages whose TypeOfInterest property is 'StateEventHistoryAndCache' are delivered
 * here, and maxSession 1 limits the subscription to one session.
 */
@MessageDriven(name = "TaskListener", activationConfig = {
        @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
        @ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
        @ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='StateEventHistoryAndCache'"),
        @ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1") })
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class TaskListenerBean implements MessageListener {

	/**
	 * TaskListener logger
	 */
	private static final Log log = LogFactory.getLog(TaskListenerBean.class);

/**
	 * datasync Identifier of the routing Task
	 */
	private static String DSYNC_IDENTIFIER = "RoutingTask";

	// Stays false unless ejbCreate finds google.gcm true and an API key, and while false onMessage
	// drops every message.
	private boolean gcmActive = false;

	// Remains null when GCM is inactive, which is harmless because no sender is built then.
	private String googleApiKey = null;

	// Starts as the sender's default endpoint and is replaced only if google.gcm.sendUrl is
	// configured.
	private String gcmSendUrl = GCMSender.GCM_SEND_ENDPOINT;

	/**
	 * configurationLocal
	 */
	@EJB
	private ConfigurationLocal configurationLocal;

	/**
	 * unitFacadeLocal
	 */
	@EJB
	private UnitFacadeLocal unitFacadeLocal;

	/**
	 * taskManagementFacadeLocal
	 */
	@EJB
	private TaskManagementFacadeLocal taskManagementFacadeLocal;

	/**
	 * messageConverter
	 */
	private MessageConverter messageConverter;

	/**
	 * ejb creation
	 */
	@PostConstruct
	public void ejbCreate() {
		// The converter is set before any configuration read, so it is available even when the
		// configuration lookup fails.
		messageConverter = MessageUtil.getMessageConverter();
		try {
			// If google.gcm is true but google.apiKey is missing, the exception is logged and
			// gcmActive is reset to false.
			gcmActive = configurationLocal.getBoolean("google.gcm", false);
			if (gcmActive) {
				googleApiKey = configurationLocal.getParameter("google.apiKey");
				// When the send URL is not configured, the default endpoint is used and no
				// exception is thrown.
				gcmSendUrl = configurationLocal.getParameter("google.gcm.sendUrl", GCMSender.GCM_SEND_ENDPOINT);
			}
		} catch (ConfigurationParameterNotFoundException e) {
			gcmActive = false;
			log.error("runs into", e);
		}
	}

	@Override
	public void onMessage(Message msg) {
		if (gcmActive) {
			try {
				if (msg instanceof TextMessage) {
					// Non-text messages fall through with no log, and text messages are parsed
					// into the wrapper that carries the state-cache value.
					SerializableEventWrapper wrapper = messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
					StateCacheValue stateEvent = wrapper.getStateCacheValue();
					// Only state model 6000 with state 6002 triggers a push, and every other
					// combination is ignored.
					if (stateEvent.getStateModelId() == 6000 && stateEvent.getStateId() == 6002) {
						log.info("New RoutingTask Event");
						buildTaskMessage(stateEvent);
					}					
				}
			} catch (Exception e) {
				// Any failure, such as unparsable text or a wrapper without a state value, is
				// logged here and onMessage still returns normally.
				log.error("runs into", e);
			}
		} else {
			if (log.isTraceEnabled()) {
				log.trace("C2DM forwarding not active.");
			}
		}
	}

	// Resolves the event's unit to a device registration ID and sends at most one message. It
	// returns silently when the unit is unknown and logs a warning when the unit has no
	// registration ID.
	private void buildTaskMessage(StateCacheValue stateEvent) {
		log.info("buildTaskMessage()");
		// Get UnitID
		long unitID = stateEvent.getUnitId();
		log.info("buildTaskMessage() unitID: " + unitID);
		// Get registration ID
		UnitModel unitModel = unitFacadeLocal.getUnitModel(unitID);
		if (unitModel != null) {
			String deviceRegID = unitModel.getRegistrationNumber();
			log.info("buildTaskMessage() deviceReg: " + deviceRegID);
			if (deviceRegID != null) {
				// Fetches the unit's open tasks whose datasync identifier is "RoutingTask".
				List<DatasyncTask> datasyncTasks = taskManagementFacadeLocal
						.findAllOpenTasksByClientIdAndIdentifier(unitID, DSYNC_IDENTIFIER, false);
				log.info("buildTaskMessage() datasyncTasks available: " + datasyncTasks.size());
	
				// Send only the first initial or pending task
				for (DatasyncTask datasyncTask: datasyncTasks) {
					// Tasks in other states are skipped, so if no task is INITIAL or PENDING
					// nothing is sent.
					if (datasyncTask.getStatus() == DataSyncTaskStatus.INITIAL.ID ||
						datasyncTask.getStatus() == DataSyncTaskStatus.PENDING.ID) {
						// Found a task to send, get distances...
						ArrayList<String> devicesList = new ArrayList<String>();
						devicesList.add(deviceRegID);
						String pickLoc = null;
						String pickDistance = null;
						String dropDest = null;
						String dropDistance = null;
						List<DatasyncTaskMetainfo> metaInfos = datasyncTask.getMetainfos();
						// When a metainfo name occurs twice, the later value wins, and a name that
						// is absent leaves its field null in the message data.
						for (DatasyncTaskMetainfo datasyncTaskMetainfo : metaInfos) {
							if (datasyncTaskMetainfo.getName() != null && datasyncTaskMetainfo.getName().equals("pickLoc")) {
								pickLoc = datasyncTaskMetainfo.getValue();
							}
							if (datasyncTaskMetainfo.getName() != null && datasyncTaskMetainfo.getName().equals("pickDistance")) {
								pickDistance = datasyncTaskMetainfo.getValue();
							}
							if (datasyncTaskMetainfo.getName() != null && datasyncTaskMetainfo.getName().equals("dropDest")) {
								dropDest = datasyncTaskMetainfo.getValue();
							}
							if (datasyncTaskMetainfo.getName() != null && datasyncTaskMetainfo.getName().equals("dropDistance")) {
								dropDistance = datasyncTaskMetainfo.getValue();
							}
						}
						// The task ID and unit ID are converted to strings because every data
						// entry in the message is a string.
						GCMMessage message = new GCMMessage.Builder()
							.delayWhileIdle(false)
							.addData("message", "New task for Unit: " + unitID)
							.addData("client", "Mr. Sam")
							.addData("taskID", String.valueOf(datasyncTask.getTaskId()))
							.addData("unitID", String.valueOf(unitID))
							.addData("pickLoc", pickLoc)
							.addData("pickDistance", pickDistance)
							.addData("dropDest", dropDest)
							.addData("dropDistance", dropDistance)
							.build();
						
						log.info("buildTaskMessage() GCMMessage: " + message);
						
						// Send Task
						GCMSender gcmSender = new GCMSender(googleApiKey, gcmSendUrl);
						try {
							// Only one attempt is made, and an IOException is printed to standard
							// error rather than logged, with the method returning in either case.
							gcmSender.sendNoRetry(message, deviceRegID);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Finished so return
						return;
					}
				}
			} else {
				log.warn("No Google ID registered for unit: " + unitID);
			}
		}
	}

}
