/*
 * Removes a unit's keep-alive cache entry when an incoming keep-alive message arrives, through a
 * stateless bean with both local and remote views. The container injects the entity manager, then
 * initImpl builds the cache DAO from it, and deleteCache uses that DAO to look up and remove the
 * entry.
 */
package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Facade for Incoming KeepAlive messages. It clears the KeepAliveCache.
 *
 */
@Stateless(name = "KeepAliveInFacade")
@Remote(KeepAliveInFacadeRemote.class)
@Local(KeepAliveInFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/KeepAliveInFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/KeepAliveInFacade")
public class KeepAliveInFacadeBean implements KeepAliveInFacadeLocal, KeepAliveInFacadeRemote {

    /**
     * Filled by container injection before initImpl runs; the null initializer is only the value
     * before injection.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;
    /**
     * dao for cache repository
     */
    private KeepAliveCacheDAO keepAliveCacheDAO = null;

    /**
     * initialize component
     */
    @PostConstruct
    private void initImpl() {
        // Done here rather than in a constructor, because the injected entity manager is not yet
        // set during construction.
        keepAliveCacheDAO = KeepAliveCacheDAO.newInstance(entityManager);
    }

    /**
     * removes the cached KeepAlive element of the given unit
     *
     * @param unitModel unit
     */
    @Override
    @Business(viewType = "both")
    public void deleteCache(UnitModel unitModel) {
        // A null unitModel throws NullPointerException here.
        KeepAliveCache keepAliveCache = keepAliveCacheDAO.findByUnitId(unitModel.getUnitId());
        // A unit without a cache entry is skipped, so deleting an absent entry is not an error.
        if (keepAliveCache != null) {
            keepAliveCacheDAO.removeEntity(keepAliveCache);
        }
    }

}
