package de.seldelia.domain.values.datasync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@PropertyKey(name = "task")
public class DatasyncTaskValue implements Serializable {

    private static final long serialVersionUID = 2812397023478030094L;

    @PropertyKey(name = "clientId")
    private long clientId = 0;

    @PropertyKey(name = "clientSerialNumber")
    private String clientSerialNumber;

    @PropertyKey(name = "taskId")
    private long taskId = 0;

    @PropertyKey(name = "identifier")
    private String identifier = null;

    @PropertyKey(name = "info")
    private String taskInfo = null;

    @PropertyKey(name = "retry")
    private int maxRetry = 0;

    @PropertyKey(name = "validfrom")
    private long validFrom = 0;

    @PropertyKey(name = "validtill")
    private long validTill = 0;

    private boolean hasContent = false;

    private boolean hasMetaInfo = false;

    private List<DatasyncMetainfoValue> metainfos = null;

    private List<DatasyncResourceValue> resources = null;
    
    private long lastAnnounceTime = 0;

    /**
     * get the id of the client
     * 
     * @return clientId
     */
    public long getClientId() {
        return clientId;
    }

    /**
     * set the id of the client
     * 
     * @param clientId
     */
    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    /**
     * get the taskId
     * 
     * @return the taskId
     */
    public long getTaskId() {
        return taskId;
    }

    /**
     * set the taskId
     * 
     * @param taskId
     *            the taskId to set
     */
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * get the identifier
     * 
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * set the identifier
     * 
     * @param identifier
     *            the identifier to set
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * get the task info
     * 
     * @return the taskInfo
     */
    public String getTaskInfo() {
        return taskInfo;
    }

    /**
     * set the task info
     * 
     * @param taskInfo
     *            the taskInfo to set
     */
    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * get the max retry
     * 
     * @return the maxRetry
     */
    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * set the max retry
     * 
     * @param maxRetry
     *            the maxRetry to set
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /**
     * get start of validity
     * 
     * @return the validFrom
     */
    public long getValidFrom() {
        return validFrom;
    }

    /**
     * set start of validity
     * 
     * @param validFrom
     *            the validFrom to set
     */
    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * get end of validity
     * 
     * @return the validTill
     */
    public long getValidTill() {
        return validTill;
    }

    /**
     * set end of validity
     * 
     * @param validTill
     *            the validTill to set
     */
    public void setValidTill(long validTill) {
        this.validTill = validTill;
    }

    /**
     * signal if this task contains resources
     * 
     * @return true if this task contains resources, false otherwise
     */
    public boolean hasContent() {
        return hasContent;
    }

    public List<DatasyncMetainfoValue> getMetainfos() {
        return metainfos;
    }

    public void setMetainfos(List<DatasyncMetainfoValue> metainfos) {
        this.metainfos = metainfos;
        hasMetaInfo = true;
    }

    public boolean hasMetaInfo() {
        return hasMetaInfo;
    }

    public List<DatasyncResourceValue> getResources() {
        return resources;
    }

    public void setResources(List<DatasyncResourceValue> resources) {
        this.resources = resources;
        hasContent = true;
    }

    public void addResources(DatasyncResourceValue datasyncResourceValue) {

        if (resources == null) {
            resources = new ArrayList<DatasyncResourceValue>();
        }
        resources.add(datasyncResourceValue);
        hasContent = true;
    }

    public String getClientSerialNumber() {
        return clientSerialNumber;
    }

    public void setClientSerialNumber(String clientSerialNumber) {
        this.clientSerialNumber = clientSerialNumber;
    }

    public long getLastAnnounceTime() {
        return lastAnnounceTime;
    }
    
    public void setLastAnnounceTime(long lastAnnounceTime) {
        this.lastAnnounceTime = lastAnnounceTime;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DatasyncTaskValue [");
        builder.append("clientId="); 
        builder.append(clientId);
        builder.append(", clientSerialNumber="); 
        builder.append(clientSerialNumber);
        builder.append(", taskId=");
        builder.append(taskId);
        builder.append(", hasContent=");
        builder.append(hasContent);
        builder.append(", hasMetaInfo=");
        builder.append(hasMetaInfo);
        builder.append(", identifier=");
        builder.append(identifier);
        builder.append(", maxRetry=");
        builder.append(maxRetry);
        builder.append(", metainfos=");
        builder.append(metainfos);
        builder.append(", resources=");
        builder.append(resources);
        builder.append(", taskInfo=");
        builder.append(taskInfo);
        builder.append(", validFrom=");
        builder.append(validFrom);
        builder.append(", validTill=");
        builder.append(validTill);
        builder.append("]");
        return builder.toString();
    }
}
