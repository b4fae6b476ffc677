/*
 * Adds only a private logger to FastLaneBase; subclasses get connection and table helpers from the
 * base class.
 */
package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FastLaneWriter extends FastLaneBase {
	
	private static final Log log = LogFactory.getLog(FastLaneWriter.class);
}
