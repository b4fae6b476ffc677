/*
 * Stores an immutable histogram of delay categories to event counts, with minimum and maximum
 * delay and the summed total. The constructor guarantees an OUT_OF_RANGE (Integer.MAX_VALUE)
 * bucket. reduceCategories builds a coarser histogram by summing old buckets into new upper
 * bounds, so the catch-all bucket survives merging. toString prints the summary fields, then the
 * buckets in ascending key order.
 */
package de.seldelia.domain.values.transdelay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransmissionDelayDistribution implements Serializable
{
	public static final int OUT_OF_RANGE = Integer.MAX_VALUE;

	/**
	 * Each new category collects old buckets above the previous new category, up to and including
	 * itself. Example: old {10:3, 20:5, 30:2, MAX:1} with new [15, 30] sorts to [15, 30, MAX] and
	 * yields {15:3, 30:7, MAX:1}. Counts are summed via intValue, so fractions are dropped.
	 */
	public static TransmissionDelayDistribution reduceCategories(TransmissionDelayDistribution distribution, List<Integer> reducedCategories)
	{
		List<Integer> sortedNewCategories = new ArrayList<Integer>(reducedCategories);
		// Forcing the MAX_VALUE bound keeps old buckets above every requested category from being
		// dropped.
		if(!sortedNewCategories.contains(Integer.MAX_VALUE))
			sortedNewCategories.add(Integer.MAX_VALUE);
			
		Collections.sort(sortedNewCategories);

		List<Integer> sortedOldCategories = new ArrayList<Integer>(distribution.getDistribution().keySet());
		Collections.sort(sortedOldCategories);
		
		Map<Integer, Number> newDistribution = new HashMap<Integer, Number>();
		Integer previousCategory = null;
		for(Integer newCategory : sortedNewCategories)
		{
			// Skips duplicate entries in reducedCategories, which would otherwise be re-summed as
			// empty and overwrite the earlier count with 0.
			if(newDistribution.containsKey(newCategory))
				continue;
			
			int value = 0;
			for(Integer oldCategory : sortedOldCategories)
			{
				// Skip old categories already counted for the previous new category
				if(previousCategory != null && oldCategory <= previousCategory)
					continue;
				
				// Stop once the old category exceeds the new one
				if(oldCategory > newCategory)
					break;
				
				value += distribution.getDistribution().get(oldCategory).intValue();
			}
			newDistribution.put(newCategory, value);
			previousCategory = newCategory;
		}
		
		return new TransmissionDelayDistribution(
				newDistribution, 
				distribution.getMiniumDelay(), 
				distribution.getMaximumDelay());
	}
	
	private final int totalAmountOfEvents;

	private final Map<Integer, Number> distribution;

	private final int miniumDelay;

	private final int maximumDelay;

	public TransmissionDelayDistribution(Map<Integer, Number> distribution, int miniumDelay, int maximumDelay)
	{
		// Copies the map before adding the zero OUT_OF_RANGE bucket, so the caller's map is
		// untouched. When the bucket already exists, the caller's map is wrapped as a read-only
		// view instead, so later changes by the caller show through but are not reflected in the
		// total.
		if(!distribution.containsKey(OUT_OF_RANGE))
		{
			distribution = new HashMap<Integer, Number>(distribution);
			distribution.put(OUT_OF_RANGE, 0);
		}

		this.distribution = Collections.unmodifiableMap(distribution);

		int events = 0;
		for(Number value : distribution.values())
			events += value.intValue();
		this.totalAmountOfEvents = events;

		this.miniumDelay = miniumDelay;
		this.maximumDelay = maximumDelay;
	}

	public int getMaximumDelay()
	{
		return maximumDelay;
	}

	public int getMiniumDelay()
	{
		return miniumDelay;
	}

	/**
	 * Returns the unmodifiable distribution.
	 * <p>
	 * The key is the category. The largest category contains all values which
	 * do not fit in the other categories. The values are the number of events
	 * in this category.
	 * 
	 * @return the unmodifiable map of category to number of events
	 */
	public Map<Integer, Number> getDistribution()
	{
		return distribution;
	}

	public int getTotalAmountOfEvents()
	{
		return totalAmountOfEvents;
	}
	
	protected void appendField(StringBuilder builder, String name, String value)
	{
		builder.append(name);
		builder.append("\t");
		builder.append(value);
		builder.append("\n");
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		appendField(builder, "Total", Integer.toString(totalAmountOfEvents));
		appendField(builder, "Min", Integer.toString(miniumDelay));
		appendField(builder, "Max", Integer.toString(maximumDelay));
		appendField(builder, "Average", Integer.toString(totalAmountOfEvents));
		
		builder.append("\n");
		
		List<Integer> categories = new ArrayList<Integer>(distribution.keySet());
		Collections.sort(categories);
		for(Integer category : categories)
		{
			String categoryStr;
			if(category == Integer.MAX_VALUE)
				categoryStr = "OUT_OF_RANGE";
			else
				categoryStr = category.toString();
			appendField(builder, categoryStr, distribution.get(category).toString());
		}
		
		return builder.toString();
	}
}
