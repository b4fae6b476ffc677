package de.seldelia.wwt.logic.ejb.general.tableMappings;

/**
 * The table mapping enumerations whose statistics are kept by PerformanceCounterStatisticsBase
 * subclasses. The scheduler asks each for its statistics instance and updates those that are
 * Runnable. The distribution mapping is left out: its reader is no statistics class.
 */
@SuppressWarnings("rawtypes")
public enum PerformanceCounterTableMappings {

	AuditData(PerformanceCounterAuditDataTableMapping.class),

	BeginTime(PerformanceCounterBeginTimeTableMapping.class),

	InfomanMessageType(PerformanceCounterInfomanMessageTypeMapping.class),

	ReceiveTime(PerformanceCounterReceiveTimeTableMapping.class),

	TransmissionDelay(PerformanceCounterTransmissionDelayTableMapping.class);

	private final Class enumClass;

	private PerformanceCounterTableMappings(Class enumClass) {
		this.enumClass = enumClass;
	}

	/**
	 * @return the table mapping enumeration
	 */
	public Class getEnumClass() {
		return enumClass;
	}
}
