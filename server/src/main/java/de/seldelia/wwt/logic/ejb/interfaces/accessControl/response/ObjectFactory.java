/*
 * Serves as the JAXB registry for this package, giving one factory method for the root
 * AccessControlResponse and one for each of its nested classes. Each method only returns a new,
 * empty instance, with null fields, false flags and no lists yet. A JAXB context built on this
 * package finds the classes through these methods. Callers may also use it in place of the
 * constructors; the order of the methods has no effect.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl.response;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * An explicit public no-argument constructor lets JAXB and callers instantiate the registry.
     */
    public ObjectFactory() {
    }

    /**
     * This returns the inner Operator.GroupList holding plain name strings, not the outer
     * AccessControlResponse.GroupList made by createAccessControlResponseGroupList.
     */
    public AccessControlResponse.OperatorList.Operator.GroupList createAccessControlResponseOperatorListOperatorGroupList() {
        return new AccessControlResponse.OperatorList.Operator.GroupList();
    }

    public AccessControlResponse.RemoveGroupResponse createAccessControlResponseRemoveGroupResponse() {
        return new AccessControlResponse.RemoveGroupResponse();
    }

    public AccessControlResponse.UpdateGroupPermissionResponse createAccessControlResponseUpdateGroupPermissionResponse() {
        return new AccessControlResponse.UpdateGroupPermissionResponse();
    }

    public AccessControlResponse.RemoveUnitPermissionResponse createAccessControlResponseRemoveUnitPermissionResponse() {
        return new AccessControlResponse.RemoveUnitPermissionResponse();
    }

    public AccessControlResponse.GroupList.Group createAccessControlResponseGroupListGroup() {
        return new AccessControlResponse.GroupList.Group();
    }

    public AccessControlResponse.GroupList createAccessControlResponseGroupList() {
        return new AccessControlResponse.GroupList();
    }

    public AccessControlResponse.UpdateOperatorResponse createAccessControlResponseUpdateOperatorResponse() {
        return new AccessControlResponse.UpdateOperatorResponse();
    }

    public AccessControlResponse.UnitPermissionList.UnitPermission createAccessControlResponseUnitPermissionListUnitPermission() {
        return new AccessControlResponse.UnitPermissionList.UnitPermission();
    }

    public AccessControlResponse.OperatorList createAccessControlResponseOperatorList() {
        return new AccessControlResponse.OperatorList();
    }

    /**
     * Creates the root reply with every slot empty; a caller sets only the results it needs before
     * marshalling.
     */
    public AccessControlResponse createAccessControlResponse() {
        return new AccessControlResponse();
    }

    public AccessControlResponse.AddGroupResponse createAccessControlResponseAddGroupResponse() {
        return new AccessControlResponse.AddGroupResponse();
    }

    public AccessControlResponse.UnitList createAccessControlResponseUnitList() {
        return new AccessControlResponse.UnitList();
    }

    public AccessControlResponse.UpdateGroupResponse createAccessControlResponseUpdateGroupResponse() {
        return new AccessControlResponse.UpdateGroupResponse();
    }

    public AccessControlResponse.AddOperatorResponse createAccessControlResponseAddOperatorResponse() {
        return new AccessControlResponse.AddOperatorResponse();
    }

    public AccessControlResponse.OperatorList.Operator createAccessControlResponseOperatorListOperator() {
        return new AccessControlResponse.OperatorList.Operator();
    }

    public AccessControlResponse.AddUnitPermissionResponse createAccessControlResponseAddUnitPermissionResponse() {
        return new AccessControlResponse.AddUnitPermissionResponse();
    }

    public AccessControlResponse.RemoveOperatorResponse createAccessControlResponseRemoveOperatorResponse() {
        return new AccessControlResponse.RemoveOperatorResponse();
    }

    public AccessControlResponse.UnitPermissionList createAccessControlResponseUnitPermissionList() {
        return new AccessControlResponse.UnitPermissionList();
    }
}
