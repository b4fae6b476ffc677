package de.seldelia.wwt.logic.ejb.interfaces.accessControl.request;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the de.seldelia.wwt.logic.ejb.interfaces.accessControl.request package.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.seldelia.wwt.logic.ejb.interfaces.accessControl.request
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AccessControlRequest.GetOperatorsInGroup }
     * 
     */
    public AccessControlRequest.GetOperatorsInGroup createAccessControlRequestGetOperatorsInGroup() {
        // Each factory method here builds a new, empty object on every call, so no instance is
        // ever shared between callers or between unmarshalling runs. The @XmlRegistry annotation
        // on the class is what lets JAXB find these methods when a context is built for this
        // package.
        return new AccessControlRequest.GetOperatorsInGroup();
    }

    /**
     * Create an instance of {@link AccessControlRequest.GetUnitPermissionsForOperator }
     * 
     */
    public AccessControlRequest.GetUnitPermissionsForOperator createAccessControlRequestGetUnitPermissionsForOperator() {
        return new AccessControlRequest.GetUnitPermissionsForOperator();
    }

    /**
     * Create an instance of {@link AccessControlRequest.GetOperator }
     * 
     */
    public AccessControlRequest.GetOperator createAccessControlRequestGetOperator() {
        return new AccessControlRequest.GetOperator();
    }

    /**
     * Create an instance of {@link AccessControlRequest.UpdateGroupPermission }
     * 
     */
    public AccessControlRequest.UpdateGroupPermission createAccessControlRequestUpdateGroupPermission() {
        return new AccessControlRequest.UpdateGroupPermission();
    }

    /**
     * Create an instance of {@link AccessControlRequest.RemoveUnitPermission }
     * 
     */
    public AccessControlRequest.RemoveUnitPermission createAccessControlRequestRemoveUnitPermission() {
        return new AccessControlRequest.RemoveUnitPermission();
    }

    /**
     * Create an instance of {@link AccessControlRequest.UpdateGroup }
     * 
     */
    public AccessControlRequest.UpdateGroup createAccessControlRequestUpdateGroup() {
        return new AccessControlRequest.UpdateGroup();
    }

    /**
     * Create an instance of {@link AccessControlRequest }
     * 
     */
    public AccessControlRequest createAccessControlRequest() {
        // This is the only method that builds the outer request type itself. Every other method
        // builds one of its nested member types.
        return new AccessControlRequest();
    }

    /**
     * Create an instance of {@link AccessControlRequest.AddGroup }
     * 
     */
    public AccessControlRequest.AddGroup createAccessControlRequestAddGroup() {
        return new AccessControlRequest.AddGroup();
    }

    /**
     * Create an instance of {@link AccessControlRequest.RemoveGroup }
     * 
     */
    public AccessControlRequest.RemoveGroup createAccessControlRequestRemoveGroup() {
        return new AccessControlRequest.RemoveGroup();
    }

    /**
     * Create an instance of {@link AccessControlRequest.GetAllUnits }
     * 
     */
    public AccessControlRequest.GetAllUnits createAccessControlRequestGetAllUnits() {
        return new AccessControlRequest.GetAllUnits();
    }

    /**
     * Create an instance of {@link AccessControlRequest.RemoveOperator }
     * 
     */
    public AccessControlRequest.RemoveOperator createAccessControlRequestRemoveOperator() {
        return new AccessControlRequest.RemoveOperator();
    }

    /**
     * Create an instance of {@link AccessControlRequest.UpdateOperator }
     * 
     */
    public AccessControlRequest.UpdateOperator createAccessControlRequestUpdateOperator() {
        return new AccessControlRequest.UpdateOperator();
    }

    /**
     * Create an instance of {@link AccessControlRequest.GetAllGroups }
     * 
     */
    public AccessControlRequest.GetAllGroups createAccessControlRequestGetAllGroups() {
        return new AccessControlRequest.GetAllGroups();
    }

    /**
     * Create an instance of {@link AccessControlRequest.UpdateGroupPermission.UnitGroups }
     * 
     */
    public AccessControlRequest.UpdateGroupPermission.UnitGroups createAccessControlRequestUpdateGroupPermissionUnitGroups() {
        // UnitGroups sits two levels deep, inside UpdateGroupPermission. The method name chains
        // both enclosing names so it stays unique within this class.
        return new AccessControlRequest.UpdateGroupPermission.UnitGroups();
    }

    /**
     * Create an instance of {@link AccessControlRequest.AddOperator }
     * 
     */
    public AccessControlRequest.AddOperator createAccessControlRequestAddOperator() {
        return new AccessControlRequest.AddOperator();
    }

    /**
     * Create an instance of {@link AccessControlRequest.GetOperatorByKey }
     * 
     */
    public AccessControlRequest.GetOperatorByKey createAccessControlRequestGetOperatorByKey() {
        return new AccessControlRequest.GetOperatorByKey();
    }

    /**
     * Create an instance of {@link AccessControlRequest.AddUnitPermission }
     * 
     */
    public AccessControlRequest.AddUnitPermission createAccessControlRequestAddUnitPermission() {
        return new AccessControlRequest.AddUnitPermission();
    }

    /**
     * Create an instance of {@link AccessControlRequest.AddOperator.GroupList }
     * 
     */
    public AccessControlRequest.AddOperator.GroupList createAccessControlRequestAddOperatorGroupList() {
        // AddOperator.GroupList and UpdateOperator.GroupList share a simple name but are separate
        // classes. The enclosing class names in the two method names keep the factory methods from
        // clashing.
        return new AccessControlRequest.AddOperator.GroupList();
    }

    /**
     * Create an instance of {@link AccessControlRequest.UpdateOperator.GroupList }
     * 
     */
    public AccessControlRequest.UpdateOperator.GroupList createAccessControlRequestUpdateOperatorGroupList() {
        // Returns the UpdateOperator variant. An object from the AddOperator factory above cannot
        // be used where this type is expected, even though the simple names match.
        return new AccessControlRequest.UpdateOperator.GroupList();
    }

}
