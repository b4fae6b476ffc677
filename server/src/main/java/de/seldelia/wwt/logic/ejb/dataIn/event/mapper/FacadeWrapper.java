package de.seldelia.wwt.logic.ejb.dataIn.event.mapper;

import de.seldelia.datasync.ejb.TaskExecutionFacadeLocal;
import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.rawsignal.RawSignalCacheFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import java.util.HashMap;
import java.util.Map;

/**
 * info object to wrap all needed facades and cache objects.
 * This object has to be general and can not be specialized for mapping a single item.
 */
public class FacadeWrapper {

    /**
     * Fields are protected with getters only, so subclasses or classes in this package assign
     * them. A getter returns null until its field has been set.
     */
    protected CurrentStateFacadeLocal currentStateFacade;

    protected KeepAliveOutFacadeLocal keepAliveOutFacade;

    protected UseFacadeLocal useFacade;

    protected MeasurementFacadeLocal measurementFacade;

    protected GdataFacadeLocal gdataFacade;

    protected NotifyFacadeLocal notifyFacade;

    protected TaskManagementFacadeLocal taskManagementFacade;

    protected TaskExecutionFacadeLocal taskExecutionFacade;

    protected RawSignalCacheFacadeLocal rawSignalCacheFacade;

    protected UnitFacadeLocal unitFacade;

    protected UnitConfigurationLocal unitConfiguration;

    // cache for optimization cache signal id versus signal object
    private final Map<String, Object> cache = new HashMap<String, Object>();

    /**
     * get internal cache
     * 
     * @return map with a key, value set. This is usefull for example to cache signal
     * ids.
     */
    public Map<String, Object> getCache() {
        // Returns the live map, not a copy, so every user of this wrapper shares the entries.
        // HashMap is unsynchronized, so a wrapper shared across threads needs outside locking.
        return cache;
    }

    /**
     * get {@link RawSignalCacheFacadeLocal} object
     * 
     * @return raw signal cache facade
     */
    public RawSignalCacheFacadeLocal getRawSignalCacheFacade() {
        return rawSignalCacheFacade;
    }

    /**
     * get task execution facade
     * 
     * @return {@link TaskExecutionFacadeLocal} object
     */
    public TaskExecutionFacadeLocal getTaskExecutionFacade() {
        return taskExecutionFacade;
    }

    /**
     * access task management facade
     * 
     * @return {@link TaskManagementFacadeLocal} object
     */
    public TaskManagementFacadeLocal getTaskManagementFacade() {
        return taskManagementFacade;
    }

    /**
     * @return {@link CurrentStateFacadeLocal} object
     */
    public CurrentStateFacadeLocal getCurrentStateFacade() {
        return currentStateFacade;
    }

    /**
     * access keep alive out facade
     * 
     * @return {@link KeepAliveOutFacadeLocal} object
     */
    public KeepAliveOutFacadeLocal getKeepAliveOutFacade() {
        return keepAliveOutFacade;
    }

    /**
     * access use facade
     * 
     * @return {@link UseFacadeLocal} not null
     */
    public UseFacadeLocal getUseFacade() {
        return useFacade;
    }

    /**
     * access gdata facade
     * 
     * @return {@link GdataFacadeLocal} not null
     */
    public GdataFacadeLocal getGdataFacade() {
        return gdataFacade;
    }

    /**
     * access measurement facade
     * 
     * @return {@link MeasurementFacadeLocal} not null
     */
    public MeasurementFacadeLocal getMeasurementFacade() {
        return measurementFacade;
    }

    /**
     * access notify facade
     * 
     * @return {@link NotifyFacadeLocal} not null
     */
    public NotifyFacadeLocal getNotifyFacade() {
        return notifyFacade;
    }

    /**
     * access unit facade
     * 
     * @return {@link UnitFacadeLocal} not null
     */
    public UnitFacadeLocal getUnitFacade() {
        return unitFacade;
    }

    /**
     * access unit configuration
     * 
     * @return {@link UnitConfigurationLocal} object not null
     */
    public UnitConfigurationLocal getUnitConfiguration() {
        return unitConfiguration;
    }

}
