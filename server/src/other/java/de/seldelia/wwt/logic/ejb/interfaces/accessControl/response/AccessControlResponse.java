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
 * <p>Java class for anonymous complex type.
 * 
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

    // With FIELD access JAXB reads and writes these fields directly and ignores the getters and
    // setters. Each child element takes its field's name, so this field becomes addGroupResponse.
    // Renaming a field changes the XML. The new name must also replace the old one in propOrder,
    // otherwise creating the JAXB context fails.
    protected AddGroupResponse addGroupResponse;
    // Every member starts as null and stays null until it is set or unmarshalled. Null members are
    // left out when marshalling. Nothing in this class limits a response to a single filled
    // member, and those that are set are written in propOrder order.
    protected UpdateGroupResponse updateGroupResponse;
    protected RemoveGroupResponse removeGroupResponse;
    // Here GroupList means AccessControlResponse.GroupList, which holds Group entries. It is not
    // the name list of the same simple name nested inside OperatorList.Operator.
    protected GroupList groupList;
    protected AddOperatorResponse addOperatorResponse;
    protected UpdateOperatorResponse updateOperatorResponse;
    protected RemoveOperatorResponse removeOperatorResponse;
    // OperatorList is the container of Operator entries, each of which carries its own group
    // names.
    protected OperatorList operatorList;
    protected AddUnitPermissionResponse addUnitPermissionResponse;
    protected RemoveUnitPermissionResponse removeUnitPermissionResponse;
    protected UnitPermissionList unitPermissionList;
    // UnitList keeps ids and names in two separate lists rather than as paired entries.
    protected UnitList unitList;
    protected UpdateGroupPermissionResponse updateGroupPermissionResponse;
    // errorText is an attribute of the root element, which is why propOrder does not list it. The
    // nested result types below carry their own errorText as a child element instead, so the two
    // settings are independent.
    @XmlAttribute
    protected String errorText;

    /**
     * Gets the value of the addGroupResponse property.
     * 
     * @return
     *     possible object is
     *     {@link AddGroupResponse }
     *     
     */
    public AddGroupResponse getAddGroupResponse() {
        return addGroupResponse;
    }

    /**
     * Sets the value of the addGroupResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddGroupResponse }
     *     
     */
    public void setAddGroupResponse(AddGroupResponse value) {
        this.addGroupResponse = value;
    }

    /**
     * Gets the value of the updateGroupResponse property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateGroupResponse }
     *     
     */
    public UpdateGroupResponse getUpdateGroupResponse() {
        return updateGroupResponse;
    }

    /**
     * Sets the value of the updateGroupResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateGroupResponse }
     *     
     */
    public void setUpdateGroupResponse(UpdateGroupResponse value) {
        this.updateGroupResponse = value;
    }

    /**
     * Gets the value of the removeGroupResponse property.
     * 
     * @return
     *     possible object is
     *     {@link RemoveGroupResponse }
     *     
     */
    public RemoveGroupResponse getRemoveGroupResponse() {
        return removeGroupResponse;
    }

    /**
     * Sets the value of the removeGroupResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemoveGroupResponse }
     *     
     */
    public void setRemoveGroupResponse(RemoveGroupResponse value) {
        this.removeGroupResponse = value;
    }

    /**
     * Gets the value of the groupList property.
     * 
     * @return
     *     possible object is
     *     {@link GroupList }
     *     
     */
    public GroupList getGroupList() {
        return groupList;
    }

    /**
     * Sets the value of the groupList property.
     * 
     * @param value
     *     allowed object is
     *     {@link GroupList }
     *     
     */
    public void setGroupList(GroupList value) {
        this.groupList = value;
    }

    /**
     * Gets the value of the addOperatorResponse property.
     * 
     * @return
     *     possible object is
     *     {@link AddOperatorResponse }
     *     
     */
    public AddOperatorResponse getAddOperatorResponse() {
        return addOperatorResponse;
    }

    /**
     * Sets the value of the addOperatorResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddOperatorResponse }
     *     
     */
    public void setAddOperatorResponse(AddOperatorResponse value) {
        this.addOperatorResponse = value;
    }

    /**
     * Gets the value of the updateOperatorResponse property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateOperatorResponse }
     *     
     */
    public UpdateOperatorResponse getUpdateOperatorResponse() {
        return updateOperatorResponse;
    }

    /**
     * Sets the value of the updateOperatorResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateOperatorResponse }
     *     
     */
    public void setUpdateOperatorResponse(UpdateOperatorResponse value) {
        this.updateOperatorResponse = value;
    }

    /**
     * Gets the value of the removeOperatorResponse property.
     * 
     * @return
     *     possible object is
     *     {@link RemoveOperatorResponse }
     *     
     */
    public RemoveOperatorResponse getRemoveOperatorResponse() {
        return removeOperatorResponse;
    }

    /**
     * Sets the value of the removeOperatorResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemoveOperatorResponse }
     *     
     */
    public void setRemoveOperatorResponse(RemoveOperatorResponse value) {
        this.removeOperatorResponse = value;
    }

    /**
     * Gets the value of the operatorList property.
     * 
     * @return
     *     possible object is
     *     {@link OperatorList }
     *     
     */
    public OperatorList getOperatorList() {
        return operatorList;
    }

    /**
     * Sets the value of the operatorList property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperatorList }
     *     
     */
    public void setOperatorList(OperatorList value) {
        this.operatorList = value;
    }

    /**
     * Gets the value of the addUnitPermissionResponse property.
     * 
     * @return
     *     possible object is
     *     {@link AddUnitPermissionResponse }
     *     
     */
    public AddUnitPermissionResponse getAddUnitPermissionResponse() {
        return addUnitPermissionResponse;
    }

    /**
     * Sets the value of the addUnitPermissionResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddUnitPermissionResponse }
     *     
     */
    public void setAddUnitPermissionResponse(AddUnitPermissionResponse value) {
        this.addUnitPermissionResponse = value;
    }

    /**
     * Gets the value of the removeUnitPermissionResponse property.
     * 
     * @return
     *     possible object is
     *     {@link RemoveUnitPermissionResponse }
     *     
     */
    public RemoveUnitPermissionResponse getRemoveUnitPermissionResponse() {
        return removeUnitPermissionResponse;
    }

    /**
     * Sets the value of the removeUnitPermissionResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemoveUnitPermissionResponse }
     *     
     */
    public void setRemoveUnitPermissionResponse(RemoveUnitPermissionResponse value) {
        this.removeUnitPermissionResponse = value;
    }

    /**
     * Gets the value of the unitPermissionList property.
     * 
     * @return
     *     possible object is
     *     {@link UnitPermissionList }
     *     
     */
    public UnitPermissionList getUnitPermissionList() {
        return unitPermissionList;
    }

    /**
     * Sets the value of the unitPermissionList property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnitPermissionList }
     *     
     */
    public void setUnitPermissionList(UnitPermissionList value) {
        this.unitPermissionList = value;
    }

    /**
     * Gets the value of the unitList property.
     * 
     * @return
     *     possible object is
     *     {@link UnitList }
     *     
     */
    public UnitList getUnitList() {
        return unitList;
    }

    /**
     * Sets the value of the unitList property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnitList }
     *     
     */
    public void setUnitList(UnitList value) {
        this.unitList = value;
    }

    /**
     * Gets the value of the updateGroupPermissionResponse property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateGroupPermissionResponse }
     *     
     */
    public UpdateGroupPermissionResponse getUpdateGroupPermissionResponse() {
        return updateGroupPermissionResponse;
    }

    /**
     * Sets the value of the updateGroupPermissionResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateGroupPermissionResponse }
     *     
     */
    public void setUpdateGroupPermissionResponse(UpdateGroupPermissionResponse value) {
        this.updateGroupPermissionResponse = value;
    }

    /**
     * Gets the value of the errorText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorText() {
        // Null when the attribute was absent from the XML.
        return errorText;
    }

    /**
     * Sets the value of the errorText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorText(String value) {
        this.errorText = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "groupAdded",
        "errorText"
    })
    public static class AddGroupResponse {

        // Nested types are static so that JAXB can create them through their no-argument
        // constructor without an enclosing instance. required = true only marks the element as
        // mandatory in a schema derived from this class. The Java field can still be null, and
        // nothing here rejects that unless schema validation is switched on.
        @XmlElement(required = true)
        protected String groupName;
        // A primitive boolean has no null state. It starts as false and is always written when
        // marshalling. It also reads back as false when the element is missing, so a missing
        // element cannot be told apart from a group that was not added.
        protected boolean groupAdded;
        // Unlike the root, this errorText is an ordinary child element. It comes last, after
        // groupAdded, as propOrder requires, and is left out when null.
        protected String errorText;

        /**
         * Gets the value of the groupName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGroupName() {
            return groupName;
        }

        /**
         * Sets the value of the groupName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGroupName(String value) {
            this.groupName = value;
        }

        /**
         * Gets the value of the groupAdded property.
         * 
         */
        public boolean isGroupAdded() {
            return groupAdded;
        }

        /**
         * Sets the value of the groupAdded property.
         * 
         */
        public void setGroupAdded(boolean value) {
            this.groupAdded = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "operatorAdded",
        "errorText"
    })
    public static class AddOperatorResponse {

        // None of these members is marked required, so key and personnelNumber may both be absent.
        // Only operatorAdded is always present in the output.
        protected String key;
        protected String personnelNumber;
        // Defaults to false and is always written, even when the add was never attempted.
        protected boolean operatorAdded;
        protected String errorText;

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the personnelNumber property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPersonnelNumber() {
            return personnelNumber;
        }

        /**
         * Sets the value of the personnelNumber property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        /**
         * Gets the value of the operatorAdded property.
         * 
         */
        public boolean isOperatorAdded() {
            return operatorAdded;
        }

        /**
         * Sets the value of the operatorAdded property.
         * 
         */
        public void setOperatorAdded(boolean value) {
            this.operatorAdded = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "unitId",
        "unitName",
        "permissionAdded",
        "errorText"
    })
    public static class AddUnitPermissionResponse {

        protected String key;
        protected String personnelNumber;
        // unitId is a Long wrapper rather than a primitive, so a missing element unmarshals to
        // null. Unboxing getUnitId() into a long then throws a NullPointerException.
        protected Long unitId;
        protected String unitName;
        // Unlike unitId, this primitive is always written and reads back as false when the element
        // is missing.
        protected boolean permissionAdded;
        protected String errorText;

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the personnelNumber property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPersonnelNumber() {
            return personnelNumber;
        }

        /**
         * Sets the value of the personnelNumber property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        /**
         * Gets the value of the unitId property.
         * 
         * @return
         *     possible object is
         *     {@link Long }
         *     
         */
        public Long getUnitId() {
            // May return null; check before unboxing.
            return unitId;
        }

        /**
         * Sets the value of the unitId property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setUnitId(Long value) {
            this.unitId = value;
        }

        /**
         * Gets the value of the unitName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnitName() {
            return unitName;
        }

        /**
         * Sets the value of the unitName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnitName(String value) {
            this.unitName = value;
        }

        /**
         * Gets the value of the permissionAdded property.
         * 
         */
        public boolean isPermissionAdded() {
            return permissionAdded;
        }

        /**
         * Sets the value of the permissionAdded property.
         * 
         */
        public void setPermissionAdded(boolean value) {
            this.permissionAdded = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "group"
    })
    public static class GroupList {

        // Each entry maps to one repeated group element. The field stays null until getGroup() is
        // first called or JAXB fills it during unmarshalling.
        protected List<Group> group;
        // errorText is an attribute on this list element as well. That is why propOrder names only
        // group.
        @XmlAttribute
        protected String errorText;

        /**
         * Gets the value of the group property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the group property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getGroup().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Group }
         * 
         * 
         */
        public List<Group> getGroup() {
            // The list is created on first access, so callers never receive null. An empty list
            // marshals to no group elements, which means an empty list and a missing one look the
            // same in the XML.
            if (group == null) {
                group = new ArrayList<Group>();
            }
            // There is no setter. To replace the contents, clear the returned list and add to it.
            return this.group;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "groupId",
            "name",
            "description"
        })
        public static class Group {

            // groupId is a primitive long. It defaults to 0 and is always written, and it also
            // reads back as 0 when the element was missing.
            protected long groupId;
            // name and description are required in the schema sense only. They are still null
            // until set.
            @XmlElement(required = true)
            protected String name;
            @XmlElement(required = true)
            protected String description;

            /**
             * Gets the value of the groupId property.
             * 
             */
            public long getGroupId() {
                return groupId;
            }

            /**
             * Sets the value of the groupId property.
             * 
             */
            public void setGroupId(long value) {
                this.groupId = value;
            }

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the description property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDescription() {
                return description;
            }

            /**
             * Sets the value of the description property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDescription(String value) {
                this.description = value;
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operator"
    })
    public static class OperatorList {

        // One entry per repeated operator element. The field stays null until first accessed or
        // filled.
        protected List<Operator> operator;
        // groupName here is a single attribute on the list element. The per-operator group names
        // are held separately, in Operator.GroupList.
        @XmlAttribute
        protected String groupName;
        @XmlAttribute
        protected String errorText;

        /**
         * Gets the value of the operator property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the operator property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getOperator().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Operator }
         * 
         * 
         */
        public List<Operator> getOperator() {
            // Lazily created, so this never returns null. An empty list writes no operator
            // elements.
            if (operator == null) {
                operator = new ArrayList<Operator>();
            }
            return this.operator;
        }

        /**
         * Gets the value of the groupName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGroupName() {
            return groupName;
        }

        /**
         * Sets the value of the groupName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGroupName(String value) {
            this.groupName = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "name",
            "description",
            "key",
            "personnelNumber",
            "groupList"
        })
        public static class Operator {

            // All five members are marked required, yet each one is null until it is set or
            // unmarshalled.
            @XmlElement(required = true)
            protected String name;
            @XmlElement(required = true)
            protected String description;
            @XmlElement(required = true)
            protected String key;
            @XmlElement(required = true)
            protected String personnelNumber;
            // Inside Operator the simple name GroupList resolves to the nested Operator.GroupList,
            // a list of group-name strings. That nested class shadows
            // AccessControlResponse.GroupList, which holds Group objects. Moving this field out of
            // Operator would quietly change its type.
            @XmlElement(required = true)
            protected GroupList groupList;

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the description property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDescription() {
                return description;
            }

            /**
             * Sets the value of the description property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDescription(String value) {
                this.description = value;
            }

            /**
             * Gets the value of the key property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getKey() {
                return key;
            }

            /**
             * Sets the value of the key property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setKey(String value) {
                this.key = value;
            }

            /**
             * Gets the value of the personnelNumber property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPersonnelNumber() {
                return personnelNumber;
            }

            /**
             * Sets the value of the personnelNumber property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPersonnelNumber(String value) {
                this.personnelNumber = value;
            }

            /**
             * Gets the value of the groupList property.
             * 
             * @return
             *     possible object is
             *     {@link GroupList }
             *     
             */
            public GroupList getGroupList() {
                return groupList;
            }

            /**
             * Sets the value of the groupList property.
             * 
             * @param value
             *     allowed object is
             *     {@link GroupList }
             *     
             */
            public void setGroupList(GroupList value) {
                this.groupList = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "groupName"
            })
            public static class GroupList {

                // Each string becomes one repeated groupName element, written in list order. For
                // example, a list holding "x" and "y" marshals as two groupName elements, x first.
                protected List<String> groupName;

                /**
                 * Gets the value of the groupName property.
                 * 
                 * <p>This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the groupName property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getGroupName().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link String }
                 * 
                 * 
                 */
                public List<String> getGroupName() {
                    // Created on first access. An operator that belongs to no group marshals an
                    // empty groupList element with no groupName children.
                    if (groupName == null) {
                        groupName = new ArrayList<String>();
                    }
                    return this.groupName;
                }

            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "groupRemoved",
        "errorText"
    })
    public static class RemoveGroupResponse {

        @XmlElement(required = true)
        protected String groupName;
        // A primitive that defaults to false and is always written, so a missing element reads
        // back as "not removed".
        protected boolean groupRemoved;
        protected String errorText;

        /**
         * Gets the value of the groupName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGroupName() {
            return groupName;
        }

        /**
         * Sets the value of the groupName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGroupName(String value) {
            this.groupName = value;
        }

        /**
         * Gets the value of the groupRemoved property.
         * 
         */
        public boolean isGroupRemoved() {
            return groupRemoved;
        }

        /**
         * Sets the value of the groupRemoved property.
         * 
         */
        public void setGroupRemoved(boolean value) {
            this.groupRemoved = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "operatorRemoved",
        "errorText"
    })
    public static class RemoveOperatorResponse {

        protected String key;
        protected String personnelNumber;
        // Always written. It reads back as false when absent, the same as a failed removal.
        protected boolean operatorRemoved;
        protected String errorText;

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the personnelNumber property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPersonnelNumber() {
            return personnelNumber;
        }

        /**
         * Sets the value of the personnelNumber property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        /**
         * Gets the value of the operatorRemoved property.
         * 
         */
        public boolean isOperatorRemoved() {
            return operatorRemoved;
        }

        /**
         * Sets the value of the operatorRemoved property.
         * 
         */
        public void setOperatorRemoved(boolean value) {
            this.operatorRemoved = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "unitId",
        "unitName",
        "permissionRemoved",
        "errorText"
    })
    public static class RemoveUnitPermissionResponse {

        protected String key;
        protected String personnelNumber;
        // A nullable Long. A missing unitId element gives null, not 0.
        protected Long unitId;
        protected String unitName;
        // A primitive that defaults to false and is always present in the output.
        protected boolean permissionRemoved;
        protected String errorText;

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the personnelNumber property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPersonnelNumber() {
            return personnelNumber;
        }

        /**
         * Sets the value of the personnelNumber property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        /**
         * Gets the value of the unitId property.
         * 
         * @return
         *     possible object is
         *     {@link Long }
         *     
         */
        public Long getUnitId() {
            return unitId;
        }

        /**
         * Sets the value of the unitId property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setUnitId(Long value) {
            this.unitId = value;
        }

        /**
         * Gets the value of the unitName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnitName() {
            return unitName;
        }

        /**
         * Sets the value of the unitName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnitName(String value) {
            this.unitName = value;
        }

        /**
         * Gets the value of the permissionRemoved property.
         * 
         */
        public boolean isPermissionRemoved() {
            return permissionRemoved;
        }

        /**
         * Sets the value of the permissionRemoved property.
         * 
         */
        public void setPermissionRemoved(boolean value) {
            this.permissionRemoved = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "unitId",
        "unitName"
    })
    public static class UnitList {

        // type = Long.class names the list item type for JAXB explicitly. Each entry becomes one
        // unitId element.
        @XmlElement(type = Long.class)
        protected List<Long> unitId;
        // unitName is a separate list, and nothing here checks that its length matches unitId.
        // Because propOrder lists unitId first, ids 3 and 7 with names x and y marshal as unitId
        // 3, unitId 7, unitName x, unitName y, and not as interleaved pairs.
        protected List<String> unitName;
        // This is an attribute, so it is not part of propOrder.
        @XmlAttribute
        protected String errorText;

        /**
         * Gets the value of the unitId property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the unitId property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUnitId().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Long }
         * 
         * 
         */
        public List<Long> getUnitId() {
            // Created on first access, so the result is never null. An empty list writes no unitId
            // elements.
            if (unitId == null) {
                unitId = new ArrayList<Long>();
            }
            return this.unitId;
        }

        /**
         * Gets the value of the unitName property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the unitName property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUnitName().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getUnitName() {
            // Filled independently of getUnitId(). Adding to one list does not add to the other.
            if (unitName == null) {
                unitName = new ArrayList<String>();
            }
            return this.unitName;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "unitPermission"
    })
    public static class UnitPermissionList {

        // One entry per repeated unitPermission element. The field stays null until first accessed
        // or filled.
        protected List<UnitPermission> unitPermission;
        @XmlAttribute
        protected String errorText;

        /**
         * Gets the value of the unitPermission property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the unitPermission property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUnitPermission().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link UnitPermission }
         * 
         * 
         */
        public List<UnitPermission> getUnitPermission() {
            // Lazily created. An empty list marshals to no unitPermission elements.
            if (unitPermission == null) {
                unitPermission = new ArrayList<UnitPermission>();
            }
            return this.unitPermission;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "key",
            "personnelNumber",
            "unitId",
            "unitName"
        })
        public static class UnitPermission {

            // No member is required and unitId is a Long, so any of the four can be null after
            // unmarshalling.
            protected String key;
            protected String personnelNumber;
            protected Long unitId;
            protected String unitName;

            /**
             * Gets the value of the key property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getKey() {
                return key;
            }

            /**
             * Sets the value of the key property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setKey(String value) {
                this.key = value;
            }

            /**
             * Gets the value of the personnelNumber property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPersonnelNumber() {
                return personnelNumber;
            }

            /**
             * Sets the value of the personnelNumber property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPersonnelNumber(String value) {
                this.personnelNumber = value;
            }

            /**
             * Gets the value of the unitId property.
             * 
             * @return
             *     possible object is
             *     {@link Long }
             *     
             */
            public Long getUnitId() {
                return unitId;
            }

            /**
             * Sets the value of the unitId property.
             * 
             * @param value
             *     allowed object is
             *     {@link Long }
             *     
             */
            public void setUnitId(Long value) {
                this.unitId = value;
            }

            /**
             * Gets the value of the unitName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUnitName() {
                return unitName;
            }

            /**
             * Sets the value of the unitName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUnitName(String value) {
                this.unitName = value;
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operatorGroup",
        "permissionsUpdated",
        "errorText"
    })
    public static class UpdateGroupPermissionResponse {

        // operatorGroup carries no required flag, unlike groupName in the group results, so it may
        // be null.
        protected String operatorGroup;
        // A primitive that defaults to false and is always written. It reads back as false when
        // the element was missing.
        protected boolean permissionsUpdated;
        protected String errorText;

        /**
         * Gets the value of the operatorGroup property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOperatorGroup() {
            return operatorGroup;
        }

        /**
         * Sets the value of the operatorGroup property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOperatorGroup(String value) {
            this.operatorGroup = value;
        }

        /**
         * Gets the value of the permissionsUpdated property.
         * 
         */
        public boolean isPermissionsUpdated() {
            return permissionsUpdated;
        }

        /**
         * Sets the value of the permissionsUpdated property.
         * 
         */
        public void setPermissionsUpdated(boolean value) {
            this.permissionsUpdated = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "groupUpdated",
        "errorText"
    })
    public static class UpdateGroupResponse {

        // Required in the schema only. The field is still null until it is set.
        @XmlElement(required = true)
        protected String groupName;
        // Always written, and reads back as false when absent.
        protected boolean groupUpdated;
        protected String errorText;

        /**
         * Gets the value of the groupName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGroupName() {
            return groupName;
        }

        /**
         * Sets the value of the groupName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGroupName(String value) {
            this.groupName = value;
        }

        /**
         * Gets the value of the groupUpdated property.
         * 
         */
        public boolean isGroupUpdated() {
            return groupUpdated;
        }

        /**
         * Sets the value of the groupUpdated property.
         * 
         */
        public void setGroupUpdated(boolean value) {
            this.groupUpdated = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "operatorUpdated",
        "errorText"
    })
    public static class UpdateOperatorResponse {

        // Neither key nor personnelNumber is required, so either may be null.
        protected String key;
        protected String personnelNumber;
        // A primitive that defaults to false and is always present in the output.
        protected boolean operatorUpdated;
        protected String errorText;

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the personnelNumber property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPersonnelNumber() {
            return personnelNumber;
        }

        /**
         * Sets the value of the personnelNumber property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPersonnelNumber(String value) {
            this.personnelNumber = value;
        }

        /**
         * Gets the value of the operatorUpdated property.
         * 
         */
        public boolean isOperatorUpdated() {
            return operatorUpdated;
        }

        /**
         * Sets the value of the operatorUpdated property.
         * 
         */
        public void setOperatorUpdated(boolean value) {
            this.operatorUpdated = value;
        }

        /**
         * Gets the value of the errorText property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getErrorText() {
            return errorText;
        }

        /**
         * Sets the value of the errorText property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setErrorText(String value) {
            this.errorText = value;
        }

    }

}
