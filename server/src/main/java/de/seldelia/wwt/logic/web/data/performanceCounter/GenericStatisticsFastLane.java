package de.seldelia.wwt.logic.web.data.performanceCounter;

/**
 * Non-specific implementation of PerformanceCounterFastLaneBase
 */
public class GenericStatisticsFastLane<E extends Enum<E>> extends PerformanceCounterStatisticsBase<E> {


	/**
	 * Constructor.
	 * @param typeClass Class of the performance counter class
	 */
	protected GenericStatisticsFastLane(Class<E> typeClass) {
		super(typeClass);
	}

	@Override
	protected Object getUpdateSyncObject() {
		// No lock and no last timestamp are kept: the getter always reports -1 and the setter
		// discards its value.
		return null;
	}

	@Override
	protected int getLastTimestamp() {
		return -1;
	}

	@Override
	protected void setLastTimestamp(int timestamp) {
	}
}
