package de.seldelia.wwt.logic.ejb.general.infoman;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;

import java.util.Map;

import org.junit.Test;

/**
 * A boot message token without "=" is skipped; the other entries are still read.
 */
public class InfomanSetupFacadeBeanTest {

	@Test
	public void bootMessageTokenWithoutEqualsIsSkipped() {
		ScanmanMsgHistory event = new ScanmanMsgHistory();
		event.setMessage("sn=12;reboot;sw=1.0");

		Map<String, String> infos = new InfomanSetupFacadeBean().extractInfosFromBootMessage(event);

		assertEquals(2, infos.size());
		assertEquals("12", infos.get("sn"));
		assertEquals("1.0", infos.get("sw"));
	}
}
