package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Test;

/**
 * S19: a ScheduledJobDefn cron entry "every minute" is due within a minute, and the Groovy
 * ScheduledJob script of its entry point is compiled and run as ScheduledJobTimerBean does.
 */
public class ScheduledJobScriptTest {

	@Test
	public void cronEntryIsDueAndScriptRuns() throws Exception {
		long now = System.currentTimeMillis();
		Date next = new ScheduledJobTimerBean().getNextValidDate("0 * * * * ?");
		assertTrue(next.getTime() > now && next.getTime() <= now + 60000);

		CustomScript script = new CustomScript();
		script.setScriptId(1);
		script.setName("DemoJob");
		script.setEntryPoint("demo.everyMinute");
		script.setLanguage("groovy");
		script.setSource(("class DemoJob implements " + ScheduledJob.class.getName() + " {\n"
				+ "  void executeJob() { System.setProperty('demoJob.runs', String.valueOf(Integer.getInteger('demoJob.runs', 0) + 1)) }\n"
				+ "}\n").getBytes(StandardCharsets.UTF_8));

		ScriptLoader<ScheduledJob> loader = new ScriptLoader<ScheduledJob>("test", getClass().getClassLoader(), false);
		loader.loadScript(script).executeJob();
		loader.loadScript(script).executeJob();
		assertEquals(Integer.valueOf(2), Integer.getInteger("demoJob.runs"));
	}
}
