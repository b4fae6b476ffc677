package de.seldelia.wwt.logic.web.common.dto;

import org.apache.commons.logging.Log;

/**
 * A util class for all logic DTO objects.
 */
public class DTOLogicUtil {

	/**
	 * Logs only when debug is enabled; otherwise the execution time and size are not read at all.
	 */
	public static void logListSizeAndExecutionTime(Log logger, DTOListBase dtoList ) {
		if (logger.isDebugEnabled()) {
			logger.debug("execution Time: " + String.valueOf(dtoList.getExecutionTime()));
			logger.debug("list size:" + String.valueOf( dtoList.size() ));
		}
	}
 
}
