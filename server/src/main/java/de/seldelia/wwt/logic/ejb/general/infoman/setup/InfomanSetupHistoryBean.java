/*
 * Entity bean base for setup history records: the container supplies the persistent fields, the
 * subclass copies them to and from value objects, and this class assigns each new record's id from
 * a sequence. ejbCreate copies the value object, then draws the next id. The home method
 * ReorganizeSequence reads the highest stored id through a container-implemented select and hands
 * it to the same sequence proxy. Both paths create the proxy lazily on first use.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class InfomanSetupHistoryBean
   extends BaseEntityBean
   implements EntityBean
{
   private static final Log log=LogFactory.getLog(InfomanSetupHistoryBean.class);
   /**
    * Created on first need by initSequenceProxy, then kept for the life of this bean instance.
    */
   private SequenceProxy pkGenerator;

   public InfomanSetupHistoryPK ejbCreate(InfomanSetupHistoryValue value)
      throws CreateException
   {
      // The value copy runs first and, in the CMP subclass, never touches the id, so the id comes
      // only from the sequence call below. This call sits outside the try, so a failure here
      // surfaces as EJBException rather than CreateException.
      setInfomanSetupHistoryValue(value);

      try
      {
         initSequenceProxy();
         setId(pkGenerator.getNext());
      }
      catch (Exception ex)
      {
         // Any failure from the proxy becomes a CreateException carrying only the message text,
         // not the cause.
         throw new CreateException("Exception during PrimaryKey generation "+ex.getMessage());
      }

      // CMP: the container determines the primary key
      return null;
   }

   public void ejbPostCreate(InfomanSetupHistoryValue value)
      throws CreateException
   {
   }

   // ---------- private methods -----------------------------------
   private void initSequenceProxy()
      throws Exception
   {
      // The null check makes repeated calls cheap; create and reorganize both call this before
      // using the generator.
      if (pkGenerator==null)
      {
         pkGenerator=new SequenceProxy(SequenceConstants.INFOMAN_SETUP_HISTORY,1);
      }
   }

   // -- Home-methods ------------------------------------------------
   public void ejbHomeReorganizeSequence()
   {
      log.debug("ejbHomeReorganizeSequence()");

      try
      {
         initSequenceProxy();
         // Runs the container query for the highest stored id; a FinderException lands in the
         // catch below.
         long maxHistoryId=ejbSelectMaxHistoryId();

         pkGenerator.setNextId(maxHistoryId);
      }
      catch (Exception ex)
      {
         log.error("ejbHomeReorganizeSequence() runs into", ex);
         // Logged, then rethrown unchecked, so the home-method caller sees a system exception.
         throw new EJBException(ex);
      }

      log.debug("ejbHomeReorganizeSequence() - end");
   }

   // -- select-methods ---------------------------------------
   public abstract long ejbSelectMaxHistoryId()
      throws FinderException;


   // -- get/set-methods --------------------------------------------------------
   public abstract InfomanSetupHistoryValue getInfomanSetupHistoryValue();
   public abstract void setInfomanSetupHistoryValue(InfomanSetupHistoryValue arg);
   public abstract InfomanSetupHistoryDescriptionValue getInfomanSetupHistoryDescriptionValue();
   public abstract void setInfomanSetupHistoryDescriptionValue(
   InfomanSetupHistoryDescriptionValue arg);

   /**
    * The id is written only by ejbCreate; the value-object setters leave it alone.
    */
   public abstract long getId();

   public abstract void setId(long arg);

   public abstract long getCreateTime();

   public abstract void setCreateTime(long arg);

   public abstract long getUnitId();

   public abstract void setUnitId(long arg);


   public abstract String getConfigurationChecksumType();

   public abstract void setConfigurationChecksumType(String arg);

   public abstract String getConfigurationChecksum();

   public abstract void setConfigurationChecksum(String arg);

   public abstract String getSoftwareVersion();

   public abstract void setSoftwareVersion(String arg);

   public abstract String getSoftwareRevision();

   public abstract void setSoftwareRevision(String arg);

   public abstract String getKernelVersion();

   public abstract void setKernelVersion(String arg);

   public abstract String getPowerManagementVersion();

   public abstract void setPowerManagementVersion(String arg);

   public abstract byte[] getConfiguration();

   public abstract void setConfiguration(byte[] arg);

   public abstract String getConfigurationName();

   public abstract void setConfigurationName(String arg);

   public abstract String getConfigurationContentType();

   public abstract void setConfigurationContentType(String arg);

   public abstract String getRootfsVersion();

   public abstract void setRootfsVersion(String arg);

   public abstract String getJavaVMVersion();

   public abstract void setJavaVMVersion(String arg);

   public abstract String getInfomanSN();

   public abstract void setInfomanSN(String arg);

   public abstract String getHardware();

   public abstract void setHardware(String arg);

   public abstract String getHardwareSN();

   public abstract void setHardwareSN(String arg);


}
