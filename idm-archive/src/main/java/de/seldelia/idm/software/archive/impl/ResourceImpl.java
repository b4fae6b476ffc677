/*
 * Wraps an existing file on disk as an installation-bundle resource and exposes its name, version,
 * type, localized descriptions, help context, stream and SHA-1 checksum. The constructor rejects a
 * null or missing file and replaces a null type with MISC, so every later method works on a
 * non-null file and type. Descriptions are looked up in the NetBeans message bundle under a key
 * built from the class name and type. Equality and hash code depend only on the file's absolute
 * path.
 */
package de.seldelia.idm.software.archive.impl;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.software.archive.api.Resource;
import de.seldelia.idm.software.archive.util.ChecksumUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.MissingResourceException;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * This class represents a single resource that is part of an installation 
 * bundle.
 */
public class ResourceImpl implements Resource {
    
    private final File file;
    private Resource.ResourceType type;
    private final String version;
    private final SoftwareBundle bundle;
    
    public ResourceImpl(File file, SoftwareBundle bundle, Resource.ResourceType type, String version) {
        // The file must exist when the resource is built; a null file is reported with the message
        // "null", wrapped in an unchecked IllegalArgumentException.
        if(file == null || !file.exists()) throw new IllegalArgumentException(new FileNotFoundException(file == null ? "null" : file.getAbsolutePath()));
        this.file = file;
        this.type = type;
        this.version = version;
        this.bundle = bundle;
        // Defaulting to MISC keeps the description keys, the help context and getResourceType free
        // of null.
        if(this.type == null) this.type = Resource.ResourceType.MISC;
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getShortDescription() {
        // For a MISC resource this gives "ResourceImpl.MISC.description.short"; getSimpleName
        // follows the runtime class, so a subclass builds a different key while the lookup still
        // uses ResourceImpl's bundle.
        String rKey = getClass().getSimpleName() + "." + type + ".description.short";
        String ret;
        try {
            ret = NbBundle.getMessage(ResourceImpl.class, rKey);
        }catch(MissingResourceException ex) {
            // A missing key falls back to the enum constant's name instead of failing.
            ret = type.name();
        }
        return ret;
    }

    @Override
    public String getLongDescription() {
        String rKey = getClass().getSimpleName() + "." + type + ".description.long";
        String ret;
        try {
            ret = NbBundle.getMessage(ResourceImpl.class, rKey);
        }catch(MissingResourceException ex) {
            ret = type.name();
        }
        return ret;
    }

    @Override
    public ResourceType getResourceType() {
        return type;
    }

    @Override
    public InputStream getAsStream() {
        try {
            return new FileInputStream(file);
        }catch(FileNotFoundException ex) {
            // The file can vanish after construction; that case surfaces here as an unchecked
            // exception.
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public File getAsFile() {
        return file;
    }
    
    @Override
    public String getChecksum() {
        // A sidecar file such as "app.jar.SHA" takes precedence; only without it is the checksum
        // computed from the file itself.
        String csFileName = file.getPath() + ".SHA";
        String checksum;
        File csFile = new File(csFileName);
        if(csFile.exists()) {
            checksum = ChecksumUtil.parseSHA1Checksum(csFile);
        }else {
            checksum = ChecksumUtil.generateSHA1Checksum(file);
        }
        return checksum;
    }

    @Override
    public HelpCtx getHelp() {
        // Version "1.0" with type MISC gives "1.0.MISC.helpCtx"; a null version gives
        // "null.MISC.helpCtx".
        String ctx = String.format("%s.%s.helpCtx", getVersion(), type);
        return new HelpCtx(ctx);
    }
    
    @Override
    public SoftwareBundle getAssociatedSoftwareBundle() {
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) return false;
        if(this == obj) return true;
        if(obj instanceof Resource) {
            Resource res = (Resource)obj;
            String path = null;
            File thisFile = this.getAsFile();
            if(thisFile != null) {
                path = thisFile.getAbsolutePath();
            }
            String otherPath = null;
            File otherFile = res.getAsFile();
            if(otherFile != null) {
                otherPath = otherFile.getAbsolutePath();
            }
            // Any Resource implementation pointing at the same absolute path counts as equal,
            // whatever its bundle, type or version.
            return path != null && otherPath != null && path.equals(otherPath);
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        File thisFile = this.getAsFile();
        // Hashing the same absolute path keeps hashCode consistent with equals.
        hcb.append(thisFile == null ? null : thisFile.getAbsolutePath());
        return hcb.toHashCode();
    }
}
