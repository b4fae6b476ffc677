package de.seldelia.wwt.logic.ejb.dataOut.audit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The audit text of AuditInfo closes every entry with "; ", so the entries of a record stay apart.
 */
public class AuditInfoTest {

	@Test
	public void directEntriesAreSeparated() {
		AuditInfo info = new AuditInfo();
		info.direct.put("${owner}", "a");
		info.direct.put("${unit}", "b");
		String text = info.toString();
		assertTrue(text, text.contains("${owner}: a; "));
		assertTrue(text, text.contains("${unit}: b; "));
	}
}
