/*
 * Puts units into an initial state: for a unit and state model it replaces the state cache entry
 * with one holding the model's current state, a fresh begin time and dontValidateNext set.
 * ejbCreate must run first, since it looks up the unit and state cache homes the other methods
 * use. initializeAll passes each basic unit to initializeAllStateModels, which runs a fixed list
 * of nine state model ids through initializeSilent into initialize; forceInitialize removes any
 * existing entry itself before calling initialize. Models that the factory reports as persistent
 * are refused with STATE_MODEL_IN_USE.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * implementation of initialize statemodels
 */
public abstract class InitStateModelBean
        extends de.seldelia.util.ejb.BaseSessionBean
        implements javax.ejb.SessionBean
{
    private final static org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(InitStateModelBean.class);

    /**
     * One factory per bean instance; initialize and forceInitialize both ask it for the model, so
     * an unknown id fails there before any cache entry is touched.
     */
    private final de.seldelia.wwt.logic.app.state.StateModelFactory stateModelFactory = new de.seldelia.wwt.logic.app.state.StateModelFactory();

    /**
     * Set in ejbCreate; only initializeAll reads it.
     */
    private de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome unitModelHome;
    // cache of current state
    private de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocalHome currentStateCacheHome;

    /**
     * implementation of ejbCreate in super class
     */
    public void ejbCreate() throws javax.ejb.CreateException
    {
        try
        {
            this.unitModelHome = de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelUtil.getLocalHome();
            // cache of current state
            this.currentStateCacheHome = de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheUtil.getLocalHome();
        }
        catch (Exception ex)
        {
            log.error("error during lookup ejb references", ex);

            // Only the message of the lookup failure is kept; the exception itself is logged just
            // above.
            throw new javax.ejb.CreateException("error during lookup ejb references " + ex.getMessage());
        }
    }

    /**
     * is called for initalize all statemodels
     */
    public void initializeAll()
    {
        try
        {
            // Only units found with the basic flag true are initialized.
            java.util.Collection units = unitModelHome.findyByIsBasic(true);

            for (java.util.Iterator it = units.iterator(); it.hasNext(); )
            {
                de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal unitModel = (de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal) it.next();

                this.initializeAllStateModels(unitModel.getUnitId());
            }
        }
        catch (javax.ejb.FinderException ex)
        {
            // An empty result ends the run without error and is logged only at debug level.
            log.debug("initializeAll(): no basic units found", ex);
        }
    }

    /**
     * is called for initalize all statemodels
     *
     * @param unitId id of unit
     */
    public void initializeAllStateModels(long unitId)
    {
        try
        {
            // The ids run in this fixed order; a StateModelNotFoundException from any of them
            // skips the remaining ids, while ids refused as in use are skipped one by one.
            this.initializeSilent(unitId, 2030L);
            this.initializeSilent(unitId, 2010L);
            this.initializeSilent(unitId, 2050L);
            this.initializeSilent(unitId, 2090L);
            this.initializeSilent(unitId, 2020L);
            this.initializeSilent(unitId, 2910L);
            this.initializeSilent(unitId, 2920L);
            this.initializeSilent(unitId, 2930L);
            this.initializeSilent(unitId, 2100L);
        }
        catch (de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException ex)
        {
            log.error("unknown state model", ex);

            // Turns the checked exception into a system exception, keeping only its message.
            throw new javax.ejb.EJBException("unknown state model " + ex.getMessage());
        }
    }

    /**
     * initialize with ignore of errors
     *
     * @param unitId       unique id
     * @param stateModelId state model id
     */
    protected void initializeSilent(long unitId, long stateModelId) throws de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException
    {
        try
        {
            // Only StateModelInitException, the in-use refusal, is swallowed;
            // StateModelNotFoundException and EJBException still reach the caller.
            this.initialize(unitId, stateModelId);
        }
        catch (de.seldelia.wwt.logic.ejb.dataIn.state.init.StateModelInitException ex)
        {
            // if errors found ===> ignore it
            log.debug("initializeSilent() runs into", ex);
        }
    }

    /**
     * initialize the statemodel for unitId
     *
     * @param unitId       id of unit
     * @param stateModelId state model id
     */
    public void initialize(long unitId, long stateModelId) throws de.seldelia.wwt.logic.ejb.dataIn.state.init.StateModelInitException, de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException
    {
        if (log.isDebugEnabled())
        {
            log.debug("initialize(unitId=" + unitId + ",stateModelId=" + stateModelId + ")");
        }
        log.debug("stateModelFactory.getStateModel()");
        // The long id is narrowed to int, so only ids within int range reach the factory
        // unchanged.
        de.seldelia.wwt.logic.app.state.StateModel stateModel = stateModelFactory.getStateModel((int) stateModelId, unitId);
        if (stateModel.isPersistent())
        {
            // Thrown before the cache is touched, so a model in use keeps its existing entry.
            throw new de.seldelia.wwt.logic.ejb.dataIn.state.init.StateModelInitException(de.seldelia.wwt.logic.ejb.dataIn.state.init.StateModelInitException.STATE_MODEL_IN_USE, unitId, stateModelId);
        }
        // Clears any entry for the same unit and state model first, so the create below does not
        // meet one already stored under that pair.
        this.removeExistingCacheEntry(unitId, stateModelId);
        de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheValue cacheEntry = new de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheValue();
        cacheEntry.setUnitId(unitId);
        cacheEntry.setStateModelId(stateModelId);
        cacheEntry.setState(stateModel.getCurrentStateId());
        cacheEntry.setBeginTime(System.currentTimeMillis());
        // Marks the fresh entry so the next state event is not validated against this initial
        // state.
        cacheEntry.setDontValidateNext(true);
        try
        {
            currentStateCacheHome.create(cacheEntry);
        }
        catch (Exception ex)
        {
            // Any create failure, checked or not, becomes an EJBException carrying only the
            // message.
            throw new javax.ejb.EJBException("runs during create cache entry into " + ex.getMessage());
        }
    }

    /**
     * <p>remove current cache entry before create a new</p>
     *
     * @param unitId       unique unit id
     * @param stateModelId state model id
     */
    private void removeExistingCacheEntry(long unitId, long stateModelId)
    {
        de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocal currentStateCache = null;
        // A null home, possible if ejbCreate did not complete, only logs a warning and skips
        // removal.
        if (currentStateCacheHome != null)
        {
            try
            {
                currentStateCache = currentStateCacheHome.findByPrimaryKey(new de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCachePK(unitId, stateModelId));
                if (currentStateCache != null)
                {
                    // A failed removal is logged below and not rethrown, so initialize still goes
                    // on to create its entry.
                    currentStateCache.remove();
                }
            }
            catch (javax.ejb.FinderException e)
            {
                // ok - cache entry wasn't found
            }
            catch (javax.ejb.RemoveException e)
            {
                log.error("runs into", e);
            }
        }
        else
        {
            log.warn("currentStateCacheHome is null");
        }
    }

    /**
     * force initialize the statemodel for unitId
     *
     * @param unitId       id of unit
     * @param stateModelId state model id
     */
    public void forceInitialize(long unitId, long stateModelId) throws de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException
    {
        // Called only to check that the model exists; an unknown id throws
        // StateModelNotFoundException before any entry is removed.
        stateModelFactory.getStateModel((int) stateModelId, unitId);
        try
        {
            de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocal cacheEntry = currentStateCacheHome.findByPrimaryKey(new de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCachePK(unitId, stateModelId));
            // remove current state
            cacheEntry.remove();
            // The entry is removed here, so the removal inside initialize finds nothing;
            // initialize still refuses a persistent model, which the last catch turns into an
            // EJBException.
            this.initialize(unitId, stateModelId);
        }
        catch (javax.ejb.FinderException ex)
        {
            try
            {
                // No entry existed, so initialization starts directly; every failure here,
                // including the in-use refusal, becomes an EJBException.
                this.initialize(unitId, stateModelId);
            }
            catch (Exception rex)
            {
                log.error("runs during forceInitialize into", rex);
                throw new javax.ejb.EJBException("runs during forceInitialize into " + rex.getMessage());
            }
        }
        catch (Exception ex)
        {
            log.error("runs during forceInitialize into", ex);

            // Covers RemoveException and the checked exceptions of initialize, so callers see only
            // StateModelNotFoundException from the check above or an EJBException.
            throw new javax.ejb.EJBException("runs during forceInitialize into " + ex.getMessage());
        }
    }
}
