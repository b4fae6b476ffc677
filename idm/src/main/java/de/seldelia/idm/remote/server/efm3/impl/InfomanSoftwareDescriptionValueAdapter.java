/*
 * Presents a software description fetched from the server as a DatasyncResourceValue that carries
 * only metadata. Identity, name and checksum read from and write through to the wrapped
 * description, while the metainfo list is built from it once, at construction. The resource bytes
 * are not carried, so both byte accessors throw UnsupportedOperationException.
 */
package de.seldelia.idm.remote.server.efm3.impl;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.ArrayList;
import java.util.List;

public class InfomanSoftwareDescriptionValueAdapter extends DatasyncResourceValue {

    private final InfomanSoftwareDescriptionValue resource;
    /**
     * Starts as the seven entries from createMetaInfo, and setMetainfos replaces the whole list.
     * Later calls to setChecksum or setResourceName do not update the matching entries already in
     * it.
     */
    private List<DatasyncMetainfoValue> metaInfo;

    /**
     * Validity bounds are held only in this adapter; they default to 0 and are never passed to the
     * wrapped description.
     */
    private long validFrom = 0L;
    private long validTill = 0L;

    
    public InfomanSoftwareDescriptionValueAdapter(InfomanSoftwareDescriptionValue resource) {
        this.resource = resource;
        metaInfo = createMetaInfo(resource);
    }
    
    public InfomanSoftwareDescriptionValue getResourceInstance(){
        return resource;
    }

    @Override
    public String getChecksum() {
        return resource.getChecksum();
    }

    @Override
    public List<DatasyncMetainfoValue> getMetainfos() {
        return metaInfo;
    }

    @Override
    public byte[] getResource() {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * The resource id is the wrapped description's id, and setResourceId writes back to the same
     * field.
     */
    public long getResourceId() {
        return resource.getId();
    }

    @Override
    public String getResourceName() {
        // Returns the version name, which setResourceName writes.
        return resource.getVersionName();
    }

    /**
     * True after construction, because createMetaInfo always yields seven entries. It becomes
     * false only once setMetainfos has stored null or an empty list.
     */
    public boolean isHasMetaInfo() {
        return metaInfo != null && !metaInfo.isEmpty();
    }

    public void setChecksum(String checksum) {
        resource.setChecksum(checksum);
    }

    @Override
    public void setMetainfos(List<DatasyncMetainfoValue> metainfos) {
        this.metaInfo = metainfos;
    }

    @Override
    public void setResource(byte[] resource) {
        throw new UnsupportedOperationException("Not supported");
    }

    public void setResourceId(long resourceId) {
        resource.setId(resourceId);
    }

    @Override
    public void setResourceName(String resourceName) {
        resource.setVersionName(resourceName);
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

    @Override
    public String toString() {
        return resource.toString();
    }

    /**
     * Returns a <code>List</code> of all metainfo properties of the software description resource.
     * @param resource the resource to create the list of metainfos for
     * @return the <code>List</code> of metainfos for parameter given resource
     */
    private static List<DatasyncMetainfoValue> createMetaInfo(InfomanSoftwareDescriptionValue resource) {
       // Entries follow a fixed order: checksum type, checksum, content type, file name,
       // description, software version, then a TYPE entry. The TYPE value is the constant
       // INFOMAN_SOFTWARE, whatever the description holds. All other values are copied from the
       // description at this moment.
       ArrayList<DatasyncMetainfoValue> infos = new ArrayList<DatasyncMetainfoValue>();        
       
       DatasyncMetainfoValue info = new DatasyncMetainfoValue();
       info.setKey(MetaInfoKey.CHECKSUM_TYPE.toString());
       info.setValue(resource.getChecksumType());
       infos.add(info);

       info = new DatasyncMetainfoValue();
       info.setKey(MetaInfoKey.CHECKSUM.toString());
       info.setValue(resource.getChecksum());
       infos.add(info);

       info = new DatasyncMetainfoValue();
       info.setKey(MetaInfoKey.CONTENT_TYPE.toString());
       info.setValue(resource.getContentType());
       infos.add(info);
              
       info = new DatasyncMetainfoValue();
       info.setKey(MetaInfoKey.FILE_NAME.toString());
       info.setValue(resource.getFilename());
       infos.add(info);
      
       info = new DatasyncMetainfoValue();
       info.setKey(MetaInfoKey.DESCRIPTION.toString());
       info.setValue(resource.getDescription());
       infos.add(info);
       
       info = new DatasyncMetainfoValue();
       info.setKey(MetaInfoKey.SOFTWARE_VERSION.toString());
       info.setValue(resource.getVersionName());
       infos.add(info);
       
       info = new DatasyncMetainfoValue();
       info.setKey(MetaInfoKey.TYPE.toString());
       info.setValue("INFOMAN_SOFTWARE");
       infos.add(info);
       
       return infos;
    }
}
