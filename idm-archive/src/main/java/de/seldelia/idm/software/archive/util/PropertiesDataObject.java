/*
 * Represents a file in the platform data system as a leaf node that can be opened in the text
 * editor and saved under a new name. The constructor creates the editor support and exposes it,
 * together with the cookie set, through a combined lookup. It also registers the editor support
 * and a Save As handler as cookies. The node and the Save As handler both read from that lookup.
 */
package de.seldelia.idm.software.archive.util;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.SaveAsCapable;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class PropertiesDataObject extends MultiDataObject {
    
    /**
     * The field initializer runs only after the superclass constructor returns, so the field is
     * still null during that constructor.
     */
    private Lookup lookup = null;

    public PropertiesDataObject(FileObject pf, MultiFileLoader loader) throws
                                DataObjectExistsException, IOException {
        super(pf, loader);
        CookieSet cookies = getCookieSet();
        CloneableEditorSupport ces = DataEditorSupport.create(this,
                getPrimaryEntry(), cookies);
        // The proxy makes the editor support visible as a singleton alongside everything the
        // cookie set holds.
        lookup = new ProxyLookup(new Lookup[] {
                    cookies.getLookup(),
                    Lookups.singleton(ces)
                });
        // Attach CES to cookie set to be able to open Netbeans editor
        cookies.add((Node.Cookie) ces);
        // Attach SaveAsCapable to cookie set to support Save As
        cookies.assign(SaveAsCapable.class, new SaveAsCapable[] {
                    new SaveAsCapableImpl()
                });
    }

    @Override
    protected Node createNodeDelegate() {
        return new DataNode(this, Children.LEAF, getLookup());
    }

    @Override
    public Lookup getLookup() {
        // A call made before the proxy is assigned, including one from the superclass constructor,
        // falls back to the cookie set's lookup.
        if (lookup == null) {
            return getCookieSet().getLookup();
        } else {
            return lookup;
        }
    }

    /**
     * Supports Save As by delegating to the data editor support.
     */
    private class SaveAsCapableImpl implements SaveAsCapable {

        /**
         * Finds the editor support through the object's lookup, and does nothing if none is found
         * or it is not a DataEditorSupport.
         */
        @Override
        public void saveAs(FileObject folder, String name) throws IOException {
            CloneableEditorSupport support = getLookup().lookup(CloneableEditorSupport.class);
            if (support != null && support instanceof DataEditorSupport) {
                ((DataEditorSupport) support).saveAs(folder, name);
            }
        }
    }
}
