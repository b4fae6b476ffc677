package de.seldelia.idm.software.archive.api;

import de.seldelia.idm.core.gui.navigation.api.InfomanConfigurationSyntax;
import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.software.archive.impl.FileClassLoader;
import de.seldelia.idm.software.archive.impl.ResourceImpl;
import de.seldelia.idm.software.archive.impl.nav.BundleGroupItem;
import de.seldelia.idm.software.archive.impl.nav.BundleNavigationItem;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.netbeans.api.autoupdate.UpdateUnitProvider;
import org.netbeans.api.autoupdate.UpdateUnitProviderFactory;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 * Abstract super class for all classes providing access
 * to a specific Infoman software bundle.
 */
public abstract class AbstractSoftwareBundle implements SoftwareBundle {

    /** Names of the properties found in the bundle.properties files */
    protected static final String VERSION = "version";
    protected static final String TYPE = "type";
    protected static final String FILENAME = "filename";
    protected static final String BUNDLE_URL_SUB_FOLDER = "bundle.url.subFolder";
    /**
     * OVERRIDE is not a property key. It names the folder beside a resource file that holds its
     * override, and the module resource folder that getOverriddenFile copies from.
     */
    protected static final String OVERRIDE = "OVERRIDE";
    protected static final String SHORT_DESCRIPTION = "OpenIDE-Module-Short-Description";
    protected static final String LONG_DESCRIPTION = "OpenIDE-Module-Long-Description";


    /** the directory where the bundle is unpacked */
    protected File bundleDirectory;

    /** a class loader that loads resources from the bundle directory */
    protected FileClassLoader bundleDirectoryClassLoader;

    /**
     * Anchors both NbBundle lookups in getProperty and getModuleResource. Both resolve against the
     * package of this class, not against AbstractSoftwareBundle.
     */
    protected final Class clazz;

    /**
     * Constructor.
     *
     * @param clazz A Class used to retrieve resources related to this class,
     *              i.e. the bundle properties files and the help system resources.
     */
    public AbstractSoftwareBundle(Class clazz) {
          this.clazz = clazz;
    }

    /**
     * Gets the property with given key.
     *
     * @param key The key to a message in the resource bundle
     *
     * @return The associated value as a <code>String</code>.
     */
    protected String getProperty(String key) {
        // NbBundle throws MissingResourceException when the key is absent. Every getter built on
        // this therefore requires its key to exist in the bundle properties.
        return NbBundle.getMessage(clazz, key);
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getVersion() {
        return getProperty(VERSION);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Type getType() {
       // Trimming and upper-casing let the property use any case and surrounding blanks. A value
       // matching no constant makes valueOf throw IllegalArgumentException.
       return getType(getProperty(TYPE));
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getFilename() {
        return getProperty(FILENAME);
    }

    /**
     * @inheritDoc
     */
    @Override
    public List<String> getBundleUrls() {
        List<String> urls = new ArrayList<String>();
        // Example: sub folder "bundles" and filename "x.zip" give "bundles/x.zip", which then
        // becomes "/bundles/x.zip" below. A trailing "/" on the sub folder avoids a doubled slash.
        String urlSuffix = getProperty(BUNDLE_URL_SUB_FOLDER);

        if (urlSuffix.endsWith("/")) {
            urlSuffix = urlSuffix + getFilename();
        } else {
            urlSuffix = urlSuffix + "/" + getFilename();
        }

        // A leading "/" bypasses the update providers, and exactly one URL is returned as given.
        if (urlSuffix.startsWith("/")) {
            // an absolute URL, probably file: or http:
            urls.add(urlSuffix);
        } else {
            urlSuffix = "/" + urlSuffix;
            // a local URL, search in all configured update URLs
            List<UpdateUnitProvider> updateProviders = UpdateUnitProviderFactory.getDefault().getUpdateUnitProviders(true);
            for (UpdateUnitProvider uup : updateProviders) {
                String updateUrl = uup.getProviderURL().toString();
                // The provider URL is cut at its last "/", dropping the catalog file name. For
                // example, "a/b/catalog.xml" becomes "a/b", which yields "a/b/bundles/x.zip". The
                // list holds one URL per provider, in provider order.
                String urlPrefix = StringUtils.substringBeforeLast(updateUrl, "/");
                String url = urlPrefix + urlSuffix;
                
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getShortDescription() {
        return getProperty(SHORT_DESCRIPTION);
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getLongDescription() {
        return getProperty(LONG_DESCRIPTION);
    }

    /**
     * @inheritDoc
     */
    @Override
    public HelpCtx getHelp() {
        // The version is used with its dots, e.g. "1.2" gives "de.seldelia.infoman.1.2.about".
        // getHelpID, by contrast, replaces dots with underscores.
        return new HelpCtx("de.seldelia.infoman." + getVersion() + ".about");
    }

    /**
     * 
     * Reads the icon for the given type from the resource bundle.
     * The returned String is the full icon path with extension.
     *
     * @param resourceType the {@link Resource.ResourceType} for which the icon is retrieved
     *
     * @return The full icon path or <code>null</code> if the type is not known.
     */
    protected String getIconBaseWithExtension(Resource.ResourceType resourceType) {
        String iconBase = null;

        try {
           // Icons come from this package's bundle, not from clazz. The key is
           // "AbstractSoftwareBundle.node.<TYPE>.icon".
           iconBase = NbBundle.getMessage(AbstractSoftwareBundle.class, "AbstractSoftwareBundle.node." + resourceType.toString() + ".icon");
        } catch (MissingResourceException mrex ) {
            // no problem if we dont find a bundle for the type
        }

        return iconBase;
    }

    /**
     * Maps the string to the correct bundle type.
     *
     * @param typeStr The bundle type as String.
     *
     * @return The bundle type <code>Type</code>
     */
    protected SoftwareBundle.Type getType(String typeStr) {
        return SoftwareBundle.Type.valueOf(typeStr.trim().toUpperCase());
    }

    /**
     * @inheritDoc
     */
    @Override
    public File getBundleArchiveMD5Sum() {
        // The checksum is looked up beside clazz in the module, never in the extracted directory.
        // The upper-case suffix is tried first and the lower-case one second.
        String md5sumFileName = getFilename() + ".MD5";
        File ret = null;

        InputStream is = null;
        try {
            is = getModuleResource(md5sumFileName);
            if (is == null) {
                md5sumFileName = getFilename() + ".md5";
                is = getModuleResource(md5sumFileName);
            }
            if (is != null) {
                // The copy is a temp file removed at JVM exit. null is returned when neither name
                // exists or copying fails with an IOException.
                ret = File.createTempFile(getFilename(), "MD5");
                ret.deleteOnExit();
                FileUtils.copyInputStreamToFile(is, ret);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
           IOUtils.closeQuietly(is);
        }

        return ret;
    }


    /**
     * Tries to load a resource relative from the search path of the Module
     * that instantiated this class.
     *
     * @param name The name of the resource which should be retrieved.
     *
     * @return An unbuffered <tt>InputStream</tt> to the resource, or
     * <tt>null</tt> if no resource with this name is found.
     */
    protected InputStream getModuleResource(String name) {
        // A relative name resolves against the package of clazz, and a leading "/" resolves
        // against the class path root.
        return clazz.getResourceAsStream(name);
    }
    

    /**
     *
     * Tries to load a resource relative from the extracted bundle directory.
     *
     * @param name The name of the resource which should be retrieved.
     *
     * @return An unbuffered <tt>InputStream</tt> to the resource, or
     * <tt>null</tt> if no resource with this name is found.
     * @throws IOException
     * @see getResource
     */
    protected InputStream getArchiveResource(String name) throws IOException {
        // bundleDirectory stays null until setExtractedDirectory is called. The caller must close
        // a returned stream.
        if (bundleDirectory == null) return null;
        File file = new File(bundleDirectory, name);
        if (file.exists()) {
            return new FileInputStream(file);
        }
        return null;
    }

    protected ResourceBundle getResourceBundle(String name, Locale locale) throws IOException {
        // Requires setExtractedDirectory first. Before that the loader is null, and
        // ResourceBundle.getBundle rejects a null loader with a NullPointerException.
        return ResourceBundle.getBundle(name, locale, bundleDirectoryClassLoader);
    }

    @Override
    public void setExtractedDirectory(File bundleDirectory) throws IOException {
       this.bundleDirectory = bundleDirectory;
       // Every call replaces the loader, so resources and bundles always come from the most
       // recently set directory.
       this.bundleDirectoryClassLoader = new FileClassLoader();
       this.bundleDirectoryClassLoader.addURL(Utilities.toURI(this.bundleDirectory).toURL());
    }

    /**
     * Fallback used when no extension is configured for a type.
     */
    class AcceptAllFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return true;
        }
    }

    /**
     * Directories always pass so that the recursive searches can descend. Files match by a plain,
     * case-sensitive suffix, and no dot is added to the configured extension.
     */
    class ExtensionFileFilter implements FileFilter {
        final String extension;

        public ExtensionFileFilter(String extension) {
            this.extension = extension;
        }

        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return file.getName().endsWith(extension);
        }
    }

    @Override
    public InputStream getResource(String name) throws IOException {
        // A module resource shadows an archive resource with the same name.
        InputStream in = getModuleResource(name);
        if (in == null) {
           in=getArchiveResource(name);
        }
        return in;
    }

    /**
     * {@inheritDoc}
     */

   public Collection<Resource> getResources(Resource.ResourceType resourceType) {
        // Empty until a directory has been extracted.
        if (bundleDirectory == null) {
            return Collections.emptyList();
        }
        return findAllResourcesInFolder(bundleDirectory, resourceType);
   }


    /**
     * Recursively collects all resources of the given type below the given folder.
     *
     * @param folder   the directory File object which should be searched
     * @param resourceType The type of the resources to collect.
     *
     * @return all resources of the given type found in the folder and its subfolders
     */
    private Collection<Resource> findAllResourcesInFolder(File folder, Resource.ResourceType resourceType) {
        Collection<Resource> resources = new ArrayList<Resource>();
        FileFilter fileFilter = getFileFilter(resourceType);

        File[] files = folder.listFiles(fileFilter);
        if (files == null) {
            return resources;
        }

        for (File file : files) {
            // A file counts only when its direct parent folder is named exactly like the type
            // constant. Directories are descended whatever their name.
            if (!file.isDirectory() && folder.getName().equals(resourceType.toString())) {
                // some overrides in development mode
               File newFile=getOverriddenFile(file, resourceType.toString());
               if (newFile==null) {
                   newFile = file;
               }
               resources.add(new ResourceImpl(newFile, this, resourceType, this.getVersion()));
            } else if (file.isDirectory()) {
                resources.addAll(findAllResourcesInFolder(file, resourceType));
            }
        }

        return resources;
    }

    /**
     * Builds the navigation tree item for this bundle.
     *
     * @return The <code>BundleNavigationItem</code> corresponding to this bundle.
     */
    public BundleNavigationItem getBundleNavigation(Resource.ResourceType... allowedResourceTypes) {
        // Only subdirectories of the bundle directory become groups, so files lying directly in it
        // are ignored. Groups that come back null are left out.
        BundleNavigationItem bundleNavItem = new BundleNavigationItem(this);
        if (bundleDirectory == null) {
            return bundleNavItem;
        }

        File[] subDirectories = bundleDirectory.listFiles((FileFilter) FileFilterUtils.directoryFileFilter());
        
        if (subDirectories != null) {
            for (File subDir : subDirectories) {
                BundleGroupItem groupItem = buildNavigationForSubfolder(subDir, allowedResourceTypes);
                if (groupItem !=null) {
                    bundleNavItem.addChild(groupItem);
                }

            }
        }
        return bundleNavItem;
    }
    
    /**
     *
     * Builds the navigation tree group item for a subfolder and recursively searches for its subfolders.
     *
     * @param folder The folder in which its subfolders and files will be placed in the navigation
     *                   tree.
     *
     * @return item the BundleGroupItem corresponding to the given folder.
     */
    protected BundleGroupItem buildNavigationForSubfolder(File folder, Resource.ResourceType... allowedResourceTypes) {

        // null or an empty array means every resource type is allowed.
        if (allowedResourceTypes==null || allowedResourceTypes.length==0) {
            allowedResourceTypes=Resource.ResourceType.values();
        }

        String name = folder.getName();
        String description="";
        // maybe an unknown type subfolder (i.e. a directory which contains a subdirectory and
        // no files in it), use the folder name as name
        Resource.ResourceType resType;
        try {
           // The folder name must equal a constant exactly, including case. Any other name gives
           // null and makes this a plain grouping folder.
           resType=Resource.ResourceType.valueOf(folder.getName());
         } catch (Exception ex) {
           resType=null;
         }
        if (resType != null) {
            try {
                // Falls back to the constant name when no display name is configured.
                name = NbBundle.getMessage(AbstractSoftwareBundle.class, "AbstractSoftwareBundle.node." + resType.toString() + ".name");
            } catch (MissingResourceException mrex) {
                name = resType.toString();
            }

            try {
                description = NbBundle.getMessage(AbstractSoftwareBundle.class, "AbstractSoftwareBundle.node." + resType.toString() + ".description");
            } catch (MissingResourceException mrex) {
                // dont need description
                description = "";
            }

        }
        
        BundleGroupItem typeItem = new BundleGroupItem(name, description, null);


        // For a null type, getFileFilter fails inside its try and returns the accept-all filter.
        // In untyped folders only subdirectories are then used, because files need a type.
        File[] files = folder.listFiles(getFileFilter(resType));
        if (files != null) {
            for (File file : files) {
                // Files of a type that is not allowed are skipped, but subdirectories are still
                // searched.
                if (!file.isDirectory() && resType!=null && ArrayUtils.contains(allowedResourceTypes, resType) ) {
                    // some overrides in development mode
                    File newFile=getOverriddenFile(file, resType.toString());
                    if (newFile==null) {
                        newFile = file;
                    }
                    Resource resource = new ResourceImpl(newFile, this,resType, this.getVersion());
                    InfomanResourceNavigationItem item = new InfomanResourceNavigationItem(resource, typeItem);
                    item.setIconBaseWithExtension(getIconBaseWithExtension(resType));
                    } else if (file.isDirectory()) {
                    BundleGroupItem childGroupItem = buildNavigationForSubfolder(file, allowedResourceTypes);
                    if (childGroupItem != null) {
                        typeItem.addChild(childGroupItem);
                    }
                }
            }
        }

        // An empty group yields null so that its parent leaves it out. Because this happens at
        // each level, folders containing only empty subfolders disappear as well.
        if (typeItem.getChildren().isEmpty() ) {
            typeItem=null;
        }
        return typeItem;
    }


    /**
     * Retrieves the file filter which filters the files for the given resource type.
     *
     * @param resourceType The ResourceType to look for
     *
     * @return A FileFilter which accepts only the files of the given type.
     */
    protected FileFilter getFileFilter(Resource.ResourceType resourceType) {
        try {
            // The key is "fileFilter.<TYPE>" in this package's bundle. A missing key or a null
            // type falls through to the accept-all filter.
            String extension = NbBundle.getMessage(AbstractSoftwareBundle.class, "fileFilter." + resourceType.toString());
            return new ExtensionFileFilter(extension);
        } catch (Exception ex) {
            return new AcceptAllFileFilter();
        }
    }

    /**
     * Retrieves the overridden file if it was installed in the override directory.
     * If it was not found in the override directory it is retrieved from the Jar and stored
     * in the override directory.
     *
     * @param file the file to find an overriding file for.
     * @param typeString The String describing the type/path of the Resource
     *
     * @return The overriding file or null if none was found.
     */
    protected File getOverriddenFile(File file, String typeString) {

        String fileName=file.getName();

        File directory = new File(file.getParent()+File.separator+OVERRIDE+File.separator );
        File overrideFile = new File(directory,file.getName());
        // An existing override file wins even when the module copy below has since changed.
        if (overrideFile.exists()) {
            return overrideFile;
        }

        // getClass() is the runtime subclass, so the path OVERRIDE/<TYPE>/<name> resolves in its
        // package, not in that of clazz. The copy is made once, and later calls find it at the
        // step above.
        InputStream in = getClass().getResourceAsStream(OVERRIDE+"/"+typeString+"/"+fileName);
        if (in != null) {
            FileOutputStream out=null;
            try {
                FileUtils.forceMkdir(directory);
                out = new FileOutputStream(overrideFile);
                IOUtils.copy(in, out);
                return overrideFile;
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
            }
        }
        return null;
    }


    /**
     * Being an inner class, it reads resources and the version from its enclosing bundle.
     * Updaters, however, receive the bundle passed to the constructor.
     */
    class InfomanConfigurationSyntaxImpl implements InfomanConfigurationSyntax {
         private final ResourceBundle configSyntaxBundle;
         private final AbstractSoftwareBundle infomanSoftwareBundle;
         private final String helpIdPrefix;

         /**
          *
          * Constructor.
          *
          * @param infomanSoftwareBundle the enclosing SoftwareBundle
          * @param configSyntaxBundle The resource bundle backing this
          * Infoman config syntax
          * @param helpIdPrefix The prefix used to build the help IDs.
          *
          */
         public InfomanConfigurationSyntaxImpl(AbstractSoftwareBundle infomanSoftwareBundle, ResourceBundle configSyntaxBundle, String helpIdPrefix) {
             this.configSyntaxBundle = configSyntaxBundle;
             this.infomanSoftwareBundle = infomanSoftwareBundle;
             this.helpIdPrefix=helpIdPrefix;
         }

         @Override
         public InputStream getSyntax() throws IOException {
             // Module resources come first, then the extracted directory. The result is null when
             // neither has the file.
             return getResource("syntax.xml");
         }

         @Override
         public String getLabel(String msgId) {
             // Without a bundle, the message id itself serves as the label.
             if (configSyntaxBundle == null) {
                 return msgId;
             }

             try {
                 String label = configSyntaxBundle.getString(msgId);
                 if (label != null) {
                     return label;
                 }
             } catch (MissingResourceException mrex ) {
                 // if nothing found use the msg Id
             }

             return msgId;
             
         }

         @Override
         public String getShortDescription(String msgId) {
           if (configSyntaxBundle == null) {
                 return null;
           }

           try {
               // The key is "<msgId>.shortDescription". Unlike getLabel, a missing entry gives
               // null.
               return configSyntaxBundle.getString(msgId+".shortDescription");
           } catch (MissingResourceException mrex) {
               return null;
           }
         }

         @Override
         public String getHelpID(String msgId) {
             // Example: prefix "p.", version "1.2.3" and msgId "x" give "p.1_2_3.config.x".
             return helpIdPrefix + StringUtils.replace(AbstractSoftwareBundle.this.getVersion(),".","_") + ".config." + msgId;
         }

         @Override
         public void updateConfiguration(Properties configuration) {
             List<String> updaterClassNames = null;

             try {
                 // The list holds one fully qualified class name per line. Without the file, no
                 // updater runs.
                 InputStream in = getResource("configUpdater.list");
                 if (in != null) {
                    try {
                        updaterClassNames = IOUtils.readLines(in);
                    } finally {
                        IOUtils.closeQuietly(in);
                    }
                 }
             } catch (IOException ex) {
                  Exceptions.printStackTrace(ex);
             }

             if (updaterClassNames != null) {
                 // Updaters run in file order on the same Properties, so each one sees the changes
                 // of those before it. A failing line is reported and the rest still run.
                 for (String updaterClassName : updaterClassNames) {
                     try {
                       Class clazz = Class.forName(updaterClassName);
                       // Needs a public no-argument constructor. The class must also be visible to
                       // the class loader of this class, since Class.forName uses it.
                       ConfigurationUpdate updater = (ConfigurationUpdate) clazz.newInstance();
                       updater.updateConfiguration(infomanSoftwareBundle, configuration);
                     } catch (Exception ex) {
                         Exceptions.printStackTrace(ex);
                     }
                 }

             }
         }
         
    }
}
