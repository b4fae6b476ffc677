/*
 * Simple vertical form: a message label, a text field below it, and a red error label at the
 * bottom, arranged with GroupLayout. The constructor sets the message. The getters and setters
 * pass text straight to and from the three components, so an error message stays shown until
 * setErrorMessage replaces it.
 */
package de.seldelia.idm.core.gui;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Panel for simple input of text.
 */
public class TextInputPanel extends JPanel {

    /**
     * Colored red in the constructor after initComponents creates it. Empty until setErrorMessage
     * is called.
     */
    private JLabel errorMessageLabel;
    private JTextField inputTextField;
    private JLabel messageLabel;

    public TextInputPanel(String message) {

        // Must run first, because setMessage and the color change use components that
        // initComponents creates.
        initComponents();

        setMessage(message);
        errorMessageLabel.setForeground(Color.RED);
    }

    private void initComponents() {

        messageLabel = new JLabel();
        inputTextField = new JTextField();
        errorMessageLabel = new JLabel();

        // GUI
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // The text field has a default preferred width of 345 and can grow without limit. The
        // labels keep their preferred width, and the trailing gap takes any extra space so they
        // stay left-aligned.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(inputTextField, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(messageLabel)
                .addComponent(errorMessageLabel))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // The components are stacked top to bottom with related-size gaps between them. The text
        // field's height is fixed at its preferred size.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorMessageLabel))
        );
    }

    public String getText() {
        return inputTextField.getText();
    }

    public void setText(String text) {
        inputTextField.setText(text);
    }

    public String getMessage() {
        return messageLabel.getText();
    }

    public void setMessage(String text) {
        messageLabel.setText(text);
    }

    public String getErrorMessage() {
        return errorMessageLabel.getText();
    }

    /**
     * Passing an empty string blanks the error label, but its row keeps the space GroupLayout
     * gives an empty label.
     */
    public void setErrorMessage(String text) {
        errorMessageLabel.setText(text);
    }
}
