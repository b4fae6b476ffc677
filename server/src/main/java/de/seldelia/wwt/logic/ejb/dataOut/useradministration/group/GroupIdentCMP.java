package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * This is the CMP implementation for the GroupIdentBean enterprise bean.
 */
public abstract class GroupIdentCMP extends GroupIdentBean implements EntityBean
{
   private GroupIdentValue GroupIdentValue = null;

  /**
   * Builds a new value object from the persistent attributes.
   */
   @Override
   public GroupIdentValue getGroupIdentValue() {
        // A new object on every call, so changes a caller makes to it never reach the entity.
        GroupIdentValue = new GroupIdentValue();
        try {
            this.GroupIdentValue.setGroupname(getGroupname());
            this.GroupIdentValue.setID(getID());
        } catch (Exception e) {
            // Any failure, including a null value, reaches the caller as EJBException.
            throw new EJBException(e);
        }
        return GroupIdentValue;
   }

  /**
   * Copies the group name from the given value object.
   */
   @Override
   public void setGroupIdentValue(GroupIdentValue valueHolder) {

        try {
           // Only the name is taken; the ID in the value object is ignored.
           setGroupname(valueHolder.getGroupname());
        } catch (Exception e) {
            throw new EJBException(e);
        }
   }

  /**
   * Get accessor for persistent attribute: groupname
   */
   @Override
   public abstract String getGroupname();

  /**
   * Set accessor for persistent attribute: groupname
   */
   @Override
   public abstract void setGroupname(String groupname);

  /**
   * Get accessor for persistent attribute: ID
   */
   @Override
   public abstract long getID();

  /**
   * Set accessor for persistent attribute: ID
   */
   @Override
   public abstract void setID(long ID);

}
