package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Klasse: KeepAliveHistoryBean
 *
 * Implements the abstract class to create/manage the entity bean
 */
public
abstract class KeepAliveHistoryBean
   extends BaseEntityBean
   implements EntityBean
{
   /** logger instance for this class */
   private static final Log log = LogFactory.getLog(KeepAliveHistoryBean.class);


   /** proxy class for getting next id based on a sequence tabel */
   private SequenceProxy pkGenerator;


   /**
    * Creates the sequence proxy on first use.
    *
    * @exception  Exception
    */
   public void initSequenceProxy()
      throws Exception
   {
      // Lazily created once per bean instance and kept across later ejbCreate calls on the same
      // pooled instance; ejbCreate and ejbHomeReorganizeSequence both draw on this one sequence.
      if (pkGenerator == null)
      {
         pkGenerator = new SequenceProxy(102014L, 1);
      }
   }


   /**
    * Method: ejbCreate
    *
    * Initialized the persistent data
    *
    * @param      data    VO with all necessary data
    * @return     KeepAliveHistoryPK
    * @throws     CreateException
    */
   public
   KeepAliveHistoryPK ejbCreate(KeepAliveMessage data)
      throws CreateException
   {
      try
      {
         initSequenceProxy();

         // The id has to be assigned inside ejbCreate, before the container inserts the row,
         // because it is the primary key field.
         setId(pkGenerator.getNext());
      }
      catch (Exception ex)
      {
         // CreateException cannot carry a cause here, so the stack trace is logged and only the
         // message travels to the caller.
         log.error("runs during key gen into", ex);
         throw new CreateException("runs during key gen into " + ex.getMessage());
      }
      // A null message throws NullPointerException here, after an id has already been drawn from
      // the sequence.
      setUnitId(data.getUnitId());
      setTimeStamp(data.getTimeStamp());
      // For container-managed persistence ejbCreate returns null; the container builds the key
      // from the id field.
      return null;
   }


   /**
    * Each ejbCreate needs a matching ejbPostCreate. The relationships (group history, unit model)
    * are left unset and must be set afterwards.
    */
   public
   void ejbPostCreate(KeepAliveMessage data)
      throws CreateException
   {}


   /**
    * Method: ejbHomeReorganizeSequence
    *
    * Calculates the maximum history id and sets this number as
    * sequence start.
    */
   public
   void ejbHomeReorganizeSequence()
   {
      log.debug("ejbHomeReorganizeSequence()");
      try
      {
         // The maximum is read first, so a failing select leaves the sequence untouched.
         long maxHistoryId = ejbSelectMaxHistoryId();
         initSequenceProxy();
         pkGenerator.setNextId(maxHistoryId);
      }
      catch (Exception ex)
      {
         log.error("ejbHomeReorganizeSequence() runs into", ex);
         // Wrapped as a system exception, so the container rolls back the transaction.
         throw new EJBException(ex);
      }

      log.debug("ejbHomeReorganizeSequence() - end");
   }


   public abstract long ejbSelectMaxHistoryId()
      throws FinderException;

   public abstract void setKeepAliveHistoryValue(KeepAliveHistoryValue value);

   public abstract KeepAliveHistoryValue getKeepAliveHistoryValue();

   public abstract long getUnitId();

   public abstract long getTimeStamp();

   public abstract long getId();

   public abstract void setId(long id);

   public abstract void setTimeStamp(long timeStamp);

   public abstract void setUnitId(long unitId);

   public abstract GrouphistoryLocal getGroupHistoryId();

   public abstract void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

   public abstract UnitModelLocal getUnitModel();

   public abstract void setUnitModel(UnitModelLocal unitModel);

}
