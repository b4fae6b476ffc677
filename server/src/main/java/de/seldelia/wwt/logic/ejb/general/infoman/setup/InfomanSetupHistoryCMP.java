/*
 * Implements the value-object accessors of the setup history bean on top of container-managed
 * fields. Each getter builds a new holder and copies the fields into it one accessor at a time;
 * each setter copies the holder's fields back. The full value carries the configuration byte array
 * and the description value omits it, so the description pair is a lighter view that reads and
 * writes everything except the stored configuration. None of the setters writes the id, which
 * stays as ejbCreate assigned it.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class InfomanSetupHistoryCMP
   extends InfomanSetupHistoryBean
   implements EntityBean
{
   /**
    * Holds the holder most recently built by the getter. It is overwritten on every call before
    * any use, so each call returns a new object. The field shares its name with its type, so
    * inside this class the bare name before a method call resolves to the field, not the class.
    */
   private InfomanSetupHistoryValue InfomanSetupHistoryValue=null;

   // --- implemented access methods ---------------------------------

   public InfomanSetupHistoryValue getInfomanSetupHistoryValue()
   {
      InfomanSetupHistoryValue=new InfomanSetupHistoryValue();

      try
      {
         // -- set attributes into InfomanSetupHistoryValue --------------------------
         InfomanSetupHistoryValue.setId(getId());
         InfomanSetupHistoryValue.setCreateTime(getCreateTime());
         InfomanSetupHistoryValue.setUnitId(getUnitId());
         InfomanSetupHistoryValue.setConfigurationChecksumType(getConfigurationChecksumType());
         InfomanSetupHistoryValue.setConfigurationChecksum(getConfigurationChecksum());
         InfomanSetupHistoryValue.setSoftwareVersion(getSoftwareVersion());
         InfomanSetupHistoryValue.setSoftwareRevision(getSoftwareRevision());
         InfomanSetupHistoryValue.setKernelVersion(getKernelVersion());
         InfomanSetupHistoryValue.setPowerManagementVersion(getPowerManagementVersion());
         // Only the full value copies the configuration bytes; the description getter below skips
         // this step.
         InfomanSetupHistoryValue.setConfiguration(getConfiguration());
         InfomanSetupHistoryValue.setConfigurationName(getConfigurationName());
         InfomanSetupHistoryValue.setConfigurationContentType(getConfigurationContentType());
         InfomanSetupHistoryValue.setRootfsVersion(getRootfsVersion());
         InfomanSetupHistoryValue.setJavaVMVersion(getJavaVMVersion());
         InfomanSetupHistoryValue.setInfomanSN(getInfomanSN());
         InfomanSetupHistoryValue.setHardware(getHardware());
         InfomanSetupHistoryValue.setHardwareSN(getHardwareSN());
      }
      catch(Exception e)
      {
         // Any exception while copying is rethrown as EJBException, a system exception, so the
         // container treats it as a failure of the call rather than an application error.
         throw new EJBException(e);
      }

      return InfomanSetupHistoryValue;
   }

   /**
    * Same pattern as the field above: replaced on each description read and named like its type.
    */
   private InfomanSetupHistoryDescriptionValue InfomanSetupHistoryDescriptionValue=null;

   public InfomanSetupHistoryDescriptionValue getInfomanSetupHistoryDescriptionValue()
   {
      // Builds the description view with the same field list as the full getter, except that the
      // configuration byte array is never set, so the holder does not carry the stored
      // configuration.
      InfomanSetupHistoryDescriptionValue=new InfomanSetupHistoryDescriptionValue();

      try
      {
         // -- set attributes into InfomanSetupHistoryDescriptionValue --------------------------
         InfomanSetupHistoryDescriptionValue.setId(getId());
         InfomanSetupHistoryDescriptionValue.setCreateTime(getCreateTime());
         InfomanSetupHistoryDescriptionValue.setUnitId(getUnitId());
         InfomanSetupHistoryDescriptionValue.setConfigurationChecksumType(getConfigurationChecksumType());
         InfomanSetupHistoryDescriptionValue.setConfigurationChecksum(getConfigurationChecksum());
         InfomanSetupHistoryDescriptionValue.setSoftwareVersion(getSoftwareVersion());
         InfomanSetupHistoryDescriptionValue.setSoftwareRevision(getSoftwareRevision());
         InfomanSetupHistoryDescriptionValue.setKernelVersion(getKernelVersion());
         // setConfiguration is absent between the power management version and the configuration
         // name. Example: a record with a stored configuration still yields a description holder
         // on which that field was never set.
         InfomanSetupHistoryDescriptionValue.setPowerManagementVersion(getPowerManagementVersion());
         InfomanSetupHistoryDescriptionValue.setConfigurationName(getConfigurationName());
         InfomanSetupHistoryDescriptionValue.setConfigurationContentType(getConfigurationContentType());
         InfomanSetupHistoryDescriptionValue.setRootfsVersion(getRootfsVersion());
         InfomanSetupHistoryDescriptionValue.setJavaVMVersion(getJavaVMVersion());
         InfomanSetupHistoryDescriptionValue.setInfomanSN(getInfomanSN());
         InfomanSetupHistoryDescriptionValue.setHardware(getHardware());
         InfomanSetupHistoryDescriptionValue.setHardwareSN(getHardwareSN());
      }
      catch(Exception e)
      {
         throw new EJBException(e);
      }
      return InfomanSetupHistoryDescriptionValue;
   }

   /**
    * Copies every field from the holder except the id, so passing a holder with a different id
    * cannot move the record to another primary key. A null holder throws NullPointerException on
    * the first line, which the catch wraps in EJBException.
    */
   public void setInfomanSetupHistoryValue(InfomanSetupHistoryValue valueHolder)
   {
      try
      {
         // Runs from ejbCreate before the id is assigned, so nothing here may rely on getId.
         setCreateTime(valueHolder.getCreateTime());
         setUnitId(valueHolder.getUnitId());
         setConfigurationChecksumType(valueHolder.getConfigurationChecksumType());
         setConfigurationChecksum(valueHolder.getConfigurationChecksum());
         setSoftwareVersion(valueHolder.getSoftwareVersion());
         setSoftwareRevision(valueHolder.getSoftwareRevision());
         setKernelVersion(valueHolder.getKernelVersion());
         setPowerManagementVersion(valueHolder.getPowerManagementVersion());
         setConfiguration(valueHolder.getConfiguration());
         setConfigurationName(valueHolder.getConfigurationName());
         setConfigurationContentType(valueHolder.getConfigurationContentType());
         setRootfsVersion(valueHolder.getRootfsVersion());
         setJavaVMVersion(valueHolder.getJavaVMVersion());
         setInfomanSN(valueHolder.getInfomanSN());
         setHardware(valueHolder.getHardware());
         setHardwareSN(valueHolder.getHardwareSN());

      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
   }

   /**
    * Writes the same fields as the full setter minus the configuration bytes, so updating through
    * the description leaves the stored configuration unchanged.
    */
   public void setInfomanSetupHistoryDescriptionValue(InfomanSetupHistoryDescriptionValue valueHolder)
   {
      try
      {
         setCreateTime(valueHolder.getCreateTime());
         setUnitId(valueHolder.getUnitId());
         setConfigurationChecksumType(valueHolder.getConfigurationChecksumType());
         setConfigurationChecksum(valueHolder.getConfigurationChecksum());
         setSoftwareVersion(valueHolder.getSoftwareVersion());
         setSoftwareRevision(valueHolder.getSoftwareRevision());
         setKernelVersion(valueHolder.getKernelVersion());
         setPowerManagementVersion(valueHolder.getPowerManagementVersion());
         setConfigurationName(valueHolder.getConfigurationName());
         setConfigurationContentType(valueHolder.getConfigurationContentType());
         setRootfsVersion(valueHolder.getRootfsVersion());
         setJavaVMVersion(valueHolder.getJavaVMVersion());
         setInfomanSN(valueHolder.getInfomanSN());
         setHardware(valueHolder.getHardware());
         setHardwareSN(valueHolder.getHardwareSN());

      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
   }

   // --- CMP field definitions ----------------------------------
   public abstract long getId();
   /**
    * Called only from ejbCreate after the value copy; both value-object setters skip it.
    */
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

   /**
    * The byte-array field, the one field that separates the full value from the description value.
    */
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
