package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto;

import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.general.tree.TreeNode;

import java.util.List;

/**
 * This class represents a role tree node.
 */
public class SectionRoleNode extends TreeNode<SectionRoleNode,Role> {
    private static final long serialVersionUID = -7545926216613699355L;
    
    /**
     * Chooses which of the three independent flags a bulk setter writes. A node counts as selected
     * while any of them is true.
     */
    private enum SelectionType{
        Group,
        Role,
        User
    }
    
    /**
     * Node display name
     */
    private String displayName;
    
    /**
     * Role selection flag
     */
    private boolean selectedByRole = false;
    
    /**
     * Group selection flag
     */
    private boolean selectedByGroup = false;
    
    /**
     * User selection flag
     */
    private boolean selectedByUser = false;
    
    /**
     * The constructor.
     * 
     * @param role The role object
     */
    public SectionRoleNode(Role role) {
        // The role is kept as the tree node's data. The constructor accepts null, but getRoleName
        // and a by-role update then throw NullPointerException on that node. addRoleNode never
        // creates such a node.
        setData(role);
    }
    
    /**
     * Sets the selection flag for all group selections in all nodes below the root node.
     * 
     * @param useRoot true to set also the root node to the given value, otherwise false
     * @param selected The selection flag value
     */
    public void setAllGroupSelections(boolean useRoot, boolean selected){ setSelections(null, !useRoot, SelectionType.Group, null, selected); }
    
    /**
     * Sets the selection flag for all role selections in all nodes below the root node.
     * 
     * @param useRoot true to set also the root node to the given value, otherwise false
     * @param selected The selection flag value
     */
    public void setAllRoleSelections(boolean useRoot, boolean selected){ setSelections(null, !useRoot, SelectionType.Role, null, selected);}
    
    /**
     * Sets the selection flag for all user selections in all nodes below the root node.
     * 
     * @param useRoot true to set also the root node to the given value, otherwise false
     * @param selected The selection flag value
     */
    public void setAllUserSelections(boolean useRoot, boolean selected){ setSelections(null, !useRoot, SelectionType.User, null, selected); }
    
    /**
     * Sets the selection flag for group selections in all nodes below the context node.
     * 
     * @param childrenOnly true to leave out the context node itself, otherwise false
     * @param selected The selection flag value
     */
    public void setGroupSelections(boolean childrenOnly, boolean selected){ setSelections(this, childrenOnly, SelectionType.Group, null, selected ); }
    
    /**
     * Sets the selection flag for role selections in all nodes below the context node.
     * 
     * @param childrenOnly true to leave out the context node itself, otherwise false
     * @param selected The selection flag value
     */
    public void setRoleSelections(boolean childrenOnly, boolean selected){ setSelections(this, childrenOnly, SelectionType.Role, null, selected ); }
    
    /**
     * Sets the selection flag for user selections in all nodes below the context node.
     * 
     * @param childrenOnly true to leave out the context node itself, otherwise false
     * @param selected The selection flag value
     */
    public void setUserSelections(boolean childrenOnly, boolean selected){ setSelections(this, childrenOnly, SelectionType.User, null, selected ); }
    
    /**
     * Sets the group selection flag for all nodes depending to the given roles.
     * Dependent on the given parameter, the selection flag for the rootNode will be set.
     * 
     * @param roles The roles
     * @param useRoot true to set also the root node to the given value, otherwise false
     * @param selected The selection flag value
     */
    public void setGroupSelectionsByRole(List<Role> roles, boolean useRoot, boolean selected){ setSelectionsByRole(SelectionType.Group, roles, useRoot, selected); }
    
    /**
     * Sets the role selection flag for all nodes depending to the given roles.
     * Dependent on the given parameter, the selection flag for the rootNode will be set.
     * 
     * @param roles The roles
     * @param useRoot true to set also the root node to the given value, otherwise false
     * @param selected The selection flag value
     */
    public void setRoleSelectionsByRole(List<Role> roles, boolean useRoot, boolean selected){ setSelectionsByRole(SelectionType.Role, roles, useRoot, selected); }
    
    /**
     * Sets the user selection flag for all nodes depending to the given roles.
     * Dependent on the given parameter, the selection flag for the rootNode will be set.
     * 
     * @param roles The roles
     * @param useRoot true to set also the root node to the given value, otherwise false
     * @param selected The selection flag value
     */
    public void setUserSelectionsByRole(List<Role> roles, boolean useRoot, boolean selected){ setSelectionsByRole(SelectionType.User, roles, useRoot, selected); }
    
    /**
     * Sets the selection flag for all nodes depending to the given roles.
     * Dependent on the given parameter, the selection flag for the rootNode will be set.
     * 
     * @param selectionType Tells which selection flag should be set (group,role or user)
     * @param roles The roles
     * @param useRoot true to set also the root node to the given value, otherwise false
     * @param selected The selection flag value
     */
    private void setSelectionsByRole(SelectionType selectionType, List<Role> roles, boolean useRoot, boolean selected){
        // useRoot is inverted into childsOnly here and inverted again in setSelections, so
        // getAllNodes receives the caller's useRoot value. A null roles list means no filter:
        // every node gets the flag, the same as with the setAll methods.
        setSelections(null, !useRoot, selectionType, roles, selected);
    }
    
    /**
     * Sets the selection flag for all nodes beginning from the start node.
     * 
     * @param startNode The start node, at which this method starts searching for nodes whose selection flag will be set
     * @param childsOnly true to leave out the start node itself
     * @param selectionType The selection type (group,role or user)
     * @param roles The roles
     * @param selected The selection flag value
     */
    private void setSelections(SectionRoleNode startNode, boolean childsOnly, SelectionType selectionType, List<Role> roles, boolean selected){
        // A null start node lists nodes through getAllNodes; otherwise getNodes of the start node
        // is used. The setAll and by-role methods pass null, while setGroupSelections,
        // setRoleSelections and setUserSelections pass this.
        List<SectionRoleNode> nodes = null;
        if (startNode == null){
            nodes = getAllNodes(!childsOnly);
        }
        else{
            nodes = startNode.getNodes(childsOnly);
        }
        
        // With no node list nothing changes; null entries in the list are skipped below.
        if (nodes == null) return;
        
        // Set values
        for(int i=0; i!=nodes.size(); i++){
            SectionRoleNode currentNode = nodes.get(i);
            if(currentNode == null) continue;
            // Set selection for each role
            if (roles != null) {
                // Only nodes whose role id matches an entry are written; all others keep their
                // current flag. To make a flag match roles exactly, first clear it with the
                // matching setAll method and false. A duplicate role writes the same value twice,
                // and a null role is skipped.
                for(int j=0; j!=roles.size(); j++){
                    Role currentRole = roles.get(j);
                    if (currentRole == null) continue;
                    if (currentRole.getId() == currentNode.getRole().getId() ){
                        setNodeSelection(currentNode, selectionType, selected);
                    }
                }
            }
            else{
                setNodeSelection(currentNode, selectionType, selected);
            }
        }
    }
    
    
    /**
     * Sets the right selection flag.
     * 
     * @param node The role node
     * @param selectionType The type (group,role, etc) of the selection which is changed
     * @param selected The selection flag
     */
    private void setNodeSelection(SectionRoleNode node, SelectionType selectionType, boolean selected){
        // Only the flag of the given type changes. With selected false, isSelected can still be
        // true and isReadOnly can stay true through the other flags.
        switch (selectionType) {
            case Group:
                node.setSelectedByGroup(selected);
                break;
            case Role:
                node.setSelectedByRole(selected);
                break;
            case User:
                node.setSelectedByUser(selected);
                break;
            default:
                break;
        }
    }
    
    /**
     * Method adds a role node as sub node to this role node.
     * 
     * @param role The role to add
     * @return The created SectionRoleNode, or null if the role is null
     */
    public SectionRoleNode addRoleNode(Role role) {
        // A null role adds no child and returns null instead of throwing, so every node built here
        // has a non-null role.
        SectionRoleNode newNode = null;
        if (role != null){
            newNode = new SectionRoleNode(role);
            addChild(newNode);
        }
        return newNode;
    }
    
    /**
     * Getter for the role data object.
     * 
     * @return The role object
     */
    public Role getRole() { return getData(); }
    
    /**
     * Getter for role name.
     * 
     * @return The role name
     */
    public String getRoleName(){ return getData().getRoleName(); }
    
    /**
     * Getter for display name.
     * 
     * @return The display name
     */
    public String getDisplayName() { return this.displayName; }
    
    /**
     * Setter for display name.
     * 
     * @param displayName The name which should be displayed
     */
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    
    /**
     * Checks if node is selected by user.
     * 
     * @return Returns true if is selected by user
     */
    public boolean isSelectedByUser() { return selectedByUser; }
    
    /**
     * Sets the user selection.
     * 
     * @param selectedByUser The user selection flag
     */
    public void setSelectedByUser(boolean selectedByUser) { this.selectedByUser = selectedByUser; }
    
    /**
     * Checks if node is selected by role.
     * 
     * @return Returns true if is selected by role
     */
    public boolean isSelectedByRole() { return selectedByRole; }
    
    /**
     * Sets the role selection.
     * 
     * @param selectedByRole The role selection flag
     */
    public void setSelectedByRole(boolean selectedByRole) { this.selectedByRole = selectedByRole; }
    
    /**
     * Checks if node is selected by group.
     * 
     * @return Returns true if is selected by group
     */
    public boolean isSelectedByGroup() { return selectedByGroup; }
    
    /**
     * Sets the group selection.
     * 
     * @param selectedByGroup The group selection flag
     */
    public void setSelectedByGroup(boolean selectedByGroup) { this.selectedByGroup = selectedByGroup; }
    
    /**
     * Checks if node is selected by user, role or group.
     * 
     * @return Returns true if is selected by group, role or user
     */
    public boolean isSelected() { return this.selectedByGroup || this.selectedByRole || this.selectedByUser; }
    
    /**
     * Checks if the role selection is read only.
     * 
     * @return Returns true if it is read only.
     */
    public boolean isReadOnly() { return this.selectedByGroup || this.selectedByRole; }
}
