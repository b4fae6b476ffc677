package de.seldelia.wwt.logic.web.data.processors;

import de.seldelia.wwt.logic.web.security.PermissionChecker;

/**
 * Interface for the data processors using the FastLaneReader and FastLaneReaderBase
 */
public interface IFastLaneReaderProcessor<T> {
	/**
	 * Called in order: preProcess once, process for each item, then postProcess once.
	 */
	public void preProcess(PermissionChecker permissionChecker);
	public void process(T dto);
	public void postProcess();
}
