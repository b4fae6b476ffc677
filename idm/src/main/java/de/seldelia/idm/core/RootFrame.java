/*
 * Builds a JFrame named "NbMainWindow" whose root pane paints a vertical gradient. The gradient
 * runs from a fixed grey at the top to the look-and-feel panel background at the bottom, with a
 * greyed copy of the bundled logo centred over it. init only constructs an instance: no reference
 * is kept and setVisible is not called here. The content pane gets a 400x300 preferred size and
 * the frame is packed.
 */
package de.seldelia.idm.core;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.openide.util.ImageUtilities;

public class RootFrame extends JFrame {

    private static final Image LOGO = ImageUtilities.loadImage("de/seldelia/idm/core/seldelia_logo.png");
    /**
     * The greyed image is derived once from LOGO, when the class is initialised.
     */
    private static final Image DISABLED_LOGO = ImageUtilities.createDisabledImage(LOGO);
    private static final Color COLOR_1 = new Color(167, 169, 172);
    /**
     * Read from UIManager during class initialisation, so a later look-and-feel change does not
     * update the bottom colour of the gradient.
     */
    private static final Color COLOR_2 = UIManager.getColor("Panel.background");

    public RootFrame() {
        setRootPane(new CustomRootPane());
        setName("NbMainWindow");
        initComponents();
    }

    /**
     * Called from Installer.restored after the UIManager flag is set. The new frame is discarded
     * right after construction.
     */
    static void init() {
        new RootFrame();
    }

    private void initComponents() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The 0 / 400 / Short.MAX_VALUE arguments give a minimum of 0, a preferred width of 400
        // and unlimited growth. The vertical group does the same with a preferred height of 300.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 300, Short.MAX_VALUE)
        );
        pack();
    }

    private class CustomRootPane extends JRootPane {

        @Override
        public void paintComponent(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;

            GradientPaint p = new GradientPaint(0, 0, COLOR_1, 0, getHeight(), COLOR_2);
            g2d.setPaint(p);
            g2d.fillRect(0, 0, getWidth(), getHeight());

            // The logo is centred by subtracting half its size from half the pane size. For
            // example, an 800-wide pane and a 200-wide logo give x = 400 - 100 = 300.
            g2d.drawImage(DISABLED_LOGO, (getWidth() / 2) - (DISABLED_LOGO.getWidth(null) / 2),
                (getHeight() / 2) - (DISABLED_LOGO.getHeight(null) / 2), null);
        }
    }
}
