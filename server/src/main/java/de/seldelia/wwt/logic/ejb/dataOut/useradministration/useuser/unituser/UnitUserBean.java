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
import de.seldelia.wwt.logic.ejb.general.unit.cache.UnitTreeCacheFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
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
 * business logic thats calculates all users assigned to an unit based on ACLs (unit permissions)
 *
 *
 */
@Stateless(name = "UnitUser")
@Remote(UnitUserRemote.class)
@Local(UnitUserLocal.class)
@JndiLocalBinding (localJndiBinding = "rts/UnitUser")
@JndiRemoteBinding(remoteJndiBinding = "rts/UnitUser")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UnitUserBean implements UnitUserLocal, UnitUserRemote
{
	/**
	 * loging
	 */
	private static final Log log = LogFactory.getLog(UnitUserBean.class);

	/**
	 * unit faade
	 */
	@EJB
	private de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal unitFacade = null;

	/**
	 * user administration
	 */
	@EJB
	private UseUserAdminFacadeLocal	useUserAdminFacade = null;

	/**
	 * unit cache facade
	 */
	@EJB
	private UnitTreeCacheFacadeLocal unitTreeCacheFacade;

	/**
	 * default timeout if infoman returns no response
	 */
	private static final long DEFAULT_INFOMAN_REQUEST_TIMEOUT	= 1 * 10 * 60* 1000;

	/**
	 * configured
	 */
	private long infomanRequestTimeout;

    /**
     * init
     *
     * @ejb.create-method
     */
    @PostConstruct
    public void ejbCreate() throws CreateException
    {
    	configure();
    }


	/**
	 *
	 * @see de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserRemote#getUserKeys(long, boolean)
	 */
	@Business(viewType="both")
	public Set<String> getUserKeys(long unitId, boolean getMechanic) throws UnitNotFoundException
	{

		//read all sub- and superunits first
		Set<String>				userKeys		= new HashSet<String>();
		// The tree holds sub- and superunits of the unit. Keys go into a set, so a user reached
		// through several units or groups is listed only once.
		Collection<Long>		unitIds			= unitTreeCacheFacade.getUnitIdTree(unitId);
		for (Iterator<Long> unitIdIt = unitIds.iterator(); unitIdIt.hasNext();)
		{
			long					uId			= unitIdIt.next();
			Collection<UnitPermission> permissions = unitFacade.findByUnitIdOrGroupId(uId);
			for (Iterator<UnitPermission> permissionIt = permissions.iterator(); permissionIt.hasNext();)
			{
				UnitPermission permission = permissionIt.next();
				// A permission naming a user is taken as a user grant, even if it also names a
				// group. A permission with neither is ignored.
				if (permission.getUseUser() != null)
				{
					if (!permission.getUseUser().getDeleted() && permission.getUseUser().getKeyId() != null)
					{	String gseUser = permission.getUseUser().getKeyId().trim();
						// With getMechanic set, the suffix becomes part of the key. The same user
						// then appears as "key {mechanic}" rather than "key".
						if (getMechanic && permission.getUseUser().getMechanic())
						{
							gseUser += " {mechanic}";
						}
						userKeys.add(gseUser);
					}
				}
				else if (permission.getUseGroup() != null)
				{
					long	useGroupId		= permission.getUseGroup().getId();
					for (Iterator<UseUser> userIt = useUserAdminFacade.getUseUsersByUseGroupId(useGroupId).iterator(); userIt.hasNext();)
					{
						UseUser user = userIt.next();
						if (!user.getDeleted())
						{	String gseUser = user.getKeyId();
							// Group members without a key are skipped.
							if (gseUser != null)
							{	gseUser = gseUser.trim();

								if (getMechanic && user.getMechanic())
								{
									gseUser += " {mechanic}";
								}
								userKeys.add(gseUser);
							}
						}
					}
				}
			}
		}
		// Empty when no unit in the tree carries a permission.
		return userKeys;
	}

	/**
	 * @see	de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserRemote#isUnitUserDataModified(long)
	 */
	@Business(viewType="both")
	public boolean isUnitUserDataModified(long unitId) throws UnitNotFoundException
	{
		UnitModel	unitModel	= unitFacade.getUnitModel(unitId);
		return unitModel.getUnitUserRefresh();
	}

	/**
	 * @see	de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserRemote#updateSuccessful(long)
	 */
	@Business(viewType="both")
	public void	updateSuccessful(long unitId) throws UnitNotFoundException
	{
		try
		{
			// Clears only the refresh flag. Sync start time, done flag and results are left
			// unchanged.
			updateUnitModel(unitId, false);
		}
		catch (ObjectNotFoundException ex)
		{
			// A missing unit is reported as UnitNotFoundException. Any other failure is wrapped in
			// an EJBException that carries only the message text.
			log.error("updateSuccessful: can't find unit (id:" + unitId + ")", ex);
			throw new UnitNotFoundException(unitId, ex);
		}
		catch (Exception ex)
		{
			log.error("updateSuccessful runs into", ex);
			throw new EJBException("updateSuccessful runs into" + ex.getMessage());
		}
	}

	/**
	 * @see	de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserRemote#updateUnitModel(long, boolean)
	 */
	@Business(viewType="both")
	public void updateUnitModel(long unitId, boolean refresh) throws Exception
	{
		if (log.isTraceEnabled())
		{
			log.trace("updateUnitModel() untiId: " + unitId + " refresh: " + refresh);
		}
		UnitModel unitModel = unitFacade.getUnitModel(unitId);
		unitModel.setUnitUserRefresh(refresh);
		// A start time of 0 makes the elapsed time in isACLUpdateNecessary equal the current time.
		// That exceeds any realistic timeout, so the next check starts an update at once.
		if (refresh)
			unitModel.setUnitUserSyncStartTime(0);
	}

	/**
	 * reads the configured infoman timeout, falls back to the default on errors
	 */
	protected void configure()
	{
		// The default is 1*10*60*1000 = 600000 ms (10 minutes). A non-numeric configured value
		// also falls back to it. This runs once per pooled instance.
		try
		{
			//configure infoman timeout
			infomanRequestTimeout =	Long.parseLong(
										new ConfigurationClient().getParameter(
												"infoman.aclupdate.timeout",
												Long.toString(DEFAULT_INFOMAN_REQUEST_TIMEOUT)));
		}
		catch (Exception ex)
		{
			log.error("runs during configure infoman.update.timeout into", ex);
			infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;
		}
	}

	/**
	 * @see	de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal#isACLUpdateNecessary(de.seldelia.wwt.datamodel.unit.model.UnitModel)
	 */
	@Business(viewType="local")
	public boolean isACLUpdateNecessary(UnitModel unitModel)
	{
		//a potential acl update is necessary
		//if unitUserRefresh is true and different by a timeout then do a new update
		if (unitModel.getUnitUserRefresh())
		{
			//there are modifies ACLs found..., get diff
			long delta = System.currentTimeMillis() - unitModel.getUnitUserSyncStartTime();
			// Strictly greater. With start 1000 and timeout 600000, delta at 601000 is 600000 and
			// gives false. At 601001 it gives true.
			if (delta > infomanRequestTimeout)
			{
				if (log.isTraceEnabled())
				{
					log.trace("isACLUpdateNecessary() unitId:"	+ unitModel.getUnitId()
								+ " acl update necessary");
				}
				return true;
			}

			if (log.isTraceEnabled())
			{
				log.trace("isACLUpdateNecessary() unitId:" + unitModel.getUnitId()
							+ " update is still within timeout, no new update necessary");
			}
		}
		else
		{
			if (log.isTraceEnabled())
			{
				log.trace("isACLUpdateNecessary() unitId:" + unitModel.getUnitId()
							+ " unitUser (ACL) refresh flag not set, no update necessary");
			}
		}
		return false;
	}

	/**
	 * @see	de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal#startACLUpdate(de.seldelia.wwt.datamodel.unit.model.UnitModel)
	 */
	@Business(viewType="local")
	public EventPayload startACLUpdate(UnitModel unitModel)
	{
		//start a potential update: set timestamp to measure the elapsed time,
		//the timestamp is also sent as token
		unitModel.setUnitUserSyncStartTime(System.currentTimeMillis());
		//update not done yet
		unitModel.setUnitUserSyncDone(false);

		EventPayload	payload = new EventPayload();
		payload.setName("ACLUpdate");
		// The token is the start time as a decimal string, in the platform default charset.
		// updateReport compares a returned token with this value.
		payload.setPayload(Long.toString(unitModel.getUnitUserSyncStartTime()).getBytes());
		return payload;
	}

	/**
	 * @see	de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal#updateReport(long, long, java.lang.String)
	 */
	@Business(viewType="both")
	public void updateReport(long unitId, long eventTime, String updateReport)
	{
		/*
		* report either an error or the token
		*				successful  token
		*				error      error;token;message
		*/

		boolean successful;
		String  errorMessage	= null;

		Long	token			= null;
		// A report is either "token" or "error;token;message".
		if (updateReport.startsWith("error"))
		{
			//the returnValue has the content "error;token;message"
			StringTokenizer	tokenizer		= new StringTokenizer(updateReport, ";");
			//first token: error
			tokenizer.nextToken();
			successful = false;
			try
			{
				// If the token is not numeric, the message is not read and stays null. The report
				// is then treated as final below, though unsuccessful.
				token = Long.valueOf(tokenizer.nextToken());
				if (tokenizer.hasMoreTokens())
				{
					// Only the text up to the next semicolon is kept as the message.
					errorMessage = tokenizer.nextToken();
				}
			}
			catch (NumberFormatException ex)
			{
				log.warn("token for acl update not available");
			}
			catch (NoSuchElementException ex)
			{
				log.warn("token for acl update not available");
			}
		}
		else
		{
			//the returnValue has the token as content
			//successful
			successful = true;
			try
			{
				token = Long.valueOf(updateReport);
			}
			catch (NumberFormatException ex)
			{
				log.warn("token for acl update not available");
			}
		}

		//get unit
		UnitModel	unitModel	= unitFacade.getUnitModel(unitId);

		//do only if an update is open
		if (!unitModel.getUnitUserRefresh() || unitModel.getUnitUserSyncDone())
		{
			//no update expected
			if (log.isWarnEnabled())
			{
				log.warn("no open acl update found for unitId " + unitId + " and token "  + updateReport
							+ " found. unitUserRefresh: "	+ unitModel.getUnitUserRefresh()
							+ " unitUserSyncDone: " + unitModel.getUnitUserSyncDone());
			}
			return;
		}

		//if a token is found in the repsone check whether this still the active token
		if (token != null)
		{
			long activeToken = unitModel.getUnitUserSyncStartTime();
			// A report for an older update records "invalid token" but leaves the refresh and done
			// flags. After the timeout, isACLUpdateNecessary starts a new update. Without a token,
			// this check is skipped.
			if (activeToken != token.longValue())
			{
				//there is an other token active, wait for timeout
				if (log.isWarnEnabled())
				{
					log.warn("token no longer active, wait. unitId " + unitId
								+ " infomanToken: " + token +  " expectedToken: " + activeToken);
				}
				unitModel.setUnitUserSyncSuccessful	(false);
				unitModel.setUnitUserSyncError		("invalid token");
				unitModel.setUnitUserSyncEndTime	(eventTime);
				return;
			}
		}

		//if the error is not ACLNotConfiguredException --> then keep refresh set and sync not done
		if (successful || ((token == null) && (errorMessage == null)) || ((errorMessage != null) && (errorMessage.contains("ACLNotConfiguredException"))))
		{
			//finished, no further update
			unitModel.setUnitUserRefresh(false);
			unitModel.setUnitUserSyncDone(true);
		}
		else
		{
			//do not set done, do a new update (redo necessary)
			unitModel.setUnitUserRefresh(true);
			unitModel.setUnitUserSyncDone(false);
		}
		// Success, message and end time are recorded both when finished and when retried.
		unitModel.setUnitUserSyncSuccessful	(successful);
		unitModel.setUnitUserSyncError		(errorMessage);
		unitModel.setUnitUserSyncEndTime	(eventTime);
	}
}
