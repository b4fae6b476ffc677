/*
 * Keeps permission lists per caller-supplied identifier and answers role checks either against one
 * identifier or against the union of all of them. setPermissions and removePermissions each
 * snapshot the old global and per-identifier lists, change permissionsMap, rebuild allPermissions
 * and the cached superadmin flag through updateAllPermissions, and then notify listeners through
 * firePropertyChange. Listeners come in two kinds: global ones held by pcs and per-identifier ones
 * held in pclMap, which see only their own identifier's list. Every list handed out or stored is a
 * copy, so outside changes never reach the internal state.
 */
package de.seldelia.idm.licensing.impl;

import de.seldelia.idm.licensing.api.PermissionHandler;
import de.seldelia.idm.licensing.api.RoleConstants;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DefaultPermissionHandler implements PermissionHandler {

	protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	/**
	 * Per-identifier listener lists, called directly rather than through pcs, so each one receives
	 * events on every change to its identifier.
	 */
	protected final Map<Object, List<PropertyChangeListener>> pclMap = new HashMap<Object, List<PropertyChangeListener>>();
	/**
	 * Concatenation of all lists in permissionsMap, duplicates kept: with A=["x","y"] and B=["y"]
	 * it holds three entries, ordered by HashMap iteration.
	 */
	protected final List<String> allPermissions = new ArrayList<String>();
	protected final Map<Object, List<String>> permissionsMap = new HashMap<Object, List<String>>();
	/**
	 * Cached result of the superadmin check over allPermissions, refreshed only by
	 * updateAllPermissions.
	 */
	protected boolean superadmin = false;

	@Override
	public void addPropertyChangeListener(Object identifier, PropertyChangeListener pcl) throws IllegalArgumentException {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier can't be null!");
		}
		if (pcl == null) {
			throw new IllegalArgumentException("PropertyChangeListener can't be null!");
		}
		// Adding the same listener twice stores it twice, so it is then called twice per event.
		List<PropertyChangeListener> pclList = this.pclMap.get(identifier);
		if (pclList == null) {
			pclList = new ArrayList<PropertyChangeListener>();
		}
		pclList.add(pcl);
		this.pclMap.put(identifier, pclList);
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener pcl) throws IllegalArgumentException {
		if (pcl == null) {
			throw new IllegalArgumentException("PropertyChangeListener can't be null!");
		}
		this.pcs.addPropertyChangeListener(pcl);
	}

	@Override
	public List<String> getPermissions(Object identifier) throws IllegalArgumentException {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier can't be null!");
		}
		List<String> ret = new ArrayList<String>();
		List<String> perm = this.permissionsMap.get(identifier);
		if (perm != null) {
			ret = new ArrayList<String>(perm);
		}
		return ret;
	}

	@Override
	public List<String> getPermissions() {
		return new ArrayList<String>(this.allPermissions);
	}

	@Override
	public boolean hasPermissionForRoles(String... roles) {
		if (roles == null) {
			throw new IllegalArgumentException("Roles can't be null!");
		}
		// A superadmin anywhere grants every role, even when roles is empty; otherwise an empty
		// roles array yields false.
		if (this.isSuperadmin()) {
			return true;
		}
		for (String role : roles) {
			if (this.allPermissions.contains(role)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasPermissionForRoles(Object identifier, String... roles) throws IllegalArgumentException {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier can't be null!");
		}
		if (roles == null) {
			throw new IllegalArgumentException("Roles can't be null!");
		}
		if (this.isSuperadmin(identifier)) {
			return true;
		}
		// getPermissions returns an empty list for an unknown identifier, so this never sees null.
		List<String> permissions = this.getPermissions(identifier);
		if (permissions.isEmpty()) {
			return false;
		}
		for (String role : roles) {
			if (permissions.contains(role)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isSuperadmin() {
		return this.superadmin;
	}

	@Override
	public boolean isSuperadmin(Object identifier) throws IllegalArgumentException {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier can't be null!");
		}
		return this.isSuperadmin(this.getPermissions(identifier));
	}

	/**
	 * Null is accepted here for other callers; the public overloads always pass a non-null list.
	 */
	protected boolean isSuperadmin(List<String> permissions) {
		if (permissions == null) {
			return false;
		}
		return permissions.contains(RoleConstants.ROLE_SUPERADMIN);
	}

	@Override
	public void removePermissions(Object identifier) throws IllegalArgumentException {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier can't be null!");
		}
		// The old lists are copied before the map changes, because the events must carry the state
		// from before the change.
		List<String> oldAll = new ArrayList<String>(this.allPermissions);
		List<String> oldIdentifier = this.permissionsMap.get(identifier);
		if (oldIdentifier != null) {
			oldIdentifier = new ArrayList<String>(oldIdentifier);
		}
		this.permissionsMap.remove(identifier);
		this.updateAllPermissions();
		this.firePropertyChange(identifier, oldAll, oldIdentifier);
	}

	protected void firePropertyChange(Object identifier, List<String> oldAllPermissions, List<String> oldIdentifierPermissions) {
		// After a removal, identPerm is null, so per-identifier listeners receive null as the new
		// value.
		List<PropertyChangeListener> pclList = this.pclMap.get(identifier);
		if (pclList != null && !pclList.isEmpty()) {
			List<String> identPerm = this.permissionsMap.get(identifier);
			if (identPerm != null) {
				identPerm = new ArrayList<String>(identPerm);
			}
			for (PropertyChangeListener pcl : pclList) {
				pcl.propertyChange(new PropertyChangeEvent(
					this, PROP_PERMISSIONS_CHANGED, oldIdentifierPermissions, identPerm));
			}
		}
		// PropertyChangeSupport skips firing when old and new are equal and non-null, so global
		// listeners stay silent if the combined list does not change, for example when setting
		// ["x"] again for an identifier that already has ["x"].
		this.pcs.firePropertyChange(PROP_PERMISSIONS_CHANGED, oldAllPermissions, new ArrayList(this.allPermissions));
	}

	@Override
	public void removePropertyChangeListener(Object identifier, PropertyChangeListener pcl) throws IllegalArgumentException {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier can't be null!");
		}
		if (pcl == null) {
			throw new IllegalArgumentException("PropertyChangeListener can't be null!");
		}
		List<PropertyChangeListener> pclList = this.pclMap.get(identifier);
		if (pclList != null) {
			pclList.remove(pcl);
			// Empty lists are dropped, so pclMap keeps no entry for an identifier without
			// listeners.
			if (pclList.isEmpty()) {
				this.pclMap.remove(identifier);
			} else {
				this.pclMap.put(identifier, pclList);
			}
		}
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener pcl) throws IllegalArgumentException {
		if (pcl == null) {
			throw new IllegalArgumentException("PropertyChangeListener can't be null!");
		}
		this.pcs.removePropertyChangeListener(pcl);
	}

	@Override
	public void setPermissions(Object identifier, List<String> permissions) throws IllegalArgumentException {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier can't be null!");
		}
		// A null list means removal, so the identifier disappears from the map instead of mapping
		// to null, and updateAllPermissions never iterates a null list.
		if (permissions == null) {
			this.removePermissions(identifier);
			return;
		}
		List<String> oldAll = new ArrayList<String>(this.allPermissions);
		List<String> oldIdentifier = this.permissionsMap.get(identifier);
		if (oldIdentifier != null) {
			oldIdentifier = new ArrayList<String>(oldIdentifier);
		}
		// The list is copied so later changes by the caller do not bypass updateAllPermissions and
		// the events.
		this.permissionsMap.put(identifier, new ArrayList<String>(permissions));
		this.updateAllPermissions();
		this.firePropertyChange(identifier, oldAll, oldIdentifier);
	}

	protected synchronized void updateAllPermissions() {
		// The list is rebuilt from scratch rather than patched, so duplicates shared by several
		// identifiers stay correct after one of them is removed.
		this.allPermissions.clear();
		Iterator<List<String>> ite = this.permissionsMap.values().iterator();
		while (ite.hasNext()) {
			List<String> perm = ite.next();
			this.allPermissions.addAll(new ArrayList(perm));
		}
		this.superadmin = this.isSuperadmin(this.allPermissions);
	}

}
