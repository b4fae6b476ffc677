/*
 * Remote home of the StateSummary entity. create() turns a value holder into a new persisted
 * summary, the finders return collections of summaries matching unit or unit group, period type,
 * state model, state and time range, and the last four methods return a single long.
 * StateSummaryBean backs those four with ejbHome methods that return 0 when the select throws a
 * FinderException, so a caller cannot tell an empty result from a real zero.
 * StateSummaryUtil.getHome() looks this home up by COMP_NAME and getHome(Hashtable) by JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import java.util.Collection;

/** Home interface for StateSummary.
 */
public interface StateSummaryHome
        extends javax.ejb.EJBHome
{
   /**
    * Component-relative name, resolvable only inside a component's java:comp/env;
    * StateSummaryUtil.getHome() uses it.
    */
   public static final String COMP_NAME="java:comp/env/ejb/StateSummary";
   /**
    * Global name used by StateSummaryUtil.getHome(Hashtable), where no component environment is
    * available.
    */
   public static final String JNDI_NAME="StateSummary";

   /**
    * ejbCreate copies unit, period type, state model, state, begin time and duration from the
    * value; these are the five key fields of StateSummaryPK plus the duration.
    */
   public StateSummary create(StateSummaryValue value)
      throws javax.ejb.CreateException,java.rmi.RemoteException;

   public java.util.Collection findByUnitIdPeriodTypeStateModelIdStateIdPeriod(long unitId, int periodType, long stateModelId, long stateId, long since, long until)
      throws javax.ejb.FinderException,java.rmi.RemoteException;

	public java.util.Collection findByUnitIdPeriodTypeStateModelIdPeriod(long unitId, int periodType, long stateModelId, long since, long until)
	throws javax.ejb.FinderException,java.rmi.RemoteException;

	public java.util.Collection findByUnitIdPeriodTypePeriod(long unitId, int periodType, long since, long until)
	throws javax.ejb.FinderException,java.rmi.RemoteException;

	public java.util.Collection findByUnitId(long unitId, int periodType)
	throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * periodType comes last here but second in findByUnitIdStateModelPeriod, which has otherwise
	 * the same parameters, so check the order when switching between them.
	 */
	public java.util.Collection findByUnitIdStateModel(long unitId, long stateModelId, long since, long until, int periodType)
	throws javax.ejb.FinderException, java.rmi.RemoteException;


	public java.util.Collection findByUnitIdStateModelPeriod(long unitId, int periodType, long stateModelId, long since, long until)
	throws javax.ejb.FinderException, java.rmi.RemoteException;

	public java.util.Collection findByUnitGroupId(long unitGroupId, int periodType)
	throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Like findByUnitGroupId but narrowed to a state model and time range, with periodType again
	 * passed last.
	 */
	public  Collection findByUnitGroupIdSorted(long unitGroupId, long stateModelId, long since, long until, int periodType)
	throws javax.ejb.FinderException,java.rmi.RemoteException;

    public  Collection findAllByStateModelOderedBegintime( long unitId, long stateModelId, long stateId, int periodType)
            throws javax.ejb.FinderException,java.rmi.RemoteException;

    /**
     * Sucht SummaryValues für eine bestimmte Unit innerhalb eines Unit Groups innerhalb einer Periode.
     * Sortiert nach BeginTime
     *
     * @param unitGroupId
     * @param since
     * @param until
     * @return
     * @throws javax.ejb.FinderException
     * @throws java.rmi.RemoteException
     */
    public  Collection findByUnitGroupIdPeriodeOrderedBegintime(long unitGroupId, int periodType, long stateModelId, long since, long until)
            throws javax.ejb.FinderException,java.rmi.RemoteException;

    public  Collection findAllByStateModelPeriodeOrderedBegintime(long stateModelId, int periodType, long since, long until)
            throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Takes the compound key of unit, period type, state model, state and begin time.
	 */
	public StateSummary findByPrimaryKey(StateSummaryPK key)
		throws javax.ejb.FinderException,java.rmi.RemoteException;
	
	
	/*		GetDuration Summary
	 */
	public long getDurationSummary(long unitId, long stateId, long beginTime, long endTime) throws java.rmi.RemoteException; 

	
	/* 		Max Begin Time
	 */
	public long getMaxBeginTime(long unitId, int periodType) throws java.rmi.RemoteException; 

	
	/* 		Min Begin Time
	 */
	public long getMinBeginTime(long unitId) throws java.rmi.RemoteException; 

	/* 
	 * 		Summiert die Dauer eines State und Statemodels innerhalb eines bestimmten Zeitraumes
	 */
	public long getSumDuration(long unitId, int periodType, long stateModelId, long stateId, long since, long until) throws java.rmi.RemoteException; 

}
