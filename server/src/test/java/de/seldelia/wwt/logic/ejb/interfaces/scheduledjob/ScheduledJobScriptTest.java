/*
 * Tests scheduled jobs in two settings. The local test checks that the timer bean's cron
 * evaluation puts an every-minute entry within the next 60 seconds, and that a Groovy class
 * implementing ScheduledJob compiles and runs through ScriptLoader. The server test creates a
 * script and a job definition through remote facades, then reinitialises the timer so it takes the
 * job up. It polls a temporary file that the script appends to on each run, and afterwards checks
 * the monitoring signal. In a finally block it deletes the job, reinitialises the timer again and
 * removes the script.
 */
package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.monitoring.EFMMonitoringFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.scheduledJob.ScheduledJobFacadeRemote;
import de.seldelia.wwt.logic.web.remote.RemoteFacades;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import javax.naming.Context;

import org.junit.Test;

/**
 * A ScheduledJobDefn cron entry "every minute" is due within a minute, and the Groovy
 * ScheduledJob script of its entry point is compiled and run as ScheduledJobTimerBean does.
 */
public class ScheduledJobScriptTest {

	@Test
	public void cronEntryIsDueAndScriptRuns() throws Exception {
		// The expression fires at second 0 of every minute, so the next date must lie after now
		// and at most 60000 ms later; for example, at 12:00:30.500 the next valid time is
		// 12:01:00, which is 29.5 s ahead.
		long now = System.currentTimeMillis();
		Date next = new ScheduledJobTimerBean().getNextValidDate("0 * * * * ?");
		assertTrue(next.getTime() > now && next.getTime() <= now + 60000);

		// The script record is never stored; it goes straight to ScriptLoader, which compiles its
		// source bytes.
		CustomScript script = new CustomScript();
		script.setScriptId(1);
		script.setName("DemoJob");
		script.setEntryPoint("demo.everyMinute");
		script.setLanguage("groovy");
		// The script class keeps its run count in a system property, so the count outlives each
		// loaded instance and the test can read it; Integer.getInteger with default 0 covers the
		// first run.
		script.setSource(("class DemoJob implements " + ScheduledJob.class.getName() + " {\n"
				+ "  void executeJob() { System.setProperty('demoJob.runs', String.valueOf(Integer.getInteger('demoJob.runs', 0) + 1)) }\n"
				+ "}\n").getBytes(StandardCharsets.UTF_8));

		ScriptLoader<ScheduledJob> loader = new ScriptLoader<ScheduledJob>("test", getClass().getClassLoader(), false);
		// Each loadScript call yields an instance whose executeJob is run once, so two runs are
		// expected.
		loader.loadScript(script).executeJob();
		loader.loadScript(script).executeJob();
		// The expected 2 holds only when demoJob.runs was unset in this JVM before the test.
		assertEquals(Integer.valueOf(2), Integer.getInteger("demoJob.runs"));
	}

	/**
	 * On the running server (see {@link RemoteFacades}): a job every 5 s whose script throws runs
	 * again after its first failure, and the failure is signalled in monitoring group 13 (script
	 * failure), which a fresh database has (sql/monitoring-groups.sql).
	 */
	@Test
	public void failingJobRunsAgainAndIsSignalled() throws Exception {
		// Needs the running server; the admin context returned here serves every facade lookup
		// below.
		Context admin = RemoteFacades.login("admin", "admin");
		// A base-36 form of the current time gives the class name, script name and entry point a
		// suffix per run, so leftovers of earlier runs don't collide.
		String run = Long.toString(System.currentTimeMillis(), 36);
		// The temp file is how the test sees runs: each execution appends one line before it
		// throws.
		File runs = File.createTempFile("s19", ".runs");
		CustomScript script = new CustomScript();
		script.setName("S19Failing" + run);
		script.setEntryPoint("s19test" + run + ".job");
		script.setLanguage("Groovy");
		script.setScriptOrder(1);
		script.setEnabled(true);
		// Writing the line first and then throwing means every run is counted even though each one
		// fails.
		script.setSource(("class S19Failing" + run + " implements " + ScheduledJob.class.getName() + " {\n"
				+ "  void executeJob() { new File('" + runs.getPath() + "') << 'run\\n'; throw new IllegalStateException('S19') }\n"
				+ "}\n").getBytes(StandardCharsets.UTF_8));
		CustomScriptFacadeRemote scripts = RemoteFacades.facade(admin, "CustomScriptFacade");
		int scriptId = scripts.createCustomScript(script);
		ScheduledJobDefn job = new ScheduledJobDefn();
		job.setName("S19Failing" + run);
		// The job refers to its script by entry point, not by the id returned from
		// createCustomScript.
		job.setEntryPoint(script.getEntryPoint());
		// Firing every 5 s lets three runs fit well within the 30 s wait below.
		job.setCronexpr("*/5 * * * * ?");
		job.setEnabled(true);
		ScheduledJobFacadeRemote jobs = RemoteFacades.facade(admin, "ScheduledJobFacade");
		job = jobs.createScheduledJobDefn(job);
		ScheduledJobTimerRemote timer = RemoteFacades.facade(admin, "ScheduledJobTimer");
		// reinit comes after the job is created so the timer takes up the new definition.
		timer.reinit();
		try {
			// three runs: more than a first run and the host's retry of a failed timeout
			long until = System.currentTimeMillis() + 30000L;
			// Polls every 500 ms until three lines exist or 30 s pass; the assertion after the
			// loop decides the outcome.
			while (Files.readAllLines(runs.toPath()).size() < 3 && System.currentTimeMillis() < until) {
				Thread.sleep(500);
			}
			assertTrue(Files.readAllLines(runs.toPath()).size() >= 3);
			EFMMonitoringFacadeRemote monitoring = RemoteFacades.facade(admin, "EFMMonitoringFacade");
			// The latest signal of group 13 must be RED once the script has failed.
			SystemSignalMonitoring signal = monitoring.getLastSystemSignalMonitoring(13);
			assertNotNull(signal);
			assertEquals(SignalState.RED, signal.getValueState());
		} finally {
			// The job is deleted and the timer reinitialised before the script is removed, so the
			// timer stops firing the job first.
			jobs.deleteScheduledJobDefn(job);
			timer.reinit();
			scripts.removeCustomScript(scriptId);
			runs.delete();
		}
	}
}
