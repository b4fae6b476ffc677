/*
 * Session bean logic for administering use groups and for which use users belong to them.
 * ejbCreate obtains the UseUser and UseGroup entity homes plus the audit and use-user admin
 * facades; every business method depends on these fields being set first. Insert and update first
 * call validateUseGroup, which relies on duplicatedUseGroupName scanning all groups, deleted ones
 * included, so a name stays reserved after deletion. Each change is written to the audit facade
 * under one application key, with an entry key of primary key plus group name; audit failures are
 * only logged. Deleting a group and changing its members also request a unit user refresh from
 * UnitFacade for every group involved.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupPK;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupUtil;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserPK;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Bean can be used, to handle some administration tasks for the
 * {@link UseGroupValue}.
 */
public class UseUserGroupAdminFacadeBean extends BaseSessionBean implements SessionBean {

	private static final Log logger = LogFactory.getLog(UseUserGroupAdminFacadeBean.class);
	/**
	 * Application identifier passed as the first argument of every createAuditData call in this
	 * bean.
	 */
	private static final String auditAppl = "RTSWEB";
	private UseUserLocalHome useUserHome;
	/**
	 * Home used for every finder and create call on UseGroup entities.
	 */
	private UseGroupLocalHome userGroupLocalHome;
	private AuditFacadeLocal auditFacadeLocal;
	/**
	 * Used to list the use users currently assigned to a group, both when members are replaced and
	 * when they are detached.
	 */
	private UseUserAdminFacadeLocal useUserAdministrationFacade;

	@Override
	public void ejbCreate() throws CreateException {
		// A NamingException is logged and rethrown as CreateException, so the bean is not used
		// with null homes. CreateException from the create() calls passes through unchanged.
		try {
			useUserHome = UseUserUtil.getLocalHome();
			userGroupLocalHome = UseGroupUtil.getLocalHome();
			auditFacadeLocal = AuditFacadeUtil.getLocalHome().create();
			useUserAdministrationFacade = UseUserAdminFacadeUtil.getLocalHome().create();
		} catch (NamingException e) {
			logger.error("runs into", e);
			throw new CreateException(e.getMessage());
		}
	}

	/**
	 * On FinderException this logs the error and returns null rather than an empty list, so
	 * callers must check for null.
	 */
	public List<UseGroupValue> getAllUseGroups() {
		List<UseGroupValue> list = null;
		try {
			Collection<UseGroupLocal> coll = userGroupLocalHome.findAll();
			list = new ArrayList<UseGroupValue>();
			for (UseGroupLocal useGroupLocal : coll) {
				UseGroupValue value = useGroupLocal.getUseGroupValue();

				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

	public Long insertUseGroup(UseGroupValue useGroupValue) throws CreateException, DuplicateKeyException {

		UseGroupLocal local = null;
		Long id = null;

		// Passes -99 as the id to leave out of the comparison. Unless a stored group has that id,
		// the new name is compared with every group, deleted ones included. A clash is thrown as
		// DuplicateKeyException whose message is "name" or "nameDeleted".
		String validation = validateUseGroup(useGroupValue, -99L);

		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}

		try {
			local = userGroupLocalHome.create(useGroupValue);
			// The id is read back from the entity because the container's create assigns it, not
			// the caller.
			id = local.getUseGroupValue().getId();

			try {
				String pk = local.getPrimaryKey().toString() + " " + local.getUseGroupValue().getName();
				
				// A null old value marks this audit entry as a creation. Its own catch keeps an
				// audit failure from reaching the outer handler and failing the insert.
				auditFacadeLocal.createAuditData(auditAppl, pk, "", null, local.getUseGroupValue());
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

		} catch (CreateException e) {
			logger.error("runs into", e);
			// Any creation failure is replaced by a fixed message, and the original exception is
			// only logged.
			throw new CreateException("No creation possible, Usergroup already exists");
		}

		return id;
	}

	public boolean updateUseGroup(UseGroupValue useGroupValue) throws DuplicateKeyException {

		boolean success = false;
		UseGroupLocal useGroupLocal;
		
		// Passes the group's own id so that keeping an unchanged name is not treated as a clash
		// with itself. For example, if deleted group 7 holds the name the caller gives group 5,
		// the method throws DuplicateKeyException("nameDeleted").
		String validation = validateUseGroup(useGroupValue, useGroupValue.getId());

		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}

		try {
			useGroupLocal = userGroupLocalHome.findByPrimaryKey(new UseGroupPK(useGroupValue.getId()));
			UseGroupValue oldValue = useGroupLocal.getUseGroupValue();

			// If the stored value already equals the new one, it reports success without writing
			// or auditing anything.
			if (oldValue.equals(useGroupValue)) {
				return true;
			}

			useGroupLocal.setUseGroupValue(useGroupValue);

			try {
				String pk = useGroupLocal.getPrimaryKey().toString() + " " + useGroupLocal.getUseGroupValue().getName();

				// oldValue was read before setUseGroupValue, so the audit records the state before
				// and after the change.
				auditFacadeLocal.createAuditData(auditAppl, pk, "", oldValue, useGroupValue);
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			success = true;
		} catch (FinderException e) {
			// An unknown group id ends up here, and the method returns false.
			logger.error("runs into", e);
		}
		return success;
	}

	/**
	 * Returns at the first group whose name matches, checking groups in finder order and skipping
	 * the group with the given id and any group with a null name. An empty name never matches. It
	 * returns "nameDeleted" when the matching group is marked deleted, "name" otherwise, and null
	 * when there is no clash.
	 */
	public String duplicatedUseGroupName(String name, long id) {
		boolean duplicated = false;

		List<UseGroupValue> coll = getAllUseGroupsIncludeDeleted();

		for (UseGroupValue value : coll) {
			if (value.getId() == id) {
				continue;
			}
			String valueName = value.getName();

			if (valueName != null) {
				if (!name.equals("")) {
					if (valueName.equals(name)) {
						duplicated = true;

						if (value.getDeleted()) {
							return "nameDeleted";
						} else {
							return "name";
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * The name clash is the only check made, and its result is returned as it stands. Clashes are
	 * looked up with the passed id, not the id inside the value.
	 */
	public String validateUseGroup(UseGroupValue useGroup, long id) {
		String validation = "";

		validation = duplicatedUseGroupName(useGroup.getName(), id);

		if (validation != null) {
			return validation;
		} else {
			return null;
		}
	}

	/**
	 * Runs in this order: it refreshes units for the group, detaches all its users, writes the
	 * audit, then sets the deleted flag. The group row stays, so duplicatedUseGroupName later
	 * reports its name as "nameDeleted". Any exception is logged and returns false, and this
	 * method does not undo the steps already done.
	 */
	public boolean deleteUseGroup(long id) {
		boolean success = false;

		try {
			UnitFacadeLocal adminUnitFacade = null;
			adminUnitFacade = UnitFacadeUtil.getLocalHome().create();
			adminUnitFacade.updateUnitUserRefreshForUseGroup(id);

			removeUseGroupToUseUser(id);

			UseGroupLocal useGroupLocal = userGroupLocalHome.findByPrimaryKey(new UseGroupPK(id));
			try {

				String pk = useGroupLocal.getPrimaryKey().toString() + " " + useGroupLocal.getUseGroupValue().getName();

				auditFacadeLocal.createAuditData(auditAppl, pk, "", useGroupLocal.getUseGroupValue(), "Marked as deleted");
			} catch (CreateException e) {
				logger.error("runs into", e);
			}

			// The value is fetched again after the audit, so the audit entry shows the group
			// before the flag was set.
			UseGroupValue value = useGroupLocal.getUseGroupValue();
			value.setDeleted(true);
			useGroupLocal.setUseGroupValue(value);

			success = true;
		} catch (FinderException e) {
			logger.error("runs into", e);
		} catch (Exception e) {
			logger.error("runs into", e);
		}

		return success;
	}

	/**
	 * Replaces the whole membership of the group. It records the old member names, detaches
	 * everyone, then assigns each given user id. If the sorted old and new name lists are equal,
	 * it returns true with no refresh and no audit. Otherwise it refreshes units for this group
	 * and for each group a user was taken from, then audits both lists. success is true only if at
	 * least one given user was found. So an empty array on a group with members removes them all
	 * but returns false.
	 */
	public boolean setUseUsersByUseGroupId(long groupId, long[] useUserIds) {

		boolean success = false;
		UseUserLocal useUserLocal;
		UseGroupLocal useGroup = null;
		
		
		try {
			// A missing group is only logged, and useGroup stays null for the audit step further
			// down.
			useGroup = userGroupLocalHome.findByPrimaryKey(new UseGroupPK(groupId));
		} catch (FinderException e1) {
			logger.error("runs into", e1);
		}

		List<UseUserValue> oldUseUsers = useUserAdministrationFacade.getUseUsersByUseGroupId(groupId);

		List<String> oldAssignment = new ArrayList<String>();

		for (int i = 0; i != oldUseUsers.size(); i++) {
			oldAssignment.add(oldUseUsers.get(i).getName());
		}

		// Members are detached before the new ones are assigned, so a user who stays has group id
		// -1 by the time the loop reads it and adds no extra group to refresh.
		removeUseGroupToUseUser(groupId);

		// A set, so each affected group is refreshed once even if several moved users came from
		// it. For example, if group 3 had A and B and is given B and C, where C was in group 8,
		// the old list is [A, B], the new list is [B, C], and groups 3 and 8 are refreshed.
		Set<Long> permOfUseGroups = new HashSet<Long>();
		permOfUseGroups.add(groupId);

		List<String> newAssignment = new ArrayList<String>();

		for (long useUserId : useUserIds) {
			try {
				useUserLocal = useUserHome.findByPrimaryKey(new UseUserPK(useUserId));
				UseUserValue value = useUserLocal.getUseUserValue();

				long oldGroupId = value.getGroupId();
				
				// -1 is the group id this bean writes for users with no group, so it is not a
				// group to refresh.
				if (oldGroupId != -1) {
					permOfUseGroups.add(oldGroupId);
				}

				value.setGroupId(groupId);
				useUserLocal.setUseUserValue(value);

				newAssignment.add(value.getName());

				success = true;

			} catch (FinderException e) {
				logger.error("runs into", e);
			}
		}

		Collections.sort(oldAssignment);
		Collections.sort(newAssignment);

		// Compares the names as sorted lists, so the order of the given ids does not matter, but a
		// repeated name counts as a difference.
		if (oldAssignment.toString().equals(newAssignment.toString())) {
			return true;
		}

		UnitFacadeLocal adminUnitFacade = null;

		try {
			adminUnitFacade = UnitFacadeUtil.getLocalHome().create();
			for (Long permOfUseGroup : permOfUseGroups) {
				adminUnitFacade.updateUnitUserRefreshForUseGroup(permOfUseGroup);

				if (logger.isDebugEnabled()) {
					logger.debug(" ---- unituserrefresh for operatorgroup : " + permOfUseGroup);
				}
			}
		} catch (CreateException e) {
			// Refresh failures are only logged, and the audit below is still written.
			logger.error("runs into", e);
		} catch (NamingException e) {
			logger.error("runs into", e);
		}

		try {

			String pk = useGroup.getPrimaryKey().toString() + " " + useGroup.getUseGroupValue().getName();

			auditFacadeLocal.createAuditData(auditAppl, pk, "RelationUseGroupToUseUser", oldAssignment, newAssignment);
		} catch (CreateException e) {
			logger.error("runs into", e);
		}

		return success;
	}

	/**
	 * Sets the group id of every current member to -1. The member ids are first copied out of the
	 * facade's list, then each user is found again by primary key so its entity can be updated. A
	 * user that can no longer be found is logged and skipped.
	 */
	private void removeUseGroupToUseUser(long groupId) {

		UseUserLocal useUserLocal;

		List<UseUserValue> list = useUserAdministrationFacade.getUseUsersByUseGroupId(groupId);

		long[] useUsers = new long[list.size()];
		int i = 0;

		for (UseUserValue value : list) {
			useUsers[i] = value.getId();
			i++;
		}

		for (long userId : useUsers) {
			try {
				useUserLocal = useUserHome.findByPrimaryKey(new UseUserPK(userId));
				UseUserValue value = useUserLocal.getUseUserValue();
				
				value.setGroupId(-1L);

				useUserLocal.setUseUserValue(value);
			} catch (FinderException e) {
				logger.error("runs into", e);
			}
		}
	}

	/**
	 * Same as getAllUseGroups but uses findAllIncludeDeleted, so groups marked deleted are
	 * included. duplicatedUseGroupName relies on this to keep deleted names reserved. It returns
	 * null on FinderException.
	 */
	public List<UseGroupValue> getAllUseGroupsIncludeDeleted() {

		List<UseGroupValue> list = null;

		try {
			Collection<UseGroupLocal> coll = userGroupLocalHome.findAllIncludeDeleted();
			list = new ArrayList<UseGroupValue>();

			for (UseGroupLocal useGroupLocal : coll) {
				UseGroupValue value = useGroupLocal.getUseGroupValue();

				list.add(value);
			}
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
		return list;
	}

}
