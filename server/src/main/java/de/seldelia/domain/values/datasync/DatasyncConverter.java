/*
 * Static helpers copy XML-side datasync values into the domain value beans, field by field. The
 * task converter calls the resource converter for each resource, and both call the metainfo
 * converter for each metainfo. So one call on a task value converts the whole nested graph. The
 * helpers keep no state.
 */
package de.seldelia.domain.values.datasync;

import de.seldelia.domain.values.datasync.xml.DatasyncXMLMetainfoValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLResourceValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLStatusValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTaskValue;

import java.util.ArrayList;
import java.util.List;

public class DatasyncConverter {

    /**
     * Copies only the key and the value; a null argument throws NullPointerException.
     */
    public static DatasyncMetainfoValue convertXMLDatasyncMetaInfoValue(DatasyncXMLMetainfoValue xmlValue) {
        
        DatasyncMetainfoValue value = new DatasyncMetainfoValue();
        value.setKey(xmlValue.getKey());
        value.setValue(xmlValue.getValue());
        
        return value;
    }

    /**
     * @param xmlValue
     * @return the converted value
     */
    public static DatasyncResourceValue convertXMLDatasyncResourceValue(DatasyncXMLResourceValue xmlValue) {

        DatasyncResourceValue value = new DatasyncResourceValue();
        value.setChecksum(xmlValue.getChecksum());

        // A null metainfo list is skipped, which leaves the bean's list null and its hasMetaInfo
        // flag false. An empty list is still set but does not raise the flag, because setMetainfos
        // checks the size.
        List<DatasyncXMLMetainfoValue> xmlMetaInfos = xmlValue.getMetainfos();
        if (xmlMetaInfos != null) {
            ArrayList<DatasyncMetainfoValue> metaInfos = new ArrayList<DatasyncMetainfoValue>();
            for (DatasyncXMLMetainfoValue info : xmlMetaInfos) {
                metaInfos.add(convertXMLDatasyncMetaInfoValue(info));
            }
            value.setMetainfos(metaInfos);
        }

        // setResource marks content as present even when the copied byte array is null, so every
        // converted resource reports isContentPresent as true.
        value.setResource(xmlValue.getResource());
        value.setResourceId(xmlValue.getResourceId());
        value.setResourceName(xmlValue.getResourceName());
        value.setValidFrom(xmlValue.getValidFrom());
        value.setValidTill(xmlValue.getValidTill());
        return value;
    }

    /**
     * Whatever list the XML getter returns for resource ids replaces the bean's default empty
     * list, including null.
     */
    public static DatasyncStatusValue convertXMLDatasyncStatusValue(DatasyncXMLStatusValue xmlValue) {
        
        DatasyncStatusValue value = new DatasyncStatusValue();
        
        value.setClientId(xmlValue.getClientId());
        value.setErrorMessage(xmlValue.getErrorMessage());
        value.setFinishedTime(xmlValue.getFinishedTime());
        value.setIdentifier(xmlValue.getIdentifier());
        value.setLastRetryTime(xmlValue.getLastRetryTime());
        value.setRemark(xmlValue.getRemark());
        value.setRetryCount(xmlValue.getRetryCount());
        value.setSerialNumber(xmlValue.getSerialNumber());
        value.setStartedTime(xmlValue.getStartedTime());
        value.setStatus(xmlValue.getStatus());
        value.setTaskId(xmlValue.getTaskId());
        value.setTaskInfo(xmlValue.getTaskInfo());
        value.setValidFrom(xmlValue.getValidFrom());
        value.setValidTill(xmlValue.getValidTill());
        value.setResourceIds(xmlValue.getResourceIds());
        return value;
    }

    /**
     * Builds a task bean and converts its nested metainfos and resources through the other
     * converters.
     */
    public static DatasyncTaskValue convertXMLDatasyncTaskValue(DatasyncXMLTaskValue xmlValue) {
        
        DatasyncTaskValue value = new DatasyncTaskValue();
        
        value.setClientId(xmlValue.getClientId());
        value.setClientSerialNumber(xmlValue.getClientSerialNumber());
        value.setIdentifier(xmlValue.getIdentifier());
        value.setMaxRetry(xmlValue.getMaxRetry());

        List<DatasyncXMLMetainfoValue> xmlMetaInfos = xmlValue.getMetainfos();
        // Unlike the resource bean, the task's setMetainfos raises hasMetaInfo even for an empty
        // list; a null list leaves the flag false.
        if (xmlMetaInfos != null) {
            ArrayList<DatasyncMetainfoValue> metaInfos = new ArrayList<DatasyncMetainfoValue> ();
            for (DatasyncXMLMetainfoValue info   : xmlMetaInfos) {
                metaInfos.add(convertXMLDatasyncMetaInfoValue(info));
            }
            value.setMetainfos(metaInfos);
        }
        
        List<DatasyncXMLResourceValue> xmlResources = xmlValue.getResources();
        // setResources likewise raises hasContent for any list it is given, even an empty one; a
        // null resource list leaves hasContent false.
        if (xmlResources != null) {
            ArrayList<DatasyncResourceValue> resources = new ArrayList<DatasyncResourceValue> ();
            for (DatasyncXMLResourceValue resource : xmlResources) {
                resources.add(convertXMLDatasyncResourceValue(resource));
            }
            value.setResources(resources);
        }
        
        value.setTaskId(xmlValue.getTaskId());
        value.setTaskInfo(xmlValue.getTaskInfo());
        value.setValidFrom(xmlValue.getValidFrom());
        value.setValidTill(xmlValue.getValidTill());
        
        return value;
    }
}
