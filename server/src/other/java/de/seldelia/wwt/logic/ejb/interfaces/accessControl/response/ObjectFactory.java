package de.seldelia.wwt.logic.ejb.interfaces.accessControl.response;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the de.seldelia.wwt.logic.ejb.interfaces.accessControl.response package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.seldelia.wwt.logic.ejb.interfaces.accessControl.response
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AccessControlResponse.UpdateGroupResponse }
     * 
     */
    public AccessControlResponse.UpdateGroupResponse createAccessControlResponseUpdateGroupResponse() {
        // Each method returns a new, empty object on every call. @XmlRegistry on the class lets
        // JAXB use this factory when the context is built for this package.
        return new AccessControlResponse.UpdateGroupResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.UnitList }
     * 
     */
    public AccessControlResponse.UnitList createAccessControlResponseUnitList() {
        return new AccessControlResponse.UnitList();
    }

    /**
     * Create an instance of {@link AccessControlResponse.AddUnitPermissionResponse }
     * 
     */
    public AccessControlResponse.AddUnitPermissionResponse createAccessControlResponseAddUnitPermissionResponse() {
        return new AccessControlResponse.AddUnitPermissionResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.RemoveGroupResponse }
     * 
     */
    public AccessControlResponse.RemoveGroupResponse createAccessControlResponseRemoveGroupResponse() {
        return new AccessControlResponse.RemoveGroupResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse }
     * 
     */
    public AccessControlResponse createAccessControlResponse() {
        // Only this method builds the root type. Every other method builds one of its nested
        // member types.
        return new AccessControlResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.AddOperatorResponse }
     * 
     */
    public AccessControlResponse.AddOperatorResponse createAccessControlResponseAddOperatorResponse() {
        return new AccessControlResponse.AddOperatorResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.UpdateGroupPermissionResponse }
     * 
     */
    public AccessControlResponse.UpdateGroupPermissionResponse createAccessControlResponseUpdateGroupPermissionResponse() {
        return new AccessControlResponse.UpdateGroupPermissionResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.GroupList.Group }
     * 
     */
    public AccessControlResponse.GroupList.Group createAccessControlResponseGroupListGroup() {
        // Group is nested inside the top-level GroupList and holds an id, a name and a
        // description.
        return new AccessControlResponse.GroupList.Group();
    }

    /**
     * Create an instance of {@link AccessControlResponse.OperatorList.Operator.GroupList }
     * 
     */
    public AccessControlResponse.OperatorList.Operator.GroupList createAccessControlResponseOperatorListOperatorGroupList() {
        // This GroupList is the one nested in OperatorList.Operator and holds plain group-name
        // strings. It is a different class from the one returned by
        // createAccessControlResponseGroupList(), despite the same simple name.
        return new AccessControlResponse.OperatorList.Operator.GroupList();
    }

    /**
     * Create an instance of {@link AccessControlResponse.AddGroupResponse }
     * 
     */
    public AccessControlResponse.AddGroupResponse createAccessControlResponseAddGroupResponse() {
        return new AccessControlResponse.AddGroupResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.UnitPermissionList }
     * 
     */
    public AccessControlResponse.UnitPermissionList createAccessControlResponseUnitPermissionList() {
        return new AccessControlResponse.UnitPermissionList();
    }

    /**
     * Create an instance of {@link AccessControlResponse.RemoveOperatorResponse }
     * 
     */
    public AccessControlResponse.RemoveOperatorResponse createAccessControlResponseRemoveOperatorResponse() {
        return new AccessControlResponse.RemoveOperatorResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.GroupList }
     * 
     */
    public AccessControlResponse.GroupList createAccessControlResponseGroupList() {
        // Returns the top-level GroupList of Group entries, not the name list inside Operator.
        return new AccessControlResponse.GroupList();
    }

    /**
     * Create an instance of {@link AccessControlResponse.UnitPermissionList.UnitPermission }
     * 
     */
    public AccessControlResponse.UnitPermissionList.UnitPermission createAccessControlResponseUnitPermissionListUnitPermission() {
        // UnitPermission is nested two levels deep, so the method name chains both enclosing names
        // to stay unique.
        return new AccessControlResponse.UnitPermissionList.UnitPermission();
    }

    /**
     * Create an instance of {@link AccessControlResponse.OperatorList }
     * 
     */
    public AccessControlResponse.OperatorList createAccessControlResponseOperatorList() {
        return new AccessControlResponse.OperatorList();
    }

    /**
     * Create an instance of {@link AccessControlResponse.OperatorList.Operator }
     * 
     */
    public AccessControlResponse.OperatorList.Operator createAccessControlResponseOperatorListOperator() {
        return new AccessControlResponse.OperatorList.Operator();
    }

    /**
     * Create an instance of {@link AccessControlResponse.UpdateOperatorResponse }
     * 
     */
    public AccessControlResponse.UpdateOperatorResponse createAccessControlResponseUpdateOperatorResponse() {
        return new AccessControlResponse.UpdateOperatorResponse();
    }

    /**
     * Create an instance of {@link AccessControlResponse.RemoveUnitPermissionResponse }
     * 
     */
    public AccessControlResponse.RemoveUnitPermissionResponse createAccessControlResponseRemoveUnitPermissionResponse() {
        return new AccessControlResponse.RemoveUnitPermissionResponse();
    }

}
