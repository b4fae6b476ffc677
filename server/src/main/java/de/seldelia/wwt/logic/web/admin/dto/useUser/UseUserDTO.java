package de.seldelia.wwt.logic.web.admin.dto.useUser;

import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps a UseUser that may be null. In that case the getters return 0, an empty string or false.
 * getTenant and getTenantId have no such guard.
 */
public class UseUserDTO extends DTOBase {

	private List<UseGroup> useGroups = new ArrayList<>(); // empty list instead of null

	private UseUser useUser = null;


	public UseUserDTO(UseUser useUser, List<UseGroup> useGroups) {
		setUseGroups(useGroups);
		setUseUser(useUser);
	}

	/**
	 *  Id of the user.
	 * @return user id
	 */
	public long getId() {
		if (useUser != null) {
			return useUser.getId();
		}
		return 0;
	}

	/**
	 *  Name of the user.
	 * @return empty String or name of user
	 */
	public String getName() {
		if (useUser != null) {
			return useUser.getName();
		}
		return "";
	}

	/**
	 *  PersonalNumber of the user.
	 * @return empty String or PersonalNumber of user
	 */
	public String getPersonalNumber() {
		if (useUser != null) {
			return useUser.getPersonalNumber();
		}
		return "";
	}

	/**
	 *     KeyId of the user.
	 * @return empty String or KeyId of user
	 */
	public String getKeyId() {
		if (useUser != null) {
			return useUser.getKeyId();
		}
		return "";
	}

	/**
	 * Description of the user.
	 * @return empty String or Description of user
	 */
	public String getDescription() {
		if (useUser != null) {
			return useUser.getDescription();
		}
		return "";
	}

	/**
	 *  flag if the user was deleted.
	 * @return false or true
	 */
	public boolean getDeleted() {
		if (useUser != null) {
			return useUser.getDeleted();
		}
		return false;
	}

	/**
	 * flag if the user is a mechanic.
	 * @return false or true
	 */
	public boolean getMechanic() {
		if (useUser != null) {
			return useUser.getMechanic();
		}
		return false;
	}

	/**
	 *  Groups of the user.
	 * @return empty UseGroup-list or list of groups to which the user is associated with
	 */
	public List<UseGroup> getUseGroups() {
		return useGroups;
	}

	public void setUseGroups(List<UseGroup> useGroups) {
		// The list is copied first so the sort does not reorder the caller's list. Later changes
		// to that list are not seen here. A null list throws NullPointerException.
		this.useGroups = new ArrayList<>(useGroups);
		Collections.sort(this.useGroups, new Comparator<UseGroup>() {

			@Override
			public int compare(UseGroup o1, UseGroup o2) {
				// Groups are sorted by name with case-sensitive String.compareTo. A null name
				// throws.
				return o1.getName().compareTo(o2.getName());
			}

		});
	}

	public UseUser getUseUser() {
		return useUser;
	}

	public void setUseUser(UseUser useUser) {
		this.useUser = useUser;
	}

	/**
	 * Names of the groups to which the user is associated with.
	 * @return empty string or list of group names seperated by komma
	 */
	public String getUseGroupName() {
		String result = "";

		if (useGroups != null && !useGroups.isEmpty()) {

			for (UseGroup g : useGroups) {
				result = result + g.getName() + ", ";
			}
			// Example: groups A and B build "A, B, ", which becomes "A, B".
			return result.substring(0, result.length() - 2); // remove final komma seperator

		} else {
			return result;
		}
	}
	
	/**
	 * Returns the tenant.
	 * 
	 * @return tenant instance
	 */
	public Tenant getTenant() {
		return this.useUser.getTenant();
	}
	
	public int getTenantId() {
		return this.useUser.getTenantId();
	}


}
