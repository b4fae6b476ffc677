package de.seldelia.wwt.logic.web.admin.dto.grouphistory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;

/**
 * The duration of a group assignment as the admin views show it.
 */
public class GrouphistoryDTOTest {

	/** An assignment from day 1 to day 4 (times in milliseconds) lasted three days. */
	@Test
	public void durationIsInDays() {
		Grouphistory grouphistory = new Grouphistory();
		grouphistory.setBeginTime(86400000L);
		grouphistory.setEndTime(4 * 86400000L);
		assertEquals(Long.valueOf(3), new GrouphistoryDTO(grouphistory).getDuration());
	}
}
