package de.seldelia.wwt.logic.xml.request;

/**
 * The string values, not the field names, are what appear as keys in a handler's parameter map.
 */
public class ParameterConstants {

	// names of request parameters passed to the XML request handlers
	public final static String SKIP_RESOURCES_FLAG = "skipResources";
	public final static String GENERATE_STATISTICS_FLAG = "generateStatistics";

}
