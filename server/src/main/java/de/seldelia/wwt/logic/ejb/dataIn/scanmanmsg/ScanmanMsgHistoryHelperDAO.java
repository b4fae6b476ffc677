package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistoryHelper;

import javax.persistence.EntityManager;

/**
 * Interface providing DAO functionality for message logging 
 */
abstract class ScanmanMsgHistoryHelperDAO extends BaseDAO<ScanmanMsgHistoryHelper> {
    /**
     * Create instance of DAO implementation
     * @param entityManager
     * @return
     */
    static ScanmanMsgHistoryHelperDAO newInstance(EntityManager entityManager) {
        // Declares no finders, so the instance offers only the operations inherited from BaseDAO.
        return newInstance(ScanmanMsgHistoryHelperDAO.class, ScanmanMsgHistoryHelper.class, entityManager);
    }


}
