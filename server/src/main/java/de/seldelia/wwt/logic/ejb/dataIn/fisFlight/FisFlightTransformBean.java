/*
 * Turns incoming flight XML into a flight cache value. getMSGFromXMLString unmarshals the text
 * into the JAXB MSG tree and returns null on failure. updateFlightCacheValueByMSG then copies the
 * header and body fields onto a FisFlightCacheValue, converting time strings to epoch milliseconds
 * through Timestamp. Last, it pushes aircraft type, flight nature, registration and parking stand
 * to the paired turnaround flight through a lazily created local flight facade. Callers must check
 * the parse result for null before calling the update.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.fis.jaxb.flight.MSG;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;

import java.io.StringReader;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FisFlightTransformBean extends BaseSessionBean implements SessionBean {

    private static final Log log = LogFactory.getLog(FisFlightTransformBean.class);

    private static final int MIN = 1000 * 60; // milliseconds of a minute
    /**
     * Local facade created on the first turnaround update and reused by later calls on this bean
     * instance; it is reset to null when lookup or creation fails, so the next call tries again.
     */
    private FisFlightFacadeLocal fisFlightFacadeBean;

    public void ejbCreate()
            throws CreateException {
        super.ejbCreate();
    }

    /**
     * Converts an XML string into the JAXB flight classes
     *
     * @param content object containing the XML in plain text
     * @return MSG object, or null if the XML could not be read
     */
    public MSG getMSGFromXMLString(String content) {
        try {
            // A new JAXBContext is built for the package on every call, and the bean's own class
            // loader is used to resolve the generated classes.
            JAXBContext jc = JAXBContext.newInstance("de.seldelia.util.fis.jaxb.flight", this.getClass().getClassLoader());
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            // do not resolve external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // The unmarshaller reads from this StAX reader, not from the raw string, so the
            // setting holds for the whole parse.
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader reader = inputFactory.createXMLStreamReader(new StringReader(content));
            // The cast throws ClassCastException if the root element maps to a type other than
            // MSG; only JAXB and stream errors are turned into null.
            return (MSG) unmarshaller.unmarshal(reader);
        } catch (JAXBException e) {
            log.error("runs into ", e);
            return null;
        } catch (XMLStreamException e) {
            log.error("runs into ", e);
            return null;
        }
    }

    /**
     * Mutates and returns the given flightCC. msg must be non-null and must contain both the
     * header object and the MSGOBJECTS body, or a NullPointerException is thrown.
     */
    public FisFlightCacheValue updateFlightCacheValueByMSG(FisFlightCacheValue flightCC, MSG msg) {
        // The receive time is taken from the server clock when the method starts, before any
        // parsing.
        Timestamp timestamp = new Timestamp();
        MSG.MSGSTREAMOUT.INFOBJGENERICFLIGHT header =
                msg.getMSGSTREAMOUT().getINFOBJGENERICFLIGHT();

        // The header TIMESTAMP must be present, because Timestamp calls trim on it; an empty value
        // gives a create time of 0.
        String headerTimestamp = header.getTIMESTAMP(); // JAXB: timestamp
        log.info("timestamp: " + headerTimestamp);
        String actiontype = header.getACTIONTYPE(); // JAXB: action type
        log.info("actiontype: " + actiontype);
        String uaft = header.getUAFT(); // JAXB: unique flight id
        log.info("uaft: " + uaft);
        // unixTimestamp is reused below for every converted time field.
        long unixTimestamp = new Timestamp(headerTimestamp).getUnixTimestamp();
        flightCC.setCustomerCreateTime(unixTimestamp);
        flightCC.setUniqueFlightNumber(uaft);

        MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJFLIGHT body =
                msg.getMSGSTREAMOUT().getMSGOBJECTS().getINFOBJFLIGHT();

        flightCC.setReceiveTime(timestamp.getUnixTimestamp());
        log.debug("set receiveTimestamp to " + timestamp.getUnixTimestamp());

        String flno = body.getFLNO(); // JAXB: flight number raw data
        // For each field a null value leaves the cache value's previous content unchanged. The
        // fields from FLNO to ADID also log a warning when they are missing.
        if (flno != null) {
            flightCC.setFlightNumberSemantics(flno);
            log.info("flno: " + flno);
        } else {
            log.warn("FLNO is missing");
        }

        String alc2 = body.getALC2(); // JAXB: airline iata code
        if (alc2 != null) {
            flightCC.setIataAirlineCode(alc2);
            log.info("alc2: " + alc2);
        } else {
            log.warn("ALC2 is missing");
        }

        String alc3 = body.getALC3(); // JAXB: airline icao code
        if (alc3 != null) {
            flightCC.setIcaoAirlineCode(alc3);
            log.info("alc3: " + alc3);
        } else {
            log.warn("ALC3 is missing");
        }

        String fltn = body.getFLTN(); // JAXB: flight number
        if (fltn != null) {
            flightCC.setFlightNumber(fltn);
            log.info("fltn: " + fltn);
        } else {
            log.warn("FLTN is missing");
        }

        String flns = body.getFLNS(); // JAXB: flight number suffix
        if (flns != null) {
            flightCC.setFlightNumberSuffix(flns);
            log.info("flns: " + flns);
        } else {
            log.warn("FLNS is missing");
        }

        String adid = body.getADID(); // JAXB: flight type Departure/Arrival
        if (adid != null) {
            flightCC.setArrivalDeparture(adid);
            log.info("adid: " + adid);
        } else {
            log.warn("ADID is missing");
        }

        String stoa = body.getSTOA(); // JAXB: scheduled_time_of_arrival
        log.debug("stoa: " + stoa);
        if (stoa != null) {
            unixTimestamp = new Timestamp(stoa).getUnixTimestamp();
            log.debug("STOA unixTimestamp: " + unixTimestamp);
            flightCC.setScheduledTimeOfArrival(unixTimestamp);
            log.info("stoa: " + stoa);
        } else if ("A".equals(adid)) {
            log.warn("STOA is missing");
        }

        String stod = body.getSTOD(); // JAXB: scheduled_time_of_departure
        log.debug("stod: " + stod);
        if (stod != null) {
            unixTimestamp = new Timestamp(stod).getUnixTimestamp();
            flightCC.setScheduledTimeOfDeparture(unixTimestamp);
            log.info("stod: " + stod);
        } else if ("D".equals(adid)) {
            log.warn("STOD is missing");
        }

        // From here on, absent optional fields are skipped without a warning.
        String rkey = body.getRKEY(); // JAXB: rotation key
        if (rkey != null) {
            flightCC.setRotationKey(rkey);
            log.info("rkey: " + rkey);
        }

        String regn = body.getREGN(); // JAXB: registration
        if (regn != null) {
            flightCC.setRegistration(regn);
            log.info("regn: " + regn);
        }

        String csgn = body.getCSGN(); // JAXB: call sign
        if (csgn != null) {
            flightCC.setCallSign(csgn);
            log.info("csgn: " + csgn);
        }

        String etai = body.getETAI(); // JAXB: estimated time of arrival
        log.debug("etai: " + etai);
        if (etai != null) {
            unixTimestamp = new Timestamp(etai).getUnixTimestamp();
            flightCC.setEstimatedTimeOfArrival(unixTimestamp);
            log.info("etai: " + etai);
        }

        String etdi = body.getETDI(); // JAXB: estimated time of departure
        log.debug("etdi: " + etdi);
        if (etdi != null) {
            unixTimestamp = new Timestamp(etdi).getUnixTimestamp();
            flightCC.setEstimatedTimeOfDeparture(unixTimestamp);
            log.info("etdi: " + etdi);
        }

        String des3 = body.getDES3(); // JAXB: destination airport code
        if (des3 != null) {
            flightCC.setDestination3LetterCode(des3);
            log.info("des3: " + des3);
        }

        String org3 = body.getORG3(); // JAXB: origin airport code
        if (org3 != null) {
            flightCC.setOrigin3LetterCode(org3);
            log.info("org3: " + org3);
        }

        String ftyp = body.getFTYP(); // JAXB: flight status
        if (ftyp != null) {
            flightCC.setFlightStatus(ftyp);
            log.info("ftyp: " + ftyp);
        }

        String ttyp = body.getTTYP(); // JAXB: flight nature
        if (ttyp != null) {
            flightCC.setFlightNature(ttyp);
            log.info("ttyp: " + ttyp);
        }

        String act3 = body.getACT3(); // JAXB: aircraft type 3-letter code
        if (act3 != null) {
            flightCC.setAircraftType3LetterCode(act3);
            log.info("act3: " + act3);
        }

        String act5 = body.getACT5(); // JAXB: aircraft type 5-letter code
        if (act5 != null) {
            flightCC.setAircraftType5LetterCode(act5);
            log.info("act5: " + act5);
        }

        String land = body.getLAND(); // JAXB: landing time
        if (land != null) {
            // Time strings are read as GMT; a string shorter than 14 characters is stored as 0,
            // not skipped.
            unixTimestamp = new Timestamp(land).getUnixTimestamp();
            flightCC.setLandingTime(unixTimestamp);
            log.info("land: " + land);
        }

        String onbl = body.getONBL(); // JAXB: on-block time
        if (onbl != null) {
            unixTimestamp = new Timestamp(onbl).getUnixTimestamp();
            long currentTime = System.currentTimeMillis();
            // 5*MIN is 300000 ms. An on-block time 300001 ms ahead of the server clock is rejected
            // and logged; past times and times up to 5 minutes ahead are stored.
            if( unixTimestamp - currentTime > 5*MIN ) {
              log.warn("ONBL of flight " + uaft + " is more than 5 min in the future");
            } else {
              flightCC.setOnBlockTime(unixTimestamp);
              log.info("onbl: " + onbl);
            }
        }

        String airb = body.getAIRB(); // JAXB: take-off time
        if (airb != null) {
            unixTimestamp = new Timestamp(airb).getUnixTimestamp();
            flightCC.setTakeOffTime(unixTimestamp);
            log.info("airb: " + airb);
        }

        String ofbl = body.getOFBL(); // JAXB: off-block time
        if (ofbl != null) {
            unixTimestamp = new Timestamp(ofbl).getUnixTimestamp();
            long currentTime = System.currentTimeMillis();
            // Same 5-minute rule as ONBL: a future off-block time beyond the tolerance leaves the
            // previous value in place.
            if( unixTimestamp - currentTime > 5*MIN ) {
              log.warn("OFBL of flight " + uaft + " is more than 5 min in the future");
            } else {
              flightCC.setOffBlockTime(unixTimestamp);
              log.info("ofbl: " + ofbl);
            }
        }

        String via1 = body.getVIA1(); // JAXB: via 1 airport code
        if (via1 != null) {
            flightCC.setVia1AirportCode(via1);
            log.info("via1: " + via1);
        }

        String via2 = body.getVIA2(); // JAXB: via 2 airport code
        if (via2 != null) {
            flightCC.setVia2AirportCode(via2);
            log.info("via2: " + via2);
        }

        String via3 = body.getVIA3(); // JAXB: via 3 airport code
        if (via3 != null) {
            flightCC.setVia3AirportCode(via3);
            log.info("via3: " + via3);
        }

        String via4 = body.getVIA4(); // JAXB: via 4 airport code
        if (via4 != null) {
            flightCC.setVia4AirportCode(via4);
            log.info("via4: " + via4);
        }

        String via5 = body.getVIA5(); // JAXB: via 5 airport code
        if (via5 != null) {
            flightCC.setVia5AirportCode(via5);
            log.info("via5: " + via5);
        }

        String via6 = body.getVIA6(); // JAXB: via 6 airport code
        if (via6 != null) {
            flightCC.setVia6AirportCode(via6);
            log.info("via6: " + via6);
        }

        String via7 = body.getVIA7(); // JAXB: via 7 airport code
        if (via7 != null) {
            flightCC.setVia7AirportCode(via7);
            log.info("via7: " + via7);
        }

        String via8 = body.getVIA8(); // JAXB: via 8 airport code
        if (via8 != null) {
            flightCC.setVia8AirportCode(via8);
            log.info("via8: " + via8);
        }

        String pstn = body.getPSTN(); // JAXB: parking stand
        if (pstn != null) {
            flightCC.setParkingStand(pstn);
            log.info("pstn: " + pstn);
        }


        // for turnaround flights: update matching turnaround flight if present

        updateMatchingTurnaroundFlight(flightCC, act5, ttyp, regn, pstn);

        // This runs after the turnaround update, which reads the unique flight number set from
        // UAFT above.
        return flightCC;
    }

    /**
     * Search for a matching (turnaround) flight and update (some) fields
     *
     * @param flightCC      the new flight
     * @param aircraftType  aircraftType
     * @param flightNature  flightNature
     * @param registration  registration
     * @param parkingstand  parkingstand
     */
    private void updateMatchingTurnaroundFlight(
            FisFlightCacheValue flightCC,
            String aircraftType,
            String flightNature,
            String registration,
            String parkingstand) {

        // The turnaround fields are passed as read from the message, so any that are absent arrive
        // here as null. A failed facade lookup or creation ends the update quietly after logging.
        if (fisFlightFacadeBean == null) {
            try {
                fisFlightFacadeBean = FisFlightFacadeUtil.getLocalHome().create();
            } catch (NamingException e) {
                log.error("runs into", e);
                fisFlightFacadeBean = null;
                return;
            } catch (CreateException e) {
                log.error("runs into", e);
                fisFlightFacadeBean = null;
                return;
            }
        }

        try {
            // Nothing is changed unless the facade reports the flight number as a turnaround
            // flight.
            if (fisFlightFacadeBean.isTurnaroundFlight(flightCC.getUniqueFlightNumber())) {
                // find matching flight
                String matchingTurnaroundFlightNumber =
                        fisFlightFacadeBean.getMatchingTurnaroundFlightNumber(flightCC.getUniqueFlightNumber());
                // The flight number returned above must resolve to a cached flight; if it returns
                // null, the setters below throw, and the catch block handles that.
                FisFlightCacheValue matchingTurnaroundFlight =
                        fisFlightFacadeBean.getFlightCacheValue(matchingTurnaroundFlightNumber);
                // set data
                matchingTurnaroundFlight.setAircraftType5LetterCode(aircraftType);
                // Only these four fields are copied; schedule and status fields of the paired
                // flight are left alone.
                matchingTurnaroundFlight.setFlightNature(flightNature);
                matchingTurnaroundFlight.setRegistration(registration);
                matchingTurnaroundFlight.setParkingStand(parkingstand);

                // store data
                fisFlightFacadeBean.updateFlight(matchingTurnaroundFlight);
            }
        } catch (Exception e) {
            // Any failure in the lookup or update is logged only at debug level and swallowed, so
            // the caller still gets flightCC back.
            log.debug("could not update common fields of matching turnaround flight for flight "
                    + flightCC.getUniqueFlightNumber(), e);
        }
    }
}
