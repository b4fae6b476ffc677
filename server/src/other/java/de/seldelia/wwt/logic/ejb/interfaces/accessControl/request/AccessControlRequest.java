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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;choice>
 *       &lt;element ref="{}addGroup"/>
 *       &lt;element ref="{}updateGroup"/>
 *       &lt;element ref="{}removeGroup"/>
 *       &lt;element ref="{}getAllGroups"/>
 *       &lt;element ref="{}addOperator"/>
 *       &lt;element ref="{}updateOperator"/>
 *       &lt;element ref="{}removeOperator"/>
 *       &lt;element ref="{}getOperatorsInGroup"/>
 *       &lt;element ref="{}getOperator"/>
 *       &lt;element ref="{}getOperatorByKey"/>
 *       &lt;element ref="{}addUnitPermission"/>
 *       &lt;element ref="{}removeUnitPermission"/>
 *       &lt;element ref="{}getUnitPermissionsForOperator"/>
 *       &lt;element ref="{}getAllUnits"/>
 *       &lt;element ref="{}updateGroupPermission"/>
 *     &lt;/choice>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "addGroup",
    "updateGroup",
    "removeGroup",
    "getAllGroups",
    "addOperator",
    "updateOperator",
    "removeOperator",
    "getOperatorsInGroup",
    "getOperator",
    "getOperatorByKey",
    "addUnitPermission",
    "removeUnitPermission",
    "getUnitPermissionsForOperator",
    "getAllUnits",
    "updateGroupPermission"
})
@XmlRootElement(name = "accessControlRequest")
public class AccessControlRequest {

    // The schema makes these fifteen fields a choice, so a well-formed request carries exactly one
    // of them and the rest stay null. Nothing in this class enforces that. Each setter touches
    // only its own field, so setting two branches marshals both, and the code that tests the
    // getters decides which one wins. With field access, JAXB names each element after its field
    // and orders the elements by propOrder. propOrder must list every mapped field by its exact
    // name, and renaming a field without updating it makes JAXBContext creation fail.
    protected AddGroup addGroup;
    protected UpdateGroup updateGroup;
    protected RemoveGroup removeGroup;
    // The getter is called getGetAllGroups because the field name itself starts with get. With
    // field access the XML element name comes from the field, so accessor names can change freely
    // but field names cannot.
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
    // Like getAllGroups, this branch has no content. A non-null empty object is the whole request,
    // and leaving the field null means the element is not sent at all.
    protected GetAllUnits getAllUnits;
    protected UpdateGroupPermission updateGroupPermission;

    /**
     * Gets the value of the addGroup property.
     * 
     * @return
     *     possible object is
     *     {@link AddGroup }
     *     
     */
    public AddGroup getAddGroup() {
        return addGroup;
    }

    /**
     * Sets the value of the addGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddGroup }
     *     
     */
    public void setAddGroup(AddGroup value) {
        // Assigning null drops the addGroup element from marshalled output. No other branch is
        // cleared or checked.
        this.addGroup = value;
    }

    /**
     * Gets the value of the updateGroup property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateGroup }
     *     
     */
    public UpdateGroup getUpdateGroup() {
        return updateGroup;
    }

    /**
     * Sets the value of the updateGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateGroup }
     *     
     */
    public void setUpdateGroup(UpdateGroup value) {
        this.updateGroup = value;
    }

    /**
     * Gets the value of the removeGroup property.
     * 
     * @return
     *     possible object is
     *     {@link RemoveGroup }
     *     
     */
    public RemoveGroup getRemoveGroup() {
        return removeGroup;
    }

    /**
     * Sets the value of the removeGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemoveGroup }
     *     
     */
    public void setRemoveGroup(RemoveGroup value) {
        this.removeGroup = value;
    }

    /**
     * Gets the value of the getAllGroups property.
     * 
     * @return
     *     possible object is
     *     {@link GetAllGroups }
     *     
     */
    public GetAllGroups getGetAllGroups() {
        // A non-null return is the only signal for this request, since the object carries no data
        // of its own.
        return getAllGroups;
    }

    /**
     * Sets the value of the getAllGroups property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetAllGroups }
     *     
     */
    public void setGetAllGroups(GetAllGroups value) {
        this.getAllGroups = value;
    }

    /**
     * Gets the value of the addOperator property.
     * 
     * @return
     *     possible object is
     *     {@link AddOperator }
     *     
     */
    public AddOperator getAddOperator() {
        return addOperator;
    }

    /**
     * Sets the value of the addOperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddOperator }
     *     
     */
    public void setAddOperator(AddOperator value) {
        this.addOperator = value;
    }

    /**
     * Gets the value of the updateOperator property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateOperator }
     *     
     */
    public UpdateOperator getUpdateOperator() {
        return updateOperator;
    }

    /**
     * Sets the value of the updateOperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateOperator }
     *     
     */
    public void setUpdateOperator(UpdateOperator value) {
        this.updateOperator = value;
    }

    /**
     * Gets the value of the removeOperator property.
     * 
     * @return
     *     possible object is
     *     {@link RemoveOperator }
     *     
     */
    public RemoveOperator getRemoveOperator() {
        return removeOperator;
    }

    /**
     * Sets the value of the removeOperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemoveOperator }
     *     
     */
    public void setRemoveOperator(RemoveOperator value) {
        this.removeOperator = value;
    }

    /**
     * Gets the value of the getOperatorsInGroup property.
     * 
     * @return
     *     possible object is
     *     {@link GetOperatorsInGroup }
     *     
     */
    public GetOperatorsInGroup getGetOperatorsInGroup() {
        return getOperatorsInGroup;
    }

    /**
     * Sets the value of the getOperatorsInGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetOperatorsInGroup }
     *     
     */
    public void setGetOperatorsInGroup(GetOperatorsInGroup value) {
        this.getOperatorsInGroup = value;
    }

    /**
     * Gets the value of the getOperator property.
     * 
     * @return
     *     possible object is
     *     {@link GetOperator }
     *     
     */
    public GetOperator getGetOperator() {
        return getOperator;
    }

    /**
     * Sets the value of the getOperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetOperator }
     *     
     */
    public void setGetOperator(GetOperator value) {
        this.getOperator = value;
    }

    /**
     * Gets the value of the getOperatorByKey property.
     * 
     * @return
     *     possible object is
     *     {@link GetOperatorByKey }
     *     
     */
    public GetOperatorByKey getGetOperatorByKey() {
        return getOperatorByKey;
    }

    /**
     * Sets the value of the getOperatorByKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetOperatorByKey }
     *     
     */
    public void setGetOperatorByKey(GetOperatorByKey value) {
        this.getOperatorByKey = value;
    }

    /**
     * Gets the value of the addUnitPermission property.
     * 
     * @return
     *     possible object is
     *     {@link AddUnitPermission }
     *     
     */
    public AddUnitPermission getAddUnitPermission() {
        return addUnitPermission;
    }

    /**
     * Sets the value of the addUnitPermission property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddUnitPermission }
     *     
     */
    public void setAddUnitPermission(AddUnitPermission value) {
        this.addUnitPermission = value;
    }

    /**
     * Gets the value of the removeUnitPermission property.
     * 
     * @return
     *     possible object is
     *     {@link RemoveUnitPermission }
     *     
     */
    public RemoveUnitPermission getRemoveUnitPermission() {
        return removeUnitPermission;
    }

    /**
     * Sets the value of the removeUnitPermission property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemoveUnitPermission }
     *     
     */
    public void setRemoveUnitPermission(RemoveUnitPermission value) {
        this.removeUnitPermission = value;
    }

    /**
     * Gets the value of the getUnitPermissionsForOperator property.
     * 
     * @return
     *     possible object is
     *     {@link GetUnitPermissionsForOperator }
     *     
     */
    public GetUnitPermissionsForOperator getGetUnitPermissionsForOperator() {
        return getUnitPermissionsForOperator;
    }

    /**
     * Sets the value of the getUnitPermissionsForOperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetUnitPermissionsForOperator }
     *     
     */
    public void setGetUnitPermissionsForOperator(GetUnitPermissionsForOperator value) {
        this.getUnitPermissionsForOperator = value;
    }

    /**
     * Gets the value of the getAllUnits property.
     * 
     * @return
     *     possible object is
     *     {@link GetAllUnits }
     *     
     */
    public GetAllUnits getGetAllUnits() {
        return getAllUnits;
    }

    /**
     * Sets the value of the getAllUnits property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetAllUnits }
     *     
     */
    public void setGetAllUnits(GetAllUnits value) {
        this.getAllUnits = value;
    }

    /**
     * Gets the value of the updateGroupPermission property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateGroupPermission }
     *     
     */
    public UpdateGroupPermission getUpdateGroupPermission() {
        return updateGroupPermission;
    }

    /**
     * Sets the value of the updateGroupPermission property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateGroupPermission }
     *     
     */
    public void setUpdateGroupPermission(UpdateGroupPermission value) {
        this.updateGroupPermission = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}groupName"/>
     *       &lt;element ref="{}description"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "description"
    })
    public static class AddGroup {

        // required = true shapes the generated schema, but JAXB does not check it when
        // unmarshalling unless a Schema is set. A request without groupName still arrives here
        // with the field null.
        @XmlElement(required = true)
        protected String groupName;
        @XmlElement(required = true)
        protected String description;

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


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}key"/>
     *       &lt;element ref="{}name"/>
     *       &lt;element ref="{}description"/>
     *       &lt;element ref="{}personnelNumber"/>
     *       &lt;element ref="{}groupList"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "name",
        "description",
        "personnelNumber",
        "groupList"
    })
    public static class AddOperator {

        // All five fields are required in the schema, but the same rule as in AddGroup applies. An
        // incomplete request unmarshals with nulls, including a null groupList, so getGroupList()
        // can return null even though the list inside a GroupList never is.
        @XmlElement(required = true)
        protected String key;
        @XmlElement(required = true)
        protected String name;
        @XmlElement(required = true)
        protected String description;
        @XmlElement(required = true)
        protected String personnelNumber;
        // This GroupList is nested in AddOperator, and UpdateOperator has its own GroupList of the
        // same shape. The two types are not assignable to each other, so copying groups between
        // requests means copying the string lists.
        @XmlElement(required = true)
        protected AddOperator.GroupList groupList;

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
         *     {@link AddOperator.GroupList }
         *     
         */
        public AddOperator.GroupList getGroupList() {
            return groupList;
        }

        /**
         * Sets the value of the groupList property.
         * 
         * @param value
         *     allowed object is
         *     {@link AddOperator.GroupList }
         *     
         */
        public void setGroupList(AddOperator.GroupList value) {
            // Setting null removes the whole groupList element. To send the element with no
            // groups, set an empty GroupList instead, which marshals as an empty groupList
            // element.
            this.groupList = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;sequence>
         *       &lt;element ref="{}groupName" maxOccurs="unbounded"/>
         *     &lt;/sequence>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "groupName"
        })
        public static class GroupList {

            // Each groupName child of groupList becomes one entry, in document order and with
            // duplicates kept. For example, a groupList holding the two children groupName a and
            // groupName b gives a list of size 2.
            protected List<String> groupName;

            /**
             * Gets the value of the groupName property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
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
                // Lazy creation means callers never get null from this getter. They also cannot
                // tell a groupList that had no children from one whose list was never touched, and
                // an empty list marshals as no groupName children.
                if (groupName == null) {
                    groupName = new ArrayList<>();
                }
                // The same instance is returned on every call, so changes to it are what will be
                // marshalled. To replace the contents, use clear() followed by addAll().
                return this.groupName;
            }
        }
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}key"/>
     *       &lt;element ref="{}personnelNumber"/>
     *       &lt;choice>
     *         &lt;element ref="{}unitId"/>
     *         &lt;element ref="{}unitName"/>
     *       &lt;/choice>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "unitId",
        "unitName"
    })
    public static class AddUnitPermission {

        // key and personnelNumber carry no required flag here, unlike in AddOperator. The
        // generated schema therefore treats them as optional, and either may be null after
        // unmarshalling.
        protected String key;
        protected String personnelNumber;
        // unitId and unitName stand for the schema choice, where one is expected and the other
        // null. Nothing here checks that, so both can be set or both left null. unitId is a boxed
        // Long so that an absent element stays null rather than reading as 0.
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
            // Setting unitId does not clear unitName. A caller choosing one branch of the choice
            // has to null the other itself.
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

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class GetAllGroups {


    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class GetAllUnits {


    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}key"/>
     *       &lt;element ref="{}personnelNumber"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber"
    })
    public static class GetOperator {

        // Both fields are optional in the binding, so a GetOperator with only key or only
        // personnelNumber set can be represented. Both are sent as child elements, whereas
        // GetOperatorByKey carries its key as an attribute.
        protected String key;
        protected String personnelNumber;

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

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class GetOperatorByKey {

        /**
         * Here the key is an XML attribute rather than a child element, unlike every other request
         * type, so it is written as key="..." on the getOperatorByKey element. A key child element
         * is not bound to this field and leaves it null.
         */
        @XmlAttribute
        protected String key;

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

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}groupName"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName"
    })
    public static class GetOperatorsInGroup {

        // This name alone selects the group. As in AddGroup, the required flag is not checked at
        // unmarshal time, so a null here means the element was missing.
        @XmlElement(required = true)
        protected String groupName;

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

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}key"/>
     *       &lt;element ref="{}personnelNumber"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber"
    })
    public static class GetUnitPermissionsForOperator {

        // This class has the same shape as GetOperator and RemoveOperator but is a separate type,
        // so the three cannot be used interchangeably. Each one is matched by its own element name
        // in the choice.
        protected String key;
        protected String personnelNumber;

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

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}groupName"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName"
    })
    public static class RemoveGroup {

        // The required flag is only schema metadata here too, so a removeGroup element with no
        // groupName child yields a non-null RemoveGroup whose name is null.
        @XmlElement(required = true)
        protected String groupName;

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

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}key"/>
     *       &lt;element ref="{}personnelNumber"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber"
    })
    public static class RemoveOperator {

        protected String key;
        protected String personnelNumber;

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

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}key"/>
     *       &lt;element ref="{}personnelNumber"/>
     *       &lt;choice>
     *         &lt;element ref="{}unitId"/>
     *         &lt;element ref="{}unitName"/>
     *       &lt;/choice>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "personnelNumber",
        "unitId",
        "unitName"
    })
    public static class RemoveUnitPermission {

        // These fields mirror AddUnitPermission one for one, including the unitId/unitName choice
        // and the optional key and personnelNumber. Keep the two classes in step, because the
        // response builder takes each request type separately.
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

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}groupName"/>
     *       &lt;element ref="{}newGroupName"/>
     *       &lt;element ref="{}description"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupName",
        "newGroupName",
        "description"
    })
    public static class UpdateGroup {

        // All three fields are required, and they are sent in the order groupName, newGroupName,
        // description. Reordering the field declarations does not change the XML; only propOrder
        // does.
        @XmlElement(required = true)
        protected String groupName;
        @XmlElement(required = true)
        protected String newGroupName;
        @XmlElement(required = true)
        protected String description;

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
         * Gets the value of the newGroupName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNewGroupName() {
            return newGroupName;
        }

        /**
         * Sets the value of the newGroupName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNewGroupName(String value) {
            this.newGroupName = value;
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

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}operatorGroup"/>
     *       &lt;element ref="{}unitGroups"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operatorGroup",
        "unitGroups"
    })
    public static class UpdateGroupPermission {

        // unitGroups wraps the repeated unitGroup list, so the XML nests twice. For example, a
        // unitGroups element holding one unitGroup child named x gives a list of size 1.
        @XmlElement(required = true)
        protected String operatorGroup;
        // unitGroups can itself be null after unmarshalling if the wrapper element is missing. The
        // list inside it is never null once its getter has run.
        @XmlElement(required = true)
        protected UpdateGroupPermission.UnitGroups unitGroups;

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
         * Gets the value of the unitGroups property.
         * 
         * @return
         *     possible object is
         *     {@link UpdateGroupPermission.UnitGroups }
         *     
         */
        public UpdateGroupPermission.UnitGroups getUnitGroups() {
            return unitGroups;
        }

        /**
         * Sets the value of the unitGroups property.
         * 
         * @param value
         *     allowed object is
         *     {@link UpdateGroupPermission.UnitGroups }
         *     
         */
        public void setUnitGroups(UpdateGroupPermission.UnitGroups value) {
            // Setting null drops the unitGroups wrapper entirely. An empty UnitGroups object still
            // marshals the wrapper with no children.
            this.unitGroups = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;sequence>
         *       &lt;element ref="{}unitGroup" maxOccurs="unbounded"/>
         *     &lt;/sequence>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "unitGroup"
        })
        public static class UnitGroups {

            protected List<String> unitGroup;

            /**
             * Gets the value of the unitGroup property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the unitGroup property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getUnitGroup().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             * 
             * 
             */
            public List<String> getUnitGroup() {
                // This uses the same lazy creation as GroupList. A wrapper with no unitGroup
                // children and one whose list was never read both end up as an empty list once
                // this getter runs.
                if (unitGroup == null) {
                    unitGroup = new ArrayList<>();
                }
                return this.unitGroup;
            }

        }

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;sequence>
     *       &lt;element ref="{}key"/>
     *       &lt;element ref="{}name"/>
     *       &lt;element ref="{}description"/>
     *       &lt;element ref="{}personnelNumber"/>
     *       &lt;element ref="{}groupList"/>
     *     &lt;/sequence>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "key",
        "name",
        "description",
        "personnelNumber",
        "groupList"
    })
    public static class UpdateOperator {

        // These are the same five required fields as AddOperator, marshalled in the same order.
        // The two classes are separate types, so a change to one does not reach the other.
        @XmlElement(required = true)
        protected String key;
        @XmlElement(required = true)
        protected String name;
        @XmlElement(required = true)
        protected String description;
        @XmlElement(required = true)
        protected String personnelNumber;
        @XmlElement(required = true)
        protected UpdateOperator.GroupList groupList;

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
         *     {@link UpdateOperator.GroupList }
         *     
         */
        public UpdateOperator.GroupList getGroupList() {
            return groupList;
        }

        /**
         * Sets the value of the groupList property.
         * 
         * @param value
         *     allowed object is
         *     {@link UpdateOperator.GroupList }
         *     
         */
        public void setGroupList(UpdateOperator.GroupList value) {
            this.groupList = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;sequence>
         *       &lt;element ref="{}groupName" maxOccurs="unbounded"/>
         *     &lt;/sequence>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "groupName"
        })
        public static class GroupList {

            protected List<String> groupName;

            /**
             * Gets the value of the groupName property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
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
                // This uses the same lazy creation as AddOperator.GroupList. The getter never
                // returns null and always hands back the same list instance, so additions made
                // through it are marshalled.
                if (groupName == null) {
                    groupName = new ArrayList<>();
                }
                return this.groupName;
            }

        }

    }

}
