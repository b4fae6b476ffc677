/*
 * Runs against a live server and first makes sure stand S15 exists for tenant 1. It sends two
 * linked flight messages and one truncated message through the FISManagement MBean. Through the
 * remote facades it then reads back that both flights are stored with on-block time, stand, pair
 * key and a shared sequence, and that the truncated message stored nothing. Finally it checks that
 * the stand holds the two expected states pointing at the inbound flight. A suffix taken from the
 * clock keeps flights from earlier runs out of the assertions.
 */
package de.seldelia.plugins.fis.sar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeRemote;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandAdminFacadeRemote;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeRemote;
import de.seldelia.wwt.logic.web.remote.RemoteFacades;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.naming.Context;

import org.junit.Test;

/**
 * Against the running server (bin/start-server), as the FIS peer does it: flight MSGs through
 * the FISManagement MBean over remote JMX (port "jmx.port", default 9099) reach the installed
 * FISFlightMessageProcessor script, which stores the flights and sets the states of their stand.
 * Facades over the OpenEJB client (port "server.port", default 8080). Skipped when no server answers.
 */
public class FISInterfaceTest {

	private static final String STAND = "S15";

	@Test
	public void flightMessagesStoreFlightsAndStandStates() throws Exception {
		Context admin = RemoteFacades.login("admin", "admin");
		StandAdminFacadeRemote stands = (StandAdminFacadeRemote) admin.lookup(StandAdminFacadeRemote.JNDI_NAME);
		// The stand is created only when missing, so repeated runs reuse one stand, and it is
		// looked up again afterwards to get its stored id.
		if (stands.findStandByNameAndTenantId(STAND, 1) == null) {
			Stand stand = new Stand();
			stand.setName(STAND);
			stand.setDescription("stand of S15");
			stand.setTenantId(1);
			stands.persistNewStand(stand);
		}
		Stand stand = stands.findStandByNameAndTenantId(STAND, 1);

		// unique per run: UAFTs, flight numbers and pair key
		String run = Long.toString(System.currentTimeMillis() % 100000000L);
		SimpleDateFormat ufis = new SimpleDateFormat("yyyyMMddHHmmss");
		ufis.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Ten minutes ago, cut to whole seconds, because the yyyyMMddHHmmss text carries no
		// milliseconds and the stored on-block time is compared for equality.
		long onBlock = (System.currentTimeMillis() - 600000L) / 1000L * 1000L;
		String in = "I" + run, out = "O" + run;
		// The scheduled arrival is five minutes before on-block and the scheduled departure two
		// hours after; the helper gives both flights pair key "R" + run and stand S15.
		for (String xml : new String[] {
				flight(in, "S15 " + run, "A", "<STOA>" + ufis.format(new Date(onBlock - 300000L)) + "</STOA><ONBL>" + ufis.format(new Date(onBlock))
						+ "</ONBL>", run),
				flight(out, "S15 " + run + "D", "D", "<STOD>" + ufis.format(new Date(onBlock + 7200000L)) + "</STOD>", run),
				"<MSG><MSGSTREAM_OUT><INFOBJ_GENERIC_FLIGHT><ACTIONTYPE>U</ACTIONTYPE><UAFT>X" + run + "</UAFT>" }) {
			RemoteFacades.mbean("de.seldelia.plugins.fis.sar:service=FISManagement", "testFISMessageProcessor", xml);
		}

		FISFacadeRemote flights = (FISFacadeRemote) admin.lookup(FISFacadeRemote.JNDI_NAME);
		FISFlight inbound = flights.findCurrentFlightByUFN(in), outbound = flights.findCurrentFlightByUFN(out);
		assertNotNull("inbound flight stored", inbound);
		assertNotNull("outbound flight stored", outbound);
		assertEquals(onBlock, inbound.getOnOffBlockTime());
		assertEquals(stand.getId(), inbound.getParkingStand().getId());
		assertEquals("R" + run, outbound.getPairKey());
		assertEquals("outbound joins the sequence of its inbound flight", inbound.getSequenceId(), outbound.getSequenceId());
		// The third message breaks off after its UAFT element, so no flight may exist under that
		// number.
		assertTrue("malformed message stores nothing", flights.findFlightsByUFN("X" + run).isEmpty());

		StandStateFacadeRemote standStates = (StandStateFacadeRemote) admin.lookup(StandStateFacadeRemote.JNDI_NAME);
		int found = 0;
		for (StandStateCacheValue state : standStates.findStandStateCacheValuesForStand(stand)) {
			int model = state.getPk().getStateModelId();
			// Only state models 1010 and 1020 are checked, and for each the expected state id is
			// the model id plus one, for example 1011 for 1010.
			if (model == 1010 || model == 1020) {
				assertEquals("occupied / planned", model + 1, state.getStateId());
				assertEquals(in, state.getInbFlight().getUniqueFlightNumber());
				found++;
			}
		}
		// Two matches across both models; a missing or extra state of these models changes the
		// count.
		assertEquals("occupied and planned state of the stand", 2, found);
	}

	/**
	 * Builds one flight MSG: times holds the ready-made time elements, and every flight of a run
	 * gets pair key "R" + run, stand S15 and aircraft type A388.
	 */
	private static String flight(String uaft, String flno, String adid, String times, String run) {
		return "<MSG><MSGSTREAM_OUT><INFOBJ_GENERIC_FLIGHT><TIMESTAMP>20261217020000</TIMESTAMP><ACTIONTYPE>U</ACTIONTYPE><UAFT>" + uaft
				+ "</UAFT></INFOBJ_GENERIC_FLIGHT><MSGOBJECTS><INFOBJ_FLIGHT><FLNO>" + flno + "</FLNO><ALC2>LH</ALC2><ALC3>DLH</ALC3>" + times
				+ "<ADID>" + adid + "</ADID><RKEY>R" + run + "</RKEY><PSTN>" + STAND + "</PSTN><ACT5>A388</ACT5></INFOBJ_FLIGHT></MSGOBJECTS></MSGSTREAM_OUT></MSG>";
	}
}
