/*
 * Builds the current-state cache for units: for a state model that is not persistent, initialize
 * replaces any cached entry for the unit and model with a new one holding the model's current
 * state. ejbCreate must run first, because it looks up the unit and cache homes that the other
 * methods use. initializeAll walks the basic units, initializeAllStateModels covers a fixed list
 * of nine model ids per unit, and forceInitialize re-creates an entry after first checking that
 * the model exists.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.app.state.StateModel;
import de.seldelia.wwt.logic.app.state.StateModelFactory;
import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelUtil;
import de.seldelia.wwt.logic.ejb.state.exception.StateModelInitException;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class InitStateModelBean extends BaseSessionBean implements SessionBean {

	private static final Log log = LogFactory.getLog(InitStateModelBean.class);

	/**
	 * One factory per bean instance, building a StateModel from a model id and a unit id.
	 */
	private final StateModelFactory stateModelFactory = new StateModelFactory();

	private UnitModelLocalHome unitModelHome;

	private CurrentStateCacheLocalHome currentStateCacheHome;

	public InitStateModelBean() {
		super();
	}

	@Override
	public void ejbCreate() throws CreateException {
		try {
			unitModelHome = UnitModelUtil.getLocalHome();
			currentStateCacheHome = CurrentStateCacheUtil.getLocalHome();
		} catch (Exception ex) {
			log.error("error during lookup ejb references", ex);
			throw new CreateException("error during lookup ejb references " + ex.getMessage());
		}
	}

	public void initializeAll() {
		try {
			// Only units flagged basic are visited; a FinderException is taken to mean there are
			// none, is logged at debug, and the method returns normally.
			Collection units = unitModelHome.findyByIsBasic(true);
			for (Iterator it = units.iterator(); it.hasNext();) {
				UnitModelLocal unitModel = (UnitModelLocal) it.next();
				initializeAllStateModels(unitModel.getUnitId());
			}
		} catch (FinderException ex) {
			log.debug("initializeAll(): no basic units found", ex);
		}
	}

	/**
	 * A persistent model in the list is skipped quietly. An unknown model id stops the remaining
	 * ids and is rethrown as EJBException with "unknown state model" plus the cause's message,
	 * while ids handled before it keep their new entries.
	 */
	public void initializeAllStateModels(long unitId) {
		try {
			// ids of the state models to initialize for the unit
			initializeSilent(unitId, 2030L);
			initializeSilent(unitId, 2010L);
			initializeSilent(unitId, 2050L);
			initializeSilent(unitId, 2090L);
			initializeSilent(unitId, 2020L);
			initializeSilent(unitId, 2910L);
			initializeSilent(unitId, 2920L);
			initializeSilent(unitId, 2930L);
			initializeSilent(unitId, 2100L);
		} catch (StateModelNotFoundException ex) {
			StringBuilder builder = new StringBuilder("unknown state model");
			builder.append(" ");
			builder.append(ex.getMessage());
			log.error("unknown state model", ex);
			throw new EJBException(builder.toString());
		}
	}
	
	/**
	 * Swallows only StateModelInitException, which initialize throws for persistent models, and
	 * logs it at debug; StateModelNotFoundException still reaches the caller.
	 */
	protected void initializeSilent(long unitId, long stateModelId) throws StateModelNotFoundException {
		try {
			initialize(unitId, stateModelId);
		} catch (StateModelInitException ex) {
			log.debug("initializeSilent() runs into", ex);
		}
	}

	public void initialize(long unitId, long stateModelId)
			throws StateModelInitException, StateModelNotFoundException {
		if (log.isDebugEnabled()) {
			log.debug("initialize(unitId=" + unitId + ",stateModelId=" + stateModelId + ")");
		}
		log.debug("stateModelFactory.getStateModel()");
		StateModel stateModel = stateModelFactory.getStateModel((int) stateModelId, unitId);
		// Persistent models get no cache entry: the exception carries 0, the unit id and the model
		// id, and the cache is left untouched.
		if (stateModel.isPersistent()) {
			throw new StateModelInitException(0, unitId, stateModelId);
		}
		// Clearing any old entry first lets create below reuse the same unit and model key; if
		// that removal fails, create still runs.
		removeExistingCacheEntry(unitId, stateModelId);
		
		CurrentStateCacheValue cacheEntry = new CurrentStateCacheValue();
		cacheEntry.setUnitId(unitId);
		cacheEntry.setStateModelId(stateModelId);
		
		cacheEntry.setState(stateModel.getCurrentStateId());
		cacheEntry.setBeginTime(System.currentTimeMillis());
		cacheEntry.setDontValidateNext(true);
		try {
			// Any create failure, checked or not, becomes an EJBException whose message appends
			// the cause's message; the cause itself is not attached.
			currentStateCacheHome.create(cacheEntry);
		} catch (Exception ex) {
			StringBuilder builder = new StringBuilder("runs during create cache entry into");
			builder.append(" ");
			builder.append(ex.getMessage());
			throw new EJBException(builder.toString());
		}
	}
	
	/**
	 * The caller always continues. A missing entry (FinderException) is ignored, a failed remove
	 * is only logged, and a null home only logs a warning.
	 */
	private void removeExistingCacheEntry(long unitId, long stateModelId) {
		CurrentStateCacheLocal currentStateCache = null;
		if (currentStateCacheHome != null) {
			try {
				currentStateCache = currentStateCacheHome.findByPrimaryKey(new CurrentStateCachePK(
						unitId, stateModelId));
				if (currentStateCache != null) {
					currentStateCache.remove();
				}
			} catch (FinderException ex) {
				// do nothing here
			} catch (RemoveException ex) {
				log.error("runs into", ex);
			}
		} else {
			log.warn("currentStateCacheHome is null");
		}
	}

	public void forceInitialize(long unitId, long stateModelId) throws StateModelNotFoundException {
		// make sure the state model exists
		stateModelFactory.getStateModel((int) stateModelId, unitId);

		// remove an existing cache entry before initializing again
		try {
			// When an entry exists it is removed and initialize runs. A StateModelInitException
			// for a persistent model, or a RemoveException, lands in the outer catch and becomes
			// an EJBException.
			CurrentStateCacheLocal cacheEntry = currentStateCacheHome.findByPrimaryKey(new CurrentStateCachePK(
					unitId, stateModelId));
			cacheEntry.remove();
			initialize(unitId, stateModelId);
		} catch(FinderException finderEx) {
			// A FinderException means no entry exists, so initialize runs directly. Its failures
			// need this inner try, because an exception thrown inside one catch block is not
			// caught by the sibling catch below.
			try {
				initialize(unitId, stateModelId);
			} catch (Exception ex) {
				log.error("runs during forceInitialize into", ex);
				throw new EJBException("runs during forceInitialize into " + ex.getMessage());
			}
		} catch (Exception ex) {
			log.error("runs during forceInitialize into", ex);
			throw new EJBException("runs during forceInitialize into " + ex.getMessage());
		}
	}

}
