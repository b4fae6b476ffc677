package de.seldelia.wwt.logic.ejb.interfaces.assignment;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.exceptions.AlreadyAssignedException;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.msg.AssignmentMsg;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.response.AssignmentResponse;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.util.AITimestamp;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The assignment session bean.
 * 
 */
@Stateless(name = "AssignmentSession")
@Remote(AssignmentSessionRemote.class)
@Local(AssignmentSessionLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AssignmentSession")
@JndiRemoteBinding(remoteJndiBinding = "rts/AssignmentSession")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class AssignmentSessionBean implements AssignmentSessionLocal, AssignmentSessionRemote {

	private static final Log log = LogFactory.getLog(AssignmentSessionBean.class);

	/**
	 * One configuration instance is shared by all bean instances.
	 */
	private static AIConfiguration config = AIConfiguration.getInstance();

	@EJB
	private UnitFacadeLocal unitFacade = null;

	@EJB
	private EventFacadeLocal eventFacade = null;

	@EJB
	private CurrentStateFacadeLocal currentStateFacade;

	/**
	 * Errorcodes for AssignmentSessionBean.
	 */
	private enum ErrorCodes {
		UnitNotFound, UnknownReason, TimeFormat, MissingMethod, MissingParameter, XMLParse, XMLResponse, Unknown
	}

	/**
	 * EJB with no-arg constructor.
	 */
	public AssignmentSessionBean() {
	}

	/**
	 * EJB create method.
	 * 
	 * @throws CreateException
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		log.debug("ejbCreate()");
	}

	@Override
	@Business(viewType = "both")
	public String parseXML(String xml) {
		log.debug("parse xml:" + xml);
		try {
			// Reference to an initialized marshaller factory
			JAXBContext jc = JAXBContext.newInstance("de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.msg",
					getClass().getClassLoader());
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			// no DTDs and external entities in incoming messages
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			AssignmentMsg assMsg = (AssignmentMsg) unmarshaller.unmarshal(inputFactory
					.createXMLStreamReader(new StringReader(xml)));

			// A message without an id, or XML that cannot be read, is answered with id -1.
			long msgId = -1;
			if (assMsg.getId() == null) {
				// TODO Warum ist das ok??
				log.warn("message id is missing");
			} else {
				msgId = assMsg.getId();
			}
			// This check comes after unmarshalling so the error response can still carry the
			// message id.
			if (!config.isAssignmentActive()) {
				return createErrorMessage(msgId, "Assignment interface is not active!", null, null);
			}

			Long unitId;
			String unitName;
			unitId = assMsg.getUnitId();
			unitName = assMsg.getUnitName();

			// The name is used only when no id is given. If both are present, the id wins.
			if (unitId == null) {
				try {
					unitId = getUnitId(unitName);
				} catch (FinderException e) {
					return createErrorMessage(msgId, "unit not found: " + assMsg.getUnitName(), unitId, unitName);

				}
			}

			// just to ensure this, should be impossible to occur!
			if (unitId == null) {
				return createErrorMessage(msgId, "no unit id or name given", null, null);
			}

			boolean assigned = assMsg.isAssigned();
			String remark = assMsg.getRemark();
			String timeString = assMsg.getTimestamp();

			try {
				boolean successful = setAssignmentStatus(unitId, assigned, timeString, remark);
				// The unit name may still be null here. addUnitToResponse looks it up if the
				// configuration asks for it.
				return createResponse(msgId, successful, assigned, unitId, unitName);

			} catch (UnitNotFoundException e) {
				log.debug("unit not found: " + e.getUnitId());
				// TODO shold it use the unit name from above???
				return createErrorMessage(msgId, "unit not found: " + e.getUnitId(), unitId, unitName);
			} catch (AlreadyAssignedException e) {
				log.debug("unit is already (un)assigned: " + unitId);
				return createErrorMessage(msgId, e.getMessage(), unitId, unitName);
			}
		} catch (JAXBException e) {
			log.error("could not parse xml: " + xml);
			return createErrorMessage(-1, "could not parse xml: " + xml, null, null);
		} catch (XMLStreamException e) {
			log.error("could not parse xml: " + xml);
			return createErrorMessage(-1, "could not parse xml: " + xml, null, null);
		}
	}

	@Override
	@Business(viewType = "both")
	public Long getUnitId(String unitName) throws FinderException {
		UnitDTO unitDTO = unitFacade.getUnitDTO(unitName);
		return unitDTO.getUnitId();
	}

	@Override
	@Business(viewType = "both")
	public String getUnitName(Long unitId) throws FinderException {
		// A null id is reported as not found instead of being passed to the facade.
		if (unitId == null) {
			throw new FinderException("cannot find unit name for unit id null");
		}
		UnitDTO unitDTO = unitFacade.getUnitDTO(unitId);
		if (unitDTO != null) {
			return unitDTO.getUnitName();
		} else {
			throw new FinderException("could not find unit " + unitId);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.seldelia.wwt.logic.ejb.interfaces.assignment.AssignmentSessionLocal#setAssignmentStatus (java.lang.Long,
	 * boolean, java.lang.String, java.lang.String)
	 */
	@Override
	@Business(viewType = "both")
	public boolean setAssignmentStatus(Long unitId, boolean assigned, String timestring, String remark)
			throws UnitNotFoundException, AlreadyAssignedException {
		AITimestamp timestamp;
		// A missing, empty or unparsable time string falls back to the current time. A parse
		// failure is only logged.
		if (timestring == null || timestring.length() == 0) {
			timestamp = new AITimestamp(System.currentTimeMillis());
		} else {
			try {
				timestamp = new AITimestamp(timestring);
			} catch (ParseException e) {
				log.warn("setAssignmentStatus runs into ", e);
				timestamp = new AITimestamp(System.currentTimeMillis());
			}
		}
		return setAssignmentStatus(unitId, assigned, timestamp, remark);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.seldelia.wwt.logic.ejb.interfaces.assignment.AssignmentSessionLocal#setAssignmentStatus(java.lang.Long,
	 * boolean, de.seldelia.wwt.logic.ejb.interfaces.assignment.util.AITimestamp, java.lang.String)
	 */
	@Override
	@Business(viewType = "both")
	public boolean setAssignmentStatus(Long unitId, boolean assigned, AITimestamp timestamp, String remark)
			throws UnitNotFoundException, AlreadyAssignedException {
		// When the interface is inactive, the call returns false without checking the unit.
		if (config.isAssignmentActive()) {
			if (unitId == null) {
				throw new UnitNotFoundException("");
			}
			if (unitFacade.getUnitDTO(unitId) == null) {
				throw new UnitNotFoundException(unitId);
			}
			// The state model and the assigned and not-assigned state ids all come from
			// configuration keys.
			int stateModelId = config.getInt("assignedStateModel");
			CurrentStateFacadeStruct currentState = currentStateFacade.getCurrentState(unitId, stateModelId);
			// Without a current state there is no duplicate check, and the requested state is sent
			// directly.
			if (currentState != null) {
				long currentStateId = currentState.getStateId();
				if ((assigned && currentStateId == config.getInt("assigned"))
						|| (!assigned && currentStateId == config.getInt("notAssigned"))) {
					// The unit is already in the requested state. Without tempSwitch, this is
					// rejected. With it, the opposite state is first recorded, backdated by
					// tempSwitch.time in the timestamp's own unit (for example 1000000 - 5000 =
					// 995000). The requested state is then recorded at the original time. The
					// nested call targets a state other than the current one, so it cannot take
					// this branch again and recursion stays one level deep. Its boolean result is
					// ignored, and its exceptions propagate.
					if (!config.getBoolean("tempSwitch.enabled")) {
						throw new AlreadyAssignedException(assigned);
					} else {
						// tempSwitch
						AITimestamp timestampTemp = new AITimestamp(timestamp.getTimestamp()
								- config.getInt("tempSwitch.time"));
						// recursive call switching to the opposite state first
						setAssignmentStatus(unitId, !assigned, timestampTemp,
								config.getString("tempSwitch.remark"));
					}
				}
			}
			// else:
			// TODO: currently there is no state. => just set the new state.
			Properties event = new Properties();
			// Event keys: t timestamp, u unit id, m state model, s new state, c optional remark.
			event.setProperty("t", Long.toString(timestamp.getTimestamp()));
			log.debug("timestamp: " + timestamp.getTimestamp());
			event.setProperty("u", Long.toString(unitId));
			log.debug("unitId: " + unitId);
			event.setProperty("m", Integer.toString(stateModelId));
			log.debug("stateModel: " + stateModelId);
			int assignedStateId;
			if (assigned) {
				assignedStateId = config.getInt("assigned");
			} else {
				assignedStateId = config.getInt("notAssigned");
			}
			event.setProperty("s", Integer.toString(assignedStateId));
			log.debug("stateId: " + assignedStateId);
			// A blank or whitespace-only remark is left out entirely, so no c key is set.
			if (remark != null && !remark.trim().equals("")) {
				event.setProperty("c", remark);
			}
			try {
				// Success is whatever the event response reports. A NoSuchElementException is
				// logged and turned into false.
				EventResponse eventResponse = eventFacade.handleEvent(event);
				log.debug("event response: " + eventResponse);
				return eventResponse.isEventResponse();
			} catch (NoSuchElementException e) {
				log.error("runs into", e);
				return false;
			}

		} else {
			return false;
		}
	}

	/**
	 * Create a response object, marshal and return it back as a string.
	 * 
	 * @param msgId
	 *            the message ID to answer.
	 * @param successful
	 *            whether assignment/unassignment was successful.
	 * @param assigned
	 *            whether the unit is assigned. If successful = false, this value is ignored.
	 * @param unitId
	 *            the unit ID.
	 * @param unitName
	 *            the unit name.
	 * @return the response object, marshalled as a string.
	 */
	private String createResponse(long msgId, boolean successful, boolean assigned, Long unitId, String unitName) {
		StringWriter writer = new StringWriter();
		AssignmentResponse response = new AssignmentResponse();
		response.setSuccessful(successful);
		response.setId(msgId);
		// The assigned flag is set only on success. Otherwise it is left out of the response.
		if (successful) {
			response.setAssigned(assigned);
		}
		addUnitToResponse(response, unitId, unitName, successful);
		try {
			JAXBContext jc = JAXBContext.newInstance("de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.response",
					getClass().getClassLoader());
			Marshaller marshaller = jc.createMarshaller();
			// Whether the XML is indented is controlled by the xml.formatted configuration key.
			marshaller.setProperty("jaxb.formatted.output", config.getBoolean("xml.formatted"));
			marshaller.marshal(response, writer);
			return writer.toString();

		} catch (JAXBException e) {
			// Marshalling failures fall back to an error response, which is marshalled through the
			// same JAXB package again.
			return createErrorMessage(msgId, "Could not create response: " + e.getMessage(), unitId, null);
		}
	}

	/**
	 * Create an error message, marshal and return it back as a string.
	 * 
	 * @param msgId
	 *            the message ID to answer.
	 * @param message
	 *            the error message of the response.
	 * @param unitId
	 *            ID of the unit.
	 * @param unitName
	 *            name of the unit.
	 * @return the response object, marshalled as a string.
	 */
	private String createErrorMessage(long msgId, String message, Long unitId, String unitName) {
		StringWriter writer = new StringWriter();
		AssignmentResponse response = new AssignmentResponse();
		response.setSuccessful(false);
		response.setErrorMsg(message);
		response.setId(msgId);
		addUnitToResponse(response, unitId, unitName, false);
		try {
			JAXBContext jc = JAXBContext.newInstance("de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.response",
					getClass().getClassLoader());
			Marshaller marshaller = jc.createMarshaller();
			marshaller.setProperty("jaxb.formatted.output", config.getBoolean("xml.formatted"));
			marshaller.marshal(response, writer);
			return writer.toString();
		} catch (JAXBException e) {
			log.error("runs into", e);
			return createJDomErrorMessage(msgId, ErrorCodes.XMLResponse, "Could not create response: " + e.getMessage());
		}
	}

	/**
	 * Add the unit information to the response object.
	 * 
	 * @param response
	 *            the response object to add to.
	 * @param unitId
	 *            the unit ID to add.
	 * @param unitName
	 *            the unit name to add.
	 * @param successful
	 *            whether assignment/unassignment was successful.
	 */
	private void addUnitToResponse(AssignmentResponse response, Long unitId, String unitName, boolean successful) {
		// && binds tighter than ||, so this means (successful and positive flag) or (not
		// successful and negative flag).
		if (successful && config.getBoolean("units.addToPositiveResponse")
				|| !successful && config.getBoolean("units.addToNegativeResponse")) {
			if (config.getBoolean("units.unitName.active")) {
				// The name is looked up from the id only when missing. A failed lookup leaves it
				// null and is logged at debug level.
				if (unitName == null) {
					try {
						unitName = getUnitName(unitId);
					} catch (FinderException e) {
						log.debug("could not find name for unit " + unitId);
					}
				}
				response.setUnitName(unitName);
			}
			if (config.getBoolean("units.unitId.active")) {
				// The id is looked up from the name only when missing. A failed lookup silently
				// leaves it null.
				if (unitId == null && unitName != null) {
					try {
						unitId = getUnitId(unitName);
					} catch (FinderException e) {
					}
				}
				response.setUnitId(unitId);
			}
		}
	}

	/**
	 * Create an error message without using the JAXB API but the DOM API.
	 * 
	 * TODO: Not yet implemented!
	 * 
	 * @param msgId
	 *            the message ID to answer.
	 * @param errorCode
	 *            the error code of the response.
	 * @param message
	 *            the error message of the response.
	 * @return null, as this is not implemented yet.
	 */
	private String createJDomErrorMessage(long msgId, ErrorCodes errorCode, String message) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.seldelia.wwt.logic.ejb.interfaces.assignment.AssignmentSessionLocal#isAssignmentActive()
	 */
	@Override
	@Business(viewType = "both")
	public boolean isAssignmentActive() {
		return config.isAssignmentActive();
	}

}
