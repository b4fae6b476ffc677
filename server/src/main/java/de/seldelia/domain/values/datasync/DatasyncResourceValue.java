package de.seldelia.domain.values.datasync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * bean holding all relevant data from an resource entity
 * 
 */
@PropertyKey(name = "resource")
public class DatasyncResourceValue implements Serializable {
    
    private static final long serialVersionUID = -1248879288742742351L;
    
    @PropertyKey(name = "id")
    private long resourceId = 0;
    
    @PropertyKey(name = "name")
    private String resourceName = null;
    
    @PropertyKey(name = "validfrom")
    private long validFrom = 0;
    
    @PropertyKey(name = "validtill")
    private long validTill = 0;

    private boolean hasMetaInfo = false;

    private byte[] resource = null;
    
    @PropertyKey(name = "checksum")
    private String checksum = null;

    private boolean contentPresent = false;
    
    private List<DatasyncMetainfoValue> metainfos = null;

    /**
     * get the resource id
     * 
     * @return the resourceId
     */
    public long getResourceId() {
        return resourceId;
    }

    /**
     * set the resource id
     * 
     * @param resourceId
     *            the resourceId to set
     */
    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * get the resource name
     * 
     * @return the resourceName
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * set the resource name
     * 
     * @param resourceName
     *            the resourceName to set
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * get (binary) resource from the transfer bean
     * 
     * @return the resource
     */
    public byte[] getResource() {
        return resource;
    }

    /**
     * set (binary) resource for transfer
     * 
     * @param resource
     *            the resource to set
     */
    public void setResource(byte[] resource) {
        contentPresent = true;
        this.resource = resource;
    }

    /**
     * get checksum for the resource from the transfer bean
     * 
     * @return the checksum
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * set the checksum for the resource from the transfer bean
     * 
     * @param checksum
     *            the checksum to set
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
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
     * get the flag which signals that the binary content should be included in this transfer bean
     * 
     * @return
     */
    public boolean isContentPresent() {
        return contentPresent;
    }
    
    /**
     * set the flag which signals that the binary content should be included in this transfer bean
     * 
     * @param contentPresent
     */
    public void setContentPresent(boolean contentPresent) {
        this.contentPresent = contentPresent;
    }
    
    public List<DatasyncMetainfoValue> getMetainfos() {
        return metainfos;
    }
    
    public void setMetainfos(List<DatasyncMetainfoValue> metainfos) {
        this.metainfos = metainfos;
        if (metainfos != null && metainfos.size() > 0) {
            hasMetaInfo  = true;
        }
    }
    
    public void addMetaInfoValue(DatasyncMetainfoValue value) {
        if (value != null) {
            
            if (metainfos != null) {
                metainfos.add(value);
                hasMetaInfo = true;
            } else {
                metainfos = new ArrayList<DatasyncMetainfoValue>();
                metainfos.add(value);
                hasMetaInfo = true;
            }
            
        }
    }
    
    public boolean isHasMetaInfo() {
        return hasMetaInfo;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DatasyncResourceValue [checksum=");
        builder.append(checksum);
        builder.append(", ResourceId=");
        builder.append(resourceId);
        builder.append(", hasMetaInfo=");
        builder.append(hasMetaInfo);
        builder.append(", metainfos="); 
        builder.append(metainfos);
        builder.append(", resource=");
        if (resource != null) {
            builder.append(resource.length);
        } else {
            builder.append(0);
        }
        builder.append(" byte length");
        builder.append(", resourceName=");
        builder.append(resourceName);
        builder.append(", validFrom=");
        builder.append(validFrom);
        builder.append(", validTill=");
        builder.append(validTill);
        builder.append("]");
        return builder.toString();
    }
}
