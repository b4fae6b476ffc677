/*
 * Declares an abstract replay query that takes unit ids, an existing TreeMap, begin and end times
 * and a data type.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.base;

import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

public abstract class UnitReplayFastLaneBase extends ReplayFastLaneBase {
    public abstract TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitIds, TreeMap<Long, HashMap> dataMap, long beginTime, long endTime, DataType dataType);
}
