/*
 * Local EJB component interface for the entity holding a unit's current setup. Callers in the same
 * container either move the whole state at once through the value object, or read and write single
 * fields through the paired accessors, and can navigate to the linked unit model. Because it
 * extends EJBLocalObject, no method declares RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBLocalObject;

public interface CurrentInfomanSetupLocal
   extends EJBLocalObject
{
   /**
    * Returns the entity's state bundled in one value object, so a caller gets all fields in a
    * single call instead of one call per accessor.
    */
   public CurrentInfomanSetupValue getCurrentInfomanSetupValue(
   );

   public void setCurrentInfomanSetupValue(
      CurrentInfomanSetupValue ch
   );

   /**
    * Only a getter is declared, so the unit link can't be changed through this interface.
    */
   public UnitModelLocal getUnitModel();


   public boolean getConfigurationUpToDate();

   public void setConfigurationUpToDate(boolean arg);

   public String getConfigurationChecksumType();

   public void setConfigurationChecksumType(String arg);

   public long getHistoryPK();

   public void setHistoryPK(long arg);

   public String getConfigurationChecksum();

   public void setConfigurationChecksum(String arg);

   public String getSoftwareVersion();

   public void setSoftwareVersion(String arg);

   public String getSoftwareRevision();

   public void setSoftwareRevision(String arg);

   public String getKernelVersion();

   public void setKernelVersion(String arg);

   public String getPowerManagementVersion();

   public void setPowerManagementVersion(String arg);

   public byte[] getConfiguration();

   public void setConfiguration(byte[] arg);

   public long getSyncTime();

   public void setSyncTime(long arg);

   public String getConfigurationName();

   public void setConfigurationName(String arg);

   public String getConfigurationContentType();

   public void setConfigurationContentType(String arg);

   public String getRootfsVersion();

   public void setRootfsVersion(String arg);

   public String getJavaVMVersion();

   public void setJavaVMVersion(String arg);

   public String getInfomanSN();

   public void setInfomanSN(String arg);

   public String getHardware();

   public void setHardware(String arg);

   public String getHardwareSN();

   public void setHardwareSN(String arg);

   public long getRequestConfigTime();

   public void setRequestConfigTime(long arg);

}
