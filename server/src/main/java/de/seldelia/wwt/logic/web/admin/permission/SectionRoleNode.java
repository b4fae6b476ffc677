/*
 * Node of a role tree: each node wraps one RoleValue and keeps an ordered list of child nodes.
 * insertChildNode creates the child, appends it and returns it, so callers can grow the tree
 * further down.
 */
package de.seldelia.wwt.logic.web.admin.permission;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SectionRoleNode implements Serializable {

	private static final Log logger = LogFactory.getLog(SectionRoleNode.class);
	private static final long serialVersionUID = -1941187981866048788L;

	/**
	 * Starts as an empty list; setChildNodes may replace it, including with null, which makes
	 * insertChildNode throw.
	 */
	private ArrayList<SectionRoleNode> childNodes = new ArrayList<SectionRoleNode>();

	private RoleValue role;
	private String displayName;

	public SectionRoleNode(RoleValue role) {
		this.role = role;
	}

	public RoleValue getRole() {
		return role;
	}
	
	public String getRoleName()
	{
		// Delegates to the wrapped role, so a node built with a null role throws
		// NullPointerException here.
		return role.getRolename();
	}


	public ArrayList<SectionRoleNode> getChildNodes() {
		return childNodes;
	}

	public void setChildNodes(ArrayList<SectionRoleNode> childNodes) {
		this.childNodes = childNodes;
	}

	public SectionRoleNode insertChildNode(RoleValue role) throws Exception {

		SectionRoleNode node = new SectionRoleNode(role);
		// With a null list, the new node is discarded and a checked Exception is thrown.
		if (childNodes != null) {
			childNodes.add(node);
		} else {
			throw new Exception("You cannot add Child UnitModels to a BasicUnit");
		}

		return (node);
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
