package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;
import de.seldelia.wwt.logic.web.admin.AdminFacadeLocal;
import de.seldelia.wwt.logic.web.admin.AdminFacadeUtil;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: KeepAliveInFacade
 * 
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.bean name="KeepAliveInFacade" type="Stateless"
 * @ejb.env-entry name="ejb/KeepAliveCacheLocal" type="java.lang.Object"
 * value="de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheLocal"
 * @ejb.ejb-ref ejb-name="KeepAliveCache" view-type="local"
 * ref-name="ejb/KeepAliveCacheLocal"
 * @ejb.env-entry name="ejb/KeepAliveHistoryLocal" type="java.lang.Object"
 * value="de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryLocal"
 * @ejb.ejb-ref ejb-name="KeepAliveHistory" view-type="local"
 * ref-name="ejb/KeepAliveHistoryLocal"
 * @ejb.env-entry name="ejb/AdminFacadeLocal" type="java.lang.Object"
 * value="de.seldelia.wwt.logic.web.admin.AdminFacadeLocal"
 * @ejb.ejb-ref ejb-name="AdminFacadeLocal" view-type="local"
 * ref-name="ejb/AdminFacadeLocal"
 * 
 * <!-- end-xdoclet-definition -->
 * 
 */
public abstract class KeepAliveInFacadeBean extends BaseSessionBean
        implements javax.ejb.SessionBean {
    
    private static final Log log = LogFactory.getLog(KeepAliveInFacadeBean.class);
    
    private KeepAliveCacheLocalHome cacheHome;
    
    private KeepAliveHistoryLocalHome historyHome;
    
    private AdminFacadeLocal adminFacade;
    
    /**
     * <!-- begin-xdoclet-definition -->
     * 
     * @throws CreateException
     * @ejb.create-method
     * @ejb.transaction type="Required"
     * <!-- end-xdoclet-definition -->
     * @generated
     */
    public void ejbCreate() throws CreateException {
        try {
            cacheHome = KeepAliveCacheUtil.getLocalHome();
            historyHome = KeepAliveHistoryUtil.getLocalHome();
            adminFacade = AdminFacadeUtil.getLocalHome().create();
        }
        catch (NamingException ex) {
            log.error("Cannot find KeepAlive Entity Bean", ex);
            throw new EJBException("Can not find KeepAlive Entity Bean: "
                    + ex.getMessage());
        }
    }
    
    /**
     * This entry point handles an incoming message.
     * 
     * @throws ImplicitRollbackException
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public void insertMessage(long unitId) throws ImplicitRollbackException {
        log.debug("insertMessage() for unitId " + unitId);
        try {
            KeepAliveCacheLocal cache;
            try {
                cache = copyCacheToHistory(unitId);
                cache.setTimeStamp(System.currentTimeMillis());
                //----add group history Id----//
                cache.setGroupHistoryId(adminFacade
                        .getGrouphistoryLocalForUnit(unitId, cache.getTimeStamp()));
            }
            catch (FinderException ex) {
                if (log.isDebugEnabled()) {
                    log.debug("Cannot find cache entry for unitId: " + unitId);
                }
                KeepAliveMessage message = new KeepAliveMessage(unitId);
                message.setTimeStamp(System.currentTimeMillis());
                cache = cacheHome.create(message);
                //----add group history Id----//
                cache.setGroupHistoryId(adminFacade
                        .getGrouphistoryLocalForUnit(unitId, cache.getTimeStamp()));
            }
        }
        catch (CreateException ex) {
            log.error("insertMessage(unitId: " + unitId + ") cannot create cache entry", ex);
            throw new ImplicitRollbackException(ex.toString());
        }
        catch(Exception ex) {
            log.error("insertMessage() runs into", ex);
            throw new ImplicitRollbackException(ex.toString());
        }
    }
    
    /**
     * copy the actual entry to history and return the cache entry.
     * 
     * @throws FinderException
     */
    protected KeepAliveCacheLocal copyCacheToHistory(long unitId)
    throws FinderException {
        
        // check if a cache entry exists
        KeepAliveCachePK pk = new KeepAliveCachePK(unitId);
        // fall through if the cache is empty
        try {
            KeepAliveCacheLocal cache = cacheHome.findByPrimaryKey(pk);
            try {
                KeepAliveHistoryLocal history = historyHome.create(cache.getStruct());
                history.setGroupHistoryId(adminFacade.getGrouphistoryLocalForUnit(unitId, history.getTimeStamp()));
            }
            catch (DuplicateKeyException ex) {
                historyHome.reorganizeSequence();
                KeepAliveHistoryLocal history = historyHome.create(cache.getStruct());
                history.setGroupHistoryId(adminFacade.getGrouphistoryLocalForUnit(unitId, history.getTimeStamp()));
            }
            return cache;
        }
        catch (CreateException ex) {
            log.error("copyCacheToHistory(unitId: " + unitId + ") cannot create history entry", ex);
            throw new EJBException(ex);
        }
    }
    
    /**
     * <!-- begin-user-doc -->
     * Move the cached data for the unit to the history and delete the cache.
     * This call occurs when an unit is deleted from WTlite.
     * @param unitModel
     * 
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean moveCacheDataToHistoryForDeletedUnit(
            UnitModelLocal unitModel) {
        
        KeepAliveCacheLocal keepAliveCacheLocal = unitModel.getKeepAliveCache();
        
        //cache does not exist for this unit
        if (keepAliveCacheLocal == null) {
            return true;
        }
        
        //map for insert in Historytable
        KeepAliveCacheValue keepAliveCache = keepAliveCacheLocal.getKeepAliveCacheValue();
        KeepAliveHistoryValue keepAliveHistory = new KeepAliveHistoryValue();

        KeepAliveMessage mess = new KeepAliveMessage(unitModel.getUnitId());
        mess.setTimeStamp(keepAliveCache.getTimeStamp());
        
        KeepAliveHistoryLocal keepAliveHistoryLocal = null;
        
        try {
            try {
            	keepAliveHistoryLocal = historyHome.create(mess);
            }
            //reorganize the sequence for creating
            catch (DuplicateKeyException ex) {
                historyHome.reorganizeSequence();
                keepAliveHistoryLocal = historyHome.create(mess);
            }
        }
        catch (CreateException e) {
            log.error("runs into", e);
            throw new EJBException(e);
        }
        keepAliveHistoryLocal.setGroupHistoryId(keepAliveCacheLocal.getGroupHistoryId()); 
        
        //delete the cache
        try {
            if (keepAliveCacheLocal != null) {
                keepAliveCacheLocal.remove();
            }
        }
        catch (EJBException e) {
            log.error("runs into", e);
            return false;
        }
        catch (RemoveException e) {
            log.error("runs into", e);
            return false;
        }
        
        return true;
        
    }
}
