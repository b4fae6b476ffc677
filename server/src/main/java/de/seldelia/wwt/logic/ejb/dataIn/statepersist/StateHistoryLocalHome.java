/*
 * Declares the local home through which callers in the same container create and look up state
 * history entity instances. A new instance is created from a StateHistoryValue, and a single one
 * is found by its StateHistoryPK. Every other finder returns a raw Collection selected by some mix
 * of unit id, unit group id, state model id, state id, rotation assignment string and time bounds.
 * StateHistoryUtil.getLocalHome looks this home up under JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface StateHistoryLocalHome extends EJBLocalHome {
	/**
	 * Environment-relative name under java:comp/env; the lookup in StateHistoryUtil uses
	 * JNDI_NAME, not this constant.
	 */
	public String COMP_NAME="java:comp/env/ejb/StateHistoryLocal";
	public String JNDI_NAME="StateHistoryLocal";
	
	/**
	 * The value object supplies the fields of the new entity; a failed creation is reported as
	 * CreateException.
	 */
	public StateHistoryLocal create(StateHistoryValue valueObject) throws CreateException;
	public Collection findAll() throws FinderException;
	public Collection findAllFromTo(long timeStart, long timeEnd) throws FinderException;
	public Collection findByUnitId(long unitId) throws FinderException;
	public Collection findByUnitStateModel(long unitId, long stateModel, long timeFrom, long timeTo) throws FinderException;
	public Collection findByUnitStateModelSorted(long unitId, long stateModel, long timeFrom, long timeTo) throws FinderException;
	public Collection findByUnitSorted(long unitId) throws FinderException;
	public Collection findByUnit(long unitId, long timeFrom, long timeTo) throws FinderException;
	public Collection findByUnitPeriod(long unitId, long timeFrom, long timeTo) throws FinderException;
	/**
	 * Overloads findByUnitSorted above with the same name and an added timeFrom and timeTo pair,
	 * so callers pick the variant by argument count.
	 */
	public Collection findByUnitSorted(long unitId,long timeFrom, long timeTo) throws FinderException;
	public Collection findByUnitStateModelSorted(long unitId, long stateModelId) throws FinderException;
	public Collection findByUnitStateModelSortedDesc(long unitId, long stateModelId, long timeFrom, long timeTo) throws FinderException;
	public Collection findByUnitStateModel(long unitId, long stateModel) throws FinderException;
	public Collection findByUnitStateModelBeginTime(long unitId, long stateModel, long beginTime) throws FinderException;
	public Collection findByUnitGroupId(long unitGroupId) throws FinderException;
	public Collection findByUnitGroupIdSorted(long unitGroupId, long stateModel, long timeFrom, long timeTo) throws FinderException;
	
	public Collection findAllByStateModelOrderedBegintime(long stateModelId, long timeFrom, long timeTo) throws FinderException;
	
	public Collection findByUnitState(long unitId, long stateModel, long stateId, long timeFrom, long timeTo) throws FinderException;
	/**
	 * Shares its name with the five-argument finder above, but takes an initialState and a single
	 * timePoint instead of a stateId and a time range.
	 */
	public Collection findByUnitState(long unitId, long stateModel, long initialState, long timePoint) throws FinderException;
	public Collection findByUnitStateModelAtTime(long unitId, long stateModel, long timePoint) throws FinderException;
	public Collection findInitialByTime(long timePoint) throws FinderException;
	public Collection findByTime(long timeFrom, long timeTo) throws FinderException;
	public Collection findByRotationAssignment(String assignment, long unitId, long stateModelId, long timeFrom, long timeTo) throws FinderException;
	
	/**
	 * Unlike the other finders this returns one instance rather than a Collection, and a key with
	 * no matching entity surfaces as a FinderException.
	 */
	public StateHistoryLocal findByPrimaryKey(StateHistoryPK primaryKey) throws FinderException;
    /**
     * These home methods declare no checked exceptions, unlike the create and finder methods
     * above.
     */
    public long getMaxHistoryId();
    public long getFirstEntryBeginTime();
    public void reorganizeSequence();
    public long getDuration(long stateHistoryId,long stateModelId,long BeginTime,long EndTime);
}
