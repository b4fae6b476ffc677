package de.seldelia.wwt.logic.ejb.general.use.unituser;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionLocal;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract, so UnitUserSession is the class that gets instantiated. Homes and the facade are
 * resolved once per instance in ejbCreate.
 */
public abstract class UnitUserBean extends BaseSessionBean implements SessionBean {
	private static final Log log = LogFactory.getLog(UnitUserBean.class);
	
	private UnitModelLocalHome unitModelHome;
	private UnitFacadeLocal adminUnitFacade;
	private UnitPermissionLocalHome unitPermissionHome;
	private UseUserLocalHome useUserHome;
	
	/**
	 * 10 * 60 * 1000 = 600000 ms, i.e. ten minutes.
	 */
	private static final long DEFAULT_INFOMAN_REQUEST_TIMEOUT = 10 * 60 * 1000;
	private long infomanRequestTimeout;
	
	/**
	 * create method
	 * @throws CreateException
	 */
	public void ejbCreate()
		throws CreateException
	{
		try {
			unitModelHome = UnitModelUtil.getLocalHome();
			adminUnitFacade = UnitFacadeUtil.getLocalHome().create();
			unitPermissionHome = UnitPermissionUtil.getLocalHome();
			useUserHome = UseUserUtil.getLocalHome();
		} catch (Exception ex) {
			log.error("runs during ejb lookup into", ex);
			throw new CreateException("runs during ejb lookup into " + ex.getMessage());
		}
		// This runs only after all lookups succeeded. Any configuration error falls back to the
		// default, so it never makes creation fail.
		configure();
	}
		
	/**
	 * returns all user keys, which are assigned to this unit
	 * @see de.seldelia.wwt.logic.ejb.general.use.unituser.UnitUser#getUserKeys(long)
	 */
	public Set<String> getUserKeys(long unitId)
		throws UnitNotFoundException
	{
		Set<String> userKeys = new HashSet<String>();
		// The returned collection is changed in place. Users come from permissions on the unit
		// itself and on every parent folder, and the HashSet drops keys granted more than once.
		Collection<Long> unitIds = adminUnitFacade.collectParentFolders(unitId);
		unitIds.add(unitId);
		Iterator<Long> unitIdIt = unitIds.iterator();
		while (unitIdIt.hasNext()) {
			long uId = unitIdIt.next();
			try {
				Collection permissions = unitPermissionHome.findByUnitIdOrGroupId(uId);
				Iterator permissionIt = permissions.iterator();
				while (permissionIt.hasNext()) {
					UnitPermissionLocal permission = (UnitPermissionLocal) permissionIt.next();
					// A user id wins over a group id. A permission with neither id above zero adds
					// nothing.
					if (permission.getUseUserId() > 0) {
						// single user
						userKeys.add(permission.getUseUser().getKey());
					} else if (permission.getUseGroupId() > 0) {
						// group
						Iterator userIt = useUserHome.findByGroupId(permission.getUseGroupId()).iterator();
						while (userIt.hasNext()) {
							UseUserLocal user = (UseUserLocal) userIt.next();
							userKeys.add(user.getKey());
						}
					}
				}
			} catch (FinderException ex) {
				// A failed finder for one unit is only logged, so the result may be partial
				// instead of an exception.
				log.error("runs during find permissions into", ex);
			}
		}
		return userKeys;
	}
	
	/**
	 * check if the assigned user keys are touched (to refresh them)
	 * returns if unit had to refresh assigned user keys
	 */
	public boolean isUnitUserDataModified(long unitId)
		throws UnitNotFoundException
	{
		try {
			UnitModelLocal unitModel = unitModelHome.findByPrimaryKey(new UnitModelPK(unitId));
			return unitModel.getUnitUserRefresh();
		} catch (ObjectNotFoundException ex) {
			log.error("isUnitUserDataModified: can't find unit (id:" + unitId + ")", ex);
			throw new UnitNotFoundException(unitId, ex);
		} catch (Exception ex) {
			log.error("isUnitUserDataModified runs into", ex);
			throw new EJBException("getUserKeysOfUnit runs into" + ex.getMessage());
		}
	}
	
	/**
	 * set successful flag for the given unit and reset modification flag
	 * @param unitId
	 */
	public void updateSuccessful(long unitId)
		throws UnitNotFoundException
	{
		try {
			// ObjectNotFoundException from the primary key lookup becomes UnitNotFoundException.
			updateUnitModel(unitId, false);
		} catch (ObjectNotFoundException ex) {
			log.error("updateSuccessful: can't find unit (id:" + unitId + ")", ex);
			throw new UnitNotFoundException(unitId, ex);
		} catch (Exception ex) {
			log.error("updateSuccessful runs into", ex);
			throw new EJBException("updateSuccessful runs into" + ex.getMessage());
		}
	}
	
	/**
	 * update the modification flag for for the given unit
	 * @param unitId
	 * @param isModified
	 * @throws Exception
	 */
	public void updateUnitModel(long unitId, boolean isModified)
		throws Exception
	{
		if (log.isTraceEnabled()) log.trace("updateUnitModel() untiId: " + unitId + " refresh: " + isModified);
		UnitModelLocal unitModel = unitModelHome.findByPrimaryKey(new UnitModelPK(unitId));
		unitModel.setUnitUserRefresh(isModified);
		// A start time of 0 makes the delta in isACLUpdateNecessary equal to the current time, so
		// the next check always starts a new update. Clearing the flag leaves the start time as
		// is.
		if (isModified) {
			unitModel.setUnitUserSyncStartTime(0);
		}
	}
	
	/**
	 * load the configured time for acl update (refresh timeout)
	 */
	protected void configure() {
		try {
			// The value is in milliseconds. A missing or non-numeric value gives the ten-minute
			// default.
			infomanRequestTimeout = Long.parseLong(new ConfigurationClient().getParameter("infoman.aclupdate.timeout", Long.toString(DEFAULT_INFOMAN_REQUEST_TIMEOUT)));
		} catch (Exception ex) {
			log.error("runs during configure infoman.update.timeout into", ex);
			infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;
		}
	}
	
	/**
	 * check if acl update to infoman layer is necessary
	 * true if
	 *  - acl flag is set but timeout is reached
	 * false if
	 *  - no acl flag 
	 *  - timeout is already active
	 * @param unitModel
	 * @return
	 */
	public boolean isACLUpdateNecessary(UnitModelLocal unitModel) {
		if (! unitModel.getUnitUserRefresh()) {
			log.trace("isACLUpdateNecessary() unitUser (ACL) refresh flag not set, no update necessary");
			return false;
		}
		// Example: start 1000000, now 1500000, delta 500000 <= 600000, so no new update yet. A
		// delta equal to the timeout still counts as within it.
		long delta = System.currentTimeMillis() - unitModel.getUnitUserSyncStartTime();
		if (delta <= infomanRequestTimeout) {
			log.trace("isACLUpdateNecessary() update is still within timeout, no new update necessary");
			return false;
		}
		log.trace("isACLUpdateNecessary() acl update necessary");
		return true;	
	}
	
	/**
	 * start acl update for given unit model, set appropriate start values for data
	 * and create appropriate event payload for data update in infoman layer
	 * @param unitModel
	 * @return
	 */
	public EventPayload startACLUpdate(UnitModelLocal unitModel) {
		// set timestamp for unique detection of current update process for this unit
		unitModel.setUnitUserSyncStartTime(System.currentTimeMillis());
		// set flag to detect the end of the update
		unitModel.setUnitUserSyncDone(false);

		EventPayload payload = new EventPayload();
		payload.setName("ACLUpdate");
		// The start time is also the token. It is sent as its decimal digits, e.g. 123456 becomes
		// the bytes of "123456" in the platform charset. updateReport compares the returned token
		// against it.
		payload.setPayload(Long.toString(unitModel.getUnitUserSyncStartTime()).getBytes());
		return payload;
	}
	
	/**
	 * store infoman report for ACL update into exec event.
	 * 
	 * the infoman report consits of:
	 * <optional>error;</optional><token><optional>;errormessage</optional>
	 * 
	 * error and errormessage are optional, only an existing token is necessary
	 * 
	 * @param unitId
	 * @param eventTime
	 * @param updateReport
	 */
	public void updateReport(long unitId, long eventTime, String updateReport) {
		Long token = null;
		String errorMessage = null;
		boolean successful;
		// Accepted forms are "error;<token>;<message>" and "<token>". For example,
		// "error;123;timeout" gives token 123, message "timeout" and a failed result.
		// StringTokenizer skips empty fields, and the message ends at the next ';'.
		if (updateReport.startsWith("error")) {
			StringTokenizer tokenizer = new StringTokenizer(updateReport, ";");
			tokenizer.nextToken();
			successful = false;
			try {
				token = Long.valueOf(tokenizer.nextToken());
				if (tokenizer.hasMoreTokens()) {
					errorMessage = tokenizer.nextToken();
				}
			} catch (NumberFormatException ex) {
				log.warn("token for acl update not available");
			} catch (NoSuchElementException ex) {
				log.warn("token for acl update not available");
			}
		} else {
			successful = true;
			try {
				token = Long.valueOf(updateReport);
			} catch (NumberFormatException ex) {
				log.warn("token for acl update not available");
			}
		}
		UnitModelLocal unitModel;
		try {
			unitModel = unitModelHome.findByPrimaryKey(new UnitModelPK(unitId));
		} catch (ObjectNotFoundException ex) {
			throw new EJBException("acl update report for unkown unit", ex);
		} catch (FinderException ex) {
			throw new EJBException(ex);
		}
		
		// Reports for a unit with no open update are logged and ignored. After the first accepted
		// report sets sync done, duplicates are ignored too.
		if ( (! unitModel.getUnitUserRefresh()) || unitModel.getUnitUserSyncDone()) {
			if (log.isErrorEnabled()) log.error("no open acl update found for unitId "
					+ unitId + " and token " + updateReport + " found. unitUserRefresh: "
					+ unitModel.getUnitUserRefresh() + " unitUserSyncDone: "
					+ unitModel.getUnitUserSyncDone());
			return;
		}
		// An unparseable token stays null. Then the token check is skipped and the report closes
		// the open update.
		if (token != null) {
			long activeToken = unitModel.getUnitUserSyncStartTime();
			// A stale token records a failure but keeps refresh set and sync not done. A report
			// with the current token can still close it, and a new update starts once the timeout
			// passes.
			if (activeToken != token) {
				if (log.isWarnEnabled()) log.warn("token no longer active, wait. " 
						+ "unitId " + unitId 
						+ " infomanToken: " + token 
						+ " expectedToken: " + activeToken
						);
				unitModel.setUnitUserSyncSuccessful(false);
				unitModel.setUnitUserSyncError("invalid token");
				unitModel.setUnitUserSyncEndTime(eventTime);
				return;
			}
		}
		unitModel.setUnitUserRefresh(false);
		unitModel.setUnitUserSyncDone(true);
		unitModel.setUnitUserSyncSuccessful(successful);
		unitModel.setUnitUserSyncError(errorMessage);
		unitModel.setUnitUserSyncEndTime(eventTime);
	}
}
