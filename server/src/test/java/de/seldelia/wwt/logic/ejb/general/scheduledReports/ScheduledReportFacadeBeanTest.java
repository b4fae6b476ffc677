/*
 * Checks that saving a report definition with an id keeps the creation time of the stored entity
 * rather than a time taken from the DTO. The bean gets a hand-built EntityManager proxy in place
 * of container injection: `find` hands back a prepared entity with creation time 1000, and `merge`
 * records its argument in a field so the test can inspect what was written.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.OutputFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Locale;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * Saving a report definition that already has an id keeps its stored creation time.
 */
public class ScheduledReportFacadeBeanTest {

	/**
	 * Set by the proxy's `merge` branch and read by the final assertion; it stays null if
	 * `saveReport` never calls `merge`.
	 */
	private ScheduledReport merged;

	@Test
	public void saveReportKeepsCreateTime() {
		final ScheduledReport stored = new ScheduledReport();
		stored.setCreateTime(1000L);
		ScheduledReportDTO dto = new ScheduledReportDTO("fuel", "weekly", null, OutputFormat.values()[0], null,
				Locale.GERMAN, TimeInterval.values()[0], new ArrayList<Account>(), "a@example.org", 0L);
		// A non-null id is what sends `saveReport` to look up the stored entity through `find`.
		dto.setId(7L);

		ScheduledReportFacadeBean bean = new ScheduledReportFacadeBean();
		// The handler matches on method name only: every `find` returns `stored`, `merge` returns
		// its own argument after recording it, and every other call returns null.
		bean.entityManager = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {EntityManager.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("find")) {
							return stored;
						}
						if (method.getName().equals("merge")) {
							merged = (ScheduledReport) args[0];
							return args[0];
						}
						return null;
					}
				});
		// `ejbCreate` is called by hand because no container runs the lifecycle here; it comes
		// after the `entityManager` assignment so setup can already use the proxy.
		bean.ejbCreate();

		bean.saveReport(dto);

		// 1000 can only come from `stored`, since the DTO carries no creation time of 1000.
		assertEquals(1000L, merged.getCreateTime());
	}
}
