/*
 * Shows a message above a combo box of string choices and returns the chosen one as text, with an
 * optional help context for the dialog that hosts it.
 */
package de.seldelia.idm.core.gui.util;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.commons.lang3.StringUtils;
import org.openide.util.HelpCtx;

/**
 * Used to display a list of choices in a ComboBox
 *
 */
public class MultipleChoiceSelectorPanel extends JPanel implements HelpCtx.Provider {

    private DefaultComboBoxModel model = null;
    private final String message;
    private String helpId;

    public MultipleChoiceSelectorPanel(String helpId, String message, String... choices) {
        this.helpId = helpId;
        this.message = message;
        // The fields must be set before this call, because the label is built from message.
        initComponents();
        model = new DefaultComboBoxModel(choices);
        choiceCB.setModel(model);
        // Preselects the first choice, so at least one choice is required; on an empty model
        // JComboBox rejects index 0 with an IllegalArgumentException.
        choiceCB.setSelectedIndex(0);
    }

    @Override
    public HelpCtx getHelpCtx() {
        // No helpId means no help context is offered.
        if (helpId == null) {
            return null;
        }
        return new HelpCtx(helpId);
    }

    public String getSelection() {
        final Object selected = choiceCB.getSelectedItem();
        // Returns null when nothing is selected.
        return (selected != null) ? selected.toString() : null;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        messageLbl = new MultilineLabel(message);
        choiceCB = new JComboBox();
        messageLbl.setText(message);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Label and combo box share one column that stretches with the panel; the combo box
        // prefers 326 pixels but may shrink to 0.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                    addContainerGap().
                    addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(messageLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                        addComponent(choiceCB, GroupLayout.Alignment.TRAILING, 0, 326, Short.MAX_VALUE)).
                    addContainerGap()));
        // Vertically the label takes any extra height, while the combo box stays at its preferred
        // height below an unrelated-components gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                    addContainerGap().
                    addComponent(messageLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).
                    addComponent(choiceCB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    addContainerGap()));
    }// </editor-fold>//GEN-END:initComponents

    private class MultilineLabel extends JLabel {

        public MultilineLabel(String text) {
            super(text);
        }

        @Override
        public void setText(String text) {
            // Text containing line breaks is wrapped as HTML so the label renders several lines;
            // "a\nb" becomes "<html>a<br>b</html>". Text must not be null, and since JLabel's
            // constructor already calls setText, a null message fails at construction.
            if (text.contains("\n")) {
                text = "<html>" + StringUtils.replace(text, "\n", "<br>") + "</html>";
            }
            super.setText(text);
        }

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Variables">//GEN-BEGIN:variables
    private JComboBox choiceCB;
    private JLabel messageLbl;
    // End of variables declaration//GEN-END:variables
}
