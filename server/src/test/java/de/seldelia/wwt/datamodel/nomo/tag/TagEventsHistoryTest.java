/*
 * Checks that the cache object built from a tag events history keeps its group history id, here
 * 42.
 */
package de.seldelia.wwt.datamodel.nomo.tag;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TagEventsHistoryTest {

	@Test
	public void generateCacheKeepsGroupHistoryId() {
		TagEventsHistory history = new TagEventsHistory();
		history.setUnitId(1001L);
		history.setTagDefnId(5);
		history.setGroupHistoryId(42L);

		assertEquals(Long.valueOf(42L), history.generateCache().getGroupHistoryId());
	}
}
