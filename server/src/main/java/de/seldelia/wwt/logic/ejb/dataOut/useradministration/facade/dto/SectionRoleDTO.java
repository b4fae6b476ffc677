package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto;

import de.seldelia.wwt.datamodel.role.Role;

import java.io.Serializable;
import java.util.List;

/**
 * Class is a DTO for the user role selections handled by the user section. This class contains an instance of
 * a SectionRoleNode just like a tree. Also all selected roles by user, group, or system default will be set.
 *
 */
public class SectionRoleDTO implements Serializable {
    /**
     * Keep this value while the serialized form stays compatible. Serialization also writes the
     * root node and the role, so both must be serializable.
     */
    private static final long serialVersionUID = 8551261562066867541L;
    
    /**
     * Root role node
     */
    private SectionRoleNode root;
    
    /**
     * Role id
     */
    private String id;
    
    /**
     * Viewed role display name
     */
    private String displayName;
    
    /**
     * Flag for role assigned by default role
     */
    private boolean selectedByRole = false;
    
    /**
     * Flag for role assigned by group
     */
    private boolean selectedByGroup = false;
    
    /** Flag for role assigned to user
     * 
     */
    private boolean selectedByUser = false;
    
    /**
     * The role object
     */
    private Role role;
    
    /**
     * The constructor. The given role will be set as root role of the tree.
     * 
     * @param rootRole The role
     */
    public SectionRoleDTO(final Role rootRole) {
        // The DTO's three selection flags are its own and separate from the root node's flags.
        // Setting one here does not change root, and isSelected on the DTO ignores the tree.
        this.root = new SectionRoleNode(rootRole);
        // Root and role both start as rootRole, but setRole later changes only the role field. The
        // root node keeps the role it was built with.
        setRole(rootRole);
    }
    
    /**
     * Adds a sub-node with the given role to the root node.
     * 
     * @param childRole The role of the child node
     * @return Returns the role node
     * @throws Exception Exception
     */
    public SectionRoleNode insertNode(final Role childRole) throws Exception {
        // Adds directly below root, never deeper. A null childRole adds nothing and returns null,
        // so callers must check the result before using it.
        return this.root.addRoleNode(childRole);
    }
    
    /**
     * Checks if user is selected by user.
     * 
     * @return Returns true if is selected by user
     */
    public boolean isSelectedByUser() { return this.selectedByUser; }
    
    /**
     * Sets user selection.
     * 
     * @param selected Flag for user selection
     */
    public void setSelectedByUser(final boolean selected) { this.selectedByUser = selected; }
    
    /**
     * Checks if user is selected by role.
     * 
     * @return Returns true if is selected by role
     */
    public boolean isSelectedByRole() { return selectedByRole; }
    
    /**
     * Sets role selection.
     * 
     * @param selected Flag for role selection
     */
    public void setSelectedByRole(boolean selected) { this.selectedByRole = selected; }
    
    /**
     * Checks if user is selected by group.
     * 
     * @return Returns true if is selected by group
     */
    public boolean isSelectedByGroup() { return selectedByGroup; }
    
    /**
     * Sets group selection
     * 
     * @param selected Flag for group selection
     */
    public void setSelectedByGroup(boolean selected) { this.selectedByGroup = selected; }
    
    /**
     * Returns all nodes below the root node.
     * 
     * @return Returns all nodes below the root node
     */
    public List<SectionRoleNode> getChildNodes() { return this.root.getChildren(); }
    
    /**
     * Get root node.
     * 
     * @return Returns root node
     */
    public SectionRoleNode getRoot() { return this.root; }
    
    /**
     * Getter displayName
     * 
     * @return Returns displayName
     */
    public String getDisplayName() { return this.displayName; }
    
    /**
     * Setter displayName
     * 
     * @param displayName The name to display
     */
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    
    /**
     * Checks if user is selected by group,role or user
     * 
     * @return Returns true if is selected by group,role or user
     */
    public boolean isSelected() { return this.selectedByGroup || this.selectedByRole || this.selectedByUser; }
    
    /**
     * Getter for role id.
     * 
     * @return Returns role id
     */
    public String getId() { return id; }
    
    /**
     * Setter for role id.
     * 
     * @param id The role id
     */
    public void setId(String id) { this.id = id; }
    
    /**
     * Getter for role object.
     * 
     * @return Returns the role object
     */
    public Role getRole() { return role; }

    /**
     * Sets the role object.
     * 
     * @param role The role object
     */
    public void setRole(Role role) { this.role = role; }

    /**
     * Checks if the role selection is read only.
     * 
     * @return Returns true if it is read only.
     */
    public boolean isReadOnly() 
    { return this.selectedByGroup || this.selectedByRole; }
}
