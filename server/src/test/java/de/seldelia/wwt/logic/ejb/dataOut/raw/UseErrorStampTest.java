/*
 * Checks that a UseErrorStamp built from a login error history value, with empty user and group
 * values and a window from 1000 to 3000, reports both isLogin and isUserIdNotFit.
 */
package de.seldelia.wwt.logic.ejb.dataOut.raw;

import static org.junit.Assert.assertTrue;

import de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryValue;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import org.junit.Test;

/**
 * A stamp built from a recorded login error reports a login error.
 */
public class UseErrorStampTest {

	@Test
	public void loginErrorStaysLoginError() {
		UseErrorHistoryValue error = new UseErrorHistoryValue(2000L, 1L, 3L, 4L, 5L, 1500L, true, "wrong key", true);

		UseErrorStamp stamp = new UseErrorStamp(error, new UseUserValue(), new UseGroupValue(), 1000L, 3000L);

		assertTrue(stamp.isLogin());
		assertTrue(stamp.isUserIdNotFit());
	}
}
