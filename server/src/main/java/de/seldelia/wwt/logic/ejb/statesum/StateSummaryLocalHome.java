/*
 * Local home of the StateSummary entity, mirroring StateSummaryHome without RemoteException.
 * create() persists a value holder, the finders select summaries by unit or unit group, period
 * type, state model, state and time range, and four home methods return aggregates. In
 * StateSummaryBean these aggregates fall back to 0 when the select throws a FinderException.
 * StateSummaryUtil.getLocalHome() caches the lookup made by COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import java.util.Collection;

/** Home interface for StateSummaryLocal.
 */
public interface StateSummaryLocalHome
   extends javax.ejb.EJBLocalHome 
{
   /**
    * Resolved inside the calling component's environment; StateSummaryUtil.getLocalHome() looks it
    * up once and caches it.
    */
   public static final String COMP_NAME="java:comp/env/ejb/StateSummaryLocal";
   public static final String JNDI_NAME="StateSummaryLocal";

   /**
    * The unit, period type, state model, state and begin time in the value become the key, and the
    * duration is stored alongside them.
    */
   public StateSummaryLocal create(StateSummaryValue value)
      throws javax.ejb.CreateException;

   public java.util.Collection findByUnitIdPeriodTypeStateModelIdStateIdPeriod(long unitId, int periodType, long stateModelId, long stateId, long since, long until)
      throws javax.ejb.FinderException;

	public java.util.Collection findByUnitIdPeriodTypeStateModelIdPeriod(long unitId, int periodType, long stateModelId, long since, long until)
	throws javax.ejb.FinderException;

	public java.util.Collection findByUnitIdPeriodTypePeriod(long unitId, int periodType, long since, long until)
	throws javax.ejb.FinderException;

	public java.util.Collection findByUnitId(long unitId, int periodType)
	throws javax.ejb.FinderException;

	/**
	 * periodType is the last argument here but the second in findByUnitIdStateModelPeriod below.
	 */
	public java.util.Collection findByUnitIdStateModel(long unitId, long stateModelId, long since, long until, int periodType)
	throws javax.ejb.FinderException;

	public java.util.Collection findByUnitIdStateModelPeriod(long unitId, int periodType, long stateModelId, long since, long until)
	throws javax.ejb.FinderException;

	public java.util.Collection findByUnitGroupId(long unitGroupId, int periodType)
	throws javax.ejb.FinderException;

	public  Collection findByUnitGroupIdSorted(long unitGroupId, long stateModelId, long since, long until, int periodType)
	throws javax.ejb.FinderException;

    public  Collection findAllByStateModelOderedBegintime( long unitId, long stateModelId, long stateId, int periodType)
            throws javax.ejb.FinderException;

    public  Collection findByUnitGroupIdPeriodeOrderedBegintime(long unitGroupId, int periodType, long stateModelId, long since, long until)
            throws javax.ejb.FinderException;

    public  Collection findAllByStateModelPeriodeOrderedBegintime(long stateModelId, int periodType, long since, long until)
            throws javax.ejb.FinderException;

	/**
	 * Returns the summary whose five key fields all equal those of the given key.
	 */
	public StateSummaryLocal findByPrimaryKey(StateSummaryPK key)
		throws javax.ejb.FinderException;
	
	/*		GetDuration Summary
	 */
	public long getDurationSummary(long unitId, long stateId, long beginTime, long endTime); 

	
	/* 		Max Begin Time
	 */
	public long getMaxBeginTime(long unitId, int periodType); 

	
	/* 		Min Begin Time
	 */
	public long getMinBeginTime(long unitId); 

	/* 
	 * 		Summiert die Dauer eines State und Statemodels innerhalb eines bestimmten Zeitraumes
	 */
	public long getSumDuration(long unitId, int periodType, long stateModelId, long stateId, long since, long until); 

}
