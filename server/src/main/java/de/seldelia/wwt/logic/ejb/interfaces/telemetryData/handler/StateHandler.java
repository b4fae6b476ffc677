/*
 * Turns finished state-history events into XML telemetry messages and sends them, and builds bulk
 * state exports on request. handleEvent takes the StateHistoryValue from an event and turns it
 * into a StateTTO. It adds geo and flight data, wraps the result with the current resource bundle
 * into a TelemetryDataMessage and sends it through sendText. pushCache sends a begin marker, one
 * batch built from the fast-lane state cache, and then an end marker. getStockPart and
 * getStatesForUnit return batches capped by the configured maxMessageCount instead of sending
 * them. Every path shares one lazily created instance, the facades looked up in its constructor
 * and the resourceBundle field that readResourceBundle refreshes.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler;

import static de.seldelia.util.constants.StandStateConstants.STAND_OCCUPIED_MODEL;
import static de.seldelia.util.constants.StandStateConstants.STAND_STATE_OCCUPIED;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateHistoryValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.module.Module;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.logic.app.module.ModuleFacadeLocal;
import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.MessageNotSentException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownStateException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownStateModelException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto.StateTTO;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.BeginStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.EndStockPart;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.TelemetryDataMessage;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.TelemetryDataMessages;
import de.seldelia.wwt.logic.ejb.state.StateOutFacadeLocal;
import de.seldelia.wwt.logic.web.data.fastlanereader.TelemetryFastLaneReader;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * There is one instance per class: getInstance creates it and undeploy drops it, so the next
 * getInstance repeats all facade lookups.
 */
public class StateHandler extends AbstractHandler {

	private static final Log log = LogFactory.getLog(StateHandler.class);

	/**
	 * global configuration
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/**
	 * Set by getInstance and cleared back to null by undeploy.
	 */
	private static StateHandler stateHandler = null;
	/**
	 * Only read and written through the overridden accessors; no other method in this class
	 * consults it.
	 */
	private boolean discardOldMessages = false;
	/**
	 * pushCache resets this to false after the batch is sent and before the end marker goes out.
	 */
	private boolean synchronizing = false;
	/**
	 * -1 means no id has been recorded; in this class only the setter changes it.
	 */
	private long lastSentMessageId = -1L;

	/**
	 * Supplies the StateTTO lists for pushCache and getStockPart, while getStatesForUnit reads the
	 * database through stateOutFacade.
	 */
	private TelemetryFastLaneReader fastLaneTelemetry = new TelemetryFastLaneReader();

	/**
	 * All facades stay null until the constructor's lookups succeed. The lookups run in this
	 * order: stateOut, gdata, standState, fis, resource, module. If one fails, every later one
	 * also stays null, because a single catch covers all six.
	 */
	private StateOutFacadeLocal stateOutFacade = null;
	private GdataFacadeLocal gdataFacade = null;
	private ResourceFacadeLocal resourceFacade = null;
	private StandStateFacadeLocal standStateFacadeLocal = null;
	private ModuleFacadeLocal moduleFacade = null;
	private FISFacadeLocal fisFacadeLocal = null;
	/**
	 * Built by readResourceBundle and passed into every TelemetryDataMessage that this class
	 * creates.
	 */
	private ResourceBundle resourceBundle = null;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private StateHandler() {
		try {
			InitialContext ctx = new InitialContext();
			stateOutFacade = (StateOutFacadeLocal) ctx.lookup("rts/StateOutFacade/local");
			gdataFacade = (GdataFacadeLocal) ctx.lookup("rts/GdataFacade/local");
			standStateFacadeLocal = (StandStateFacadeLocal) ctx.lookup("wwt/StandStateFacade/local");
			fisFacadeLocal = (FISFacadeLocal) ctx.lookup("wwt/FISFacade/local");
			resourceFacade = (ResourceFacadeLocal) ctx.lookup("rts/ResourceFacade/local");
			moduleFacade = (ModuleFacadeLocal) ctx.lookup("rts/ModuleFacade/local");
		} catch (NamingException e) {
			// A naming failure is only logged, so the instance is still created with some facades
			// left null.
			log.error("runs into", e);
		}
		// readResourceBundle dereferences both facades, so the read is skipped when either is
		// missing. handleEvent retries it later while the bundle is still null.
		if (moduleFacade != null && resourceFacade != null) {
			readResourceBundle();
		}
	}

	/**
	 * Returns single instance of <tt>StateHandler</tt>.
	 * 
	 * @return Single instance of <tt>StateHandler</tt>.
	 */
	public static synchronized StateHandler getInstance() {
		if (stateHandler == null) {
			stateHandler = new StateHandler();
		}
		return stateHandler;
	}

	/**
	 * Handle an event.
	 * 
	 * @param wrapper
	 *            The event to handle.
	 * @exception MessageNotSentException
	 *                if message cannot be sent.
	 */
	@Override
	public void handleEvent(SerializableEventWrapper wrapper) throws MessageNotSentException {
		log.debug("handleEvent()");

		log.debug("cache value: " + wrapper.get_cacheValue());
		log.debug("history value: " + wrapper.get_historyValue());

		StateHistoryValue stateHistory = null;

		// the program's state events carry a StateHistoryValue (CurrentStateFacadeBean)
		if(wrapper.getStateHistoryValue() != null) {
			stateHistory = wrapper.getStateHistoryValue();
		}

		if(resourceBundle == null) {
			readResourceBundle();
		}

		if (stateHistory != null) {
			// An end time of 0 marks a state that is still open, so a message goes out only once
			// the state has ended.
			if (stateHistory.getEndTime() != 0) {
				// do we send this message
				boolean sendData = UnitHelper.isSendData(stateHistory.getUnitId());
				// UnitHelper.isSendData decides per unit id. The same check filters every export
				// method in this class.
				if (sendData) {
					try {
						StateTTO stateTTO = new StateTTO(stateHistory);

						// add geographical data to stateTTO
						addGeo(stateTTO);

						// add flights data to stateTTO
						addFlights(stateTTO);

						TelemetryDataMessage xmlMsg = new TelemetryDataMessage(stateTTO, resourceBundle);

						// Used only in the debug line below.
						long messageID = stateHistory.getId();

						if (log.isDebugEnabled()) {
							log.debug("handleEvent() - messageId: " + messageID + " unitId: " + stateHistory.getUnitId());
						}

						// send message
						sendText(xmlMsg.toString());
					} catch (UnknownStateModelException e) {
						log.debug(e.getMessage() + " - message is not sent");
					} catch (UnknownStateException e) {
						log.debug(e.getMessage() + " - message is not sent");
					} catch (Exception e) {
						log.error("runs into", e);
						throw new MessageNotSentException();
					}
				} else {
					if (log.isTraceEnabled()) {
						log.trace("status event " + stateHistory.getId() + " not sent for unit: " + stateHistory.getUnitId());
					}
				}
			} else {
				log.debug("don't send state event " + stateHistory.getId() + " because currBeginTime is empty!");
			}
		} else {
			log.error("stateHistoryValue is null");
		}
	}

	/**
	 * For a StateTTO with history id 0 the method does nothing, so its geo fields stay as they
	 * were. Otherwise it looks up the unit's geo history at the current begin time and at the
	 * previous begin time. Each lookup runs only if its coords or area flag is active in the
	 * configuration. A skipped or failed lookup stores null in that field.
	 */
	private void addGeo(StateTTO stateTTO) {
		GdataHistory prevGeo = null;
		GdataHistory currGeo = null;

		if (stateTTO.getHistoryId() != 0) {
			if (config.getBoolean("xml.telemetryDataMessage.stateField.currCoords.active")
					|| config.getBoolean("xml.telemetryDataMessage.stateField.currArea.active")) {
				// The current state's begin time is the key for the geo lookup, despite the
				// variable's name.
				long endTime = stateTTO.getCurrBeginTime();
				currGeo = gdataFacade.findGdataHistoryByUnitIdAndBeginTime(stateTTO.getUnitId(), endTime);
				if (currGeo == null) {
					log.debug("could not find current geo struct for stateHistory: " + stateTTO.getHistoryId());
				}
			}
			stateTTO.setCurrGeo(currGeo);

			if (config.getBoolean("xml.telemetryDataMessage.stateField.prevCoords.active")
					|| config.getBoolean("xml.telemetryDataMessage.stateField.prevArea.active")) {
				long prevBegintime = stateTTO.getPrevBeginTime();
				prevGeo = gdataFacade.findGdataHistoryByUnitIdAndBeginTime(stateTTO.getUnitId(), prevBegintime);
				if (prevGeo == null) {
					log.debug("could not find previous geo struct for stateHistory: " + stateTTO.getHistoryId());
				}
			}
			stateTTO.setPrevGeo(prevGeo);
		}
	}

	/**
	 * For a StateTTO with history id 0 the method does nothing. Otherwise it asks, for the current
	 * area and then the previous area, for the stand-state records of the occupied model at that
	 * begin time. Each occupied record with an inbound flight leads to one setCurrFlights or
	 * setPrevFlights call. So with several matches, what the StateTTO keeps depends on those
	 * setters.
	 */
	private void addFlights(StateTTO stateTTO) {
		log.debug("addFlights()");

		if (stateTTO.getHistoryId() != 0) {
			if (config.getBoolean("xml.telemetryDataMessage.stateField.currFlights.active")) {
				// find current flights for area
				if (stateTTO.getCurrArea() != null) {
					List<StandStateHistory> standStates = standStateFacadeLocal
							.findStandStateHistoryForStandAndStateModelTimestamp(stateTTO.getCurrArea(), STAND_OCCUPIED_MODEL,
									stateTTO.getCurrBeginTime());

					log.debug("got " + standStates.size() + " standStates");

					Iterator<StandStateHistory> iterator = standStates.iterator();
					while (iterator.hasNext()) {
						StandStateHistory standStateHistory = iterator.next();
						// Only records in the occupied state contribute flights; other states are
						// logged by stand and skipped.
						if (standStateHistory.getStateId() == STAND_STATE_OCCUPIED) {
							FISFlight flight = standStateHistory.getInbFlight();
							if (flight != null) {
								log.debug("got flight: " + flight.getUniqueFlightNumber());
								String uniqueFlightNumber = flight.getUniqueFlightNumber();
								// The flight on the stand record is replaced by the result of
								// findCurrentFlightByUFN for the same unique flight number. The
								// pair-flight lookup then uses that result.
								flight = fisFacadeLocal.findCurrentFlightByUFN(uniqueFlightNumber);

								FISFlight pairFlight = fisFacadeLocal.findPairFlight(flight);
								if (pairFlight != null) {
									log.debug("got pairFlight: " + pairFlight.getUniqueFlightNumber());
								}
								// pairFlight may be null; it is passed on unchanged.
								stateTTO.setCurrFlights(flight, pairFlight);
							} else {
								log.debug("flight == null");
							}
						} else {
							log.debug("standState not occupied for stand: " + standStateHistory.getStand());
						}
					}
				} else {
					log.debug("addCurrFlights - stateHistory.getArea() == null");
				}
			}

			// Same steps as the current-flight block, but non-occupied records and null flights
			// are skipped without logging.
			if (config.getBoolean("xml.telemetryDataMessage.stateField.prevFlights.active")) {
				// find previous flights for area
				if (stateTTO.getPrevArea() != null) {
					List<StandStateHistory> standStates = standStateFacadeLocal
							.findStandStateHistoryForStandAndStateModelTimestamp(stateTTO.getPrevArea(), STAND_OCCUPIED_MODEL,
									stateTTO.getPrevBeginTime());
					log.debug("got " + standStates.size() + " standStates");

					Iterator<StandStateHistory> iterator = standStates.iterator();
					while (iterator.hasNext()) {
						StandStateHistory standStateHistory = iterator.next();
						if (standStateHistory.getStateId() == STAND_STATE_OCCUPIED) {
							FISFlight flight = standStateHistory.getInbFlight();
							if (flight != null) {
								log.debug("got flight: " + flight.getUniqueFlightNumber());
								String uniqueFlightNumber = flight.getUniqueFlightNumber();
								flight = fisFacadeLocal.findCurrentFlightByUFN(uniqueFlightNumber);

								FISFlight pairFlight = fisFacadeLocal.findPairFlight(flight);
								if (pairFlight != null) {
									log.debug("got pairFlight: " + pairFlight.getUniqueFlightNumber());
								}
								stateTTO.setPrevFlights(flight, pairFlight);
							}
						}
					}
				}
			}
		}
		log.debug("addFlights() finished");
	}

	/**
	 * Sends whole cache.
	 * 
	 * @param minId
	 *            not used.
	 * @exception TOWhileSyncException
	 *                Error with database while syncronize.
	 */
	public void pushCache(long minId) throws TOWhileSyncException {
		Stopwatch stopwatch = new Stopwatch(getClass(), "pushCache");
		stopwatch.start("pushCache");

		if (log.isDebugEnabled()) {
			log.debug("pushCache()");
		}

		if (log.isDebugEnabled()) {
			log.debug("beginStateStock");
		}

		// build XML
		BeginStockPart beginStockPart = new BeginStockPart(Enums.EventType.STATE);

		// send message
		sendTextMessage(beginStockPart.toString());

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.STATE);

		stopwatch.start("getCurrentStateCache");
		List<StateTTO> list = fastLaneTelemetry.getCurrentStateCache();
		stopwatch.stop("getCurrentStateCache", true);

		Iterator<StateTTO> it = list.iterator();

		// The bundle is read again for every push, so the message texts follow the current locale
		// and module configuration.
		readResourceBundle();
		stopwatch.start("build TelemetryDataMessages");

		while (it.hasNext()) {

			StateTTO stateTTO = it.next();

			if (stateTTO != null) {
				try {
					// do we send this message
					boolean sendData = UnitHelper.isSendData(stateTTO.getUnitId());
					if (sendData) {

						// build XML
						xmlMsgs.add(new TelemetryDataMessage(stateTTO, resourceBundle));
					} else {
						if (log.isTraceEnabled()) {
							log.trace("status event " + stateTTO.getHistoryId() + " not sent for unit: " + stateTTO.getUnitId());
						}
					}
				} catch (UnknownStateModelException e) {
					log.debug(e.getMessage() + " - message is not sent");
				} catch (UnknownStateException e) {
					log.debug(e.getMessage() + " - message is not sent");
				} catch (Exception e) {
					log.error("runs into", e);
					// isTimeoutException is inherited; only timeouts abort the whole push.
					if (isTimeoutException(e)) {
						throw new TOWhileSyncException("Transaction timed out while syncronize.Syncronize aborded.");
					} else {
						log.error("runs into", e);
					}
				}
			}
		}

		stopwatch.stop("build TelemetryDataMessages", true);
		
		// An empty batch is not sent, so the receiver then sees only the two markers.
		if(!xmlMsgs.isEmpty()) {
			sendTextMessage(xmlMsgs.toString());
		}
		
		// Cleared before the end marker is sent, and only on the path without a timeout.
		setSynchronizing(false);

		if (log.isDebugEnabled()) {
			log.debug("endStateStock");
		}

		// build XML
		EndStockPart endStockPart = new EndStockPart(Enums.EventType.STATE);

		// send message
		sendTextMessage(endStockPart.toString());

		stopwatch.stop("pushCache", true);
	}

	/**
	 * Returns largest id of the table StateHistory
	 * 
	 * @return Largest id.
	 * @exception TOWhileSyncException
	 *                Error with database while syncronize.
	 */
	public long getMaxHistoryId() throws TOWhileSyncException {
		// read max HistoryId from DB
		try {
			log.debug("try getMaxHistoryId...");
			return stateOutFacade.getMaxStateHistoryId();
		} catch (Exception e) {
			if (isTimeoutException(e)) {
				throw new TOWhileSyncException("Transaction timed out while syncronize.Syncronize aborded.");
			} else {
				log.error("getMaxHistoryId runs into", e);
				return -1L;
			}
		}
	}

	/**
	 * returns StateHistory with given id.
	 * 
	 * @param id
	 * @return StateHistory
	 * @exception TOWhileSyncException
	 *                Error with database while syncronize.
	 */
	public StateHistory getStateHistory(long id) throws TOWhileSyncException {
		// Returns null for any failure other than a timeout.
		try {
			return stateOutFacade.getStateHistory(id);
		} catch (Exception e) {
			if (isTimeoutException(e)) {
				throw new TOWhileSyncException("Transaction timed out while syncronize.Syncronize aborded.");
			} else {
				log.error("getStateHistory runs into", e);
				return null;
			}
		}
	}

	/**
	 * Asks from, until for XMLBuffer.
	 * 
	 * @param from
	 *            Start od XML-Buffer
	 * @param until
	 *            End of XML-Buffer.
	 * @return XMLBuffer.
	 * @exception TOWhileSyncException
	 *                Error with database while syncronize.
	 */
	public TelemetryDataMessages getStockPart(long from, long until) throws TOWhileSyncException {
		// Returns the messages for history ids from..until, without sending them. until is first
		// capped to maxMessageCount ids and then to the largest stored id.
		long requestedUntil = until;

		if (log.isDebugEnabled()) {
			log.debug("getStateStockPart from " + from + " until " + until);
		}

		long maxHistoryId = getMaxHistoryId();

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.STATE);

		int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount");

		until = requestedUntil;

		// Example: from 100, until 1000, maxMessageCount 500 gives until 599. With a maxHistoryId
		// of 550 it then becomes 550.
		if (until > from + maxMessageCount - 1) {
			until = from + maxMessageCount - 1;
		}

		// If getMaxHistoryId failed and returned -1, until becomes -1, which is below any positive
		// from.
		if (until > maxHistoryId) {
			until = maxHistoryId;
		}

		// read all states from cache
		List<StateTTO> list = fastLaneTelemetry.getStateHistory(from, until);
		Iterator<StateTTO> it = list.iterator();

		readResourceBundle();

		while (it.hasNext()) {

			StateTTO stateTTO = it.next();

			if (stateTTO != null) {
				try {
					// do we send this message
					boolean sendData = UnitHelper.isSendData(stateTTO.getUnitId());
					if (sendData) {
						TelemetryDataMessage xmlMsg = new TelemetryDataMessage(stateTTO, resourceBundle);

						xmlMsgs.add(xmlMsg);
					} else {
						if (log.isTraceEnabled()) {
							log.trace("status event " + stateTTO.getHistoryId() + " not sent for unit: " + stateTTO.getUnitId());
						}
					}
				} catch (UnknownStateModelException e) {
					log.debug(e.getMessage() + " - message is not sent");
				} catch (UnknownStateException e) {
					log.debug(e.getMessage() + " - message is not sent");
				} catch (Exception e) {
					log.error("runs into", e);
					// A timeout aborts the whole request; other failures drop only this item.
					if (isTimeoutException(e)) {
						throw new TOWhileSyncException("Transaction timed out while syncronize.Syncronize aborded.");
					} else {
						log.error("runs into", e);
					}
				}
			}
		}
		// The range stored on the result uses the clamped until, so the caller sees which part of
		// its request was covered.
		xmlMsgs.setFrom(from);
		xmlMsgs.setUntil(until);
		return xmlMsgs;
	}

	/**
	 * Synchronizes a siungle unit.
	 * 
	 * @param unitName
	 *            Unit to synchronize.
	 * @param startTime
	 *            Start of XML-Buffer
	 * @param endTime
	 *            End of XML-Buffer.
	 * @return XMLBuffer.
	 * @exception TOWhileSyncException
	 *                Error with database while syncronize.
	 * @exception TooMuchDataException
	 *                Too much data for buffer
	 */
	public TelemetryDataMessages getStatesForUnit(String unitName, TDITimestamp startTime, TDITimestamp endTime)
			throws TOWhileSyncException, TooMuchDataException {
		// Reads the unit's states for the period from the database through stateOutFacade and
		// builds messages without sending them. The result is all or nothing: more rows than
		// maxMessageCount throws TooMuchDataException. For example, with a limit of 500, 501 rows
		// throw and 500 rows pass.
		if (log.isDebugEnabled()) {
			log.debug("getStatesForUnit for unit " + unitName + " from " + startTime.getTimestamp() + " until " + endTime.getTimestamp());
		}

		TelemetryDataMessages xmlMsgs = new TelemetryDataMessages(Enums.EventType.STATE);

		try {
			// A FinderException from the unit lookup or the query is only logged, and the caller
			// gets an empty batch.
			long unitId = UnitHelper.getUnitId(unitName);

			log.debug("unitId: " + unitId);

			List<StateHistory> stateHistoryList = stateOutFacade.findByUnitPeriod(unitId, startTime.getTimestamp(), endTime.getTimestamp());

			int size = stateHistoryList.size();

			log.debug("stateHistoryCol.size: " + size);

			int maxMessageCount = config.getInt("telemetryDataMessage.maxMessageCount");

			if (size <= maxMessageCount) {
				Iterator<StateHistory> it = stateHistoryList.iterator();

				readResourceBundle();

				while (it.hasNext()) {
					StateHistory stateHistory = it.next();

					if (stateHistory != null) {
						try {
							// do we send this message
							boolean sendData = UnitHelper.isSendData(stateHistory.getUnitId());
							if (sendData) {

								// A new StateTTO is built straight from each database row, without
								// addGeo or addFlights.
								xmlMsgs.add(new TelemetryDataMessage(new StateTTO(stateHistory), resourceBundle));
							}
						} catch (UnknownStateModelException e) {
							log.debug(e.getMessage() + " - message is not sent");
						} catch (UnknownStateException e) {
							log.debug(e.getMessage() + " - message is not sent");
						} catch (Exception e) {
							log.error("runs into", e);
							if (isTimeoutException(e)) {
								throw new TOWhileSyncException("Transaction timed out while syncronize.Syncronize aborded.");
							} else {
								log.error("runs into", e);
							}
						}
					}
				}
			} else {
				// Thrown inside the try, but only FinderException is caught, so this reaches the
				// caller.
				throw new TooMuchDataException();
			}
		} catch (FinderException e) {
			log.error("runs into", e);
		}
		return xmlMsgs;
	}

	/**
	 * Builds the locale from the configured language and country. It then picks a module id and
	 * loads that module's bundle from resourceFacade. The result is stored in the field and also
	 * returned. Both moduleFacade and resourceFacade must be non-null.
	 */
	public ResourceBundle readResourceBundle() {
		Stopwatch stopwatch = new Stopwatch(getClass(), "readResourceBundle");
		stopwatch.start("readResourceBundle");

		String language = config.getString("resource.language");
		String country = config.getString("resource.country");

		Locale locale = new Locale(language, country);

		String moduleName = config.getString("resource.moduleName");

		List<Module> moduleList = moduleFacade.getModule(moduleName);
		int moduleValue = -1;
		// Exactly one module with the configured name supplies its id. None or several fall
		// through to the ModuleType enum lookup by the same name.
		if (moduleList.size() == 1) {
			Module module = moduleList.get(0);
			moduleValue = module.getId();
		} else {
			try {
				// valueOf throws IllegalArgumentException for a name with no enum constant; that
				// case is only logged and leaves -1.
				ModuleType moduleType = ModuleType.valueOf(moduleName);
				moduleValue = moduleType.getValue();
			} catch (IllegalArgumentException e) {
				log.debug("cannot find module " + moduleName);
			}
		}

		// -1 marks the case where no module was found, and the state-model module is used then.
		// For example, a configured name with no matching module and no enum constant ends here.
		if (moduleValue == -1) {
			moduleValue = ModuleType.STATE_MODEL.getValue();
		}

		resourceBundle = resourceFacade.getResourceBundle(moduleValue, locale);

		stopwatch.stop("readResourceBundle", true);

		return resourceBundle;
	}

	/**
	 * @return the discardOldMessages
	 */
	@Override
	public boolean isDiscardOldMessages() {
		return discardOldMessages;
	}

	/**
	 * @param discardOldMessages
	 *            the discardOldMessages to set
	 */
	@Override
	public void setDiscardOldMessages(boolean discardOldMessages) {
		this.discardOldMessages = discardOldMessages;
	}

	/**
	 * @return the synchronizing
	 */
	public boolean isSynchronizing() {
		return synchronizing;
	}

	/**
	 * @param synchronizing
	 *            the synchronizing to set
	 */
	public void setSynchronizing(boolean synchronizing) {
		this.synchronizing = synchronizing;
	}

	/**
	 * @return the lastSentMessageId
	 */
	@Override
	public long getLastSentMessageId() {
		return lastSentMessageId;
	}

	/**
	 * @param lastSentMessageId
	 *            the lastSentMessageId to set
	 */
	public void setLastSentMessageId(long lastSentMessageId) {
		this.lastSentMessageId = lastSentMessageId;
	}

	/**
	 * Shuts down the inherited queue and clears the instance, so a later getInstance builds a
	 * fresh handler.
	 */
	public static void undeploy() {
		if (stateHandler != null) {
			stateHandler.shutDownQueue();
			stateHandler = null;
		}
	}

}
