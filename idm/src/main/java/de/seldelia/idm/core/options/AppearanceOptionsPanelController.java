/*
 * The options dialog drives this controller. update() loads the panel's stored values and
 * applyChanges() stores them, while the panel reports each user edit back through changed(), which
 * marks the page dirty and tells the dialog's listeners. A single panel is created on first use
 * and serves all later calls.
 */
package de.seldelia.idm.core.options;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * Options > Appearance: hands the panel to the options dialog and reports its changes.
 */
public final class AppearanceOptionsPanelController extends OptionsPanelController {

    /**
     * Created lazily by getPanel(), which every method uses, so no method reads this field
     * directly and none sees null.
     */
    private AppearancePanel panel;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * Dirty flag. It is set by changed() and cleared after a load or a store, and isChanged()
     * reports it.
     */
    private boolean changed;

    @Override
    public void update() {
        getPanel().load();
        // Values just loaded match what is stored, so nothing is pending.
        changed = false;
    }

    @Override
    public void applyChanges() {
        getPanel().store();
        changed = false;
    }

    @Override
    public void cancel() {
        // need not do anything special, if no changes have been persisted yet
    }

    @Override
    public boolean isValid() {
        return getPanel().valid();
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public JComponent getComponent(Lookup masterLookup) {
        return getPanel();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    private AppearancePanel getPanel() {
        if (panel == null) {
            panel = new AppearancePanel(this);
        }
        return panel;
    }

    /**
     * Called by the panel whenever the user changed a value.
     */
    void changed() {
        // PROP_CHANGED is fired only when the flag goes from false to true, so listeners get one
        // event until update() or applyChanges() clears it again.
        if (!changed) {
            changed = true;
            pcs.firePropertyChange(OptionsPanelController.PROP_CHANGED, false, true);
        }
        // With null old and new values, PropertyChangeSupport always delivers the event, so
        // listeners ask isValid() again after every edit.
        pcs.firePropertyChange(OptionsPanelController.PROP_VALID, null, null);
    }
}
