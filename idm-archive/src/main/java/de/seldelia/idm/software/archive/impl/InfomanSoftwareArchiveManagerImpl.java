/*
 * Keeps an in-memory catalog of installation bundles for three device families (Infoman, Infoman
 * EFM and NoMo), filled from the global Lookup. update() clears all six maps and rebuilds a type
 * index and a version index for each family, starting one download thread per bundle it finds. The
 * query methods only read these maps, so they report nothing until update() has run. Exact-version
 * lookups fall back to a chooser dialog when the version is unknown, while the list queries return
 * fresh copies sorted with BundleVersionComparator. Most methods lock on this instance, so a
 * rebuild and a read among those methods never interleave.
 */
package de.seldelia.idm.software.archive.impl;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.software.archive.api.AbstractInfomanEFMSoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractInfomanSoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractNoMoSoftwareBundle;
import de.seldelia.idm.software.archive.api.InfomanSoftwareArchiveManager;
import de.seldelia.idm.software.archive.util.BundleHandlerChooser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * This class holds and manages all available installation bundles for Infoman, 
 * Infoman EFM and NoMo devices.
 */
public class InfomanSoftwareArchiveManagerImpl implements InfomanSoftwareArchiveManager {
    
    /**
     * Each device family keeps two indexes over the same bundles: lists grouped by type and a map
     * keyed by version. update() rebuilds both together.
     */
    protected final Map<SoftwareBundle.Type, Collection<AbstractInfomanSoftwareBundle>> infomanBundlesByType = new EnumMap<SoftwareBundle.Type, Collection<AbstractInfomanSoftwareBundle>>(SoftwareBundle.Type.class);
    /**
     * Keyed by getVersion(). A later bundle with the same version replaces the earlier one here,
     * but both stay in the type list.
     */
    protected final Map<String, AbstractInfomanSoftwareBundle> infomanBundlesByVersion = new HashMap<String, AbstractInfomanSoftwareBundle>();
    
    /**
     * EFM counterpart of the Infoman type index, filled by the second loop of update() with lists
     * created on first use per type.
     */
    protected final Map<SoftwareBundle.Type, Collection<AbstractInfomanEFMSoftwareBundle>> infomanEFMBundlesByType = new EnumMap<SoftwareBundle.Type, Collection<AbstractInfomanEFMSoftwareBundle>>(SoftwareBundle.Type.class);
    /**
     * EFM version index; as for Infoman, a repeated version keeps only the bundle seen last while
     * the type list keeps both.
     */
    protected final Map<String, AbstractInfomanEFMSoftwareBundle> infomanEFMBundlesByVersion = new HashMap<String, AbstractInfomanEFMSoftwareBundle>();
    
    /**
     * NoMo type index, filled by the third loop of update().
     */
    protected final Map<SoftwareBundle.Type, Collection<AbstractNoMoSoftwareBundle>> nomoBundlesByType = new EnumMap<SoftwareBundle.Type, Collection<AbstractNoMoSoftwareBundle>>(SoftwareBundle.Type.class);
    /**
     * NoMo version index; it is the only map consulted by hasNoMoBundles, getAllNoMoBundles and
     * findNoMoBundle.
     */
    protected final Map<String, AbstractNoMoSoftwareBundle> nomoBundlesByVersion = new HashMap<String, AbstractNoMoSoftwareBundle>();
    
    /**
     * Rebuilds the whole catalog under this instance's lock, so the synchronized readers see
     * either the previous catalog or the finished new one. Each call starts a fresh downloader
     * thread for every registered bundle and returns without waiting for them, so calling update()
     * twice starts a second downloader for each bundle.
     */
    @Override
    public synchronized void update() {
        // Clearing before the lookups means a bundle that is no longer registered drops out of
        // every query after this call.
        infomanBundlesByType.clear();
        infomanBundlesByVersion.clear();
        
        infomanEFMBundlesByType.clear();
        infomanEFMBundlesByVersion.clear();
        
        nomoBundlesByType.clear();
        nomoBundlesByVersion.clear();
        
        // lookupAll returns every registered instance of this class, including its subclasses.
        Collection<? extends AbstractInfomanSoftwareBundle> infomanLookupAll = Lookup.getDefault().lookupAll(AbstractInfomanSoftwareBundle.class);
        for(final AbstractInfomanSoftwareBundle bundle : infomanLookupAll) {
            // Type lists are created on first use, so a type without bundles has no key at all.
            // getInfomanBundles(type) turns that missing key into an empty list.
            Collection<AbstractInfomanSoftwareBundle> bundles = infomanBundlesByType.get(bundle.getType());
            if(bundles == null) {
                bundles = new ArrayList<AbstractInfomanSoftwareBundle>();
                // The new list is stored before the bundle is added, so later bundles of the same
                // type find this list and extend it instead of replacing it.
                infomanBundlesByType.put(bundle.getType(), bundles);
            }
            bundles.add(bundle);
            // Both indexes are filled in the same iteration from the same bundle, so the version
            // index is empty exactly when the type index is. That is why the has...Bundles checks
            // can look only at the version maps.
            infomanBundlesByVersion.put(bundle.getVersion(), bundle);
            
            // start & run bundle downloader
            new Thread("ResourceDownload::InfomanBundle_" + bundle.getVersion()) {
                @Override
                public void run() {
                    // The loop variable is final and captured, so each thread downloads its own
                    // bundle rather than the last one of the loop. The thread name carries the
                    // version: a bundle of version 3.1 runs in thread
                    // "ResourceDownload::InfomanBundle_3.1".
                    BundleDownloader downloader = new BundleDownloader(bundle);
                    downloader.execute();
                }
            }.start();
        }
        
        // Same scheme as the Infoman loop, for EFM bundles, with their own indexes and thread name
        // prefix.
        Collection<? extends AbstractInfomanEFMSoftwareBundle> infomanEFMLookupAll = Lookup.getDefault().lookupAll(AbstractInfomanEFMSoftwareBundle.class);
        for(final AbstractInfomanEFMSoftwareBundle bundle : infomanEFMLookupAll) {
            Collection<AbstractInfomanEFMSoftwareBundle> bundles = infomanEFMBundlesByType.get(bundle.getType());
            if(bundles == null) {
                bundles = new ArrayList<AbstractInfomanEFMSoftwareBundle>();
                infomanEFMBundlesByType.put(bundle.getType(), bundles);
            }
            bundles.add(bundle);
            infomanEFMBundlesByVersion.put(bundle.getVersion(), bundle);
            
            // start & run bundle downloader
            new Thread("ResourceDownload::InfomanEFMBundle_" + bundle.getVersion()) {
                @Override
                public void run() {
                    BundleDownloader downloader = new BundleDownloader(bundle);
                    downloader.execute();
                }
            }.start();
        }
        
        // Same scheme again, for NoMo bundles.
        Collection<? extends AbstractNoMoSoftwareBundle> nomoLookupAll = Lookup.getDefault().lookupAll(AbstractNoMoSoftwareBundle.class);
        for (final AbstractNoMoSoftwareBundle bundle : nomoLookupAll) {
            Collection<AbstractNoMoSoftwareBundle> bundles = nomoBundlesByType.get(bundle.getType());
            if (bundles == null) {
                bundles = new ArrayList<AbstractNoMoSoftwareBundle>();
                nomoBundlesByType.put(bundle.getType(), bundles);
            }
            bundles.add(bundle);
            nomoBundlesByVersion.put(bundle.getVersion(), bundle);

            // start & run bundle downloader
            new Thread("ResourceDownload::NoMoBundle_" + bundle.getVersion()) {
                @Override
                public void run() {
                    BundleDownloader downloader = new BundleDownloader(bundle);
                    downloader.execute();
                }
            }.start();
        }
    } 

    @Override
    public synchronized boolean hasBundles() {
        // True only when both Infoman and Infoman EFM bundles are registered. NoMo bundles are not
        // considered here.
        return hasInfomanBundles() && hasInfomanEFMBundles();
    }
    
    @Override
    public synchronized boolean hasInfomanBundles() {
        // Reflects only the last update(); before the first call the map is empty and this returns
        // false.
        return !infomanBundlesByVersion.isEmpty();
    }
  
    @Override
    public synchronized boolean hasInfomanEFMBundles() {
        return !infomanEFMBundlesByVersion.isEmpty();
    }
    
    @Override
    public boolean hasNoMoBundles() {
        // Like the other checks, this reads the version index and is false until update() has
        // found at least one NoMo bundle.
        return !nomoBundlesByVersion.isEmpty();
    }
    
    @Override
    public synchronized AbstractInfomanSoftwareBundle getInfomanBundle(String version) {
        // An exact hit in the version index is returned at once, without any dialog.
        AbstractInfomanSoftwareBundle bundle = infomanBundlesByVersion.get(version);
        // For an unknown version, the user is asked to pick a bundle in a chooser for Infoman
        // devices. The result is null when the user cancels, picks nothing or picks a bundle of
        // another family.
        if(bundle == null) {
            final String title = NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.title", version);
            final String message = NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundle", version);
            try {
                BundleHandlerChooser chooser = new BundleHandlerChooser(message, Device.DeviceType.INFOMAN);
                Object option = DialogUtil.showOkCancelQuestionDialog(chooser.getPanel(), title);
                if(DialogUtil.OK_OPTION.equals(option)) {
                    SoftwareBundle tmpBundle = chooser.getSelectedBundle();
                    // A selection that is not an Infoman bundle leaves bundle null.
                    if(tmpBundle != null && tmpBundle instanceof AbstractInfomanSoftwareBundle) {
                        // The chosen bundle is returned but not stored in either index, so the
                        // next call with the same version opens the chooser again.
                        bundle = (AbstractInfomanSoftwareBundle)tmpBundle;
                    }
                }
            }catch (UnsupportedOperationException ex) {
                // An UnsupportedOperationException from building the chooser or from the dialog
                // ends here: the user sees an error message and the caller gets null, the same
                // result as cancelling.
                DialogUtil.showErrorDialog(NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundleInstalled.msg"), NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundleInstalled.title"));
                return null;
            }
        }
        return bundle;
    }

    @Override
    public synchronized Collection<AbstractInfomanSoftwareBundle> getAllInfomanBundles() {
        // Built from the version index, so each version appears at most once. The result is a
        // fresh sorted copy that callers may change.
        List<AbstractInfomanSoftwareBundle> bundles = new ArrayList<AbstractInfomanSoftwareBundle>(infomanBundlesByVersion.values());
        Collections.sort(bundles, new BundleVersionComparator());
        return bundles;
    }
    
    @Override
    public synchronized Collection<AbstractInfomanSoftwareBundle> findInfomanBundle(String versionPattern) {
        // The result is a new list, empty when nothing matches and never null.
        List<AbstractInfomanSoftwareBundle> bundles = new ArrayList<AbstractInfomanSoftwareBundle>();
        for(String version : infomanBundlesByVersion.keySet()) {
            // Matches by plain string prefix, not by version order. Pattern "1.2" finds "1.2" and
            // "1.2.5" but also "1.20". An empty pattern matches every version, and a null pattern
            // makes startsWith throw NullPointerException as soon as any version is present.
            if(version.startsWith(versionPattern)) {
                bundles.add(infomanBundlesByVersion.get(version));
            }
        }
        Collections.sort(bundles, new BundleVersionComparator());
        return bundles;
    }
    
    @Override
    public synchronized Collection<AbstractInfomanSoftwareBundle> getInfomanBundles(SoftwareBundle.Type type) {
        // Unlike the version index, a type list can hold several bundles with the same version.
        Collection<AbstractInfomanSoftwareBundle> bundles = infomanBundlesByType.get(type);
        if(bundles == null) {
            // This shared empty list rejects changes, so a caller that adds to the result fails
            // with UnsupportedOperationException only when no bundle of that type exists. A
            // non-empty result is a modifiable copy.
            return Collections.emptyList();
        }
        // Sorts a copy, so the stored list is never reordered or handed out.
        List<AbstractInfomanSoftwareBundle> ret = new ArrayList<AbstractInfomanSoftwareBundle>(bundles);
        Collections.sort(ret, new BundleVersionComparator());
        return ret;
    }
    
    @Override
    public synchronized AbstractInfomanEFMSoftwareBundle getInfomanEFMBundle(String version) {
        // Same flow as getInfomanBundle: an exact hit in the EFM version index, otherwise a
        // chooser for INFOMAN_EFM devices. Only a selection that is an EFM bundle is returned, and
        // null is returned on cancel, a wrong family or UnsupportedOperationException.
        AbstractInfomanEFMSoftwareBundle bundle = infomanEFMBundlesByVersion.get(version);
        if(bundle == null) {
            final String title = NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.title", version);
            final String message = NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundle", version);
            try {
                BundleHandlerChooser chooser = new BundleHandlerChooser(message, Device.DeviceType.INFOMAN_EFM);
                Object option = DialogUtil.showOkCancelQuestionDialog(chooser.getPanel(), title);
                if(DialogUtil.OK_OPTION.equals(option)) {
                    SoftwareBundle tmpBundle = chooser.getSelectedBundle();
                    if(tmpBundle != null && tmpBundle instanceof AbstractInfomanEFMSoftwareBundle) {
                        bundle = (AbstractInfomanEFMSoftwareBundle)tmpBundle;
                    }
                }
            }catch (UnsupportedOperationException ex) {
                DialogUtil.showErrorDialog(NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundleInstalled.msg"), NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundleInstalled.title"));
                return null;
            }
        }
        return bundle;
    }
    
    @Override
    public AbstractNoMoSoftwareBundle getNoMoBundle(String version) {
        // Same flow as getInfomanBundle for NoMo: an exact hit first, otherwise a chooser for NOMO
        // devices whose selection must be a NoMo bundle. Null is returned on cancel or when the
        // chooser throws UnsupportedOperationException.
        AbstractNoMoSoftwareBundle bundle = nomoBundlesByVersion.get(version);
        if(bundle == null) {
            final String title = NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.title", version);
            final String message = NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundle", version);
            try {
                BundleHandlerChooser chooser = new BundleHandlerChooser(message, Device.DeviceType.NOMO);
                Object option = DialogUtil.showOkCancelQuestionDialog(chooser.getPanel(), title);
                if(DialogUtil.OK_OPTION.equals(option)) {
                    SoftwareBundle tmpBundle = chooser.getSelectedBundle();
                    if(tmpBundle != null && tmpBundle instanceof AbstractNoMoSoftwareBundle) {
                        bundle = (AbstractNoMoSoftwareBundle)tmpBundle;
                    }
                }
            }catch (UnsupportedOperationException ex) {
                DialogUtil.showErrorDialog(NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundleInstalled.msg"), NbBundle.getMessage(InfomanSoftwareArchiveManagerImpl.class, "InfomanSoftwareArchiveManagerImpl.noBundleInstalled.title"));
                return null;
            }
        }
        return bundle;
    }

    @Override
    public synchronized Collection<AbstractInfomanEFMSoftwareBundle> getAllInfomanEFMBundles() {
        // Built from the version index, so each EFM version appears at most once. The sorted list
        // is a fresh copy that callers may change.
        List<AbstractInfomanEFMSoftwareBundle> bundles = new ArrayList<AbstractInfomanEFMSoftwareBundle>(infomanEFMBundlesByVersion.values());
        Collections.sort(bundles, new BundleVersionComparator());
        return bundles;
    }
    
    @Override
    public synchronized Collection<AbstractNoMoSoftwareBundle> getAllNoMoBundles() {
        // NoMo counterpart of getAllInfomanBundles: one entry per version, returned as a sorted,
        // modifiable copy.
        List<AbstractNoMoSoftwareBundle> bundles = new ArrayList<AbstractNoMoSoftwareBundle>(nomoBundlesByVersion.values());
        Collections.sort(bundles, new BundleVersionComparator());
        return bundles;
    }
    
    @Override
    public synchronized Collection<AbstractInfomanEFMSoftwareBundle> findInfomanEFMBundle(String versionPattern) {
        List<AbstractInfomanEFMSoftwareBundle> bundles = new ArrayList<AbstractInfomanEFMSoftwareBundle>();
        for(String version : infomanEFMBundlesByVersion.keySet()) {
            // Same prefix rule as findInfomanBundle, so an empty pattern returns every EFM bundle
            // and "2" also matches "20.1".
            if(version.startsWith(versionPattern)) {
                bundles.add(infomanEFMBundlesByVersion.get(version));
            }
        }
        Collections.sort(bundles, new BundleVersionComparator());
        return bundles;
    }
    
    @Override
    public synchronized Collection<AbstractNoMoSoftwareBundle> findNoMoBundle(String versionPattern) {
        // Same prefix match as findInfomanBundle, applied to NoMo versions.
        List<AbstractNoMoSoftwareBundle> bundles = new ArrayList<AbstractNoMoSoftwareBundle>();
        for(String version : nomoBundlesByVersion.keySet()) {
            if(version.startsWith(versionPattern)) {
                bundles.add(nomoBundlesByVersion.get(version));
            }
        }
        Collections.sort(bundles, new BundleVersionComparator());
        return bundles;
    }
    
    @Override
    public synchronized Collection<AbstractInfomanEFMSoftwareBundle> getInfomanEFMBundles(SoftwareBundle.Type type) {
        // A missing key means no EFM bundle of this type was registered at the last update().
        Collection<AbstractInfomanEFMSoftwareBundle> bundles = infomanEFMBundlesByType.get(type);
        if(bundles == null) {
            return Collections.emptyList();
        }
        // Copying before sorting leaves the stored type list in registration order and out of
        // callers' hands.
        List<AbstractInfomanEFMSoftwareBundle> ret = new ArrayList<AbstractInfomanEFMSoftwareBundle>(bundles);
        Collections.sort(ret, new BundleVersionComparator());
        return ret;
    }

    @Override
    public synchronized Collection<AbstractNoMoSoftwareBundle> getNoMoBundles(SoftwareBundle.Type type) {
        // A missing key means no NoMo bundle of this type was registered at the last update(), and
        // an immutable empty list is returned.
        Collection<AbstractNoMoSoftwareBundle> bundles = nomoBundlesByType.get(type);
        if(bundles == null) {
            return Collections.emptyList();
        }
        // The type list may hold several bundles with the same version, and all of them are kept
        // in this sorted copy.
        List<AbstractNoMoSoftwareBundle> ret = new ArrayList<AbstractNoMoSoftwareBundle>(bundles);
        Collections.sort(ret, new BundleVersionComparator());
        return ret;
    }
}
