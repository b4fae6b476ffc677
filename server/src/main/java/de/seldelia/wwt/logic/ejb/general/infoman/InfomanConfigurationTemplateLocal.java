package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the template entity. Unlike the remote view, it also exposes each CMP field, and
 * its value getters return a new object per call.
 */
public interface InfomanConfigurationTemplateLocal extends EJBLocalObject {
    /**
     * Method gets a value to fill object's data with
     */
    public InfomanConfigurationTemplateValue getInfomanConfigurationTemplateValue();

    /** Method sets data of object from value holder */
    public void setInfomanConfigurationTemplateValue (InfomanConfigurationTemplateValue value);

    /**
     * Method gets a description value to fill object's data with
     */
    public InfomanConfigurationTemplateDescriptionValue getInfomanConfigurationTemplateDescriptionValue();

    /**
     * Method sets data of object from description value holder
     */
    public void setInfomanConfigurationTemplateDescriptionValue(InfomanConfigurationTemplateDescriptionValue value);
   

    /**
     * Method gets a configuration value
     */
    public byte [] getConfiguration();

    /**
     * Method sets a configuration value
     */
    public void setConfiguration(byte [] configuration);

    /**
     * Method gets a keysToRemove value
     */
    public byte [] getKeysToRemove();

    /**
     * Method sets a keysToRemove value
     */
    public void setKeysToRemove(byte [] keysToRemove);

    /**
     * Method gets a templateDescription value
     */
    public String getTemplateDescription();

    /**
     * Method sets a templateDescription value
     */
    public void setTemplateDescription(String templateDescription);

    /**
     * Method gets a templateHistoryId value
     */
    public long getTemplateHistoryId();

    /**
     * Method sets a templateHistoryId value
     */
    public void setTemplateHistoryId(long templateHistoryId);

    /**
     * Method gets a templateName value
     */
    public String getTemplateName();

    /**
     * Method sets a templateName value
     */
    public void setTemplateName(String templateName);

    /**
     * Method gets a isUpdate value
     */
    public boolean getIsUpdate();

    /**
     * Method sets a isUpdate value
     */
    public void setIsUpdate(boolean isUpdate);
}
