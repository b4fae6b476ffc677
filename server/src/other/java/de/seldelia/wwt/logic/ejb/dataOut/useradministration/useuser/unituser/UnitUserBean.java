package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventPayload;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Stateless session bean for determination of eligible users for units
 */
@Stateless(name="UnitUser")
@Remote(UnitUserRemote.class)
@Local(UnitUserLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UnitUser")
@JndiRemoteBinding(remoteJndiBinding = "rts/UnitUser")
@PoolClass(value = StrictMaxPool.class, maxSize=100, timeout=10000)
public class UnitUserBean implements UnitUserLocal, UnitUserRemote{

	/**
	 * access to log instance
	 */
	private static final Log log = LogFactory.getLog(UnitUserBean.class);

	/**
	 * ejb unit facade
	 */
	@EJB
	private UnitFacadeLocal unitFacade = null;

	/**
	 * ejb user admin facade
	 */
	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacade = null;

	/**
	 * default timeout for infoman acl request (10min)
	 */
	private final static long DEFAULT_INFOMAN_REQUEST_TIMEOUT = 1000 * 60 * 10;

	/**
	 * infoman acl update request timeout in msec
	 */
	private long infomanRequestTimeout;
	
	/**
	 * ejb initialization
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		configure();
	}

	/**
	 * Search all authorized users for a unit
	 * Valid users can be received only for persisted units.
	 * @param unitId id of unit
	 * @param getMechanic true if the mechanic's only flag has to be included in the user key
	 * @return set names of authorized users
	 * @throws UnitNotFoundException if the requested unit can not be found
	 */
	@Business(viewType="both")
	public Set<String> getUserKeys(long unitId, boolean getMechanic) throws UnitNotFoundException {

		//create set as container for all permitted users
		Set<String> userKeys = new HashSet<String>();

		// Permissions on the unit's parent folders apply to it as well, so the unit's own id is
		// appended to the parent list and every id in it is searched.
		Collection<Long> unitIds = this.unitFacade.collectParentFolders(unitId);
		unitIds.add(unitId);
		for (Iterator<Long> unitIdIt = unitIds.iterator(); unitIdIt.hasNext();) {
			long uId = unitIdIt.next();

			//find all permissions for a unit
			Collection<UnitPermission> permissions = this.unitFacade.findByUnitIdOrGroupId(uId);

			//create a user list for every permission
			for (Iterator<UnitPermission> permissionIt = permissions.iterator(); permissionIt.hasNext();) {
				UnitPermission permission = permissionIt.next();

				//part of permission is a user
				if(permission.getUseUser() != null){

					// Keys are trimmed so that a user found directly and through a group, or on
					// several folders, ends up as one set entry. With getMechanic, a mechanic gets
					// the form "key {mechanic}".
					String gseUser = permission.getUseUser().getKeyId().trim();
					if(getMechanic && permission.getUseUser().getMechanic())
						gseUser += " {mechanic}";
					userKeys.add(gseUser);
				}else if(permission.getUseGroup() != null){

					//part of permission is a group, parse all users
					long useGroupId = permission.getUseGroup().getId();
					// Group members must get the same key format as direct users, or the same user
					// would appear twice in the set.
					for (Iterator<UseUser> userIt = this.useUserAdminFacade.getUseUsersByUseGroupId(useGroupId)
							.iterator(); userIt.hasNext();) {
						UseUser user = userIt.next();

						String gseUser = user.getKeyId().trim();
						if(getMechanic && user.getMechanic())
							gseUser += " {mechanic}";
						userKeys.add(gseUser);
					}
				}
			}
		}

		return userKeys;
	}

	/**
	 * Check if the requested unit is marked as "modified" (because of important attribute change)
	 * @param unitId id of unit
	 * @return true if the unit user refresh flag of the unit is set
	 * @throws UnitNotFoundException unit could not be found
	 */
	@Business(viewType="both")
	public boolean isUnitUserDataModified(long unitId) throws UnitNotFoundException{
		
		//get unit model
		UnitModel unitModel = this.unitFacade.getUnitModel(unitId);

		//unit user data has changed, return true
		return unitModel.getUnitUserRefresh();
	}
	
	/**
	 * confirm successful updated of infoman acls
	 * @param unitId id of unit, whose acl has been updated
	 */
	@Business(viewType="both")
	public void updateSuccessful(long unitId) throws UnitNotFoundException {

		//update unit model
		try {
			updateUnitModel(unitId, false);
		} catch (ObjectNotFoundException e) {
			//unit could not be found, so there is nothing to confirm
			log.error("updateSuccessful: can't find unit (id:" + unitId + ")", e);
			// A missing unit is rethrown as the checked UnitNotFoundException. Any other failure
			// becomes an EJBException built from the message text only.
			throw new UnitNotFoundException(unitId, e);
		} catch (Exception e) {
			log.error("updateSuccessful runs into", e);
			throw new EJBException("updateSuccessful runs into" + e.getMessage());
		}
	}

	/**
	 * update the unit user refresh flag in unit model
	 * @param unitId id of unit
	 * @param refresh value parameter for refresh flag
	 */
	@Business(viewType="both")
	public void updateUnitModel(long unitId, boolean refresh) throws Exception{

		// Setting refresh also resets the sync start time to 0. isACLUpdateNecessary then sees the
		// timeout as long elapsed, so a new update may start at once.
		if(log.isTraceEnabled())
			log.trace("updateUnitModel() untiId: " + unitId + " refresh: " + refresh);

		//get unit model
		UnitModel unitModel = this.unitFacade.getUnitModel(unitId);

		//set unit user refresh flag
		unitModel.setUnitUserRefresh(refresh);

		//reset start time of synchronization
		if(refresh)
			unitModel.setUnitUserSyncStartTime(0l);
	}

	/**
	 * method to check and set default values
	 */
	protected void configure() {
		try {
			ConfigurationClient configClient = new ConfigurationClient();
			// The value is in milliseconds. The default is 1000 * 60 * 10 = 600000 ms. A missing
			// or non-numeric parameter, or any other failure, falls back to the default.
			infomanRequestTimeout = Long.parseLong(configClient.getParameter
					("infoman.aclupdate.timeout", Long.toString(DEFAULT_INFOMAN_REQUEST_TIMEOUT)));
		} catch (Exception e) {
			log.error("runs during configure infoman.update.timeout into", e);
			infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;
		}
	}

	/** {@inheritDoc}
	 */
	@Business(viewType = "local")
	public boolean isACLUpdateNecessary(UnitModel unitModel) {

		//additional check if acl is currently updated
		if(!unitModel.getUnitUserRefresh()){
			// Without the refresh flag no update is started, whatever the sync start time.
			log.trace("isACLUpdateNecessary() unitUser (ACL) refresh flag not set, no update necessary");
			return false;
		}

		//additional check for acl refresh timeout
		long delta = System.currentTimeMillis() - unitModel.getUnitUserSyncStartTime();
		// With a start 5 minutes ago and the default timeout, delta = 300000 <= 600000, so the
		// running update is awaited. A start time of 0 gives a delta of the whole epoch time and
		// passes. A start time in the future gives a negative delta and keeps waiting.
		if (delta <= infomanRequestTimeout) {

			//acl update active, within timeout time
			log.trace("isACLUpdateNecessary() update is still within timeout, no new update necessary");
			return false;
		}

		//acl update necessary
		log.trace("isACLUpdateNecessary() acl update necessary");
		return true;
	}

	@Business(viewType = "local")
	public EventPayload startACLUpdate(UnitModel unitModel) {

		//mark start of active update, the start time also serves as token of the update
		unitModel.setUnitUserSyncStartTime(System.currentTimeMillis());
		// The start time doubles as token. updateReport compares a report's token with it, so
		// starting a new update rejects reports from any earlier one.
		unitModel.setUnitUserSyncDone(false);

		//create event base payload

		EventPayload payload = new EventPayload();
		payload.setName("ACLUpdate");
		// The payload holds the token as decimal text, encoded with the platform default charset.
		payload.setPayload(Long.toString(unitModel.getUnitUserSyncStartTime()).getBytes());

		return payload;
	}

	@Business(viewType="both")
	public void updateReport(long unitId, long eventTime, String updateReport) {
		Long token = null;
		String errorMessage = null;
		boolean succesful;
		// error report: "error;<token>[;<message>]", otherwise the report is the token
		if (updateReport.startsWith("error")) {
			// For "error;1234;disk full" the token is 1234 and the message is "disk full". Only
			// the text up to the next semicolon becomes the message. Empty fields are skipped by
			// StringTokenizer, so in "error;;x" the text "x" is read as the token.
			StringTokenizer tokenizer = new StringTokenizer(updateReport, ";");
			tokenizer.nextToken();
			succesful = false;
			try {
				token = Long.valueOf(tokenizer.nextToken());
				if (tokenizer.hasMoreTokens()) {
					errorMessage = tokenizer.nextToken();
				}
			} catch (NumberFormatException e) {
				// With an unreadable token, token stays null. The token check below is then
				// skipped and the report applies to whichever update is open.
				log.warn("token for acl update not available");
			}
		} else {
			succesful = true;
			try {
				token = Long.valueOf(updateReport);
			} catch (NumberFormatException e) {
				log.warn("token for acl update not available");
			}
		}
		
		UnitModel unitModel = this.unitFacade.getUnitModel(unitId);
		// Only an open update, with refresh set and not yet done, accepts a report. Any other
		// report is just logged.
		if (unitModel.getUnitUserRefresh() &&
				! unitModel.getUnitUserSyncDone()) {
			if (token != null) {
				long activeToken = unitModel.getUnitUserSyncStartTime();
				// A mismatch means the report belongs to a superseded update. Its failure is
				// recorded, but refresh and done stay as they are, so the active update can still
				// report.
				if (activeToken != token) {
					if (log.isWarnEnabled())
						log.warn("token no longer active, wait. unitId " + unitId + " infomanToken: " + token + " expectedToken: " + activeToken);
					unitModel.setUnitUserSyncSuccessful(false);
					unitModel.setUnitUserSyncError("invalid token");
					unitModel.setUnitUserSyncEndTime(eventTime);
					return;
				}
			}
			
			// An error other than ACLNotConfiguredException leaves the update open, so it is
			// retried once the timeout has passed. Success or ACLNotConfiguredException closes it,
			// the latter still recorded as not successful.
			if (!succesful && (errorMessage == null || !errorMessage.contains("ACLNotConfiguredException"))) {
				unitModel.setUnitUserRefresh(true);
				unitModel.setUnitUserSyncDone(false);
			} else {
				unitModel.setUnitUserRefresh(false);
				unitModel.setUnitUserSyncDone(true);
			}
			unitModel.setUnitUserSyncSuccessful(succesful);
			unitModel.setUnitUserSyncError(errorMessage);
			unitModel.setUnitUserSyncEndTime(eventTime);
		} else {
			if (log.isErrorEnabled())
				log.error("no open acl update found for unitId " + unitId + " and token " + updateReport + " found. unitUserRefresh: " + unitModel.getUnitUserRefresh() + " unitUserSyncDone: " + unitModel.getUnitUserSyncDone());
		}			
	}

}
