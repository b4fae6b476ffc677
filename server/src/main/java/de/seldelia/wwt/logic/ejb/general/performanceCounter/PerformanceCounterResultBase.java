/*
 * Shared base for the result types: subclasses report their counter enums through getKeyEnums, and
 * generateColorMap turns those into a color map; SUM_COLUMN and TIMESTAMP_COLUMN are the fixed
 * keys subclasses add to row maps.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public abstract class PerformanceCounterResultBase<E extends Enum<E>> implements Serializable{
	private static final long serialVersionUID = -963503773803226391L;

	protected abstract Set<Enum<E>> getKeyEnums();

	public long interval;
	
	public static final String SUM_COLUMN = "EVENT_SUM";
	public static final String TIMESTAMP_COLUMN = "TIMESTAMP";
	
	/**
	 * Keys are enum name() values, not the counter column names the DTO maps use.
	 */
	public HashMap<String, Color> generateColorMap() {
		HashMap<String, Color> colorMap = new HashMap<String, Color>();
		Set<Enum<E>> keySet = getKeyEnums();
		Iterator<Enum<E>> keyIterator = keySet.iterator();
		
		while (keyIterator.hasNext()) {
			Enum<E> currentEnum = keyIterator.next();
			colorMap.put(currentEnum.name(), PerformanceCounterAnnotationReader.getColor(currentEnum));
		}
		
		return colorMap;
	}	
}
