package de.seldelia.wwt.logic.ejb.general.custom.precompile;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * This bean is an {@link Stateless SLSB} for the precompilation of the<br>
 * config custom scripts, so that at runtime the execution is much faster
 */
@Stateless(name = "CustomScriptPreCompiler")
@Remote(CustomScriptPreCompilerRemote.class)
@Local(CustomScriptPreCompilerLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/CustomScriptPreCompiler")
@JndiRemoteBinding(remoteJndiBinding = "rts/CustomScriptPreCompiler")
@PoolClass(value = StrictMaxPool.class, maxSize = 150, timeout = 10000)
public class CustomScriptPreCompilerBean implements CustomScriptPreCompilerLocal, CustomScriptPreCompilerRemote {

	/** Standard Log if no special log is explicitly defined */
	private static final Log log = LogFactory.getLog(CustomScriptPreCompilerBean.class);

	/**
	 * At the moment all scripts with that entry point suffix are treated as
	 * libraries
	 */
	private static final String LIBRARY_ENTRY_POINT_SUFFIX = ".lib";

	// General services
	@EJB
	private ConfigurationLocal configuration;

	// Application services
	@EJB
	private CustomScriptFacadeLocal scriptFacade;

	/**
	 * Pre compile all scripts with a specific entry point.<br>
	 * <br>
	 * If the configuration key 'customScript.cache.preCompile' is not true,
	 * then no precompilation will be done and the method will return.
	 * 
	 * @param newScriptLoader The {@link ScriptLoader} to precompile the scripts
	 * @param entryPoint The entry point to precompile
	 * @param auditdata The audit data of the main transaction.<br>
	 *            This attribute is used to check, if the precompilation can be
	 *            done in parallel with the main transaction.
	 * @throws Exception If any error occurs on precompilation.
	 */
	@Override
	@Business(viewType = "both")
	public void preCompile(ScriptLoader newScriptLoader, String entryPoint, AuditdataValue auditdata) throws Exception {
		// The default is true, so precompilation is skipped only when the key is explicitly set to
		// false.
		if (!configuration.getBoolean("customScript.cache.preCompile", true))
			return;

		if (log.isTraceEnabled())
			log.trace(String.format("start preCompile for %s -> %s", entryPoint, auditdata));

		// Unlike the flag above, no default is given here. The value limits how many conflicts are
		// retried with the audit data before it is dropped.
		int maxRetries = configuration.getInteger("customScript.cache.preCompile.retries");

		boolean preCompilationSuccessful = false;
		int tryCounter = 0;

		// Each pass starts again from the libraries, so on a retry, scripts loaded in the failed
		// pass are loaded into the loader again.
		do {
			try {
				Stopwatch stopwatch = new Stopwatch(CustomScriptPreCompilerBean.class, "preCompile");
				String stopwatchName = entryPoint + ": preCompile";
				stopwatch.start(stopwatchName);

				// First compile the libraries, because all scripts can depend
				// on them
				preCompileLibraries(newScriptLoader, entryPoint, stopwatch, auditdata);

				// Then compile the "real" scripts
				preCompileScripts(newScriptLoader, entryPoint, stopwatch, auditdata);

				// Only a CustomScriptNotYetPersistedException repeats the loop; any other
				// exception leaves the method at once.
				preCompilationSuccessful = true;

				stopwatch.stop(stopwatchName, true, 1);
			}
			catch (CustomScriptNotYetPersistedException ex) {
				// tryCounter is logged before it is increased, so the first conflict logs 0.
				log.error(String.format("preCompile tryCounter: %d,  runs into", tryCounter), ex);
				// With retries set to 2, the third conflict raises tryCounter to 3 and the audit
				// data is dropped. The fourth pass then skips the checksum check, so it cannot
				// conflict again.
				tryCounter++;
				// Waits five seconds per conflict so the parent transaction can commit the changed
				// script before the next pass.
				Thread.sleep(5000);
				// After maxRetries the AuditData will not be used for comparing
				if (tryCounter > maxRetries)
					auditdata = null;
			}
		}
		while (!preCompilationSuccessful);
	}

	/**
	 * Method to pre compile only the libraries of a specified entry
	 * point (the given entry point suffixed by '.lib').<br>
	 * <br>
	 * All customscripts with the entry point + LIBRARY_ENTRY_POINT_SUFFIX will
	 * be loaded.
	 * 
	 * @param newScriptLoader {@link ScriptLoader}
	 * @param entryPoint The entry point to be precompiled
	 * @param stopwatch {@link Stopwatch}
	 * @param auditdata {@link AuditdataValue}
	 * @throws Exception On precompiling errors
	 */
	protected void preCompileLibraries(ScriptLoader newScriptLoader, String entryPoint, Stopwatch stopwatch, AuditdataValue auditdata) throws Exception {
		// Libraries have their own entry point, e.g. "order" becomes "order.lib". The reassignment
		// only affects this method's copy of the parameter.
		entryPoint += LIBRARY_ENTRY_POINT_SUFFIX;

		String stopwatchName = entryPoint + ": preCompileLibraries";
		stopwatch.start(stopwatchName);

		List<CustomScript> scripts = scriptFacade.findActiveScriptsByEntryPoint(entryPoint);

		for (CustomScript script : scripts) {

			if (log.isTraceEnabled())
				log.trace(String.format("%s: loadLib of %s", entryPoint, script));

			// Checked before loading, so a script whose change is still uncommitted is not handed
			// to the loader in this pass.
			checkIfSourcesAreUpToDate(script, auditdata);
			
			try {
				newScriptLoader.loadLib(script);
			}
			catch (Exception ex) {
				if (log.isErrorEnabled())
					log.error(String.format("%s: runs for script %s into", entryPoint, script), ex);
				// Rethrown unchanged after logging, so preCompile stops instead of retrying. Only
				// the checksum check leads to a retry.
				throw ex;
			}
		}
		
		// The count passed is the number of library scripts found for the suffixed entry point.
		stopwatch.stop(stopwatchName, true, scripts.size());
	}

	/**
	 * Method to pre compile only the scripts (not libraries) of a
	 * specified entry point.<br>
	 * <br>
	 * All customscripts with the entry point will be loaded.
	 * 
	 * @param newScriptLoader {@link ScriptLoader}
	 * @param entryPoint The entry point to be precompiled
	 * @param stopwatch {@link Stopwatch}
	 * @param auditdata {@link AuditdataValue}
	 * @throws Exception On precompiling errors
	 */
	protected void preCompileScripts(ScriptLoader newScriptLoader, String entryPoint, Stopwatch stopwatch, AuditdataValue auditdata) throws Exception {

		String stopwatchName = entryPoint + ": preCompileScripts";
		stopwatch.start(stopwatchName);

		List<CustomScript> scripts = scriptFacade.findActiveScriptsByEntryPoint(entryPoint);

		for (CustomScript script : scripts) {

			if (log.isTraceEnabled())
				log.trace(String.format("%s: loadScript of %s", entryPoint, script));

			checkIfSourcesAreUpToDate(script, auditdata);
			
			try {
				newScriptLoader.loadScript(script);
			}
			catch (Exception ex) {
				if (log.isErrorEnabled())
					log.error(String.format("%s: runs for script %s into", entryPoint, script), ex);
				throw ex;
			}
		}
		// Reached only when every script of the entry point was loaded without an exception.
		stopwatch.stop(stopwatchName, true, scripts.size());
	}

	/**
	 * The method checkIfSourcesAreUpToDate compares the check sum delivered by
	 * the entityManager with the check sum delivered by the audit manager for
	 * the given script. If these check sums differ, but the audit manager
	 * indicates, that the script checksum will change during this transaction,
	 * we can assume that the current transaction (the pre compiler) and the
	 * parent transaction race against each other.
	 * 
	 * In this case throw a {@link CustomScriptNotYetPersistedException}.
	 * 
	 * @param script Customscript to check
	 * @param auditdata The auditdata of the parent transaction. If this
	 *            parameter is null, the check will be skipped
	 * @throws CustomScriptNotYetPersistedException : If the audit manager
	 *             indicates, that the script checksum will change.
	 */
	protected void checkIfSourcesAreUpToDate(CustomScript script, AuditdataValue auditdata) throws CustomScriptNotYetPersistedException {
		// A null value means the parent transaction's data is ignored, either because none was
		// given or because the retries are used up.
		if (auditdata == null)
			return;
		
		// The audit data describes one record. Its primary key is read as Integer and compared
		// with the script id below.
		Integer scriptId = auditdata.getAuditPrimaryKey(Integer.class);

		// If there are audit data from another record or even another
		// entity we will forget them for this script check
		if (scriptId == null || !scriptId.equals(script.getScriptId()))
			return;

		// Determine whether this customscript was changed within this parent
		// transaction
		AuditdataValue.Change change = auditdata.getChangesField("checksum");

		// If we have no changes for this script return
		if (change == null)
			return;

		// Compare the oldValue from change with the value from this script
		if (change.oldValue.equals(script.getChecksum())) {
			// Compare the newValue from change also with the value from this
			// script
			if (!change.newValue.equals(script.getChecksum())) {

				// Populate a CustomScriptNotYetPersistedException
				String msg = String.format("CustomScript Id:%d checksumByDatabase:%s checksumByAudit:%s", scriptId, script.getChecksum(), change.newValue);
				// Thrown only when the database still holds the old checksum while the parent
				// transaction has already recorded a different new one. A database value matching
				// neither does not throw.
				throw new CustomScriptNotYetPersistedException(msg);
			}
		}
	}
}
