/*
 * Shows the navigation tree in a window with a text filter bar below it, and offers lookups of
 * navigation items and nodes within that tree. While the window is open, every edit to the filter
 * field runs handleFilterInput. On the first non-blank text it snapshots which items are expanded,
 * wraps the root in a NavigationFilterNode and expands everything. Later edits rewrap the stored
 * original root. Blank text puts the original back and re-expands the snapshot. Lookups walk the
 * displayed tree and unwrap filter nodes to reach the NavigationItemNode underneath, and the
 * unfiltered root is a NavigationRootNode whose children come from TopLevelNavigationChildren.
 */
package de.seldelia.idm.core.gui.navigation;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.Server;
import de.seldelia.idm.core.gui.navigation.api.ServerNavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationItemNode;
import de.seldelia.idm.core.gui.navigation.filter.NavigationFilter;
import de.seldelia.idm.core.gui.navigation.filter.TextFilter;
import de.seldelia.idm.core.gui.navigation.nodes.NavigationFilterNode;

import java.awt.Image;
import java.awt.dnd.DnDConstants;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@TopComponent.Description(
        preferredID = "NavigationTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@SuppressWarnings("serial")
public final class NavigationTopComponent extends TopComponent implements ExplorerManager.Provider, DocumentListener {

    /**
     * Singleton, set either lazily by getDefault or by readProperties when the window system
     * restores this component.
     */
    private static NavigationTopComponent instance;

    protected static final String PREFERRED_ID = "NavigationTopComponent";

    /**
     * Expansion snapshot for outside callers, filled by the public findExpandedNodes and consumed
     * by the public expandOriginalNodes; kept apart from the filter snapshot so the two don't
     * overwrite each other.
     */
    private final List<NavigationItem> expandedNodes = new ArrayList<NavigationItem>();
    /**
     * Expansion snapshot taken when filtering starts on a plain root; it is left alone while the
     * filter text changes, and is consumed and cleared when the text becomes blank.
     */
    private final List<NavigationItem> expandedNodesBeforeFilter = new ArrayList<NavigationItem>();
    // The ExplorerMAnager provides communication between the tree view and the actual
    // nodemodel.
    private final ExplorerManager em = new ExplorerManager();
    /**
     * Lookup built from the explorer manager and action map, so the tree's selected nodes and
     * actions reach the global context once associated.
     */
    private Lookup lookup;
    // The tree view showing the navigation nodes.
    private TreeView view;
    /**
     * Selection saved by either findExpandedNodes variant and restored then nulled by
     * expandOriginalNodes; both snapshot lists share this one field, so the latest save wins.
     */
    private Node[] selectedNodes;

    /**
     * initComponents must run first because it creates navigationPane, which every later cast and
     * the view field rely on.
     */
    public NavigationTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(NavigationTopComponent.class, "CTL_NavigationTopComponent"));
        setToolTipText(NbBundle.getMessage(NavigationTopComponent.class, "HINT_NavigationTopComponent"));

        ActionMap aMap = this.getActionMap();
        lookup = ExplorerUtils.createLookup(em, aMap);

        this.associateLookup(lookup);

        // The root itself is hidden while unfiltered, so only its top-level children appear; drag
        // and drop are limited to move, and only one node can be selected at a time.
        em.setRootContext(new NavigationRootNode());
        ((BeanTreeView) navigationPane).setRootVisible(false);
        ((BeanTreeView) navigationPane).setDragSource(true);
        ((BeanTreeView) navigationPane).setDropTarget(true);
        ((BeanTreeView) navigationPane).setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        ((BeanTreeView) navigationPane).setAllowedDragActions(DnDConstants.ACTION_MOVE);
        ((BeanTreeView) navigationPane).setAllowedDropActions(DnDConstants.ACTION_MOVE);

        // Same component as navigationPane, kept under the TreeView type for the expand and query
        // calls below.
        view = (TreeView) navigationPane;
        // The match-case box stays hidden until the settings toggle is selected.
        jMatchCase.setVisible(false);
        // Built-in quick search is off; the filter field below takes its place.
        view.setQuickSearchAllowed(false);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        navigationPane = new BeanTreeView();
        controlPanel = new javax.swing.JPanel();
        jSearchPanel = new javax.swing.JPanel();
        filterLbl = new javax.swing.JLabel();
        filterTF = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jSettingsBtn = new javax.swing.JToggleButton();
        jMatchCase = new javax.swing.JCheckBox();

        setLayout(new java.awt.BorderLayout());
        add(navigationPane, java.awt.BorderLayout.CENTER);

        controlPanel.setLayout(new javax.swing.BoxLayout(controlPanel, javax.swing.BoxLayout.Y_AXIS));

        org.openide.awt.Mnemonics.setLocalizedText(filterLbl, org.openide.util.NbBundle.getMessage(NavigationTopComponent.class, "NavigationTopComponent.filterLbl.text")); // NOI18N

        filterTF.setText(org.openide.util.NbBundle.getMessage(NavigationTopComponent.class, "NavigationTopComponent.filterTF.text")); // NOI18N

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/seldelia/idm/core/delFilter.png"))); // NOI18N
        jButton1.setToolTipText(org.openide.util.NbBundle.getMessage(NavigationTopComponent.class, "NavigationTopComponent.filter.clear.tooltip")); // NOI18N
        jButton1.setMaximumSize(new java.awt.Dimension(20, 20));
        jButton1.setMinimumSize(new java.awt.Dimension(16, 16));
        jButton1.setPreferredSize(new java.awt.Dimension(20, 20));
        // Clearing the field fires removeUpdate while the document listener is attached, which
        // restores the unfiltered tree.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jSettingsBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/seldelia/idm/core/filter.png"))); // NOI18N
        jSettingsBtn.setToolTipText(org.openide.util.NbBundle.getMessage(NavigationTopComponent.class, "NavigationTopComponent.filter.settings.tooltip")); // NOI18N
        jSettingsBtn.setMaximumSize(new java.awt.Dimension(20, 20));
        jSettingsBtn.setMinimumSize(new java.awt.Dimension(16, 16));
        jSettingsBtn.setPreferredSize(new java.awt.Dimension(20, 20));
        jSettingsBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSettingsBtnActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jMatchCase, org.openide.util.NbBundle.getMessage(NavigationTopComponent.class, "NavigationTopComponent.jMatchCase.text")); // NOI18N
        jMatchCase.setMargin(new java.awt.Insets(2, 0, 2, 2));
        // Toggling case sensitivity reruns the filter with the current text.
        jMatchCase.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jMatchCaseItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jSearchPanelLayout = new javax.swing.GroupLayout(jSearchPanel);
        jSearchPanel.setLayout(jSearchPanelLayout);
        // One row holds the label, a field that stretches from 301 pixels upward, and the two
        // 20-pixel buttons; the match-case box sits on its own row above it.
        jSearchPanelLayout.setHorizontalGroup(
            jSearchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jSearchPanelLayout.createSequentialGroup()
                .addComponent(filterLbl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterTF, javax.swing.GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSettingsBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jSearchPanelLayout.createSequentialGroup()
                .addComponent(jMatchCase)
                .addContainerGap())
        );

        jSearchPanelLayout.setVerticalGroup(
            jSearchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jSearchPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jMatchCase)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jSearchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(filterLbl)
                    .addComponent(filterTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSettingsBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        controlPanel.add(jSearchPanel);

        add(controlPanel, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // If the field is already empty, no document event fires and the tree is left as it is.
        filterTF.setText("");
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jSettingsBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jSettingsBtnActionPerformed
        // Hiding the box does not clear it, so a checked but hidden box still makes filtering case
        // sensitive.
        jMatchCase.setVisible(jSettingsBtn.isSelected());
    }//GEN-LAST:event_jSettingsBtnActionPerformed

    private void jMatchCaseItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jMatchCaseItemStateChanged
        handleFilterInput();
    }//GEN-LAST:event_jMatchCaseItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel controlPanel;
    private javax.swing.JLabel filterLbl;
    private javax.swing.JTextField filterTF;
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox jMatchCase;
    private javax.swing.JPanel jSearchPanel;
    private javax.swing.JToggleButton jSettingsBtn;
    private javax.swing.JScrollPane navigationPane;
    // End of variables declaration//GEN-END:variables

    /**
     * Gets default instance, creating it if necessary. To obtain the singleton
     * instance, use {@link #findInstance()}.
     */
    public static synchronized NavigationTopComponent getDefault() {
        // Lazy creation under the class lock, so at most one instance is created through this
        // path.
        if (instance == null) {
            instance = new NavigationTopComponent();
        }
        return instance;
    }

    /**
     * Returns the help context of the single selected node, if there is one.
     */
    @Override
    public HelpCtx getHelpCtx() {
        // Falls back to the component's own help when the selection is not exactly one node, or
        // when that node returns null.
        HelpCtx ret = super.getHelpCtx();
        Node[] nodes = em.getSelectedNodes();
        if (1 == nodes.length) {
            ret = nodes[0].getHelpCtx();
            if (null == ret) {
                ret = super.getHelpCtx();
            }
        }
        return ret;
    }

    /**
     * Obtain the NavigationTopComponent instance. Never call {@link #getDefault}
     * directly!
     */
    public static synchronized NavigationTopComponent findInstance() {
        // Prefers the instance the window manager knows by preferred ID. If none is registered, or
        // a component of another type holds the ID, it logs a warning and falls back to
        // getDefault.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(NavigationTopComponent.class.getName()).warning(
                    "Cannot find NavigationTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof NavigationTopComponent) {
            return (NavigationTopComponent) win;
        }
        Logger.getLogger(NavigationTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    @Override
    public void componentOpened() {
        // The listener is attached only while the window is open, so the filter never runs for a
        // closed window; componentClosed removes it again.
        filterTF.getDocument().addDocumentListener(this);
    }

    @Override
    public void componentClosed() {
        filterTF.getDocument().removeDocumentListener(this);
    }

    void writeProperties(java.util.Properties p) {
        // Only a version marker is persisted; filter text and expansion state are not saved.
        p.setProperty("version", "1.0");
    }

    Object readProperties(java.util.Properties p) {
        // A restored object becomes the singleton only if none exists yet; otherwise the existing
        // instance is updated and returned, so exactly one survives.
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(p);
        return instance;
    }

    private void readPropertiesImpl(java.util.Properties p) {
        p.getProperty("version");
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return em;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        handleFilterInput();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        handleFilterInput();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        handleFilterInput();
    }

    /**
     * Synchronized on the instance. Example typing "ab": "a" finds the plain root, snapshots
     * expansion and wraps it; "b" finds a filter node and rewraps its original with the new
     * filter; deleting both characters unwraps and re-expands.
     */
    private synchronized void handleFilterInput() {
        String pattern = filterTF.getText();
        Node root = em.getRootContext();
        // Whitespace-only text such as "  " counts as blank and clears the filter.
        if (!pattern.trim().isEmpty()) {
            ((BeanTreeView) navigationPane).setRootVisible(true);
            // A new filter is built on each change from the whole text and the case flag.
            NavigationFilter filter = new TextFilter(pattern, jMatchCase.isSelected());
            // A filter node as root means filtering is already active, so the stored original is
            // rewrapped and the expansion snapshot taken at filter start is kept.
            if (root instanceof NavigationFilterNode) {
                // Filter applied?
                Node original = ((NavigationFilterNode) root).getOriginal();
                Node newNode = new NavigationFilterNode(original, filter);
                // A leaf original is wrapped with the constructor that takes no filter.
                if (original.isLeaf()) {
                    newNode = new NavigationFilterNode(original);
                }
                em.setRootContext(newNode);
            } else {
                // No Filter applied.
                findExpandedNodes(root, expandedNodesBeforeFilter);
                // The snapshot on the line above is taken before the root is replaced, while the
                // original nodes are still the ones displayed and their expansion can be read.
                Node filtered = new NavigationFilterNode(root, filter);
                if (root.isLeaf()) {
                    filtered = new NavigationFilterNode(root);
                }
                em.setRootContext(filtered);
            }
            // Everything is expanded so that matches deep in the tree are visible.
            view.expandAll();
        } else {
            ((BeanTreeView) navigationPane).setRootVisible(false);
            root = em.getRootContext();
            // Blank text with no filter applied, such as clearing an empty field, changes nothing
            // beyond hiding the root.
            if (root instanceof NavigationFilterNode) {
                Node original = ((NavigationFilterNode) root).getOriginal();
                em.setRootContext(original);
                // Restores the expansion from before filtering, clears that snapshot and reselects
                // the nodes saved when filtering began.
                expandOriginalNodes(original, expandedNodesBeforeFilter);
            }

        }

    }

    /**
     * Get the collection of NavigationItems of the specified type.
     *
     * @param <T> Type of NavigationItem
     * @param type The Class of the NavigationItem subtype to be searched for
     * @return A Collection of NavigationItems, or null if none was found
     */
    public <T extends NavigationItem> Collection<T> findNavigationItemsByType(Class<? extends T> type) {
        // Searches the tree currently shown, so under a filter only filter-visible nodes are
        // found; returns null, not an empty collection, when nothing matches.
        return _findNavigationItemsByType(em.getRootContext(), type);
    }

    /**
     * 
     * @param server The server whose navigation item is searched for
     * @return Found ServerNavigationItem or null
     */
    public ServerNavigationItem findServerNavigationItemByServer(Server server) {
        // The helper signals no matches with null, hence this check.
        Collection<ServerNavigationItem> serverItems = this.findNavigationItemsByType(ServerNavigationItem.class);
        if (serverItems == null) {
            return null;
        }
        for (ServerNavigationItem serverItem : serverItems) {
            // Returns the first server item whose server instance equals the given one, in
            // depth-first order.
            if (serverItem.getServerInstance().equals(server)) {
                return serverItem;
            }
        }
        return null;
    }

    /**
     * Depth-first search. A node whose item matches is added alone and its children are not
     * visited. For example, a server item holding further server items under it yields only the
     * outer one.
     */
    private <T extends NavigationItem> Collection<T> _findNavigationItemsByType(Node node, Class<? extends T> type) {
        Collection<T> ret = new ArrayList<T>();
        // Copes whether the node in question is a filter node or not.
        Node originalNode = node;
        if (node instanceof NavigationFilterNode) {
            originalNode = ((NavigationFilterNode) node).getOriginal();
        }
        if (originalNode instanceof NavigationItemNode) {
            NavigationItemNode navNode = (NavigationItemNode) originalNode;
            NavigationItem nodeNavItem = navNode.getNavigationItem();
            if (null != nodeNavItem && type.isInstance(nodeNavItem)) {
                // Unchecked cast, guarded by the isInstance test above.
                ret.add((T) nodeNavItem);
                return ret;
            }
        }
        if (!originalNode.isLeaf()) {
            // The leaf test uses the original node, but children come from the displayed node, so
            // a filter's hidden children are skipped.
            for (Node child : node.getChildren().getNodes()) {
                Collection<T> itemNodeList = _findNavigationItemsByType(child, type);
                if (null != itemNodeList && !itemNodeList.isEmpty()) {
                    ret.addAll(itemNodeList);
                }

            }
        }
        // An empty result becomes null, which callers and the recursion above both check.
        if (!ret.isEmpty()) {
            return ret;
        } else {
            return null;
        }
    }

    /**
     * Returns the displayed node, which may be a filter wrapper, so the result can be passed
     * straight to the view or explorer manager.
     */
    public Node findNodeByNavigationItem(NavigationItem item) {
        return _findNodeByNavigationItem(em.getRootContext(), item);
    }

    /**
     * Pre-order search that stops at the first node whose item equals the given item.
     */
    private Node _findNodeByNavigationItem(Node node, NavigationItem item) {
        Node originalNode = node;
        if (node instanceof NavigationFilterNode) {
            originalNode = ((NavigationFilterNode) node).getOriginal();
        }
        if (originalNode instanceof NavigationItemNode) {
            NavigationItemNode navNode = (NavigationItemNode) originalNode;
            NavigationItem nodeNavItem = navNode.getNavigationItem();
            if (null != nodeNavItem && nodeNavItem.equals(item)) {
                return node;
            }
        }
        if (!node.isLeaf()) {
            for (Node child : node.getChildren().getNodes()) {
                Node itemNode = _findNodeByNavigationItem(child, item);
                if (null != itemNode) {
                    return itemNode;
                }
            }
        }
        return null;
    }

    /**
     * Snapshot for callers about to reorganize the tree; pair it with expandOriginalNodes
     * afterwards.
     */
    public void findExpandedNodes(final Node root) {
        findExpandedNodes(root, this.expandedNodes);
    }

    private void findExpandedNodes(final Node root, final List<NavigationItem> expandedNodes) {
        // Need to save the selected nodes. After the reorganization of the
        // nodes or their expansion the selection in the tree isn't restored.
        this.selectedNodes = em.getSelectedNodes();
        // Cleared first so that each snapshot replaces the previous one instead of adding to it.
        expandedNodes.clear();
        _findExpandedNodes(root, expandedNodes);
    }

    private void _findExpandedNodes(Node root, List<NavigationItem> expandedNodes) {
        // Copes whether the node in question is a filter node or not.
        Node originalNode = root;
        if (root != null && root instanceof NavigationFilterNode) {
            originalNode = ((NavigationFilterNode) root).getOriginal();
        }
        // A node is recorded only if it is a non-leaf, is expanded, and its original is a
        // NavigationItemNode; the descent passes through the root. The descent continues only into
        // expanded children. Items are stored rather than nodes, so an entry matches both a filter
        // wrapper and its original.
        if (root != null && !root.isLeaf() && view.isExpanded(root) && (originalNode instanceof NavigationItemNode || originalNode instanceof NavigationRootNode)) {
            if (originalNode instanceof NavigationItemNode) {
                expandedNodes.add(((NavigationItemNode) originalNode).getNavigationItem());
            }
            for (Node child : root.getChildren().getNodes()) {
                if (this.view.isExpanded(child)) {
                    _findExpandedNodes(child, expandedNodes);
                }
            }
        }
    }

    public void expandOriginalNodes(final Node root) {
        expandOriginalNodes(root, this.expandedNodes);
    }

    /**
     * Order matters: the nodes are expanded first, then the snapshot is cleared, then the saved
     * selection is reapplied to the rebuilt tree.
     */
    private void expandOriginalNodes(Node root, List<NavigationItem> expandedNodes) {
        _expandOriginalNodes(root, expandedNodes);
        // We can safely clear the list here because it is only filled at the 
        // beginning of the 'search'.
        expandedNodes.clear();
        // Restore the selection state of the nodes.
        // Necessary because after the reorganization of the nodes the previously
        // selected nodes aren't selected anymore.
        if (selectedNodes != null && selectedNodes.length > 0) {
            try {
                // If the explorer manager vetoes the selection, the trace is reported; the saved
                // selection is dropped either way so it is not applied twice.
                em.setSelectedNodes(selectedNodes);
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                selectedNodes = null;
            }
        }
    }

    /**
     * Matches by NavigationItem equality via contains, so a rebuilt node whose item equals a
     * recorded one is expanded again. The root is never expanded here because its original is not
     * a NavigationItemNode, but its children are still visited.
     */
    private void _expandOriginalNodes(Node root, List<NavigationItem> expandedNodes) {
        // Copes whether the node in question is a filter node or not.
        Node originalNode = root;
        if (root != null && root instanceof NavigationFilterNode) {
            originalNode = ((NavigationFilterNode) root).getOriginal();
        }
        if (root != null && !root.isLeaf()) {
            if (originalNode instanceof NavigationItemNode && expandedNodes.contains(((NavigationItemNode) originalNode).getNavigationItem())) {
                view.expandNode(root);
            }
            // All children are traversed, regardless of their expansion state.
            for (Node child : root.getChildren().getNodes()) {
                _expandOriginalNodes(child, expandedNodes);
            }
        }
    }

    public boolean isNodeExpanded(Node node) throws Exception {
        // Thin delegates to the tree view, so callers outside this class can query and change
        // expansion.
        return view.isExpanded(node);
    }

    public void expandNode(Node node) throws Exception {
        view.expandNode(node);
    }

    /**
     * The root node of the hierarchy displayed by the navigation explorer view.
     * Only visible while a filter is applied.
     */
    private class NavigationRootNode extends AbstractNode {

        /**
         * Children are the top-level navigation items, kept in step with the item manager.
         */
        public NavigationRootNode() {
            super(new TopLevelNavigationChildren());
        }

        @Override
        public String getDisplayName() {
            return NbBundle.getMessage(NavigationTopComponent.class, "NavigationTopComponent.rootNode.name");
        }

        @Override
        public Image getIcon(int type) {
            // The same filter icon is used whether the root is open or closed.
            return ImageUtilities.loadImage("de/seldelia/idm/core/filter.png");
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(type);
        }

    }
}
