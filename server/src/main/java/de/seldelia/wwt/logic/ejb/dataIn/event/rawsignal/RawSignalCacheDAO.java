package de.seldelia.wwt.logic.ejb.dataIn.event.rawsignal;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.rawsignal.RawSignalCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data access object for raw signal temporary data
 */
public abstract class RawSignalCacheDAO extends BaseDAO<RawSignalCache> {

    /**
     * @param em entity manager
     * @return newly created DAO object
     */
    public static RawSignalCacheDAO newInstance(EntityManager em) {
        // BaseDAO builds the implementation of this abstract class. The query methods are
        // package-private, so only classes in this package can call them.
        return newInstance(RawSignalCacheDAO.class, RawSignalCache.class, em);
    }

    /**
     * read all signal cache objects for a given unit
     * 
     * @param unitId unit id search for
     * @return list of raw signal cache objects. Not null
     */
    @Finder("findSignalsByUnitId")
    abstract List<RawSignalCache> findSignalsByUnitId(long unitId);

    /**
     * read signal cache objects by prefix
     * 
     * @param unitId unit id search for
     * @param prefix id prefix
     * @return list of raw signal cache objects. Not null
     */
    @Finder("findSingalsByPrefix")
    abstract List<RawSignalCache> findSignalsByPrefix(long unitId, String prefix);
}
