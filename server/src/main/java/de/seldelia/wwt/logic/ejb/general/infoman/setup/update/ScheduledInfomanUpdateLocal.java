/*
 * Local view of one scheduled-update entity, used in-process without RemoteException. Its state
 * can be read or replaced wholesale, through ScheduledInfomanUpdateValue or the narrower
 * ScheduledInfomanUpdateDescriptionValue, or field by field through the accessors. Besides the
 * fields the description value carries, it links to a unit model, an account and an
 * InfomanSoftware entity, and holds the configuration as raw bytes.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

public interface ScheduledInfomanUpdateLocal extends javax.ejb.EJBLocalObject {
    public ScheduledInfomanUpdateValue getScheduledInfomanUpdateValue();

    public void setScheduledInfomanUpdateValue(ScheduledInfomanUpdateValue value);

    /**
     * The description value carries neither the configuration bytes nor the three linked entities;
     * read those through their own accessors below.
     */
    public ScheduledInfomanUpdateDescriptionValue getScheduledInfomanUpdateDescriptionValue();

    public void setScheduledInfomanUpdateDescriptionValue(ScheduledInfomanUpdateDescriptionValue descriptionValue);

    // <editor-fold defaultstate="collapsed" desc="simple getter and setter">
    //  **********************************************
    //  * Methods for getting/setting values         *
    //  **********************************************
    public long getId();

    public void setId(long id);


    /**
     * Relations are exchanged as local interfaces, so callers work with the linked entities
     * in-process rather than through copies.
     */
    public UnitModelLocal getUnitModel();

    public void setUnitModel(UnitModelLocal unitModel);
    public AccountLocal getAccount();

    public void setAccount(AccountLocal account);
    public InfomanSoftwareLocal getInfomanSoftware();

    public void setInfomanSoftware(InfomanSoftwareLocal infomanSoftware);
    public String getConfigurationChecksumType();

    public void setConfigurationChecksumType(String configurationChecksumType);

    public String getConfigurationChecksum();

    public void setConfigurationChecksum(String configurationChecksum);

    /**
     * Raw configuration bytes, the only field here besides the three relations with no counterpart
     * in the description value.
     */
    public byte[] getConfiguration();

    public void setConfiguration(byte[] configuration);


    public boolean getDone();

    public void setDone(boolean done);

    public long getScheduledTime();

    public void setScheduledTime(long scheduledTime);

    public boolean getSuccessful();

    public void setSuccessful(boolean successful);

    public String getError();

    public void setError(String error);

    public String getConfigurationName();

    public void setConfigurationName(String configurationName);

    public String getConfigurationContentType();

    public void setConfigurationContentType(String configurationContentType);

    public long getFinishedTime();

    public void setFinishedTime(long finishedTime);

    public String getDescription();

    public void setDescription(String description);

    public long getStartTime();

    public void setStartTime(long startTime);
    // </editor-fold>
}
