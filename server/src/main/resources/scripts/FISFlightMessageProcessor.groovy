import de.seldelia.util.fis.jaxb.flight.MSG
import de.seldelia.util.observable.wrapper.StandStateCacheValue
import de.seldelia.wwt.datamodel.fis.FISFlight
import de.seldelia.wwt.datamodel.fis.Stand
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.Timestamp
import de.seldelia.wwt.logic.ejb.interfaces.ServiceLocator
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISMessageProcessor
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal

import javax.xml.bind.JAXBContext
import javax.xml.bind.JAXBException
import javax.xml.stream.XMLInputFactory
import javax.xml.stream.XMLStreamException

import org.apache.commons.logging.Log
import org.apache.commons.logging.LogFactory

/**
 * FIS message processor (entry point interfaces.fis.FISMessageService): a FIS flight message (MSG of
 * de.seldelia.util.fis.jaxb.flight, header INFOBJ_GENERIC_FLIGHT with UAFT, one INFOBJ_FLIGHT) becomes a
 * revision of the flight in fis_flight (FISFacade.saveFlight), the state of its parking stand
 * (StandStateFacade: occupied from on-/off-block, planned while the flight is on the stand) and a StandEvent
 * (FISMapFacade.sendStandEvent). ACTIONTYPE U stores the flight, D stores it flagged as deleted; other action
 * types and other message kinds are left alone. Times are UFIS timestamps (yyyyMMddHHmmss, UTC).
 * Returns the UAFT of a stored flight, else null (also for a message that cannot be read).
 */
class FISFlightMessageProcessor implements FISMessageProcessor {

    private static final Log log = LogFactory.getLog(FISFlightMessageProcessor.class)

    /** block times more than 5 minutes in the future are not taken */
    private static final long MAX_FUTURE_BLOCK_TIME = 5 * 60 * 1000L

    private JAXBContext jaxbContext

    void init() {
        jaxbContext = JAXBContext.newInstance("de.seldelia.util.fis.jaxb.flight", MSG.class.getClassLoader())
    }

    String processXML(String xml) {
        if (xml == null || !xml.contains("INFOBJ_GENERIC_FLIGHT")) {
            log.debug("no FIS flight message")
            return null
        }
        MSG msg = readMSG(xml)
        if (msg == null || msg.getMSGSTREAMOUT() == null || msg.getMSGSTREAMOUT().getINFOBJGENERICFLIGHT() == null
                || msg.getMSGSTREAMOUT().getMSGOBJECTS() == null || msg.getMSGSTREAMOUT().getMSGOBJECTS().getINFOBJFLIGHT() == null) {
            log.error("FIS flight message without header or flight: " + xml)
            return null
        }
        MSG.MSGSTREAMOUT.INFOBJGENERICFLIGHT header = msg.getMSGSTREAMOUT().getINFOBJGENERICFLIGHT()
        MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJFLIGHT body = msg.getMSGSTREAMOUT().getMSGOBJECTS().getINFOBJFLIGHT()
        String uaft = header.getUAFT()
        String actionType = header.getACTIONTYPE()
        if (uaft == null || body.getADID() == null || !("U".equals(actionType) || "D".equals(actionType))) {
            log.warn("FIS flight message not stored, UAFT " + uaft + ", ADID " + body.getADID() + ", ACTIONTYPE " + actionType)
            return null
        }

        FISFacadeLocal fisFacade = ServiceLocator.getFisFacade()
        FISFlight oldFlight = fisFacade.findCurrentFlightByUFN(uaft)
        long receiveTime = System.currentTimeMillis()
        long timestamp = ufis(header.getTIMESTAMP())

        FISFlight flight = new FISFlight()
        flight.setUniqueFlightNumber(uaft)
        flight.setReceiveTime(receiveTime)
        flight.setCustomerCreateTime(oldFlight == null ? timestamp : oldFlight.getCustomerCreateTime())
        flight.setCustomerUpdateTime(timestamp)
        flight.setSequenceId(oldFlight == null ? null : oldFlight.getSequenceId())
        flight.setFlightNumber(body.getFLNO())
        flight.setIataAirlineCode(body.getALC2())
        flight.setIcaoAirlineCode(body.getALC3())
        flight.setMovementType(body.getADID())
        boolean inbound = flight.isInbound()
        flight.setScheduledTime(ufis(inbound ? body.getSTOA() : body.getSTOD()))
        flight.setEstimatedTime(ufis(inbound ? body.getETAI() : body.getETDI()))
        flight.setTouchdownAirborneTime(ufis(inbound ? body.getLAND() : body.getAIRB()))
        long blockTime = ufis(inbound ? body.getONBL() : body.getOFBL())
        if (blockTime - receiveTime > MAX_FUTURE_BLOCK_TIME) {
            log.warn((inbound ? "ONBL" : "OFBL") + " of flight " + uaft + " is more than 5 min in the future")
            blockTime = oldFlight == null ? 0L : oldFlight.getOnOffBlockTime()
        }
        flight.setOnOffBlockTime(blockTime)
        flight.setPairKey(body.getRKEY())
        flight.setRegistration(body.getREGN())
        flight.setOrigin(body.getORG3())
        flight.setDestination(body.getDES3())
        flight.setFlightStatus(body.getFTYP())
        flight.setFlightNature(body.getTTYP())
        flight.setAircraftType(body.getACT5())
        flight.setDeleted("D".equals(actionType))
        Stand stand = null
        if (body.getPSTN() != null && body.getPSTN().length() > 0) {
            // the interface runs without a logged-in account: the stand of tenant 1, as StandStateFacade finds stands by name
            stand = ServiceLocator.getStandAdminFacade().findStandByNameAndTenantId(body.getPSTN(), 1)
            if (stand == null) {
                log.warn("unknown parking stand " + body.getPSTN() + " of flight " + uaft)
            }
        }
        flight.setParkingStand(stand)

        // the pair flight (same RKEY): an outbound flight joins the sequence of its inbound flight
        FISFlight pairFlight = null
        if (flight.getPairKey() != null && (flight.isInbound() || flight.isOutbound())) {
            pairFlight = fisFacade.findPairFlight(flight)
        }
        if (flight.getSequenceId() == null && flight.isOutbound() && pairFlight != null) {
            flight.setSequenceId(pairFlight.getSequenceId())
        }

        if (!fisFacade.saveFlight(flight, oldFlight)) {
            log.debug("flight " + uaft + " unchanged")
            return null
        }
        log.info("flight " + uaft + " stored")
        if (stand != null) {
            setStandStates(flight, stand, pairFlight, receiveTime)
        }
        return uaft
    }

    /**
     * occupied (model 1010): on-block of the inbound flight sets it, off-block of the outbound flight clears it,
     * planned (model 1020): set while the flight is on the stand, cleared when it is deleted or has left it.
     */
    private void setStandStates(FISFlight flight, Stand stand, FISFlight pairFlight, long receiveTime) {
        StandStateFacadeLocal standStateFacade = ServiceLocator.getStandStateFacade()
        FISFlight inbFlight = flight.isInbound() ? flight : pairFlight
        FISFlight outbFlight = flight.isInbound() ? pairFlight : flight
        flight.setPreviousStandStatesList(standStateFacade.findStandStateCacheValuesForStand(stand))
        List<StandStateCacheValue> standStates = new ArrayList<StandStateCacheValue>()
        if (flight.getOnOffBlockTime() > 0 && !flight.isDeleted()) {
            standStates.add(standStateFacade.setOccupied(stand, flight.isInbound(), flight.getOnOffBlockTime(), inbFlight, outbFlight))
        }
        boolean planned = !flight.isDeleted() && !(flight.isOutbound() && flight.getOnOffBlockTime() > 0)
        standStates.add(standStateFacade.setPlanned(stand, planned, receiveTime, inbFlight, outbFlight))
        standStates.removeAll(Collections.singleton(null))
        flight.setCurrentStandStatesList(standStates)
        ServiceLocator.getFisMapFacade().sendStandEvent(flight)
    }

    /** the MSG, or null if the XML cannot be read */
    private MSG readMSG(String xml) {
        try {
            // do not resolve external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance()
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE)
            Object msg = jaxbContext.createUnmarshaller().unmarshal(inputFactory.createXMLStreamReader(new StringReader(xml)))
            return msg instanceof MSG ? (MSG) msg : null
        } catch (JAXBException e) {
            log.error("runs into ", e)
        } catch (XMLStreamException e) {
            log.error("runs into ", e)
        }
        return null
    }

    /** epoch milliseconds of a UFIS timestamp, 0 if none */
    private static long ufis(String ufisTimestamp) {
        return ufisTimestamp == null ? 0L : new Timestamp(ufisTimestamp).getUnixTimestamp()
    }
}
