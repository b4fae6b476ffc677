/*
 * Callback given a new ScriptLoader to fill, with the triggering audit data or null.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.observable.wrapper.AuditdataValue;

public interface PreCompileListener {

	void preCompile(ScriptLoader newScriptLoader, AuditdataValue auditdata) throws Exception;

}
