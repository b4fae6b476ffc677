package de.seldelia.wwt.logic.ejb.statesum;

import javax.ejb.EJBException;

/**
 * 
 * Container managed persistence of the state summaries.
 * 
 */
public abstract class StateSummaryCMP
   extends StateSummaryBean
   implements javax.ejb.EntityBean 
 {

    // DATA  

    private StateSummaryValue StateSummaryValue = null;
    
    /**
     * 
     * Standard read of the  StateSummaryValue from database.
     * Builds a new valueholder and copies data from database
     * 
     * 
     */
    public StateSummaryValue getStateSummaryValue()
    {
    	// Each call builds a fresh holder, so holders returned earlier are not changed by later
    	// calls.
    	StateSummaryValue = new StateSummaryValue();
        try {
            // Copies the key fields and duration. The unit model and group history relations are
            // not included.
            StateSummaryValue.setUnitId(getUnitId());
            StateSummaryValue.setPeriodType(getPeriodType());
            StateSummaryValue.setStateModelId(getStateModelId());
            StateSummaryValue.setStateId(getStateId());
            StateSummaryValue.setBeginTime(getBeginTime());
            StateSummaryValue.setDuration(getDuration());

        } catch (Exception e) {
            // Wrapping in the unchecked EJBException makes the container treat the failure as a
            // system exception and roll back the transaction.
            throw new EJBException(e);
        }

        return StateSummaryValue;
    }
    
    /**
     * 
     * Updates the duration from the given valueholder object.
     * 
     */
    public void setStateSummaryValue(StateSummaryValue valueHolder)
    {
    	// Only the duration is written. The key fields (unit, period type, state model, state,
    	// begin time) keep their stored values whatever the holder contains.
    	try{
    		setDuration(valueHolder.getDuration());    		
    	} catch (Exception e) {
            // A null holder or a failing setter surfaces as EJBException.
            throw new EJBException(e);
        }
    }    
    
    /**
     * Cached accessor for persistent attribute: Tells to which unit the StateSummary belongs
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#getUnitId()
     */
    public abstract long getUnitId();

    /**
     * Cached accessor for persistent attribute: Tells to which unit the StateSummary belongs
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#setUnitId(long)
     */
    public abstract void setUnitId(long newValue);
    
    /**
     * Cached accessor for persistent attribute: The periode type for that the StateSummary
     *   value should be calculated.
     * For valid values @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryConstants
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#getPeriodType()
     */
    public abstract int getPeriodType();

    /**
     * Cached accessor for persistent attribute: The periode type for that the StateSummary
     *   value should be calculated.
     * For valid values @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryConstants
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#setPeriodType(int)
     */
    public abstract void setPeriodType(int newValue);
    
    /**
     * Cached accessor for persistent attribute: The stateModel according to the
     *   state to summarize
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#getStateModelId()
     */
    public abstract long getStateModelId();

    /**
     * Cached accessor for persistent attribute: The stateModel according to the
     *   state to summarize
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#setStateModelId(long)
     */
    public abstract void setStateModelId(long newValue);
    
    /**
     * Cached accessor for persistent attribute: The state that should be summarized
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#getStateId()
     */
    public abstract long getStateId();

    /**
     * Cached accessor for persistent attribute: The state that should be summarized
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#setStateId(long)
     */
    public abstract void setStateId(long newValue);
    
    /**
	 * Cached accessor for persistent attribute: Begin of summary periode.
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#getBeginTime()
     */
    public abstract long getBeginTime();

    /**
     * Cached accessor for persistent attribute: Begin of summary periode.
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#setBeginTime(long)
     */
    public abstract void setBeginTime(long newValue);
        
    /**
     * Cached accessor for persistent attribute: Summary time in ms
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#getDuration()
     */
    public abstract long getDuration();

    /**
     * Cached accessor for persistent attribute: Summary time in ms
     * @see de.seldelia.wwt.logic.ejb.statesum.StateSummaryBean#setDuration(long)
     */
    public abstract void setDuration(long newValue);
   
}
