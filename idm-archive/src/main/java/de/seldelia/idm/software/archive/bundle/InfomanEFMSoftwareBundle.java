package de.seldelia.idm.software.archive.bundle;

import de.seldelia.idm.software.archive.api.AbstractInfomanEFMSoftwareBundle;

/**
 * An Infoman EFM software bundle. Its version, type, archive name and descriptions are read from
 * the Bundle.properties of this package; the archive and its MD5 file lie beside this class and are
 * loaded from the class path (bundle.url.subFolder starts with "/").
 */
public class InfomanEFMSoftwareBundle extends AbstractInfomanEFMSoftwareBundle
{
    public InfomanEFMSoftwareBundle()
    {
        super(InfomanEFMSoftwareBundle.class);
    }
}
