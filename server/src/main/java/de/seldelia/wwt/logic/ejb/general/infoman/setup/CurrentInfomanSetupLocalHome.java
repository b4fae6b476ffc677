/*
 * Local home for the current setup entity: create builds an entity from a long argument, and the
 * finders return every entity or the one matching a primary key.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CurrentInfomanSetupLocalHome
   extends EJBLocalHome
{
   public static final String COMP_NAME="java:comp/env/ejb/CurrentInfomanSetupLocal";
   public static final String JNDI_NAME="CurrentInfomanSetupLocal";

   public CurrentInfomanSetupLocal create(long arg0) throws CreateException;
   public Collection findAll() throws FinderException;
   public CurrentInfomanSetupLocal findByPrimaryKey(CurrentInfomanSetupPK arg) throws FinderException;

}
