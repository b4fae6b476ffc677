/*
 * Builds user data objects for clients from user and group entities. ejbCreate fetches both local
 * homes once and stores them. Every business method then uses those homes to find user entities,
 * copy their fields and look up each user's group by id to add its name. Any failure while reading
 * is logged and rethrown as an EJBException that carries only the cause's message.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupPK;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserPK;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UseUserFacadeBean extends BaseSessionBean implements SessionBean
{
	private final static Log log = LogFactory.getLog(UseUserFacadeBean.class);

	/**
	 * Set only in ejbCreate; the business methods need it to be non-null.
	 */
	private UseUserLocalHome useUserHome;
	private UseGroupLocalHome useGroupHome;

	public UseUserFacadeData getDataForUseUser(long id)
	{
		UseUserFacadeData data = new UseUserFacadeData();
		try
		{
			// Throws a finder exception for an unknown id, which the catch below turns into an
			// EJBException.
			UseUserLocal useUser = useUserHome.findByPrimaryKey(new UseUserPK(id));
			// Id and key come from the entity itself; the other fields come from its value object.
			data.setId(useUser.getId());
			data.setKey(useUser.getKey());
			data.setGroupId(useUser.getUseUserValue().getGroupId());
			data.setName(useUser.getUseUserValue().getName());
			data.setDescription(useUser.getUseUserValue().getDescription());

			// A second lookup by the copied group id; a user whose group row is missing fails the
			// whole call.
			UseGroupLocal useGroup =
				useGroupHome.findByPrimaryKey(new UseGroupPK(data.getGroupId()));
			data.setGroupName(useGroup.getUseGroupValue().getName());
		}
		catch (Exception ex)
		{
			log.error("getDataForUnitBasicGroup runs into", ex);
			throw new EJBException("getDataForUnitBasicGroup runs into " + ex.getMessage());
		}
		return data;

	}

	public Collection getDatas()
	{
		try
		{
			// An empty result gives an empty list, not an error.
			Collection col = useUserHome.findAll();
			return getFacadeStructFromUseUserRemotes(col);
		}
		catch (Exception e)
		{
			log.error("getDatas runs into", e);
			throw new EJBException("getDatas runs into " + e.getMessage());
		}
	}

	public Collection getUserDatasOfGroup(long groupId)
	{
		try
		{
			Collection col = useUserHome.findByGroupId(groupId);
			return getFacadeStructFromUseUserRemotes(col);
		}
		catch (Exception e)
		{
			log.error("getDatas runs into", e);
			throw new EJBException("getDatas runs into " + e.getMessage());
		}
	}

	@Override
	public void ejbCreate()
		throws CreateException
	{
		try
		{
			// Both homes are fetched here so that no business method has to look them up; if
			// either lookup fails, the bean instance is not created.
			useUserHome = UseUserUtil.getLocalHome();
			useGroupHome = UseGroupUtil.getLocalHome();
		}
		catch (Exception ex)
		{
			log.error("runs during ejb lookup into", ex);
			throw new CreateException("runs during ejb lookup into " + ex.getMessage());
		}
	}

	/**
	 * Turns a collection of user entities into data objects in iteration order. It does one group
	 * lookup per user, so 50 users mean 50 group finds. Every element must be a UseUserLocal; any
	 * other element type, or a missing group, aborts the whole conversion with an EJBException.
	 */
	protected Collection getFacadeStructFromUseUserRemotes(Collection remotes)
	{
		try
		{
			// Sized to the input, so an empty input returns an empty list at once.
			Collection structs = new ArrayList(remotes.size());
			Iterator it = remotes.iterator();
			while (it.hasNext())
			{
				UseUserFacadeData data = new UseUserFacadeData();
				UseUserLocal useUser = (UseUserLocal) it.next();
				UseUserValue useUserStruct = useUser.getUseUserValue();
				data.setId(useUserStruct.getId());
				data.setKey(useUserStruct.getKey());
				data.setGroupId(useUserStruct.getGroupId());
				data.setName(useUserStruct.getName());
				data.setDescription(useUserStruct.getDescription());

				UseGroupLocal useGroup = useGroupHome.findByPrimaryKey(new UseGroupPK(data.getGroupId()));
				data.setGroupName(useGroup.getUseGroupValue().getName());

				structs.add(data);
			}
			return structs;
		}
		catch (Exception ex)
		{
			log
				.error(
					"getFacadeStructFromUseUserRemotes() runs into",
					ex);
			throw new EJBException("getFacadeStructFromUseUserRemotes() runs into " + ex.getMessage());
		}
	}
}
