/*
 * Builds a Swing form panel that lists installed software bundles as radio buttons under a caption
 * and reports which one the user picked. The constructor fills one list, filtered by device type,
 * from three collections held by the archive manager. init then lays out one button per bundle.
 * getSelectedBundle maps the selected button back to a bundle by comparing the button text with
 * each bundle's version.
 */
package de.seldelia.idm.software.archive.util;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractInfomanEFMSoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractInfomanSoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractNoMoSoftwareBundle;
import de.seldelia.idm.software.archive.api.InfomanSoftwareArchiveManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class BundleHandlerChooser extends PanelBuilder {

    /**
     * Resolved once through the global lookup when the class loads, and shared by every instance
     * as the source of its bundle collections.
     */
    private static final InfomanSoftwareArchiveManager INFOMAN_SOFTWARE_ARCHIVE =
            Lookup.getDefault().lookup(InfomanSoftwareArchiveManager.class);
    /**
     * All three collections are fetched on every construction, before the constructor body runs,
     * whatever device type is requested.
     */
    private final Collection<AbstractInfomanSoftwareBundle> infomanBundles = INFOMAN_SOFTWARE_ARCHIVE.
            getAllInfomanBundles();
    private final Collection<AbstractInfomanEFMSoftwareBundle> infomanLiteBundles = INFOMAN_SOFTWARE_ARCHIVE.
            getAllInfomanEFMBundles();
    private final Collection<AbstractNoMoSoftwareBundle> nomoBundles = INFOMAN_SOFTWARE_ARCHIVE.
            getAllNoMoBundles();
    private final List<SoftwareBundle> allBundles = new ArrayList<>();
    private final CellConstraints cc = new CellConstraints();
    private final ButtonGroup btnGroup = new ButtonGroup();
    
    public BundleHandlerChooser() throws UnsupportedOperationException {
        this(null, Device.DeviceType.ANY);
    }
    
    public BundleHandlerChooser(String message) throws UnsupportedOperationException {
        this(message, Device.DeviceType.ANY);
    }
    
    public BundleHandlerChooser(Device.DeviceType deviceType) throws UnsupportedOperationException {
        this(null, deviceType);
    }
    
    public BundleHandlerChooser(String message, Device.DeviceType deviceType) throws UnsupportedOperationException {
        super(new FormLayout("3dlu, fill:default:grow, 3dlu", "3dlu, p, 3dlu, p, 3dlu"));
        // ANY and UNKNOWN pass all three checks, so they collect infoman, EFM and NoMo bundles in
        // that order. A type that matches none of the checks leaves the list empty, and init then
        // throws.
        if (Device.DeviceType.INFOMAN.equals(deviceType)
                || Device.DeviceType.ANY.equals(deviceType)
                || Device.DeviceType.UNKNOWN.equals(deviceType)) {
            allBundles.addAll(infomanBundles);
        }
        if (Device.DeviceType.INFOMAN_EFM.equals(deviceType)
                || Device.DeviceType.ANY.equals(deviceType)
                || Device.DeviceType.UNKNOWN.equals(deviceType)) {
            allBundles.addAll(infomanLiteBundles);
        }
        if (Device.DeviceType.NOMO.equals(deviceType)
                || Device.DeviceType.ANY.equals(deviceType)
                || Device.DeviceType.UNKNOWN.equals(deviceType)) {
            allBundles.addAll(nomoBundles);
        }
        init(message);
    }
    
    private void init(String message) throws UnsupportedOperationException {
        if (allBundles.isEmpty()) {
            throw new UnsupportedOperationException("No bundle installed!");
        }
        String labelTxt = (message != null)
                          ? message
                          : NbBundle.getMessage(BundleHandlerChooser.class, "BundleHandlerChooser.default");
        addLabel(labelTxt, cc.xy(2, 2));
        // The base layout has five rows with the caption in row 2. Each bundle appends a "p" row
        // and a 3dlu gap, so the first button lands in row 6, the second in row 8 and the third in
        // row 10.
        int rowOffset = 6;
        for (SoftwareBundle isb : allBundles) {
            getLayout().appendRow(RowSpec.decode("p"));
            getLayout().appendRow(RowSpec.decode("3dlu"));
            JRadioButton rdBtn = new JRadioButton(isb.getVersion());
            btnGroup.add(rdBtn);
            // Only the first button starts selected, so the group has a selection from the start.
            if (rowOffset == 6) {
                rdBtn.setSelected(true);
            }
            add(rdBtn, cc.xy(2, rowOffset));
            rowOffset += 2;
        }
    }
    
    public SoftwareBundle getSelectedBundle() {
        Enumeration<AbstractButton> rdButtons = btnGroup.getElements();
        while (rdButtons.hasMoreElements()) {
            AbstractButton btn = rdButtons.nextElement();
            if (btn.isSelected()) {
                String chosenBundle = btn.getText();
                for (SoftwareBundle isb : this.allBundles) {
                    // Matching is by version string, so when two bundles share a version the
                    // earlier one in the list is returned. The method returns null only if no
                    // button is selected or no version matches.
                    if (isb.getVersion().equals(chosenBundle)) {
                        return isb;
                    }
                }
            }
        }
        return null;
    }
}
