/*
 * Container-managed group entity: the container implements the abstract accessors for the
 * persistent fields and relation collections, and GroupIdentCMP builds the value-object accessors
 * on top of them. On create, a SequenceProxy supplies the numeric ID before the name is copied
 * from the given value.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the bean class for the GroupIdentBean enterprise bean.
 */
public abstract class GroupIdentBean extends BaseEntityBean implements EntityBean
{
 private final Log log = LogFactory.getLog(GroupIdentBean.class);

 private SequenceProxy pkGenerator;




public abstract Collection getRoles();


public abstract void setRoles(Collection roles);


public abstract Collection getUnitPermissions();


public abstract void setUnitPermissions(Collection unitPermissions);


public abstract Collection getUser();


public abstract void setUser(Collection user);


public abstract GroupIdentValue getGroupIdentValue();


public abstract String getGroupname();


public abstract long getID();


public abstract void setGroupIdentValue(GroupIdentValue groupIdentValue);


public abstract void setGroupname(String groupname);


public abstract void setID(long ID);




public GroupIdentPK ejbCreate(GroupIdentValue groupIdentValue)
      throws CreateException
  {

   try
   {

     // get a new primary key
     initSequenceProxy();
     // The ID is assigned first; any failure here, including proxy construction, is logged and
     // rethrown as CreateException, which ends ejbCreate before the name is set.
     this.setID(pkGenerator.getNext());
   }
  catch (Exception ex) {
    this.log.error("runs during key gen into", ex);
    throw new CreateException("runs during key gen into " + ex.getMessage());
  }


    this.setGroupIdentValue(groupIdentValue);

    // A container-managed bean's ejbCreate returns null, and the container derives the
    // GroupIdentPK from the ID field.
    return null;
  }





public void ejbPostCreate(GroupIdentValue groupIdentValue)
      throws CreateException
  {
  }



 private void initSequenceProxy() throws Exception
  {
   final long userId = 102006;
   // The proxy is built once per bean instance and reused by later creates on that instance.
   if (this.pkGenerator == null) {
     this.pkGenerator = new SequenceProxy(userId
                                          , 1);
   }
  }





}
