/*
 * Maps between the container-managed fields and a UseGroupValue: reading builds a fresh snapshot
 * of id, name, description, superUser and deleted, and writing copies back all of these but the
 * id. Any exception in either direction is rethrown as EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * UseGroup EJB Business Logic Layer Container-Managed-Persistent Bean
*/
public abstract class UseGroupCMP extends UseGroupBean
    implements EntityBean {

    private UseGroupValue UseGroupValue = null;


    public UseGroupCMP() {
    }


    public UseGroupValue getUseGroupValue()
    {
        // A new object is built on every call and also kept in the field, replacing the previous
        // one, so each caller gets its own snapshot.
        UseGroupValue = new UseGroupValue();		
		try {
            UseGroupValue.setId( getId() );
            UseGroupValue.setName( getName() );
            UseGroupValue.setDescription( getDescription() );
            UseGroupValue.setSuperUser( getSuperUser() );
            UseGroupValue.setDeleted( getDeleted() );
		} catch (Exception e) {
			throw new EJBException(e);
		}
        return UseGroupValue;
    }



    public void setUseGroupValue(UseGroupValue valueHolder )
    {
        // A null valueHolder fails on the first getter and surfaces as EJBException; the id stays
        // as it was set in ejbCreate.
        try {
            // (id is not editable)
            setName( valueHolder.getName() );
            setDescription( valueHolder.getDescription() );
            setSuperUser( valueHolder.getSuperUser() );
            setDeleted( valueHolder.getDeleted() );
        } catch (Exception e) {
			throw new EJBException(e);
        }
    }



    public abstract long getId();
    public abstract void setId( long id );

    public abstract String getName();
    public abstract void setName( String name );

    public abstract String getDescription();
    public abstract void setDescription( String description );

    public abstract boolean getSuperUser();
    public abstract void setSuperUser( boolean superUser );

    public abstract boolean getDeleted();
    public abstract void setDeleted( boolean deleted );

}
