package de.seldelia.wwt.logic.ejb.interfaces.accessControl.request;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the package
 * de.seldelia.wwt.logic.ejb.interfaces.accessControl.request.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: de.seldelia.wwt.logic.ejb.interfaces.
	 * accessControl.request
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.GetAllUnits }
	 * 
	 */
	public AccessControlRequest.GetAllUnits createAccessControlRequestGetAllUnits() {
		// Building a JAXBContext from this package name relies on this @XmlRegistry class. Each
		// method only returns a new instance with every field null and no list created yet, so
		// callers must fill the values themselves.
		return new AccessControlRequest.GetAllUnits();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.GetUnitPermissionsForOperator }
	 * 
	 */
	public AccessControlRequest.GetUnitPermissionsForOperator createAccessControlRequestGetUnitPermissionsForOperator() {
		return new AccessControlRequest.GetUnitPermissionsForOperator();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.UpdateGroup }
	 * 
	 */
	public AccessControlRequest.UpdateGroup createAccessControlRequestUpdateGroup() {
		return new AccessControlRequest.UpdateGroup();
	}

	/**
	 * Create an instance of {@link AccessControlRequest.AddGroup }
	 * 
	 */
	public AccessControlRequest.AddGroup createAccessControlRequestAddGroup() {
		return new AccessControlRequest.AddGroup();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.RemoveOperator }
	 * 
	 */
	public AccessControlRequest.RemoveOperator createAccessControlRequestRemoveOperator() {
		return new AccessControlRequest.RemoveOperator();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.RemoveUnitPermission }
	 * 
	 */
	public AccessControlRequest.RemoveUnitPermission createAccessControlRequestRemoveUnitPermission() {
		return new AccessControlRequest.RemoveUnitPermission();
	}

	/**
	 * Create an instance of {@link AccessControlRequest }
	 * 
	 */
	public AccessControlRequest createAccessControlRequest() {
		// AccessControlRequest is the only type here annotated @XmlRootElement, so it is the only
		// one that marshals on its own as a document. The nested types are written only as its
		// children.
		return new AccessControlRequest();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.UpdateOperator }
	 * 
	 */
	public AccessControlRequest.UpdateOperator createAccessControlRequestUpdateOperator() {
		return new AccessControlRequest.UpdateOperator();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.GetOperatorByKey }
	 * 
	 */
	public AccessControlRequest.GetOperatorByKey createAccessControlRequestGetOperatorByKey() {
		return new AccessControlRequest.GetOperatorByKey();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.UpdateOperator.GroupList }
	 * 
	 */
	public AccessControlRequest.UpdateOperator.GroupList createAccessControlRequestUpdateOperatorGroupList() {
		// AddOperator.GroupList and UpdateOperator.GroupList are separate classes, hence two
		// factory methods with near-identical names. Using the wrong one does not compile against
		// the matching setter.
		return new AccessControlRequest.UpdateOperator.GroupList();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.AddOperator.GroupList }
	 * 
	 */
	public AccessControlRequest.AddOperator.GroupList createAccessControlRequestAddOperatorGroupList() {
		return new AccessControlRequest.AddOperator.GroupList();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.AddUnitPermission }
	 * 
	 */
	public AccessControlRequest.AddUnitPermission createAccessControlRequestAddUnitPermission() {
		return new AccessControlRequest.AddUnitPermission();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.GetOperatorsInGroup }
	 * 
	 */
	public AccessControlRequest.GetOperatorsInGroup createAccessControlRequestGetOperatorsInGroup() {
		return new AccessControlRequest.GetOperatorsInGroup();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.UpdateGroupPermission }
	 * 
	 */
	public AccessControlRequest.UpdateGroupPermission createAccessControlRequestUpdateGroupPermission() {
		return new AccessControlRequest.UpdateGroupPermission();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.UpdateGroupPermission.UnitGroups }
	 * 
	 */
	public AccessControlRequest.UpdateGroupPermission.UnitGroups createAccessControlRequestUpdateGroupPermissionUnitGroups() {
		// A fresh UnitGroups has no list until getUnitGroup() is called. Marshalled unchanged, it
		// yields an empty unitGroups element.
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
	 * Create an instance of
	 * {@link AccessControlRequest.RemoveGroup }
	 * 
	 */
	public AccessControlRequest.RemoveGroup createAccessControlRequestRemoveGroup() {
		return new AccessControlRequest.RemoveGroup();
	}

	/**
	 * Create an instance of
	 * {@link AccessControlRequest.GetAllGroups }
	 * 
	 */
	public AccessControlRequest.GetAllGroups createAccessControlRequestGetAllGroups() {
		// GetAllGroups and GetAllUnits have no fields, so the returned instance is the complete
		// operation once set on a request.
		return new AccessControlRequest.GetAllGroups();
	}

	/**
	 * Create an instance of {@link AccessControlRequest.GetOperator }
	 * 
	 */
	public AccessControlRequest.GetOperator createAccessControlRequestGetOperator() {
		return new AccessControlRequest.GetOperator();
	}

}
