/*
 * Builds the language page of the appearance options. It holds a combo box listing every available
 * locale that has a readable display name, sorted by that name and headed by a default entry, plus
 * a reset button and a restart note. load() selects the stored language preference, store() writes
 * the chosen entry's id back, and each user change reports to the controller through changed().
 * Language ids are the country and the language joined by a hyphen, such as US-en, which is also
 * the reset and fallback value.
 */
package de.seldelia.idm.core.options;

import de.seldelia.idm.core.gui.navigation.api.AppearancePreferencesProvider;
import de.seldelia.idm.core.gui.navigation.api.ExtendedValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.commons.lang3.ObjectUtils;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

/**
 * Raw JComboBox and DefaultComboBoxModel types are used throughout, so these warnings are silenced
 * for the class.
 */
@SuppressWarnings(value = {"unchecked", "rawtypes"})
final class AppearancePanel extends JPanel {
    
    // Holds the locale entries; it is final, so load() and store() always work on the same items.
    private final DefaultComboBoxModel languageCmbBoxModel;
    private final AppearanceOptionsPanelController controller;
    private JComboBox languageCmbBox;
    private JLabel languageLbl;
    private JLabel languageRequiresRestartLbl;
    private JButton languageResetDefaultBtn;

    AppearancePanel(AppearanceOptionsPanelController controller) {
        this.controller = controller;
        
        String[] timeZoneIds = TimeZone.getAvailableIDs();
        
        // Get time zones
        TreeMap<String, ExtendedValue> timeZonesSet = new TreeMap<>();
        
        for (String timeZoneId : timeZoneIds) {
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            timeZonesSet.put(timeZone.getDisplayName(), new ExtendedValue(timeZoneId, timeZone.getDisplayName()));
        }
        
        // Time zone values, sorted by display name
        ExtendedValue[] timeZoneValues = new ExtendedValue[timeZonesSet.size() + 1];

        timeZoneValues[0] = new ExtendedValue("", "");
        
        int index = 1;
        
        Collection<ExtendedValue> timeZoneCol = timeZonesSet.values();
        for (ExtendedValue value : timeZoneCol) {
            timeZoneValues[index++] = value;
        }
        
        // Get locales
        Locale[] locales = Locale.getAvailableLocales();
        // Keyed by display name, so entries come out sorted by it, and a later locale with the
        // same display name replaces an earlier one.
        TreeMap<String, ExtendedValue> localesSet = new TreeMap<>();
        
        for (Locale locale: locales) {
            String displayName = locale.getDisplayName();
            // Locales without a non-blank display name are left out.
            if (displayName != null && displayName.trim().length() != 0) {
                String country = locale.getCountry();
                String language = locale.getLanguage();
                String id = null;
                // The id starts with the country when there is one: country US and language en
                // give US-en, while language de alone gives de.
                if (country != null && country.trim().length() != 0) {
                    id = country.trim();
                }
                if (language != null && language.trim().length() != 0) {
                    if (id != null && id.length() != 0) {
                        id += "-" + language.trim();
                    } else {
                        id = language.trim();
                    }
                    // Only locales with a language are added, so a locale that has just a country
                    // is skipped.
                    localesSet.put(displayName, new ExtendedValue(id, displayName));
                }
            }
        }
        
        // Locale values, sorted by display name
        ExtendedValue[] localesValues = new ExtendedValue[localesSet.size() + 1];
        
        // Index 0 is the default entry, an empty id shown with a localized label, which store()
        // saves as an empty string.
        localesValues[0] = new ExtendedValue("", NbBundle.getMessage(AppearancePanel.class, "AppearancePanel.defaultLanguage.text"));
        
        index = 1;
        
        // values() iterates in key order, filling indexes 1 onward by display name.
        Collection<ExtendedValue> localesCol = localesSet.values();
        for (ExtendedValue value : localesCol) {
            localesValues[index++] = value;
        }
        
        languageCmbBoxModel = new DefaultComboBoxModel<>(localesValues);

        // Must run after the model is built, because initComponents() hands the model to the combo
        // box.
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        languageLbl = new JLabel();
        languageCmbBox = new JComboBox<>();
        languageResetDefaultBtn = new JButton();
        languageRequiresRestartLbl = new JLabel();

        Mnemonics.setLocalizedText(languageLbl, NbBundle.getMessage(AppearancePanel.class, "AppearancePanel.languageLbl.text"));

        languageCmbBox.setModel(languageCmbBoxModel);
        languageCmbBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                languageCmbBoxItemStateChanged(evt);
            }
        });

        languageResetDefaultBtn.setIcon(new ImageIcon(getClass().getResource("/de/seldelia/idm/core/options/resetDefault.png"))); 

        Mnemonics.setLocalizedText(languageResetDefaultBtn, NbBundle.getMessage(AppearancePanel.class, "AppearancePanel.languageResetDefaultBtn.text"));
        languageResetDefaultBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                languageResetDefaultBtnActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(languageRequiresRestartLbl, NbBundle.getMessage(AppearancePanel.class, "AppearancePanel.languageRequiresRestartLbl.text")); 

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // One row: the label, then a 270-pixel-wide combo box with the restart note stacked under
        // it, then the reset button; the trailing container gap absorbs extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(90, 90, 90)
                .addComponent(languageLbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(languageRequiresRestartLbl)
                    .addComponent(languageCmbBox, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE))
                .addGap(47, 47, 47)
                .addComponent(languageResetDefaultBtn)
                .addContainerGap(74, Short.MAX_VALUE))
        );
        // Label, combo box and button share a baseline, and the restart note sits on the line
        // below.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(languageLbl)
                    .addComponent(languageCmbBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(languageResetDefaultBtn))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(languageRequiresRestartLbl)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void languageCmbBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_languageCmbBoxItemStateChanged
        // A selection switch fires both DESELECTED and SELECTED events; reacting only to SELECTED
        // reports one change per switch.
        if (ItemEvent.SELECTED == evt.getStateChange()) {
            controller.changed();
        }
    }//GEN-LAST:event_languageCmbBoxItemStateChanged

    private void languageResetDefaultBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_languageResetDefaultBtnActionPerformed
        // If US-en is already selected, no item event fires, so changed() is called explicitly
        // below to mark the panel modified either way.
        setSelectedValue(languageCmbBox, "US-en");
        
        controller.changed();
    }//GEN-LAST:event_languageResetDefaultBtnActionPerformed

    void load() {
        // Uses the preferences node of the module holding AppearancePreferencesProvider, the same
        // node and key that store() writes.
        Preferences prefs = NbPreferences.forModule(AppearancePreferencesProvider.class);

        // A missing key falls back to US-en; an id that matches no entry leaves the current
        // selection unchanged.
        setSelectedValue(languageCmbBox, prefs.get("AppearancePreferencesProvider.language", "US-en"));
    }

    void store() {
        Preferences prefs = NbPreferences.forModule(AppearancePreferencesProvider.class);
        
        String value = "";
        
        // A null or non-ExtendedValue selection stores an empty string, the same value the default
        // entry stores.
        Object obj = languageCmbBox.getSelectedItem();
        if (obj != null && obj instanceof ExtendedValue) {
            ExtendedValue val = (ExtendedValue)obj;
            value = val.getValue().toString();
        }
        
        prefs.put("AppearancePreferencesProvider.language", value);
    }

    // Always valid; this panel rejects no input.
    boolean valid() {
        return true;
    }

    // Selects the entry equal to value, or else the first ExtendedValue whose getValue() equals
    // it. For the string US-en, getIndexOf finds nothing because the items are ExtendedValue
    // objects, so the loop picks the entry whose id is US-en.
    private void setSelectedValue(JComboBox cmbBox, Object value) {
        int index = ((DefaultComboBoxModel)cmbBox.getModel()).getIndexOf(value);
        if (index == -1) {
            for (int i = 0; i < cmbBox.getItemCount(); i++) {
                Object item = cmbBox.getItemAt(i);
                if (item != null && item instanceof ExtendedValue) {
                    ExtendedValue extValue = (ExtendedValue)item;
                    // ObjectUtils.equals treats two nulls as equal and otherwise uses
                    // value.equals.
                    if (ObjectUtils.equals(value, extValue.getValue())) {
                        cmbBox.setSelectedItem(item);
                        return;
                    }
                }
            }
        } else {
            cmbBox.setSelectedItem(value);
        }
    }
}
