package de.seldelia.wwt.logic.ejb.statesum;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class StateSummaryPeriodTest {

	/** a week starts on Monday also where the server's locale starts weeks on Sunday: a Sunday belongs to the week begun six days before */
	@Test
	public void sundayBelongsToTheWeekBegunOnMonday() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			Calendar sunday = Calendar.getInstance();
			sunday.clear();
			sunday.set(2024, Calendar.MARCH, 10, 15, 0);
			Calendar monday = Calendar.getInstance();
			monday.clear();
			monday.set(2024, Calendar.MARCH, 4);
			Method rollPeriod = StateSummaryFacadeBean.class.getDeclaredMethod("rollPeriod", long.class, int.class, int.class);
			rollPeriod.setAccessible(true);
			assertEquals(monday.getTimeInMillis(), rollPeriod.invoke(new StateSummaryFacadeBean(), sunday.getTimeInMillis(), 0, 1));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
