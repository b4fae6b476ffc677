package de.seldelia.idm.software.archive.api.gui;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.software.archive.api.Resource;
import de.seldelia.idm.software.archive.impl.ResourceImpl;
import de.seldelia.idm.software.archive.impl.nav.resourceselect.ResourceSelectorPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ResourceSelectorDialog extends MouseAdapter {

    public static final String FILE_CHANGED  = "fileChanged"; //NOI18N
    public static final String FILE_VALID  = "fileValid"; //NOI18N
    
    /**
     * The ok button
     */
    private JButton okButton = null;

    /**
     * The cancel button
     */
    private JButton cancelButton = null;

    /**
     * The main panel used for the dialog
     */
    private ResourceSelectorPanel panel = null;

    /**
     * The dialog descriptor
     */
    private DialogDescriptor dd = null;
    
    /**
     * True if dialog was canceled, false otherwise
     */
    private boolean canceled = false;
    
    /**
     * The device type used bye the panel
     */
    private Device.DeviceType deviceType;
    
    /**
     * The accepted resource types
     */
    private Resource.ResourceType[] acceptedTypes;
    
    /**
     * Constructor
     * @param deviceType The device type used bye the panel
     * @param acceptedTypes The accepted resource types
     */
    public ResourceSelectorDialog(Device.DeviceType deviceType, Resource.ResourceType ... acceptedTypes) {
        this.deviceType = deviceType;
        this.acceptedTypes = acceptedTypes;
        
        // created the used objects
        okButton = new JButton(NbBundle.getMessage(ResourceSelectorDialog.class, "ResourceSelector.button.ok"));
        cancelButton = new JButton(NbBundle.getMessage(ResourceSelectorDialog.class, "ResourceSelector.button.cancel"));
        panel = new ResourceSelectorPanel(this.deviceType, this.acceptedTypes);
        panel.addMouseListenerToBeanTreeView(this);
        
        // create the dialog
        String title = NbBundle.getMessage(ResourceSelectorDialog.class, "Title_ResourceSelectorDialog");
        Object[] options = new Object[]{okButton, cancelButton};
        dd = DialogUtil.createDialogDescriptor(panel, title, true, -1, options);
        dd.setHelpCtx(HelpCtx.DEFAULT_HELP);
        dd.setClosingOptions(options);
    }
    
    /**
     * Select a resource
     * @param currentSelected The currently selected resource
     * @return The new selected resource or null if user canceled
     */
    public Resource selectResource(File currentSelected) {
        canceled = false;
        
        if (currentSelected != null && currentSelected.exists()) {
            Resource resource = new ResourceImpl(currentSelected, null, acceptedTypes[0], null);
            panel.setSelectedResource(resource);
        }
        
        Object result = DialogUtil.showDialogDescriptor(dd);
        if (okButton.equals(result)) {
            return panel.getSelectedResource();
        }
        canceled = true;
        return null;
    }
    
    /**
     * Find a known resource by file
     * @param file The file to find the resource for
     * @return The found resource or null
     */
    public Resource findResourceByFile(File file) {
        return panel.findResourceByFile(file);
    }
    
    /**
     * Check if dialog was canceled
     * @return True if dialog was canceled, false otherwise
     */
    public boolean isCanceled() {
        return canceled;
    }    
    
    /**
     * Check for double clicks
     * @param e The double click event
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && panel.getSelectedResource() != null) {
            okButton.doClick();
        }
    }
}
