package de.seldelia.idm.software.archive.api.gui;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.software.archive.api.Resource;
import de.seldelia.idm.software.archive.impl.ResourceImpl;
import de.seldelia.idm.software.archive.impl.nav.resourceselect.ResourceSelectorPanel;
import de.seldelia.idm.software.archive.util.FileUtil;

import static de.seldelia.idm.software.archive.api.gui.ResourceSelectorDialog.FILE_CHANGED;
import static de.seldelia.idm.software.archive.api.gui.ResourceSelectorDialog.FILE_VALID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Special field for selecting software resources
 */
public class ResourceSelectorField extends JPanel {
    
    private static final Logger log = Logger.getLogger(ResourceSelectorField.class.getName());
    
    /**
     * The used property change support to fire events
     */
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    /**
     * The file checker used for the text field
     */
    private ResourceSelectorPanel.FileChecker fileChecker = null;
    
    /**
     * The dialog used to select resources
     */
    private ResourceSelectorDialog selectDialog = null;
    
    /**
     * The device type used bye the component
     */
    private Device.DeviceType deviceType;
    
    /**
     * The accepted resource types
     */
    private Resource.ResourceType[] acceptedTypes;
    
    /**
     * Creates new form ResourceSelectorField
     */
    public ResourceSelectorField(Device.DeviceType deviceType, Resource.ResourceType ... acceptedTypes) {
        this.deviceType = deviceType;
        this.acceptedTypes = acceptedTypes;
        
        selectDialog = new ResourceSelectorDialog(this.deviceType, this.acceptedTypes);
        
        initComponents();
        
        fileChecker = new ResourceSelectorPanel.FileChecker(this, textField, this.deviceType, this.acceptedTypes);
        textField.getDocument().addDocumentListener(fileChecker);
    }
    
    /**
     * Get the text field used in this component
     * @return The text field used
     */
    public JTextField getTextField() {
        return textField;
    }
    
    /**
     * Get the browse button
     * @return The browse button
     */
    public JButton getBrowseBtn() {
        return browseBtn;
    }   
    
    /**
     * Adds the specified {@code PropertyChangeListener} to the listener
     * list for a specific property. The specified property may be user-defined.
     * <p>
     * If {@code listener} is {@code null},
     * no exception is thrown and no action is taken.
     *
     * @param propertyName  the name of the property to listen on
     * @param listener      the PropertyChangeListener to be added
     *
     */
    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(propertyName, listener);
        fileChecker.addPropertyChangeListener(propertyName, listener);
    }
    /**
     * Add an property change event listener
     * @param listener The listener to add
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
        fileChecker.addPropertyChangeListener(listener);
    }
    /**
     * Remove a property change event listener
     * @param propertyName
     * @param listener The listener to remove
     */
    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(propertyName, listener);
        fileChecker.removePropertyChangeListener(propertyName, listener);
    }
    /**
     * Remove a property change event listener
     * @param listener The listener to remove
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
        fileChecker.removePropertyChangeListener(listener);
    }
    
    
    /**
     * Adjust the places enabled to match the parameter
     * @param enabled True if enabled, false otherwise
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    
        textField.setEnabled(enabled);
        browseBtn.setEnabled(enabled);
        
        // notify the checker that component is now enabled/disabled
        File file = FileUtil.getFile(FileUtil.getAbsolutePath(getSelectedResource()));
        boolean valid = ResourceSelectorPanel.checkFile(deviceType, acceptedTypes, file);
        pcs.firePropertyChange(FILE_VALID, !(valid), valid);
        pcs.firePropertyChange(FILE_CHANGED, null, file);    }   
    
    /**
     * Set a message for file not found etc.
     * @param msg The message to set
     */
    public void setMessage(String msg) {
        textField.setText(msg);
    }
    
    /**
     * Get the currently selected resource
     * @return The selected resource or null
     */
    public Resource getSelectedResource() {
        File file = FileUtil.getFile(textField.getText());
        Resource ret = selectDialog.findResourceByFile(file);
        if (ret == null && file != null) {
            Resource.ResourceType type = Resource.ResourceType.MISC;
            if (acceptedTypes.length == 1) {
                type = acceptedTypes[0];
            }
            try {
                ret = new ResourceImpl(file, null, type, null);
            } catch (Exception ex) {
                ret = null;
            }
        }        
        return ret;
    }
    
    /**
     * Set the selected resource
     * @param selectedResource The selected resource
     */
    public void setSelectedResource(File selectedResource) {
        String selectedResourceString = "";
        if (selectedResource != null) {
            selectedResourceString = selectedResource.getAbsolutePath();
        }
        textField.setText(selectedResourceString);
        
        // notify the checker that the file has changed
        boolean valid = ResourceSelectorPanel.checkFile(deviceType, acceptedTypes, selectedResource);
        pcs.firePropertyChange(FILE_CHANGED, null, selectedResource);
        pcs.firePropertyChange(FILE_VALID, !(valid), valid);
    }   

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new javax.swing.JTextField();
        browseBtn = new javax.swing.JButton();

        setMaximumSize(new java.awt.Dimension(32767, 25));
        setMinimumSize(new java.awt.Dimension(100, 25));
        setLayout(new java.awt.BorderLayout(5, 0));

        textField.setText(org.openide.util.NbBundle.getMessage(ResourceSelectorField.class, "ResourceSelectorField.textField.text")); // NOI18N
        add(textField, java.awt.BorderLayout.CENTER);

        browseBtn.setText(org.openide.util.NbBundle.getMessage(ResourceSelectorField.class, "ResourceSelectorField.browseBtn.text")); // NOI18N
        browseBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseBtnActionPerformed(evt);
            }
        });
        add(browseBtn, java.awt.BorderLayout.EAST);
    }// </editor-fold>//GEN-END:initComponents

    private void browseBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseBtnActionPerformed
        File file = null;
        Resource resource = getSelectedResource();
        if (resource != null) {
            file = resource.getAsFile();
        }
        resource = selectDialog.selectResource(file);
        if (!selectDialog.isCanceled()) {
            file = null;
            if (resource != null) {
                file = resource.getAsFile();
            }
            setSelectedResource(file);
        }
    }//GEN-LAST:event_browseBtnActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton browseBtn;
    private javax.swing.JTextField textField;
    // End of variables declaration//GEN-END:variables

}
