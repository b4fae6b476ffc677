/*
 * Receives XML telegrams as strings and routes each one to a handler by searching the raw text for
 * telegram names read from TDIConfiguration. The handler then reads its parameters through a
 * telegram-specific SAX handler. Registration goes to the registration bean, stock and per-unit
 * requests go to the stock bean, and ping telegrams go to the ping timer; the error bean receives
 * every error reply and keeps the retry counts used by the err* methods. Every request and retry
 * method first calls checkActiveAndRegistered, so the interface must be switched on and register
 * must have succeeded before any request is served. Bad or missing parameters become ErrorMessage
 * objects sent through the error bean; of the checked exceptions, only the not-registered and
 * not-active cases leave the telegram handlers, and parse converts them.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.ClientNotRegisteredException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.InterfaceNotActiveExcption;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums.ErrorCode;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums.EventType;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Range;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.ErrorMessage;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RegisterTelegramHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RequestGeoStockTelegramHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RequestGeosForUnitTelegramHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RequestNotifiesForUnitTelegramHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RequestNotifyStockTelegramHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RequestStateStockTelegramHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams.RequestStatesForUnitTelegramHandler;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;
import org.xml.sax.SAXException;

/**
 * Stateless and pooled: at most 30 instances exist, and a caller waits up to the configured
 * timeout for a free one. No field holds per-client data, so whether a client is registered is
 * asked of registrationLocalBean on each call instead of being remembered here.
 */
@Stateless(name = "TelemetryDataInSession")
@Remote({TelemetryDataInSessionRemote.class})
@Local({TelemetryDataInSessionLocal.class})
@JndiLocalBinding(localJndiBinding = "rts/TelemetryDataInSession")
@JndiRemoteBinding(remoteJndiBinding = "rts/TelemetryDataInSession")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class TelemetryDataInSessionBean implements TelemetryDataInSessionLocal, TelemetryDataInSessionRemote  {

	private static final Log log = LogFactory.getLog(TelemetryDataInSessionBean.class);
	
	// One configuration instance, fetched when the bean is created, supplies telegram names,
	// parameter names, module switches and the retry limit. Every lookup below goes through it at
	// call time.
	private TDIConfiguration config = TDIConfiguration.getInstance();
	
	// Receives every ErrorMessage built here. It also returns a running error count from its err*
	// methods, which decides whether a failed stock request is sent again.
	@EJB
	private TelemetryDataErrorLocal errorLocalBean = null;
	// Performs register and unregister and answers isRegistered, which unregister and
	// checkActiveAndRegistered query before doing any work.
	@EJB
	private TelemetryDataRegistrationLocal registrationLocalBean = null;
	// Target of all stock and per-unit requests once the checks and parameter parsing in this bean
	// have passed.
	@EJB
	private TelemetryDataStockLocal stockLocalBean = null;
	
	// Ping telegrams are forwarded here without any registration or activity check.
	@EJB
	private TelemetryPingTimerLocal pingTimer = null;
	
	// Does nothing: the injected beans and the configuration singleton are all this bean needs,
	// and they are set without help from this method.
	@PostConstruct
	public void ejbCreate() throws CreateException {
	}
	
	// Entry point for a raw telegram. A SAXDocument is built up front even for ping and
	// unregister, which ignore it, so that the error replies in the catch blocks below can refer
	// to the original telegram.
	@Override
	@Business(viewType="both")
	public void parse(String xml) {
		log.debug("parse XML "+xml);
		
		SAXDocument document = new SAXDocument(xml);
		
		try {
			// Names are matched with String.contains on the whole text, and the first match wins.
			// When a telegram's text contains more than one configured name, the order of these
			// tests decides which handler runs. The three err* telegram names reuse the ordinary
			// stock handlers with error set to true.
			if(xml.contains(config.getString("xml.ping.xmlName"))) { ping(); } 
			else if(xml.contains(config.getString("xml.unregister.xmlName"))) { unregister(); }
			else if(xml.contains(config.getString("xml.register.xmlName"))) { register(document); } 
			else if(xml.contains(config.getString("xml.requestStateStock.xmlName"))) { requestStateStock(document, false); } 
			else if(xml.contains(config.getString("xml.requestStatesForUnit.xmlName"))) { requestStatesForUnit(document, false); }
			else if(xml.contains(config.getString("xml.requestGeoStock.xmlName"))) { requestGeoStock(document, false); } 
			else if(xml.contains(config.getString("xml.requestGeosForUnit.xmlName"))) { requestGeosForUnit(document, false); }
			else if(xml.contains(config.getString("xml.requestNotifyStock.xmlName"))) { requestNotifyStock(document, false); } 
			else if(xml.contains(config.getString("xml.requestNotifiesForUnit.xmlName"))) { requestNotifiesForUnit(document, false); }
			else if(xml.contains(config.getString("xml.errStateStock.xmlName"))) { requestStateStock(document, true); } 
			else if(xml.contains(config.getString("xml.errGeoStock.xmlName"))) { requestGeoStock(document, true); } 
			else if(xml.contains(config.getString("xml.errNotifyStock.xmlName"))) { requestNotifyStock(document, true); }
			else {
				// No configured telegram name occurs anywhere in the text, so an UNKNOWN_METHOD
				// reply is sent instead of throwing.
				log.warn("Telegram doesn't contain a valid method name.");
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.UNKNOWN_METHOD,
						"%1s",
						document);
				errorLocalBean.sendErrorMessage(errMsg);
			}
		} catch (ClientNotRegisteredException e) {
			// Raised by unregister, or by checkActiveAndRegistered at the start of any request
			// handler, when the registration bean reports no registered client.
			log.debug("client not registered");
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.NOT_REGISTERED,
					"%1s",
					document);
			errorLocalBean.sendErrorMessage(errMsg);
		} catch (InterfaceNotActiveExcption e) {
			// Only the request handlers can raise this, through checkActiveAndRegistered. Ping,
			// register and unregister never check whether the interface is active.
			log.debug("Telemetry data interface is not active!");
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.INTERFACE_NOT_ACTIVE,
					"%1s",
					document);
			errorLocalBean.sendErrorMessage(errMsg);
		}
	}
	
	// Forwards straight to the ping timer; it works whether or not a client is registered.
	@Override
	@Business(viewType="both")
	public void ping() {
		pingTimer.ping();
	}
	
	// Delegates the three sync positions unchanged to the registration bean, logging them first. A
	// value of -1 arrives when the telegram path below had no usable value for that module.
	// TOWhileSyncException is passed to the caller here; the telegram path turns it into a TIMEOUT
	// reply.
	@Override
	@Business(viewType="both")
	public void register(long lastGeo, long lastState, long lastNotify) 
			throws TOWhileSyncException {
		log.debug("register() - lastGeo="+lastGeo+" lastState="+lastState+" lastNotify="+lastNotify);
		registrationLocalBean.register(lastGeo, lastState, lastNotify);
	}

	// Reads lastGeo, lastState and lastNotify from a register telegram, but only for modules
	// switched on in the configuration. Each module's problems are reported on their own, and
	// registration is attempted in every case except a SAX or IO failure.
	@Override
	@Business(viewType="both")
	public void register(SAXDocument saxDoc) {
		RegisterTelegramHandler handler = new RegisterTelegramHandler();
		try {
			HashMap<String, Object> result = saxDoc.parse(handler);

			// -1 is kept when the module is switched off, the parameter is missing or its value is
			// malformed. Example: geo.active is false, lastState is "120" and lastNotify is
			// absent, with both state and notify active. The call becomes register(-1, 120, -1),
			// and one MISSING_PARAMETER reply names lastNotify.
			long lastGeo = -1;
			long lastState = -1;
			long lastNotify = -1;
			
			// check if parameters are given if module is activated:
			if(config.getBoolean("geo.active")) {
				// Geo block: a missing value produces MISSING_PARAMETER, and a value
				// Long.parseLong rejects produces NUMBER_FORMAT. Either way, processing goes on to
				// the next module.
				try {
					if(result.containsKey("lastGeo")) {
						String lastGeoString = (String)result.get("lastGeo");
						// Long.parseLong throws NumberFormatException for text such as "12a" and
						// also for a null value stored under the key, so both land in the catch
						// below.
						lastGeo = Long.parseLong(lastGeoString);
					} else {
						// The reply names the configured XML parameter with a null value, marking
						// it as absent rather than malformed.
						log.debug("missing parameter lastGeo");
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
								"%1s: lastGeo",
								saxDoc);
						errMsg.addParameter(config.getString("xml.register.lastGeo.xmlName"), null);
						sendErrorMessage(errMsg);
					}
				} catch (NumberFormatException e) {
					// The reply carries the configured parameter name together with the raw text
					// that failed to parse, so the client can see which value was rejected.
					log.debug("incorrect number format of parameter lastGeo:"+result.get("lastGeo"));
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
							"%1s lastGeo:"+result.get("lastGeo"),
							saxDoc);
					errMsg.addParameter(config.getString("xml.register.lastGeo.xmlName"), (String)result.get("lastGeo"));
					sendErrorMessage(errMsg);
				}
			}
			// Same rules as the geo block, switched by state.active and using the lastState
			// parameter names.
			if(config.getBoolean("state.active")) {
				try {
					if(result.containsKey("lastState")) {
						String lastStateString = (String)result.get("lastState");
						lastState = Long.parseLong(lastStateString);
					} else {
						log.debug("missing parameter lastState");
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
								"%1s: lastState",
								saxDoc);
						errMsg.addParameter(config.getString("xml.register.lastState.xmlName"), null);
						sendErrorMessage(errMsg);
					}
				} catch (NumberFormatException e) {
					log.debug("incorrect number format of parameter lastState:"+result.get("lastState"));
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
							"%1s lastState:"+result.get("lastState"),
							saxDoc);
					errMsg.addParameter(config.getString("xml.register.lastState.xmlName"), (String)result.get("lastState"));
					sendErrorMessage(errMsg);
				}
			}
			// Same rules as the geo block, switched by notify.active and using the lastNotify
			// parameter names.
			if(config.getBoolean("notify.active")) {
				try {
					if(result.containsKey("lastNotify")) {
						String lastNotifyString = (String)result.get("lastNotify");
						lastNotify = Long.parseLong(lastNotifyString);
					} else {
						log.debug("missing parameter lastNotify");
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
								"%1s: lastNotify",
								saxDoc);
						errMsg.addParameter(config.getString("xml.register.lastNotify.xmlName"), null);
						sendErrorMessage(errMsg);
					}
				} catch (NumberFormatException e) {
					log.debug("incorrect number format of parameter lastNotify:"+result.get("lastNotify"));
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
							"%1s lastNotify:"+result.get("lastNotify"),
							saxDoc);
					errMsg.addParameter(config.getString("xml.register.lastNotify.xmlName"), (String)result.get("lastNotify"));
					sendErrorMessage(errMsg);
				}
			}
			try {
				// Reached even after parameter errors were sent above, so a client can be
				// registered with -1 for a module whose value was missing or malformed.
				register(lastGeo, lastState, lastNotify);
			} catch (TOWhileSyncException e) {
				// A TOWhileSyncException from the registration bean is logged and answered with a
				// TIMEOUT reply instead of reaching parse.
				log.error("register runs into", e);
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.TIMEOUT,
						"%1s",
						saxDoc);
				sendErrorMessage(errMsg);
			}
		} catch (SAXException e) {
			// SAXDocument.parse failed on the XML itself. The exception text is appended to the
			// format string and also stored separately in the reply.
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.XML_PARSE_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		} catch (IOException e) {
			// Reading the telegram failed. The reply is built the same way as for a SAX failure,
			// with IO_EXCEPTION as its code.
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.IO_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		}
	}
	// Forwards to the error bean. Some branches call errorLocalBean directly instead, with the
	// same effect.
	private void sendErrorMessage(ErrorMessage errorMessage) {
		errorLocalBean.sendErrorMessage(errorMessage);
	}

	// Only checks registration, not whether the interface is active. An unregistered caller gets
	// ClientNotRegisteredException, which parse turns into a NOT_REGISTERED reply.
	@Override
	@Business(viewType="both")
	public void unregister() throws ClientNotRegisteredException {
		if (!registrationLocalBean.isRegistered()) {
			throw new ClientNotRegisteredException();
		}
		registrationLocalBean.unregister();
	}
	
	// stock requests
	@Override
	@Business(viewType="local")
	public void requestStateStock(SAXDocument saxDoc, boolean error) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		// Accepts either a whichData range text or a from and until pair, testing them in that
		// order. With error set, the request is handed to errStateStock so the failure is counted
		// and perhaps retried; otherwise the range is requested from the stock bean.
		checkActiveAndRegistered();
		RequestStateStockTelegramHandler handler = new RequestStateStockTelegramHandler();
		try {
			HashMap<String, Object> result = saxDoc.parse(handler);

			// whichData takes precedence: from and until are ignored whenever it is present.
			if(result.containsKey("whichData")) {
				try {
					String whichData = (String)result.get("whichData");
					if(error) {
						// errorText may be absent from the telegram, in which case HashMap.get
						// yields null and null is passed on.
						String errorText = (String)result.get("errorText");
						errStateStock(whichData, errorText);
					} else {
						requestStateStock(whichData);
					}
				} catch (IllegalArgumentException e) {
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
							"%1s whichData",
							saxDoc,
							e.getMessage(),
							EventType.STATE,
							(String)result.get("whichData"));
					errorLocalBean.sendErrorMessage(errMsg);
				}
			} else if(result.containsKey("from") && result.containsKey("until")) {
				try {
					// The nested tries make from be checked before until. If from is "abc" and
					// until is "xyz", only the from error is reported, and until is never parsed.
					long from = Long.parseLong((String)result.get("from"));
					try {
						long until = Long.parseLong((String)result.get("until"));
						if(error) {
							// In error mode the pair is turned into a Range and then into its
							// text. This way errStateStock, and the retry it may send, receive the
							// same whichData form as the whichData branch and parse it back with
							// new Range(String).
							Range whichData = new Range(from, until);
							String errorText = (String)result.get("errorText");
							errStateStock(whichData.toString(), errorText);
						} else {
							requestStateStock(from, until);
						}
					} catch (NumberFormatException e) {
						log.debug("incorrect number format of parameter until:"+result.get("until"));
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
								"%1s until:"+result.get("until"),
								saxDoc);
						errMsg.addParameter(config.getString("xml.requestStateStock.until.xmlName"), (String)result.get("until"));
						sendErrorMessage(errMsg);
					}
				} catch (NumberFormatException e) {
					log.debug("incorrect number format of parameter from:"+result.get("from"));
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
							"%1s from:"+result.get("from"),
							saxDoc);
					errMsg.addParameter(config.getString("xml.requestStateStock.from.xmlName"), (String)result.get("from"));
					sendErrorMessage(errMsg);
				}
			} else {
				log.debug("requestStateStock doesn't contain the necessary parameters");
				// Only the absent parameters are listed. If the telegram had from but no until,
				// the reply names until alone; if it had neither, both are named.
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
						"%1s",
						saxDoc);
				if(!result.containsKey("from")) {
					errMsg.addParameter(config.getString("xml.requestStateStock.from.xmlName"), null);
				}
				if(!result.containsKey("until")) {
					errMsg.addParameter(config.getString("xml.requestStateStock.until.xmlName"), null);
				}
				sendErrorMessage(errMsg);
			}

		} catch (SAXException e) {
			// SAX failure while reading the stock telegram, reported as XML_PARSE_EXCEPTION with
			// the exception text.
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.XML_PARSE_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		} catch (IOException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.IO_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		}
	}

	// Converts the range text with new Range(whichData) and forwards its bounds. The long overload
	// runs checkActiveAndRegistered again, so the checks happen twice on this path.
	@Override
	@Business(viewType="both")
	public void requestStateStock(String whichData) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption  {
		checkActiveAndRegistered();
		Range range = new Range(whichData);
		requestStateStock(range.getFrom(), range.getUntil());
	}

	// Final step for every state stock path: after the checks, the bounds go to the stock bean
	// unchanged, without validating that from is not after until.
	@Override
	@Business(viewType="both")
	public void requestStateStock(long from, long until) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		stockLocalBean.requestStateStock(from, until);
	}

	// Requires unitName first, then both startTime and endTime, which are parsed as TDITimestamp
	// values. A TooMuchDataException from the stock bean, or from a retry through
	// errStatesForUnit, is caught here and answered with synchronization details instead of
	// propagating.
	@Override
	@Business(viewType="local")
	public void requestStatesForUnit(SAXDocument saxDoc, boolean error) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		
		RequestStatesForUnitTelegramHandler handler = new RequestStatesForUnitTelegramHandler();
		
		try {
			HashMap<String, Object> result = saxDoc.parse(handler);

			// Without unitName the time parameters are not examined at all, so only unitName is
			// reported missing.
			if(result.containsKey("unitName")) {
				String unitName = (String)result.get("unitName");
				if(result.containsKey("startTime") && result.containsKey("endTime")) {
					// parse startTime and endTime
					try {
						// startTime is parsed before endTime, so a malformed start is reported and
						// the end is never parsed. A ParseException is reported with the
						// NUMBER_FORMAT code.
						TDITimestamp startTimestamp = new TDITimestamp((String)result.get("startTime"));
						try {
							TDITimestamp endTimestamp = new TDITimestamp((String)result.get("endTime"));
							if(error) {
								String errorText = (String)result.get("errorText");
								errStatesForUnit(unitName, startTimestamp, endTimestamp, errorText);
							} else {
								requestStatesForUnit(unitName, startTimestamp, endTimestamp);
							}
						} catch (ParseException e) {
							log.debug("incorrect number format of parameter endTime:"+result.get("endTime"));
							ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
									"%1s endTime:"+result.get("endTime"),
									saxDoc);
							errMsg.addParameter(config.getString("xml.requestStatesForUnit.endTime.xmlName"), (String)result.get("endTime"));
							sendErrorMessage(errMsg);
						} catch (TooMuchDataException e) {
							log.warn("too much data");
							ErrorMessage errMsg = new ErrorMessage(ErrorCode.TOO_MUCH_DATA,
									"%1s",
									saxDoc);
							errMsg.setSynchronizationDetails(EventType.STATE, unitName, startTimestamp, new TDITimestamp((String)result.get("endTime")));
							sendErrorMessage(errMsg);
						}
					} catch (ParseException e) {
						log.debug("incorrect number format of parameter startTime:"+result.get("startTime"));
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
								"%1s startTime:"+result.get("startTime"),
								saxDoc);
						errMsg.addParameter(config.getString("xml.requestStatesForUnit.startTime.xmlName"), (String)result.get("startTime"));
						sendErrorMessage(errMsg);
					}
				} else {
					log.debug("requestStateStock doesn't contain the necessary parameters");
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
							"%1s",
							saxDoc);
					// Only the missing time parameters are named. For example, a telegram with
					// startTime but no endTime gets a reply naming endTime alone.
					if(!result.containsKey("startTime")) {
						errMsg.addParameter(config.getString("xml.requestStatesForUnit.startTime.xmlName"), null);
					}
					if(!result.containsKey("endTime")) {
						errMsg.addParameter(config.getString("xml.requestStatesForUnit.endTime.xmlName"), null);
					}
					sendErrorMessage(errMsg);
				}
			} else {
				log.debug("requestStatesForUnit doesn't contain the necessary parameters");
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
						"%1s",
						saxDoc);
				errMsg.addParameter(config.getString("xml.requestStatesForUnit.unitName.xmlName"), null);
				sendErrorMessage(errMsg);
			}

		} catch (SAXException e) {
			// SAX failure while reading the per-unit telegram, reported as XML_PARSE_EXCEPTION.
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.XML_PARSE_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		} catch (IOException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.IO_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		}
	}

	// Variant for callers holding text timestamps. Unlike the telegram path, a ParseException or
	// TooMuchDataException goes back to the caller instead of becoming an error reply.
	@Override
	@Business(viewType="both")
	public void requestStatesForUnit(String unitName, String startTime, String endTime) 
			throws ClientNotRegisteredException, ParseException, TooMuchDataException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		TDITimestamp startTimestamp = new TDITimestamp(startTime);
		TDITimestamp endTimestamp = new TDITimestamp(endTime);
		stockLocalBean.requestStatesForUnit(unitName, startTimestamp, endTimestamp);
	}

	// Shared by the telegram path and by the errStatesForUnit retry. It checks once more, then
	// hands the unit and timestamps to the stock bean.
	@Override
	@Business(viewType="local")
	public void requestStatesForUnit(String unitName, TDITimestamp startTimestamp, TDITimestamp endTimestamp) 
			throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		stockLocalBean.requestStatesForUnit(unitName, startTimestamp, endTimestamp);
	}

	// Same structure as the state stock handler, using the geo parameter names, EventType.GEO,
	// errGeoStock for error telegrams and the geo stock request otherwise.
	@Override
	@Business(viewType="local")
	public void requestGeoStock(SAXDocument saxDoc, boolean error) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		
		RequestGeoStockTelegramHandler handler = new RequestGeoStockTelegramHandler();
		try {
			HashMap<String, Object> result = saxDoc.parse(handler);

			// whichData wins over a from and until pair when both are given.
			if(result.containsKey("whichData")) {
				try {
					String whichData = (String)result.get("whichData");
					if(error) {
						String errorText = (String)result.get("errorText");
						errGeoStock(whichData, errorText);
					} else {
						requestGeoStock(whichData);
					}
				} catch (IllegalArgumentException e) {
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
							"%1s whichData",
							saxDoc,
							e.getMessage(),
							EventType.GEO,
							(String)result.get("whichData"));
					errorLocalBean.sendErrorMessage(errMsg);
				}
				
			} else if(result.containsKey("from") && result.containsKey("until")) {
				try {
					// from is parsed before until, so only the first malformed bound is reported.
					long from = Long.parseLong((String)result.get("from"));
					try {
						long until = Long.parseLong((String)result.get("until"));
						if(error) {
							// Turns the pair into range text so that errGeoStock can pass it on to
							// requestGeoStock(String).
							Range whichData = new Range(from, until);
							String errorText = (String)result.get("errorText");
							errGeoStock(whichData.toString(), errorText);
						} else {
							requestGeoStock(from, until);
						}
					} catch (NumberFormatException e) {
						log.debug("incorrect number format of parameter until:"+result.get("until"));
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
								"%1s until:"+result.get("until"),
								saxDoc);
						errMsg.addParameter(config.getString("xml.requestGeoStock.until.xmlName"), (String)result.get("until"));
						sendErrorMessage(errMsg);
					}
				} catch (NumberFormatException e) {
					log.debug("incorrect number format of parameter from:"+result.get("from"));
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
							"%1s from:"+result.get("from"),
							saxDoc);
					errMsg.addParameter(config.getString("xml.requestGeoStock.from.xmlName"), (String)result.get("from"));
					sendErrorMessage(errMsg);
				}
			} else {
				log.debug("requestGeoStock doesn't contain the necessary parameters");
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
						"%1s",
						saxDoc);
				// Names only the bounds that are absent from the telegram.
				if(!result.containsKey("from")) {
					errMsg.addParameter(config.getString("xml.requestGeoStock.from.xmlName"), null);
				}
				if(!result.containsKey("until")) {
					errMsg.addParameter(config.getString("xml.requestGeoStock.until.xmlName"), null);
				}
				sendErrorMessage(errMsg);
			}
		} catch (SAXException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.XML_PARSE_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		} catch (IOException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.IO_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		}
	}

	// Parses the range text and forwards its bounds to the long overload, which repeats the
	// checks.
	@Override
	@Business(viewType="both")
	public void requestGeoStock(String whichData) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption  {
		checkActiveAndRegistered();
		Range range = new Range(whichData);
		requestGeoStock(range.getFrom(), range.getUntil());
	}

	// After the checks, passes the bounds unchanged to the stock bean.
	@Override
	@Business(viewType="both")
	public void requestGeoStock(long from, long until) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		stockLocalBean.requestGeoStock(from, until);
	}

	// Same structure as the state per-unit handler, using the geo parameter names, EventType.GEO
	// and errGeosForUnit. TooMuchDataException from either the direct request or the retry is
	// answered here.
	@Override
	@Business(viewType="local")
	public void requestGeosForUnit(SAXDocument saxDoc, boolean error) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		
		RequestGeosForUnitTelegramHandler handler = new RequestGeosForUnitTelegramHandler();
		try {
			HashMap<String, Object> result = saxDoc.parse(handler);

			if(result.containsKey("unitName")) {
				String unitName = (String)result.get("unitName");
				if(result.containsKey("startTime") && result.containsKey("endTime")) {
					// parse startTime and endTime
					try {
						// startTime is parsed first, so a bad start hides a bad end.
						TDITimestamp startTimestamp = new TDITimestamp((String)result.get("startTime"));
						try {
							TDITimestamp endTimestamp = new TDITimestamp((String)result.get("endTime"));
							if(error) {
								String errorText = (String)result.get("errorText");
								errGeosForUnit(unitName, startTimestamp, endTimestamp, errorText);
							} else {
								requestGeosForUnit(unitName, startTimestamp, endTimestamp);
							}
						} catch (ParseException e) {
							log.debug("incorrect number format of parameter endTime:"+result.get("endTime"));
							ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
									"%1s endTime:"+result.get("endTime"),
									saxDoc);
							errMsg.addParameter(config.getString("xml.requestGeosForUnit.endTime.xmlName"), (String)result.get("endTime"));
							sendErrorMessage(errMsg);
						} catch (TooMuchDataException e) {
							log.warn("too much data");
							ErrorMessage errMsg = new ErrorMessage(ErrorCode.TOO_MUCH_DATA,
									"%1s",
									saxDoc);
							errMsg.setSynchronizationDetails(EventType.GEO, unitName, startTimestamp, new TDITimestamp((String)result.get("endTime")));
							sendErrorMessage(errMsg);
						}
					} catch (ParseException e) {
						log.debug("incorrect number format of parameter startTime:"+result.get("startTime"));
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
								"%1s startTime:"+result.get("startTime"),
								saxDoc);
						errMsg.addParameter(config.getString("xml.requestGeosForUnit.startTime.xmlName"), (String)result.get("startTime"));
						sendErrorMessage(errMsg);
					}
				} else {
					log.debug("requestStateStock doesn't contain the necessary parameters");
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
							"%1s",
							saxDoc);
					// Lists only whichever time parameters are absent.
					if(!result.containsKey("startTime")) {
						errMsg.addParameter(config.getString("xml.requestGeosForUnit.startTime.xmlName"), null);
					}
					if(!result.containsKey("endTime")) {
						errMsg.addParameter(config.getString("xml.requestGeosForUnit.endTime.xmlName"), null);
					}
					sendErrorMessage(errMsg);
				}
			} else {
				log.debug("requestGeosForUnit doesn't contain the necessary parameters");
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
						"%1s",
						saxDoc);
				errMsg.addParameter(config.getString("xml.requestGeosForUnit.unitName.xmlName"), null);
				sendErrorMessage(errMsg);
			}

		} catch (SAXException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.XML_PARSE_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		} catch (IOException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.IO_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		}
	}

	// Text-timestamp variant: a ParseException or TooMuchDataException goes back to the caller.
	@Override
	@Business(viewType="both")
	public void requestGeosForUnit(String unitName, String startTime, String endTime) 
			throws ClientNotRegisteredException, ParseException, TooMuchDataException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		TDITimestamp startTimestamp = new TDITimestamp(startTime);
		TDITimestamp endTimestamp = new TDITimestamp(endTime);
		stockLocalBean.requestGeosForUnit(unitName, startTimestamp, endTimestamp);
	}

	// Target of both the telegram path and the errGeosForUnit retry; it checks once more and
	// forwards to the stock bean.
	@Override
	@Business(viewType="local")
	public void requestGeosForUnit(String unitName, TDITimestamp startTimestamp, TDITimestamp endTimestamp) 
			throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		stockLocalBean.requestGeosForUnit(unitName, startTimestamp, endTimestamp);
	}

	// Same structure as the state stock handler, using EventType.NOTIFY and errNotifyStock. The
	// from and until error replies use the literal names from and until instead of configured XML
	// names.
	@Override
	@Business(viewType="local")
	public void requestNotifyStock(SAXDocument saxDoc, boolean error) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		
		RequestNotifyStockTelegramHandler handler = new RequestNotifyStockTelegramHandler();
		try {
			HashMap<String, Object> result = saxDoc.parse(handler);

			// whichData takes precedence over the pair.
			if(result.containsKey("whichData")) {
				try {
					String whichData = (String)result.get("whichData");
					if(error) {
						String errorText = (String)result.get("errorText");
						errNotifyStock(whichData, errorText);
					} else {
						requestNotifyStock(whichData);
					}
				} catch (IllegalArgumentException e) {
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
							"%1s whichData",
							saxDoc,
							e.getMessage(),
							EventType.NOTIFY,
							(String)result.get("whichData"));
					errorLocalBean.sendErrorMessage(errMsg);
				}
			} else if(result.containsKey("from") && result.containsKey("until")) {
				try {
					// from is checked before until, so one reply at most is sent for the pair.
					long from = Long.parseLong((String)result.get("from"));
					try {
						long until = Long.parseLong((String)result.get("until"));
						if(error) {
							// Converts the pair to range text for errNotifyStock and its possible
							// retry.
							Range whichData = new Range(from, until);
							String errorText = (String)result.get("errorText");
							errNotifyStock(whichData.toString(), errorText);
						} else {
							requestNotifyStock(from, until);
						}
					} catch (NumberFormatException e) {
						log.debug("incorrect number format of parameter until:"+result.get("until"));
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
								"%1s until:"+result.get("until"),
								saxDoc);
						// The parameter is named with the literal text until here, not with a
						// configuration lookup.
						errMsg.addParameter("until", (String)result.get("until"));
						sendErrorMessage(errMsg);
					}
				} catch (NumberFormatException e) {
					log.debug("incorrect number format of parameter from:"+result.get("from"));
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
							"%1s from:"+result.get("from"),
							saxDoc);
					errMsg.addParameter("from", (String)result.get("from"));
					sendErrorMessage(errMsg);
				}
			} else {
				log.debug("requestNotifyStock doesn't contain the necessary parameters");
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
						"%1s",
						saxDoc);
				// Absent bounds are named with the literal texts from and until.
				if(!result.containsKey("from")) {
					errMsg.addParameter("from", null);
				}
				if(!result.containsKey("until")) {
					errMsg.addParameter("until", null);
				}
				sendErrorMessage(errMsg);
			}
		} catch (SAXException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.XML_PARSE_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		} catch (IOException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.IO_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		}
	}

	// Parses the range text and forwards its bounds, and the long overload checks again.
	@Override
	@Business(viewType="both")
	public void requestNotifyStock(String whichData) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption  {
		checkActiveAndRegistered();
		Range range = new Range(whichData);
		requestNotifyStock(range.getFrom(), range.getUntil());
	}

	// After the checks, hands the bounds to the stock bean unchanged.
	@Override
	@Business(viewType="both")
	public void requestNotifyStock(long from, long until) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		stockLocalBean.requestNotifyStock(from, until);
	}

	// Same structure as the state per-unit handler, using the notify parameter names,
	// EventType.NOTIFY and errNotifiesForUnit.
	@Override
	@Business(viewType="local")
	public void requestNotifiesForUnit(SAXDocument saxDoc, boolean error) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		
		RequestNotifiesForUnitTelegramHandler handler = new RequestNotifiesForUnitTelegramHandler();
		try {
			HashMap<String, Object> result = saxDoc.parse(handler);

			if(result.containsKey("unitName")) {
				String unitName = (String)result.get("unitName");
				if(result.containsKey("startTime") && result.containsKey("endTime")) {
					// parse startTime and endTime
					try {
						// startTime is parsed before endTime; only the first failure is reported.
						TDITimestamp startTimestamp = new TDITimestamp((String)result.get("startTime"));
						try {
							TDITimestamp endTimestamp = new TDITimestamp((String)result.get("endTime"));
							if(error) {
								String errorText = (String)result.get("errorText");
								errNotifiesForUnit(unitName, startTimestamp, endTimestamp, errorText);
							} else {
								requestNotifiesForUnit(unitName, startTimestamp, endTimestamp);
							}
						} catch (ParseException e) {
							log.debug("incorrect number format of parameter endTime:"+result.get("endTime"));
							ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
									"%1s endTime:"+result.get("endTime"),
									saxDoc);
							errMsg.addParameter(config.getString("xml.requestNotifiesForUnit.endTime.xmlName"), (String)result.get("endTime"));
							sendErrorMessage(errMsg);
						} catch (TooMuchDataException e) {
							log.warn("too much data");
							ErrorMessage errMsg = new ErrorMessage(ErrorCode.TOO_MUCH_DATA,
									"%1s",
									saxDoc);
							errMsg.setSynchronizationDetails(EventType.NOTIFY, unitName, startTimestamp, new TDITimestamp((String)result.get("endTime")));
							sendErrorMessage(errMsg);
						}
					} catch (ParseException e) {
						log.debug("incorrect number format of parameter startTime:"+result.get("startTime"));
						ErrorMessage errMsg = new ErrorMessage(ErrorCode.NUMBER_FORMAT,
								"%1s startTime:"+result.get("startTime"),
								saxDoc);
						errMsg.addParameter(config.getString("xml.requestNotifiesForUnit.startTime.xmlName"), (String)result.get("startTime"));
						sendErrorMessage(errMsg);
					}
				} else {
					log.debug("requestStateStock doesn't contain the necessary parameters");
					ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
							"%1s",
							saxDoc);
					// Names only the time parameters that are missing.
					if(!result.containsKey("startTime")) {
						errMsg.addParameter(config.getString("xml.requestNotifiesForUnit.startTime.xmlName"), null);
					}
					if(!result.containsKey("endTime")) {
						errMsg.addParameter(config.getString("xml.requestNotifiesForUnit.endTime.xmlName"), null);
					}
					sendErrorMessage(errMsg);
				}
			} else {
				log.debug("requestNotifiesForUnit doesn't contain the necessary parameters");
				ErrorMessage errMsg = new ErrorMessage(ErrorCode.MISSING_PARAMETER,
						"%1s",
						saxDoc);
				errMsg.addParameter(config.getString("xml.requestNotifiesForUnit.unitName.xmlName"), null);
				sendErrorMessage(errMsg);
			}

		} catch (SAXException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.XML_PARSE_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		} catch (IOException e) {
			log.error("runs into", e);
			ErrorMessage errMsg = new ErrorMessage(ErrorCode.IO_EXCEPTION,
					"%1s" + e.getMessage(),
					saxDoc);
			errMsg.setExceptionMessage(e.getMessage());
			sendErrorMessage(errMsg);
		}
	}

	// Text-timestamp variant: a parse or too-much-data failure goes back to the caller.
	@Override
	@Business(viewType="both")
	public void requestNotifiesForUnit(String unitName, String startTime, String endTime) 
			throws ClientNotRegisteredException, ParseException, TooMuchDataException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		TDITimestamp startTimestamp = new TDITimestamp(startTime);
		TDITimestamp endTimestamp = new TDITimestamp(endTime);
		stockLocalBean.requestNotifiesForUnit(unitName, startTimestamp, endTimestamp);
	}

	// Shared by the telegram path and the errNotifiesForUnit retry; it forwards to the stock bean
	// after the checks.
	@Override
	@Business(viewType="local")
	public void requestNotifiesForUnit(String unitName, TDITimestamp startTimestamp, TDITimestamp endTimestamp) 
			throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption {
		checkActiveAndRegistered();
		stockLocalBean.requestNotifiesForUnit(unitName, startTimestamp, endTimestamp);
	}

	// error methods
	@Override
	@Business(viewType="both")
	public void errStateStock(String whichData, String errorText) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		// Records a client-reported failure for a state stock range and may send the same range
		// again. The retry goes through requestStateStock(String), so the text is parsed again
		// with new Range.
		checkActiveAndRegistered();
		// The error bean returns its count after recording this failure, and that count alone
		// drives the retry decision here.
		int errorCount = errorLocalBean.errStateStock(whichData, errorText);
		// The comparison is strict. With a configured limit of 3, counts of 1 and 2 lead to a new
		// request, while a count of 3 or more only logs.
		if(errorCount < config.getInt("xml.errStock.maxErrorCount") ) {
			// send a new and complete request
			requestStateStock(whichData);
		} else {
			// something went wrong, don't send anything more
			log.error("could not get state stock (max. re-tries exceeded)");
		}
	}
	
	@Override
	@Business(viewType="both")
	public void errGeoStock(String whichData, String errorText) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		// Same retry rule for geo stock, sharing the limit key used for state stock.
		checkActiveAndRegistered();
		int errorCount = errorLocalBean.errGeoStock(whichData, errorText);
		// Strict limit: the count must stay below the configured maximum for a new geo request to
		// be sent.
		if(errorCount < config.getInt("xml.errStock.maxErrorCount") ) {
			// send a new and complete request
			requestGeoStock(whichData);
		} else {
			// something went wrong, don't send anything more
			log.error("could not get geo stock (max. re-tries exceeded)");
		}
	}
	
	@Override
	@Business(viewType="both")
	public void errNotifyStock(String whichData, String errorText) 
			throws ClientNotRegisteredException, InterfaceNotActiveExcption {
		// Same retry rule for notify stock, with the same shared limit.
		checkActiveAndRegistered();
		int errorCount = errorLocalBean.errNotifyStock(whichData, errorText);
		// A count equal to the limit already stops further requests.
		if(errorCount < config.getInt("xml.errStock.maxErrorCount") ) {
			// send a new and complete request
			requestNotifyStock(whichData);
		} else {
			// something went wrong, don't send anything more
			log.error("could not get notify stock (max. re-tries exceeded)");
		}
	}
	
	@Override
	@Business(viewType="both")
	public void errStatesForUnit(String unitName, TDITimestamp startTime, TDITimestamp endTime, String errorText) 
			throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption {
		// Retry for a state per-unit range. A TooMuchDataException from the new request goes to
		// the caller; on the telegram path that is requestStatesForUnit(SAXDocument), which
		// answers with synchronization details.
		checkActiveAndRegistered();
		int errorCount = errorLocalBean.errStatesForUnit(unitName, startTime, endTime, errorText);
		// Same strict comparison against the shared maximum error count.
		if(errorCount < config.getInt("xml.errStock.maxErrorCount") ) {
			// send a new and complete request
			requestStatesForUnit(unitName, startTime, endTime);
		} else {
			// something went wrong, don't send anything more
			log.error("could not get state events for unit (max. re-tries exceeded)");
		}
	}
	
	@Override
	@Business(viewType="both")
	public void errGeosForUnit(String unitName, TDITimestamp startTime, TDITimestamp endTime, String errorText) 
			throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption {
		// Retry for a geo per-unit range, with the same counting and limit. A TooMuchDataException
		// from the retry goes back to the telegram handler.
		checkActiveAndRegistered();
		int errorCount = errorLocalBean.errGeosForUnit(unitName, startTime, endTime, errorText);
		if(errorCount < config.getInt("xml.errStock.maxErrorCount") ) {
			// send a new and complete request
			requestGeosForUnit(unitName, startTime, endTime);
		} else {
			// something went wrong, don't send anything more
			log.error("could not get geo events for unit (max. re-tries exceeded)");
		}
	}
	
	@Override
	@Business(viewType="both")
	public void errNotifiesForUnit(String unitName, TDITimestamp startTime, TDITimestamp endTime, String errorText) 
			throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption {
		// Retry for a notify per-unit range, with the same counting and limit as the other
		// per-unit retries.
		checkActiveAndRegistered();
		int errorCount = errorLocalBean.errNotifiesForUnit(unitName, startTime, endTime, errorText);
		if(errorCount < config.getInt("xml.errStock.maxErrorCount") ) {
			// send a new and complete request
			requestNotifiesForUnit(unitName, startTime, endTime);
		} else {
			// something went wrong, don't send anything more
			log.error("could not get geo events for unit (max. re-tries exceeded)");
		}
	}
	
	// utility
	private void checkActiveAndRegistered() 
			throws InterfaceNotActiveExcption, ClientNotRegisteredException {
		// The activity switch is tested before registration, so when both fail the client is told
		// the interface is not active. Nested calls, such as a retry or a String overload, run
		// this check again each time.
		if(!isTelemetryDataActive()) {
			throw new InterfaceNotActiveExcption();
		} 
		if(!registrationLocalBean.isRegistered()) {
			throw new ClientNotRegisteredException();
		}
	}
	
	// Read from the configuration on every call, so a changed setting takes effect on the next
	// request.
	@Override
	@Business(viewType="both")
	public boolean isTelemetryDataActive() {
		return config.isTelemetryDataActive();
	}
	
	@Override
	@Business(viewType="both")
	public void init() {
		// Its only effect is a debug log entry, written when the active switch is set; nothing is
		// prepared for later calls.
		if(config.getBoolean("active")) {
			log.debug("init()");
		}
	}
}
