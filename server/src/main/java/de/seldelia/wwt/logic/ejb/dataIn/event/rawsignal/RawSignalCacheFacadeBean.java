/*
 * Stores and reads raw signal cache entries through JPA, each entry keyed by unit id plus signal
 * name. The container injects the entity manager, and init then wraps it in a DAO that every
 * business method delegates to, so no method works before init has run. put checks the primary key
 * first to choose between create and update, remove deletes only an entry that exists, and the two
 * finder methods return the entries of one unit or those whose names start with a prefix.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.rawsignal;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.rawsignal.RawSignalCache;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * cache facade to cache raw signal values for unit
 */
@Stateless(name = "RawSignalCacheFacade")
@Remote(RawSignalCacheFacadeRemote.class)
@Local(RawSignalCacheFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/RawSignalCacheFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/RawSignalCacheFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class RawSignalCacheFacadeBean implements RawSignalCacheFacadeRemote, RawSignalCacheFacadeLocal {

    /** log */
    private static final Log log = LogFactory.getLog(RawSignalCacheFacadeBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager em;

    private RawSignalCacheDAO rawSignalCacheDAO;

    /**
     * initialize the EJB
     */
    @PostConstruct
    public void init() {
        // The DAO is built here rather than in a field initializer because the entity manager is
        // only injected after construction, just before this callback runs.
        this.rawSignalCacheDAO = RawSignalCacheDAO.newInstance(em);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public RawSignalCache get(long unitId, String signalName) {
        return rawSignalCacheDAO.findByPrimaryKey(new RawSignalCache.PK(unitId, signalName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public List<RawSignalCache> getByPrefix(long unitId, String prefix) {
        // For prefix "temp" the finder receives "temp%"; a null prefix becomes the literal "null%"
        // by string concatenation.
        return rawSignalCacheDAO.findSignalsByPrefix(unitId, prefix + "%"); // match every signal starting with prefix
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void remove(long unitId, String signalName) {
        RawSignalCache entry = get(unitId, signalName);
        // A missing entry is ignored, so removing the same signal twice does nothing the second
        // time.
        if (entry != null) {
            rawSignalCacheDAO.removeEntity(entry);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void put(RawSignalCache rawSignal) {
        // The unit id and signal name of the given object decide the path: with no stored entry
        // under that key it is created, otherwise it is passed to updateEntity. rawSignal must not
        // be null.
        RawSignalCache persistedRawSignal = rawSignalCacheDAO.findByPrimaryKey(rawSignal.getPrimaryKey());
        if (persistedRawSignal == null) {
            rawSignalCacheDAO.createEntity(rawSignal);
        } else {
            rawSignalCacheDAO.updateEntity(rawSignal);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public List<RawSignalCache> findSignalsByUnitId(long unitId) {
        return rawSignalCacheDAO.findSignalsByUnitId(unitId);
    }

}
