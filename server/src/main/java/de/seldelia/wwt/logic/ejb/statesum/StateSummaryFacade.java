package de.seldelia.wwt.logic.ejb.statesum;

/**
 * Remote business interface for reading and inserting state summaries. periodType takes a
 * StateSummaryConstants value, and since and until are UTC time stamps. getMinBeginTime accepts a
 * period type, although its doc says only day values are used. insertStateSummaryValue reports
 * through its boolean whether the value passed validation and was stored, rather than throwing.
 */
public
interface StateSummaryFacade
   extends javax.ejb.EJBObject 
{      
	/** Get the state summaries of a specific state for a group of units within a given time
	 *  period.
	 * @param unitId The unit group id
	 * @param since UTC time
	 * @param until UTC time
	 * @return Collection of StateSummaryVlue
	 * @throws RemoteException
	 */
	public java.util.Set<StateSummaryValue> getStateSummaryValues(long unitId, int periodType, long since, long until) throws java.rmi.RemoteException;

	/** Get the state summaries of a particular unit and a specific state model 
	 *  for a particular time period.
	 * @param unitId The is of the unit
	 * @param stateModelId The state model
	 * @param since UTC time
	 * @param until UTC time
	 * @return Collection of StateSummaryVlue
	 * @throws RemoteException
	 */
	public java.util.Set<StateSummaryValue> getStateSummaryValues(long unitId, int periodType, long stateModelId, 
			long since, long until) throws java.rmi.RemoteException;
	
	/** Get the state summaries of a particular unit and a specific state model for a particular time period.
	 * @param unitId The is of the unit
	 * @param stateModelId The state model
	 * @param since UTC time
	 * @param until UTC time
	 * @return Collection of StateSummaryVlue
	 * @throws RemoteException
	 */
	public java.util.Set<StateSummaryValue> getStateSummaryValues(long unitId, int periodType, long stateModelId, long stateId, 
			long since, long until) throws java.rmi.RemoteException;    

	/** Get the sum duration for a particular summary.
	 * @param unitId The id of the unit
	 * @param periodType The period type of the summary
	 * @param stateModelId The id of the state model
	 * @param stateId the state id
	 * @param since UTC time stamp
	 * @param until UTC time stamp
	 * @return Duration in milliseconds
	 * @throws RemoteException
	 */
	public long getStateSummaryDuration(long unitId, int periodType, long stateModelId, long stateId, 
			long since, long until) throws java.rmi.RemoteException;

	/** Returns the max begin time for a summary. 
	 */
	public long getMaxBeginTime(long unitId, int periodType) throws java.rmi.RemoteException;

	/** Returns the min begin time for a summary. 
	 *  Take only day values for that.
	 * 
	 */
	public long getMinBeginTime(long unitId, int periodType) throws java.rmi.RemoteException;

    /**
     * Validiert ein Status-Summary und speichert es in die DB
     * @param stateSummaryValue Das zu speichernde Summary
     * @return true if the StateSummary has been validated and inserted, false otherwise
     * @throws RemoteException
     */
    public boolean insertStateSummaryValue(StateSummaryValue stateSummaryValue) throws java.rmi.RemoteException;
}
