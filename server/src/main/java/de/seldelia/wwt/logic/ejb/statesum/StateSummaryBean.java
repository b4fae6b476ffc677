package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract CMP entity bean holding the summed duration, in ms, that a unit spent in one state of a
 * state model during a period starting at beginTime. The container implements the abstract
 * accessors and ejbSelect methods.
 */
public
 abstract class StateSummaryBean
   extends BaseEntityBean
   implements javax.ejb.EntityBean 
 {
	private static final Log log = LogFactory.getLog(StateSummaryBean.class);

	/** Get accessor for persistent attribute: Tells to which unit the StateSummary belongs */
	public abstract long getUnitId();
	/** Set accessor for persistent attribute: Tells to which unit the StateSummary belongs */
	public abstract void setUnitId(long newValue);

	/** Get accessor for persistent attribute: The periode type for that the StateSummary value should be calculated. */
	public abstract int getPeriodType();
	/** Set accessor for persistent attribute: The periode type for that the StateSummary value should be calculated. */
	public abstract void setPeriodType(int newValue);

	/** Get accessor for persistent attribute: The stateModel according to the state to summarize */
	public abstract long getStateModelId();
	/** Set accessor for persistent attribute: The stateModel according to the state to summarize */
	public abstract void setStateModelId(long newValue);

	/** Get accessor for persistent attribute: The state that should be summarized */
	public abstract long getStateId();
	/** Set accessor for persistent attribute: The state that should be summarized */
	public abstract void setStateId(long newValue);

	/** Get accessor for persistent attribute: Begin of summary periode. */
	public abstract long getBeginTime();
	/**	Set accessor for persistent attribute: Begin of summary periode. */
	public abstract void setBeginTime(long newValue);

	/** Get accessor for persistent attribute: Summary time in ms */
	public abstract long getDuration();
	/** Set accessor for persistent attribute: Summary time in ms */
	public abstract void setDuration(long newValue);


	/** Get accessor for persistent attribute: The attribut/DataValue */
	public abstract StateSummaryValue getStateSummaryValue();
	/** Set accessor for persistent attribute: The attribut/DataValue */
	public abstract void setStateSummaryValue(StateSummaryValue newValue);

	/** Get accessor for persistent attribute: Pointer to the unit object.   */
	public abstract UnitModelLocal getUnitModel();
	/** Set accessor for persistent attribute: Pointer to the unit object.   */
	public abstract void setUnitModel(UnitModelLocal unitModelId);


	/** Get and set accessors for persistent attribute: Pointer to the group history object.   */
    public abstract GrouphistoryLocal getGroupHistoryId();
	public abstract void setGroupHistoryId(GrouphistoryLocal grouphistoryId);

	/**
	 * Container-implemented query behind the home method getDurationSummary.
	 */
	public abstract long ejbSelectDurationSummary(long unitId, long stateId, long beginTime, long endTime) throws FinderException;
	/**
	 * Gibt ein Duration Summary für einen bestimmten Zeitraum zurück
	 *
	 * @return long duration
	 */
	public long ejbHomeGetDurationSummary(long unitId, long stateId, long beginTime, long endTime) {
		// Any exception from the select is caught and traced, and 0 is returned. Callers cannot
		// tell "no rows" from a zero sum.
		long summarizedDuration = 0;
		try {
			summarizedDuration = ejbSelectDurationSummary(unitId, stateId, beginTime, endTime);
		} catch (Exception e) {
			log.trace("no max beginTime found for Unit: " + unitId + ", beginTime: " + beginTime + "endTime " + endTime);
		}  // try catch
		return summarizedDuration;
	}

	public abstract long ejbSelectMaxBeginTime(long unitId, int periodType) throws FinderException;
	/**
	 * Gibt die maximal vorhandene begin Time für die übergebene unitId und den periodType
	 * zurück.
	 *
	 * Falls nocht nicht existiert, wird 0 zurückgegeben.
	 *
	 * @return long maxBeginTime
	 */
	public long ejbHomeGetMaxBeginTime(long unitId, int periodType) {
		// 0 is the result when no row exists. A NullPointerException or FinderException from the
		// select is swallowed and only traced.
		long maxBeginTime = 0;
		try {
			maxBeginTime = ejbSelectMaxBeginTime(unitId, periodType);
		} catch (NullPointerException ex) {
			// The check avoids building the message string when tracing is off.
			if (log.isTraceEnabled()) {
				log.trace("no max beginTime found for Unit: " + unitId +
						", periodType: " + periodType);
			}  // if
		} catch (FinderException ex) {
			if (log.isTraceEnabled()) {
				log.trace("no max beginTime found for Unit: " + unitId +
						", periodType: " + periodType);
			}  // if
		}
		return maxBeginTime;
	}

	public abstract long ejbSelectMinBeginTime(long unitId) throws FinderException;
	/**
	 * Gibt die minimal vorhandene begin Time für die Unit zurück
	 *
	 * Falls nocht nicht existiert, wird 0 zurückgegeben.
	 *
	 * @return long minBeginTime
	 */
	public long ejbHomeGetMinBeginTime(long unitId) {
		// Returns 0 when the unit has no summaries, following the same pattern as
		// ejbHomeGetMaxBeginTime.
		long minBeginTime = 0;
		try {
			minBeginTime = ejbSelectMinBeginTime(unitId);
		} catch (NullPointerException ex) {
			if (log.isTraceEnabled()) {
				log.trace("no min beginTime found for Unit: " + unitId);
			}  // if
		} catch (FinderException ex) {
			if (log.isTraceEnabled()) {
				log.trace("no min beginTime found for Unit: " + unitId);
			}  // if
		}
		return minBeginTime;
	}


	/*
		STATE SUMMARY SUM
	*/
	public abstract long ejbSelectSumDuration(long unitId, int periodType, long stateModelId, long stateId, long since,
			long until) throws FinderException;


	/*
		Summiert die Dauer eines State und Statemodels innerhalb eines bestimmten Zeitraumes
	*/
	public long ejbHomeGetSumDuration(long unitId, int periodType, long stateModelId, long stateId, long since, long until) {
		// Every exception is swallowed without logging. An empty range and a failing query both
		// yield 0.
		long duration = 0;
		try {
			duration = ejbSelectSumDuration(unitId, periodType, stateModelId, stateId, since, until);
		} catch (Exception e) {
		}
		return duration;
	}


	/**
	 * 
	 * Creates 'StateSummary' entity object.
	 * 
	 * 
	 */
	public StateSummaryPK ejbCreate (StateSummaryValue value) throws CreateException {

		// Copies the five key fields and the duration. The unit model and group history relations
		// are not set by create.
		setUnitId(value.getUnitId());
		setPeriodType(value.getPeriodType());
		setStateModelId(value.getStateModelId());
		setStateId(value.getStateId());
		setBeginTime(value.getBeginTime());
		setDuration(value.getDuration());
		// For container-managed persistence, ejbCreate returns null and the container builds the
		// primary key from the fields set above.
		return null;
	}
	
	/**
	 * 
	 * Standard post create. Is invoked once ejbCreate returned.
	 * @param value the initial value holder object created from the bean info
	 * @throws CreateException if the create fails
	 */
	public void ejbPostCreate(StateSummaryValue value) throws CreateException {
	}
}
