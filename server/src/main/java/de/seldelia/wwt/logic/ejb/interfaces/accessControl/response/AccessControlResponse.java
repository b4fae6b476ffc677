/*
 * Defines the XML reply for access-control operations: a root element named accessControlResponse.
 * It holds optional slots for adding, updating and removing groups, operators and unit
 * permissions, for group, operator, unit and unit-permission lists, and for updating group
 * permissions, plus an errorText attribute. Because access is set to FIELD, JAXB reads and writes
 * the protected fields directly, so the getters and setters serve Java callers only. Each result
 * type bundles the identifying values of the affected entity, a primitive outcome flag and its own
 * errorText. The list containers have no setters; each creates its ArrayList lazily on the first
 * get and hands back that live list for callers to fill.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each propOrder entry must match a field name, so renaming or adding a field means editing this
 * array too, or JAXB refuses to build the context. The empty type name makes the root an anonymous
 * schema type. errorText is left out of propOrder because it is mapped as an attribute, not an
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "addGroupResponse",
    "updateGroupResponse",
    "removeGroupResponse",
    "groupList",
    "addOperatorResponse",
    "updateOperatorResponse",
    "removeOperatorResponse",
    "operatorList",
    "addUnitPermissionResponse",
    "removeUnitPermissionResponse",
    "unitPermissionList",
    "unitList",
    "updateGroupPermissionResponse"
})
@XmlRootElement(name = "accessControlResponse")
public class AccessControlResponse {

    // All slots start as null, and a null slot produces no child element, so a reply carries only
    // the results a caller set. The XML order follows propOrder, not the order in which setters
    // are called.
    protected AddGroupResponse addGroupResponse;
    protected UpdateGroupResponse updateGroupResponse;
    protected RemoveGroupResponse removeGroupResponse;
    protected GroupList groupList;
    protected AddOperatorResponse addOperatorResponse;
    protected UpdateOperatorResponse updateOperatorResponse;
    protected RemoveOperatorResponse removeOperatorResponse;
    protected OperatorList operatorList;
    protected AddUnitPermissionResponse addUnitPermissionResponse;
    protected RemoveUnitPermissionResponse removeUnitPermissionResponse;
    protected UnitPermissionList unitPermissionList;
    protected UnitList unitList;
    protected UpdateGroupPermissionResponse updateGroupPermissionResponse;
    // errorText is written as an attribute of the root element, so its text sits on the root tag
    // itself; when it is null, the attribute is left out.
    @XmlAttribute
    protected String errorText;

    // The accessors here and below do no checks or copying; passing null to a setter clears that
    // slot so it is omitted when marshalled.
    public AddGroupResponse getAddGroupResponse() {
        return addGroupResponse;
    }

    public void setAddGroupResponse(AddGroupResponse value) {
        this.addGroupResponse = value;
    }

    public UpdateGroupResponse getUpdateGroupResponse() {
        return updateGroupResponse;
    }

    public void setUpdateGroupResponse(UpdateGroupResponse value) {
        this.updateGroupResponse = value;
    }

    public RemoveGroupResponse getRemoveGroupResponse() {
        return removeGroupResponse;
    }

    public void setRemoveGroupResponse(RemoveGroupResponse value) {
        this.removeGroupResponse = value;
    }

    public GroupList getGroupList() {
        return groupList;
    }

    public void setGroupList(GroupList value) {
        this.groupList = value;
    }

    public AddOperatorResponse getAddOperatorResponse() {
        return addOperatorResponse;
    }

    public void setAddOperatorResponse(AddOperatorResponse value) {
        this.addOperatorResponse = value;
    }

    public UpdateOperatorResponse getUpdateOperatorResponse() {
        return updateOperatorResponse;
    }

    public void setUpdateOperatorResponse(UpdateOperatorResponse value) {
        this.updateOperatorResponse = value;
    }

    public RemoveOperatorResponse getRemoveOperatorResponse() {
        return removeOperatorResponse;
    }

    public void setRemoveOperatorResponse(RemoveOperatorResponse value) {
        this.removeOperatorResponse = value;
    }

    public OperatorList getOperatorList() {
        return operatorList;
    }

    public void setOperatorList(OperatorList value) {
        this.operatorList = value;
    }

    public AddUnitPermissionResponse getAddUnitPermissionResponse() {
        return addUnitPermissionResponse;
    }

    public void setAddUnitPermissionResponse(AddUnitPermissionResponse value) {
        this.addUnitPermissionResponse = value;
    }

    public RemoveUnitPermissionResponse getRemoveUnitPermissionResponse() {
        return removeUnitPermissionResponse;
    }

    public void setRemoveUnitPermissionResponse(RemoveUnitPermissionResponse value) {
        this.removeUnitPermissionResponse = value;
    }

    public UnitPermissionList getUnitPermissionList() {
        return unitPermissionList;
    }

    public void setUnitPermissionList(UnitPermissionList value) {
        this.unitPermissionList = value;
    }

    public UnitList getUnitList() {
        return unitList;
    }

    public void setUnitList(UnitList value) {
        this.unitList = value;
    }

    public UpdateGroupPermissionResponse getUpdateGroupPermissionResponse() {
        return updateGroupPermissionResponse;
    }

    public void setUpdateGroupPermissionResponse(UpdateGroupPermissionResponse value) {
        this.updateGroupPermissionResponse = value;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String value) {
        this.errorText = value;
    }

    // Reports one group creation: the group name, whether it was added, and an optional error
    // message.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "groupAdded",
        "errorText"
    })
    public static class AddGroupResponse implements java.io.Serializable {

        // required = true marks this element as mandatory in the schema, so a null name yields a
        // document that fails schema validation.
        @XmlElement(required = true)
        protected String groupName;
        // A primitive boolean is always marshalled; if it is never set, the reply states false
        // instead of leaving the element out.
        protected boolean groupAdded;
        // Unlike the root's errorText, this one is a child element, placed last by propOrder.
        protected String errorText;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String value) {
            this.groupName = value;
        }

        public boolean isGroupAdded() {
            return groupAdded;
        }

        public void setGroupAdded(boolean value) {
            this.groupAdded = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Reports one operator creation, identified by key and personnel number; neither is marked
    // required, so either may be absent.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "operatorAdded",
        "errorText"
    })
    public static class AddOperatorResponse implements java.io.Serializable {

        protected String key;
        protected String personnelNumber;
        protected boolean operatorAdded;
        protected String errorText;

        public String getKey() {
            return key;
        }

        public void setKey(String value) {
            this.key = value;
        }

        public String getPersonnelNumber() {
            return personnelNumber;
        }

        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        public boolean isOperatorAdded() {
            return operatorAdded;
        }

        public void setOperatorAdded(boolean value) {
            this.operatorAdded = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Reports one unit permission grant for an operator and a unit. unitId is a boxed Long, so an
    // unknown id is omitted, while permissionAdded is always written.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "unitId",
        "unitName",
        "permissionAdded",
        "errorText"
    })
    public static class AddUnitPermissionResponse implements java.io.Serializable {

        protected String key;
        protected String personnelNumber;
        protected Long unitId;
        protected String unitName;
        protected boolean permissionAdded;
        protected String errorText;

        public String getKey() {
            return key;
        }

        public void setKey(String value) {
            this.key = value;
        }

        public String getPersonnelNumber() {
            return personnelNumber;
        }

        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        public Long getUnitId() {
            return unitId;
        }

        public void setUnitId(Long value) {
            this.unitId = value;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String value) {
            this.unitName = value;
        }

        public boolean isPermissionAdded() {
            return permissionAdded;
        }

        public void setPermissionAdded(boolean value) {
            this.permissionAdded = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Wraps a sequence of Group entries, each marshalled as a repeated group element, with an
    // errorText attribute on the list element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "group"
    })
    public static class GroupList implements java.io.Serializable {

        protected List<Group> group;
        @XmlAttribute
        protected String errorText;

        // The list is created on the first call and the same instance is returned afterwards, so
        // this never returns null. To fill it, call getGroup().add(g); two adds produce two group
        // elements in insertion order. Replacing the field is not possible from outside.
        public List<Group> getGroup() {
            if (group == null) {
                group = new ArrayList<Group>();
            }
            return this.group;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }

        // One group entry. groupId is optional, while name and description are marked required in
        // the schema.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "groupId",
            "name",
            "description"
        })
        public static class Group implements java.io.Serializable {

            protected Long groupId;
            @XmlElement(required = true)
            protected String name;
            @XmlElement(required = true)
            protected String description;

            public Long getGroupId() {
                return groupId;
            }

            public void setGroupId(Long value) {
                this.groupId = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String value) {
                this.description = value;
            }
        }
    }

    // Wraps a sequence of Operator entries. groupName and errorText are both attributes of the
    // list element, not children.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operator"
    })
    public static class OperatorList implements java.io.Serializable {

        protected List<Operator> operator;
        @XmlAttribute
        protected String groupName;
        @XmlAttribute
        protected String errorText;

        // Same lazy, live-list rule as GroupList.getGroup: add Operator objects to the returned
        // list.
        public List<Operator> getOperator() {
            if (operator == null) {
                operator = new ArrayList<Operator>();
            }
            return this.operator;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String value) {
            this.groupName = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }

        // One operator. name, description, key and personnelNumber are marked required. groupName
        // holds a single name, and groupList can carry several.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "name",
            "description",
            "key",
            "personnelNumber",
            "groupName",
            "groupList"
        })
        public static class Operator implements java.io.Serializable {

            @XmlElement(required = true)
            protected String name;
            @XmlElement(required = true)
            protected String description;
            @XmlElement(required = true)
            protected String key;
            @XmlElement(required = true)
            protected String personnelNumber;
            protected String groupName;
            // Within Operator, the name GroupList resolves to the nested Operator.GroupList of
            // plain strings below, not to AccessControlResponse.GroupList with its Group objects;
            // the inner declaration shadows the outer one.
            protected GroupList groupList;

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String value) {
                this.description = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String value) {
                this.key = value;
            }

            public String getPersonnelNumber() {
                return personnelNumber;
            }

            public void setPersonnelNumber(String value) {
                this.personnelNumber = value;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String value) {
                this.groupName = value;
            }

            public GroupList getGroupList() {
                return groupList;
            }

            public void setGroupList(GroupList value) {
                this.groupList = value;
            }

            // Holds only group names as strings, each marshalled as a repeated groupName element.
            // It has no ids, descriptions or errorText, unlike the outer GroupList.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "groupName"
            })
            public static class GroupList implements java.io.Serializable {

                protected List<String> groupName;

                // Lazily created and returned live, so never null; names added to it appear in the
                // XML in list order.
                public List<String> getGroupName() {
                    if (groupName == null) {
                        groupName = new ArrayList<String>();
                    }
                    return this.groupName;
                }
            }
        }
    }

    // Mirrors AddGroupResponse for a removal. groupName is required, and groupRemoved defaults to
    // false when unset.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "groupRemoved",
        "errorText"
    })
    public static class RemoveGroupResponse implements java.io.Serializable {

        @XmlElement(required = true)
        protected String groupName;
        protected boolean groupRemoved;
        protected String errorText;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String value) {
            this.groupName = value;
        }

        public boolean isGroupRemoved() {
            return groupRemoved;
        }

        public void setGroupRemoved(boolean value) {
            this.groupRemoved = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Mirrors AddOperatorResponse for a removal. operatorRemoved is always written, false by
    // default.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "operatorRemoved",
        "errorText"
    })
    public static class RemoveOperatorResponse implements java.io.Serializable {

        protected String key;
        protected String personnelNumber;
        protected boolean operatorRemoved;
        protected String errorText;

        public String getKey() {
            return key;
        }

        public void setKey(String value) {
            this.key = value;
        }

        public String getPersonnelNumber() {
            return personnelNumber;
        }

        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        public boolean isOperatorRemoved() {
            return operatorRemoved;
        }

        public void setOperatorRemoved(boolean value) {
            this.operatorRemoved = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Mirrors AddUnitPermissionResponse for revoking a unit permission, with permissionRemoved as
    // the outcome flag.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "unitId",
        "unitName",
        "permissionRemoved",
        "errorText"
    })
    public static class RemoveUnitPermissionResponse implements java.io.Serializable {

        protected String key;
        protected String personnelNumber;
        protected Long unitId;
        protected String unitName;
        protected boolean permissionRemoved;
        protected String errorText;

        public String getKey() {
            return key;
        }

        public void setKey(String value) {
            this.key = value;
        }

        public String getPersonnelNumber() {
            return personnelNumber;
        }

        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        public Long getUnitId() {
            return unitId;
        }

        public void setUnitId(Long value) {
            this.unitId = value;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String value) {
            this.unitName = value;
        }

        public boolean isPermissionRemoved() {
            return permissionRemoved;
        }

        public void setPermissionRemoved(boolean value) {
            this.permissionRemoved = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Holds two separate lists rather than a list of pairs. propOrder writes every unitId element
    // before every unitName element. For example, ids [3, 7] with names [A, B] marshal as unitId
    // 3, unitId 7, unitName A, unitName B. Nothing here ties an id to a name, so any pairing rests
    // on callers keeping both lists in the same order and length.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "unitId",
        "unitName"
    })
    public static class UnitList implements java.io.Serializable {

        // type = Long.class states the item type of the generic list for JAXB, so each entry maps
        // as a long element.
        @XmlElement(type = Long.class)
        protected List<Long> unitId;
        protected List<String> unitName;
        @XmlAttribute
        protected String errorText;

        // The two getters below follow the lazy, live-list rule: they never return null, and
        // callers fill the returned lists directly.
        public List<Long> getUnitId() {
            if (unitId == null) {
                unitId = new ArrayList<Long>();
            }
            return this.unitId;
        }

        public List<String> getUnitName() {
            if (unitName == null) {
                unitName = new ArrayList<String>();
            }
            return this.unitName;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Wraps a sequence of UnitPermission entries, with an errorText attribute on the list element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "unitPermission"
    })
    public static class UnitPermissionList implements java.io.Serializable {

        protected List<UnitPermission> unitPermission;
        @XmlAttribute
        protected String errorText;

        // Lazily created and returned live; add UnitPermission objects to the returned list to
        // include them.
        public List<UnitPermission> getUnitPermission() {
            if (unitPermission == null) {
                unitPermission = new ArrayList<UnitPermission>();
            }
            return this.unitPermission;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }

        // One permission linking an operator (key, personnel number) to a unit (id, name). It
        // carries no outcome flag or errorText, and all four values are optional.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "key",
            "personnelNumber",
            "unitId",
            "unitName"
        })
        public static class UnitPermission implements java.io.Serializable {

            protected String key;
            protected String personnelNumber;
            protected Long unitId;
            protected String unitName;

            public String getKey() {
                return key;
            }

            public void setKey(String value) {
                this.key = value;
            }

            public String getPersonnelNumber() {
                return personnelNumber;
            }

            public void setPersonnelNumber(String value) {
                this.personnelNumber = value;
            }

            public Long getUnitId() {
                return unitId;
            }

            public void setUnitId(Long value) {
                this.unitId = value;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String value) {
                this.unitName = value;
            }
        }
    }

    // Reports a group permission update. operatorGroup is not marked required, unlike groupName in
    // the group responses, and permissionsUpdated defaults to false.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operatorGroup",
        "permissionsUpdated",
        "errorText"
    })
    public static class UpdateGroupPermissionResponse implements java.io.Serializable {

        protected String operatorGroup;
        protected boolean permissionsUpdated;
        protected String errorText;

        public String getOperatorGroup() {
            return operatorGroup;
        }

        public void setOperatorGroup(String value) {
            this.operatorGroup = value;
        }

        public boolean isPermissionsUpdated() {
            return permissionsUpdated;
        }

        public void setPermissionsUpdated(boolean value) {
            this.permissionsUpdated = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Mirrors AddGroupResponse for an update: the required groupName, the groupUpdated flag (false
    // if unset) and an optional errorText element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "groupUpdated",
        "errorText"
    })
    public static class UpdateGroupResponse implements java.io.Serializable {

        @XmlElement(required = true)
        protected String groupName;
        protected boolean groupUpdated;
        protected String errorText;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String value) {
            this.groupName = value;
        }

        public boolean isGroupUpdated() {
            return groupUpdated;
        }

        public void setGroupUpdated(boolean value) {
            this.groupUpdated = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }

    // Mirrors AddOperatorResponse for an update: optional key and personnel number, the
    // always-written operatorUpdated flag and an optional errorText.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "operatorUpdated",
        "errorText"
    })
    public static class UpdateOperatorResponse implements java.io.Serializable {

        protected String key;
        protected String personnelNumber;
        protected boolean operatorUpdated;
        protected String errorText;

        public String getKey() {
            return key;
        }

        public void setKey(String value) {
            this.key = value;
        }

        public String getPersonnelNumber() {
            return personnelNumber;
        }

        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        public boolean isOperatorUpdated() {
            return operatorUpdated;
        }

        public void setOperatorUpdated(boolean value) {
            this.operatorUpdated = value;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String value) {
            this.errorText = value;
        }
    }
}
