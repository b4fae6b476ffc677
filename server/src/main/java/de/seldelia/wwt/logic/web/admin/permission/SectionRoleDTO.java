/*
 * Holds a role tree for one section, together with selection and read-only flags for display. The
 * constructor makes a root SectionRoleNode from the given role and also keeps that role in its own
 * field. insertNode always adds directly beneath the root, so deeper levels come from calling
 * insertChildNode on a returned node.
 */
package de.seldelia.wwt.logic.web.admin.permission;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionRoleDTO implements Serializable {

	private static final long serialVersionUID = 8551261562066867541L;

	private SectionRoleNode root;

	private String id;
	private String displayName;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean selecetd = false;
	private boolean readOnly = false;

	private RoleValue role;

	public SectionRoleDTO(RoleValue role) {
		root = new SectionRoleNode(role);
		setRole(role);
	}

	/**
	 * Passes on the Exception from insertChildNode, which is thrown when the root's child list has
	 * been set to null.
	 */
	public SectionRoleNode insertNode(RoleValue role) throws Exception {
		return (root.insertChildNode(role));
	}

	/**
	 * Returns the root's own list, not a copy, so changes made by callers alter this tree.
	 */
	public ArrayList<SectionRoleNode> getChildNodes() {
		return root.getChildNodes();
	}

	public SectionRoleNode getRoot() {
		return root;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isSelecetd() {
		return selecetd;
	}

	public void setSelecetd(boolean selecetd) {
		this.selecetd = selecetd;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public RoleValue getRole() {
		return role;
	}

	public void setRole(RoleValue role) {
		this.role = role;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

}
