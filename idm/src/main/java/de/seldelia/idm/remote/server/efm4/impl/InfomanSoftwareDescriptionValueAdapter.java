/*
 * Presents an infoman software description as a datasync resource. Name, checksum and id read and
 * write through to the wrapped value, while a metadata list is built from that value once, at
 * construction. The raw resource bytes are not available here, so both byte accessors throw
 * UnsupportedOperationException. The validity bounds are held only in this adapter and start at 0.
 */
package de.seldelia.idm.remote.server.efm4.impl;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.ArrayList;
import java.util.List;

public class InfomanSoftwareDescriptionValueAdapter extends DatasyncResourceValue
{

    private final InfomanSoftwareDescriptionValue resource;
    /**
     * This is a snapshot taken at construction. setChecksum and setResourceName change the wrapped
     * value but not these entries, so the CHECKSUM and SOFTWARE_VERSION entries keep their earlier
     * values until setMetainfos replaces the list.
     */
    private List<DatasyncMetainfoValue> metaInfo;
    private long validFrom = 0L;
    private long validTill = 0L;

    public InfomanSoftwareDescriptionValueAdapter(InfomanSoftwareDescriptionValue resource)
    {
        this.resource = resource;
        metaInfo = createMetaInfo(resource);
    }

    public InfomanSoftwareDescriptionValue getResourceInstance()
    {
        return resource;
    }

    @Override
    public String getChecksum()
    {
        return resource.getChecksum();
    }

    @Override
    public List<DatasyncMetainfoValue> getMetainfos()
    {
        return metaInfo;
    }

    @Override
    public byte[] getResource()
    {
        throw new UnsupportedOperationException("Not supported");
    }

    public long getResourceId()
    {
        return resource.getId();
    }

    @Override
    public String getResourceName()
    {
        return resource.getVersionName();
    }

    /**
     * Returns false both when the list was replaced with null and when it is empty.
     */
    public boolean isHasMetaInfo()
    {
        return metaInfo != null && !metaInfo.isEmpty();
    }

    public void setChecksum(String checksum)
    {
        resource.setChecksum(checksum);
    }

    @Override
    public void setMetainfos(List<DatasyncMetainfoValue> metainfos)
    {
        // Replaces the list reference as given, making no copy here.
        metaInfo = metainfos;
    }

    @Override
    public void setResource(byte[] resource)
    {
        throw new UnsupportedOperationException("Not supported");
    }

    public void setResourceId(long resourceId)
    {
        resource.setId(resourceId);
    }

    @Override
    public void setResourceName(String resourceName)
    {
        resource.setVersionName(resourceName);
    }

    public long getValidFrom()
    {
        return validFrom;
    }

    public void setValidFrom(long validFrom)
    {
        this.validFrom = validFrom;
    }

    public long getValidTill()
    {
        return validTill;
    }

    public void setValidTill(long validTill)
    {
        this.validTill = validTill;
    }

    @Override
    public String toString()
    {
        return resource.toString();
    }

    /**
     * Builds seven entries in a fixed order, one per metadata key, copying each value exactly as
     * the wrapped object returns it, which may be null. The TYPE entry is always the constant
     * INFOMAN_SOFTWARE.
     */
    private static ArrayList<DatasyncMetainfoValue> createMetaInfo(InfomanSoftwareDescriptionValue resource)
    {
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
