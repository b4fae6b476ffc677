package de.seldelia.domain.values.datasync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@PropertyKey(name = "task.status")
public class DatasyncStatusValue implements Serializable {

    private static final long serialVersionUID = -5354492062051374669L;

    @PropertyKey(name = "clientId")
    private long clientId = 0;

    @PropertyKey(name = "taskId")
    private long taskId = 0;

    @PropertyKey(name = "serialNumber")
    private String serialNumber = null;

    @PropertyKey(name = "identifier")
    private String identifier = null;

    @PropertyKey(name = "status")
    private int status = 0;

    private int retryCount = 0;

    @PropertyKey(name = "validFrom")
    private long validFrom = 0;

    @PropertyKey(name = "validTill")
    private long validTill = 0;

    @PropertyKey(name = "startedTime")
    private long startedTime = 0;

    private long lastRetryTime = 0;

    @PropertyKey(name = "finishedTime")
    private long finishedTime = 0;

    @PropertyKey(name = "errorMessage")
    private String errorMessage = null;

    @PropertyKey(name = "remark")
    private String remark = null;

    @PropertyKey(name = "taskInfo")
    private String taskInfo = null;
    
    @PropertyKey(name = "resourceIds")
    private List<Long> resourceIds = new ArrayList<Long>();
    
    @PropertyKey(name = "lastAnnounceTime")
    private long lastAnnounceTime = 0;

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    /**
     * get the task id
     * 
     * @return the taskId
     */
    public long getTaskId() {
        return taskId;
    }

    /**
     * set the task id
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
     * get the status
     * 
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * set the status
     * 
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidTill() {
        return validTill;
    }

    public void setValidTill(long validTill) {
        this.validTill = validTill;
    }

    /**
     * get da date when task set to running
     * 
     * @return
     */
    public long getStartedTime() {
        return startedTime;
    }

    /**
     * set da date when task set to running
     * 
     * @param startedTime
     */
    public void setStartedTime(long startedTime) {
        this.startedTime = startedTime;
    }

    /**
     * get da date when the last retry action was started
     * 
     * @return
     */
    public long getLastRetryTime() {
        return lastRetryTime;
    }

    /**
     * set da date when the last retry action was started
     * 
     * @param lastRetryTime
     */
    public void setLastRetryTime(long lastRetryTime) {
        this.lastRetryTime = lastRetryTime;
    }

    /**
     * get da date when the task was finished
     * 
     * @return
     */
    public long getFinishedTime() {
        return finishedTime;
    }

    /**
     * set da date when the task was finished
     * 
     * @param finishedTime
     */
    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    /**
     * get the error message
     * 
     * @return
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * set the error message
     * 
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * get the remark
     * 
     * @return
     */
    public String getRemark() {
        return remark;
    }

    /**
     * set the remark
     * 
     * @param remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * get the task info
     * 
     * @return
     */
    public String getTaskInfo() {
        return taskInfo;
    }

    /**
     * set the task info
     * 
     * @param taskInfo
     */
    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    
    public void addResourceId(long id) {
        resourceIds.add(Long.valueOf(id));
    }
    
    public List<Long> getResourceIds() {
        return resourceIds;
    }
    
    public void setResourceIds(List<Long> resourceIds) {
        this.resourceIds = resourceIds;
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
        builder.append("DatasyncStatusValue [");
        builder.append("clientId="); 
        builder.append(clientId);
        builder.append(", serialNumber=");
        builder.append(serialNumber);
        builder.append(", errorMessage=");
        builder.append(errorMessage);
        builder.append(", taskInfo=");
        builder.append(taskInfo);
        builder.append(", finishedTime=");
        builder.append(finishedTime);
        builder.append(", identifier=");
        builder.append(identifier);
        builder.append(", lastRetryTime=");
        builder.append(lastRetryTime);
        builder.append(", remark=");
        builder.append(remark);
        builder.append(", retryCount=");
        builder.append(retryCount);
        builder.append(", startedTime=");
        builder.append(startedTime);
        builder.append(", status=");
        builder.append(status);
        builder.append(", taskId=");
        builder.append(taskId);
        builder.append(", validFrom=");
        builder.append(validFrom);
        builder.append(", validTill=");
        builder.append(validTill);
        builder.append(", resourceIds=(");
        for (Long id : resourceIds){
            builder.append(id + ", ");
        }
        builder.append(")]");
        return builder.toString();
    }
}
