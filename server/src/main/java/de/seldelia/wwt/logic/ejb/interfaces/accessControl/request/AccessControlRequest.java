package de.seldelia.wwt.logic.ejb.interfaces.accessControl.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "addGroup", "updateGroup",
		"removeGroup", "getAllGroups", "addOperator", "updateOperator",
		"removeOperator", "getOperatorsInGroup", "getOperator",
		"getOperatorByKey", "addUnitPermission", "removeUnitPermission",
		"getUnitPermissionsForOperator", "getAllUnits",
		"updateGroupPermission" })
@XmlRootElement(name = "accessControlRequest")
public class AccessControlRequest {

	// Root of every access-control request. Each field stands for one operation, and none is
	// marked required, so JAXB accepts a document carrying one operation, several or none. Nothing
	// in this class checks how many are set. With field access, JAXB reads and writes these fields
	// directly, and the getters and setters play no part in binding. The propOrder list must name
	// exactly these fields: renaming one side only makes JAXBContext creation fail. On marshal,
	// the child elements come out in propOrder order, whatever order the setters were called in.
	protected AddGroup addGroup;
	protected UpdateGroup updateGroup;
	protected RemoveGroup removeGroup;
	protected GetAllGroups getAllGroups;
	protected AddOperator addOperator;
	protected UpdateOperator updateOperator;
	protected RemoveOperator removeOperator;
	protected GetOperatorsInGroup getOperatorsInGroup;
	protected GetOperator getOperator;
	protected GetOperatorByKey getOperatorByKey;
	protected AddUnitPermission addUnitPermission;
	protected RemoveUnitPermission removeUnitPermission;
	protected GetUnitPermissionsForOperator getUnitPermissionsForOperator;
	protected GetAllUnits getAllUnits;
	protected UpdateGroupPermission updateGroupPermission;

	/**
	 * Gets the value of the addGroup property.
	 * 
	 * @return possible object is {@link AddGroup }
	 * 
	 */
	public AddGroup getAddGroup() {
		return addGroup;
	}

	/**
	 * Sets the value of the addGroup property.
	 * 
	 * @param value
	 *            allowed object is {@link AddGroup }
	 * 
	 */
	public void setAddGroup(AddGroup value) {
		this.addGroup = value;
	}

	/**
	 * Gets the value of the updateGroup property.
	 * 
	 * @return possible object is {@link UpdateGroup }
	 * 
	 */
	public UpdateGroup getUpdateGroup() {
		return updateGroup;
	}

	/**
	 * Sets the value of the updateGroup property.
	 * 
	 * @param value
	 *            allowed object is {@link UpdateGroup }
	 * 
	 */
	public void setUpdateGroup(UpdateGroup value) {
		this.updateGroup = value;
	}

	/**
	 * Gets the value of the removeGroup property.
	 * 
	 * @return possible object is {@link RemoveGroup }
	 * 
	 */
	public RemoveGroup getRemoveGroup() {
		return removeGroup;
	}

	/**
	 * Sets the value of the removeGroup property.
	 * 
	 * @param value
	 *            allowed object is {@link RemoveGroup }
	 * 
	 */
	public void setRemoveGroup(RemoveGroup value) {
		this.removeGroup = value;
	}

	/**
	 * Gets the value of the getAllGroups property.
	 * 
	 * @return possible object is {@link GetAllGroups }
	 * 
	 */
	public GetAllGroups getGetAllGroups() {
		// Null means the getAllGroups element was absent. The element has no content, so a
		// non-null instance is the whole operation.
		return getAllGroups;
	}

	/**
	 * Sets the value of the getAllGroups property.
	 * 
	 * @param value
	 *            allowed object is {@link GetAllGroups }
	 * 
	 */
	public void setGetAllGroups(GetAllGroups value) {
		// Any GetAllGroups instance, even a fresh one, marshals as an empty getAllGroups element.
		// Pass null to leave the element out.
		this.getAllGroups = value;
	}

	/**
	 * Gets the value of the addOperator property.
	 * 
	 * @return possible object is {@link AddOperator }
	 * 
	 */
	public AddOperator getAddOperator() {
		return addOperator;
	}

	/**
	 * Sets the value of the addOperator property.
	 * 
	 * @param value
	 *            allowed object is {@link AddOperator }
	 * 
	 */
	public void setAddOperator(AddOperator value) {
		this.addOperator = value;
	}

	/**
	 * Gets the value of the updateOperator property.
	 * 
	 * @return possible object is {@link UpdateOperator }
	 * 
	 */
	public UpdateOperator getUpdateOperator() {
		return updateOperator;
	}

	/**
	 * Sets the value of the updateOperator property.
	 * 
	 * @param value
	 *            allowed object is {@link UpdateOperator }
	 * 
	 */
	public void setUpdateOperator(UpdateOperator value) {
		this.updateOperator = value;
	}

	/**
	 * Gets the value of the removeOperator property.
	 * 
	 * @return possible object is {@link RemoveOperator }
	 * 
	 */
	public RemoveOperator getRemoveOperator() {
		return removeOperator;
	}

	/**
	 * Sets the value of the removeOperator property.
	 * 
	 * @param value
	 *            allowed object is {@link RemoveOperator }
	 * 
	 */
	public void setRemoveOperator(RemoveOperator value) {
		this.removeOperator = value;
	}

	/**
	 * Gets the value of the getOperatorsInGroup property.
	 * 
	 * @return possible object is {@link GetOperatorsInGroup }
	 * 
	 */
	public GetOperatorsInGroup getGetOperatorsInGroup() {
		return getOperatorsInGroup;
	}

	/**
	 * Sets the value of the getOperatorsInGroup property.
	 * 
	 * @param value
	 *            allowed object is {@link GetOperatorsInGroup }
	 * 
	 */
	public void setGetOperatorsInGroup(GetOperatorsInGroup value) {
		this.getOperatorsInGroup = value;
	}

	/**
	 * Gets the value of the getOperator property.
	 * 
	 * @return possible object is {@link GetOperator }
	 * 
	 */
	public GetOperator getGetOperator() {
		return getOperator;
	}

	/**
	 * Sets the value of the getOperator property.
	 * 
	 * @param value
	 *            allowed object is {@link GetOperator }
	 * 
	 */
	public void setGetOperator(GetOperator value) {
		this.getOperator = value;
	}

	/**
	 * Gets the value of the getOperatorByKey property.
	 * 
	 * @return possible object is {@link GetOperatorByKey }
	 * 
	 */
	public GetOperatorByKey getGetOperatorByKey() {
		return getOperatorByKey;
	}

	/**
	 * Sets the value of the getOperatorByKey property.
	 * 
	 * @param value
	 *            allowed object is {@link GetOperatorByKey }
	 * 
	 */
	public void setGetOperatorByKey(GetOperatorByKey value) {
		this.getOperatorByKey = value;
	}

	/**
	 * Gets the value of the addUnitPermission property.
	 * 
	 * @return possible object is {@link AddUnitPermission }
	 * 
	 */
	public AddUnitPermission getAddUnitPermission() {
		return addUnitPermission;
	}

	/**
	 * Sets the value of the addUnitPermission property.
	 * 
	 * @param value
	 *            allowed object is {@link AddUnitPermission }
	 * 
	 */
	public void setAddUnitPermission(AddUnitPermission value) {
		this.addUnitPermission = value;
	}

	/**
	 * Gets the value of the removeUnitPermission property.
	 * 
	 * @return possible object is {@link RemoveUnitPermission }
	 * 
	 */
	public RemoveUnitPermission getRemoveUnitPermission() {
		return removeUnitPermission;
	}

	/**
	 * Sets the value of the removeUnitPermission property.
	 * 
	 * @param value
	 *            allowed object is {@link RemoveUnitPermission }
	 * 
	 */
	public void setRemoveUnitPermission(RemoveUnitPermission value) {
		this.removeUnitPermission = value;
	}

	/**
	 * Gets the value of the getUnitPermissionsForOperator property.
	 * 
	 * @return possible object is {@link GetUnitPermissionsForOperator }
	 * 
	 */
	public GetUnitPermissionsForOperator getGetUnitPermissionsForOperator() {
		return getUnitPermissionsForOperator;
	}

	/**
	 * Sets the value of the getUnitPermissionsForOperator property.
	 * 
	 * @param value
	 *            allowed object is {@link GetUnitPermissionsForOperator }
	 * 
	 */
	public void setGetUnitPermissionsForOperator(
			GetUnitPermissionsForOperator value) {
		this.getUnitPermissionsForOperator = value;
	}

	/**
	 * Gets the value of the getAllUnits property.
	 * 
	 * @return possible object is {@link GetAllUnits }
	 * 
	 */
	public GetAllUnits getGetAllUnits() {
		// As with getAllGroups, null means the element was absent, and a non-null instance is the
		// whole operation.
		return getAllUnits;
	}

	/**
	 * Sets the value of the getAllUnits property.
	 * 
	 * @param value
	 *            allowed object is {@link GetAllUnits }
	 * 
	 */
	public void setGetAllUnits(GetAllUnits value) {
		// Any GetAllUnits instance marshals as an empty getAllUnits element. Null leaves it out.
		this.getAllUnits = value;
	}

	/**
	 * Gets the value of the updateGroupPermission property.
	 * 
	 * @return possible object is {@link UpdateGroupPermission }
	 * 
	 */
	public UpdateGroupPermission getUpdateGroupPermission() {
		return updateGroupPermission;
	}

	/**
	 * Sets the value of the updateGroupPermission property.
	 * 
	 * @param value
	 *            allowed object is {@link UpdateGroupPermission }
	 * 
	 */
	public void setUpdateGroupPermission(UpdateGroupPermission value) {
		this.updateGroupPermission = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "groupName", "description" })
	public static class AddGroup {

		// The required flag shapes the schema JAXB would generate. The unmarshaller does not
		// reject a missing groupName or description unless schema validation is switched on, so
		// both fields can still be null after reading. The same holds for every required flag in
		// this file.
		@XmlElement(required = true)
		protected String groupName;
		@XmlElement(required = true)
		protected String description;

		/**
		 * Gets the value of the groupName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

		/**
		 * Gets the value of the description property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the value of the description property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDescription(String value) {
			this.description = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "name", "description",
			"personnelNumber", "groupName", "groupList" })
	public static class AddOperator {

		// The four required elements may still arrive null, as noted for AddGroup. groupName and
		// groupList are both optional and independent of each other. A request may carry a single
		// name, a list, both or neither, and this class does not reconcile them.
		@XmlElement(required = true)
		protected String key;
		@XmlElement(required = true)
		protected String name;
		@XmlElement(required = true)
		protected String description;
		@XmlElement(required = true)
		protected String personnelNumber;
		protected String groupName;
		// Typed as AddOperator.GroupList. This is a class separate from UpdateOperator.GroupList
		// despite the same shape, so an instance of one cannot be passed to the other's setter.
		protected GroupList groupList;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the description property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the value of the description property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDescription(String value) {
			this.description = value;
		}

		/**
		 * Gets the value of the personnelNumber property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPersonnelNumber() {
			return personnelNumber;
		}

		/**
		 * Sets the value of the personnelNumber property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPersonnelNumber(String value) {
			this.personnelNumber = value;
		}

		/**
		 * Gets the value of the groupName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

		/**
		 * Gets the value of the groupList property.
		 * 
		 * @return possible object is {@link GroupList }
		 * 
		 */
		public GroupList getGroupList() {
			return groupList;
		}

		/**
		 * Sets the value of the groupList property.
		 * 
		 * @param value
		 *            allowed object is {@link GroupList }
		 * 
		 */
		public void setGroupList(GroupList value) {
			this.groupList = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "groupName" })
		public static class GroupList {

			// Left null until first read or until the unmarshaller fills it. Entries follow the
			// document order of the groupName elements, and duplicates are kept because the
			// backing list is an ArrayList.
			protected List<String> groupName;

			/**
			 * Gets the value of the groupName property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the groupName property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getGroupName().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list {@link String }
			 * 
			 * 
			 */
			public List<String> getGroupName() {
				// Creating the list on demand means callers never get null. A missing list and a
				// groupList with zero groupName entries therefore read the same. A null list and
				// an empty list both marshal to no groupName elements.
				if (groupName == null) {
					groupName = new ArrayList<String>();
				}
				return this.groupName;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "personnelNumber", "unitId",
			"unitName" })
	public static class AddUnitPermission implements java.io.Serializable {

		// None of these four elements is required. Any mix of operator identifiers (key,
		// personnelNumber) and unit identifiers (unitId, unitName) may be present or null. This
		// class leaves open which one is used when more than one is set.
		protected String key;
		protected String personnelNumber;
		// Long rather than long, so an absent unitId stays null instead of becoming 0.
		// Auto-unboxing it without a null check throws NullPointerException.
		protected Long unitId;
		protected String unitName;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Gets the value of the personnelNumber property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPersonnelNumber() {
			return personnelNumber;
		}

		/**
		 * Sets the value of the personnelNumber property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPersonnelNumber(String value) {
			this.personnelNumber = value;
		}

		/**
		 * Gets the value of the unitId property.
		 * 
		 * @return possible object is {@link Long }
		 * 
		 */
		public Long getUnitId() {
			return unitId;
		}

		/**
		 * Sets the value of the unitId property.
		 * 
		 * @param value
		 *            allowed object is {@link Long }
		 * 
		 */
		public void setUnitId(Long value) {
			this.unitId = value;
		}

		/**
		 * Gets the value of the unitName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUnitName() {
			return unitName;
		}

		/**
		 * Sets the value of the unitName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setUnitName(String value) {
			this.unitName = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class GetAllGroups {

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class GetAllUnits {

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "personnelNumber" })
	public static class GetOperator {

		// Both lookup values are optional elements. Either, both or neither may be null after
		// unmarshalling.
		protected String key;
		protected String personnelNumber;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Gets the value of the personnelNumber property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPersonnelNumber() {
			return personnelNumber;
		}

		/**
		 * Sets the value of the personnelNumber property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPersonnelNumber(String value) {
			this.personnelNumber = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class GetOperatorByKey {

		/**
		 * Bound as an XML attribute, unlike the key element in every other type here, so the
		 * request takes the form <getOperatorByKey key="..."/>. Attributes have no element
		 * position, which is why this type has no propOrder. Turning it into an element changes
		 * the wire format.
		 */
		@XmlAttribute
		protected String key;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "groupName" })
	public static class GetOperatorsInGroup {

		// The only value for this lookup. It may still be null if the document omits it.
		@XmlElement(required = true)
		protected String groupName;

		/**
		 * Gets the value of the groupName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "personnelNumber" })
	public static class GetUnitPermissionsForOperator implements java.io.Serializable {

		// Same fields and order as GetOperator, but a separate type bound to its own element. Both
		// values are optional.
		protected String key;
		protected String personnelNumber;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Gets the value of the personnelNumber property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPersonnelNumber() {
			return personnelNumber;
		}

		/**
		 * Sets the value of the personnelNumber property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPersonnelNumber(String value) {
			this.personnelNumber = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "groupName" })
	public static class RemoveGroup {

		// Required by the schema flag, yet null if the element is missing and validation is off.
		@XmlElement(required = true)
		protected String groupName;

		/**
		 * Gets the value of the groupName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "personnelNumber" })
	public static class RemoveOperator {

		// Both identifiers are optional, so a removeOperator element with neither child unmarshals
		// without error.
		protected String key;
		protected String personnelNumber;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Gets the value of the personnelNumber property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPersonnelNumber() {
			return personnelNumber;
		}

		/**
		 * Sets the value of the personnelNumber property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPersonnelNumber(String value) {
			this.personnelNumber = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "personnelNumber", "unitId",
			"unitName" })
	public static class RemoveUnitPermission implements java.io.Serializable {

		// Same fields and order as AddUnitPermission, but a distinct class. Changes to one are not
		// reflected in the other.
		protected String key;
		protected String personnelNumber;
		// Long for the same reason as in AddUnitPermission: an absent unitId is null, not 0.
		protected Long unitId;
		protected String unitName;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Gets the value of the personnelNumber property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPersonnelNumber() {
			return personnelNumber;
		}

		/**
		 * Sets the value of the personnelNumber property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPersonnelNumber(String value) {
			this.personnelNumber = value;
		}

		/**
		 * Gets the value of the unitId property.
		 * 
		 * @return possible object is {@link Long }
		 * 
		 */
		public Long getUnitId() {
			return unitId;
		}

		/**
		 * Sets the value of the unitId property.
		 * 
		 * @param value
		 *            allowed object is {@link Long }
		 * 
		 */
		public void setUnitId(Long value) {
			this.unitId = value;
		}

		/**
		 * Gets the value of the unitName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUnitName() {
			return unitName;
		}

		/**
		 * Sets the value of the unitName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setUnitName(String value) {
			this.unitName = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "groupName", "newGroupName",
			"description" })
	public static class UpdateGroup {

		// All three elements carry the required flag but can still be null after unmarshalling.
		// groupName and newGroupName are separate fields, so a request where both hold the same
		// value is representable.
		@XmlElement(required = true)
		protected String groupName;
		@XmlElement(required = true)
		protected String newGroupName;
		@XmlElement(required = true)
		protected String description;

		/**
		 * Gets the value of the groupName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

		/**
		 * Gets the value of the newGroupName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getNewGroupName() {
			return newGroupName;
		}

		/**
		 * Sets the value of the newGroupName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setNewGroupName(String value) {
			this.newGroupName = value;
		}

		/**
		 * Gets the value of the description property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the value of the description property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDescription(String value) {
			this.description = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "operatorGroup", "unitGroups" })
	public static class UpdateGroupPermission {

		// Both children are required. unitGroups is only a wrapper whose unitGroup entries are
		// themselves optional. A present but empty unitGroups element is therefore accepted by
		// this binding and yields an empty list.
		@XmlElement(required = true)
		protected String operatorGroup;
		@XmlElement(required = true)
		protected UnitGroups unitGroups;

		/**
		 * Gets the value of the operatorGroup property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getOperatorGroup() {
			return operatorGroup;
		}

		/**
		 * Sets the value of the operatorGroup property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setOperatorGroup(String value) {
			this.operatorGroup = value;
		}

		/**
		 * Gets the value of the unitGroups property.
		 * 
		 * @return possible object is {@link UnitGroups }
		 * 
		 */
		public UnitGroups getUnitGroups() {
			return unitGroups;
		}

		/**
		 * Sets the value of the unitGroups property.
		 * 
		 * @param value
		 *            allowed object is {@link UnitGroups }
		 * 
		 */
		public void setUnitGroups(UnitGroups value) {
			this.unitGroups = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "unitGroup" })
		public static class UnitGroups {

			// Null until first read or until unmarshalling adds entries. Entries keep document
			// order, and duplicates are not removed.
			protected List<String> unitGroup;

			/**
			 * Gets the value of the unitGroup property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the unitGroup property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getUnitGroup().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list {@link String }
			 * 
			 * 
			 */
			public List<String> getUnitGroup() {
				// Lazy creation means callers never see null. An empty unitGroups element and a
				// wrapper whose list was never touched both read as an empty list and both marshal
				// with no unitGroup children.
				if (unitGroup == null) {
					unitGroup = new ArrayList<String>();
				}
				return this.unitGroup;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key", "name", "description",
			"personnelNumber", "groupName", "groupList" })
	public static class UpdateOperator {

		// Mirrors AddOperator field for field, including the propOrder. No shared type links the
		// two, so they stay in step only by hand. The four required elements can still arrive
		// null.
		@XmlElement(required = true)
		protected String key;
		@XmlElement(required = true)
		protected String name;
		@XmlElement(required = true)
		protected String description;
		@XmlElement(required = true)
		protected String personnelNumber;
		protected String groupName;
		// Typed as UpdateOperator.GroupList, not AddOperator.GroupList. The two classes are not
		// interchangeable.
		protected GroupList groupList;

		/**
		 * Gets the value of the key property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Sets the value of the key property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setKey(String value) {
			this.key = value;
		}

		/**
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the description property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the value of the description property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDescription(String value) {
			this.description = value;
		}

		/**
		 * Gets the value of the personnelNumber property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPersonnelNumber() {
			return personnelNumber;
		}

		/**
		 * Sets the value of the personnelNumber property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPersonnelNumber(String value) {
			this.personnelNumber = value;
		}

		/**
		 * Gets the value of the groupName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

		/**
		 * Gets the value of the groupList property.
		 * 
		 * @return possible object is {@link GroupList }
		 * 
		 */
		public GroupList getGroupList() {
			return groupList;
		}

		/**
		 * Sets the value of the groupList property.
		 * 
		 * @param value
		 *            allowed object is {@link GroupList }
		 * 
		 */
		public void setGroupList(GroupList value) {
			this.groupList = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "groupName" })
		public static class GroupList {

			// Null until first read or until unmarshalling fills it. Order follows the document,
			// and duplicates are kept.
			protected List<String> groupName;

			/**
			 * Gets the value of the groupName property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the groupName property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getGroupName().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list {@link String }
			 * 
			 * 
			 */
			public List<String> getGroupName() {
				// Same on-demand creation as AddOperator.GroupList: a missing list and an empty
				// one look alike to callers and on marshal.
				if (groupName == null) {
					groupName = new ArrayList<String>();
				}
				return this.groupName;
			}

		}

	}

}
