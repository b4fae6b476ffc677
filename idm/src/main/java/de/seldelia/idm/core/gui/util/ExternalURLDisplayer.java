/*
 * Opens a URL with the desktop's own tools and falls back to an embedded browser window. "nbdocs"
 * URLs are copied to a temporary file that is opened with its associated application, and "mailto"
 * URLs go to the mail client. Other URLs, including an nbdocs or mailto URL whose desktop action
 * is unsupported, go to the default browser. If the desktop API is unavailable, offers no matching
 * action or throws, the URL is shown in a new frame holding a NetBeans HtmlBrowser.
 */
package de.seldelia.idm.core.gui.util;

import java.awt.Desktop;
import java.io.File;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.openide.awt.HtmlBrowser;

/**
 * Implementation of the {@link HtmlBrowser#URLDisplayer} class, forwarding url display calls to the OS's assigned HTML
 * browser application or e-mail client.
 *
 */
public class ExternalURLDisplayer extends HtmlBrowser.URLDisplayer {

    private static final Logger log = Logger.getLogger(ExternalURLDisplayer.class.getName());

    @Override
    public void showURL(URL url) {
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop desktop = Desktop.getDesktop();
                String protocol = url.getProtocol();
                if (protocol.equalsIgnoreCase("nbdocs") && desktop.isSupported(Desktop.Action.OPEN)) {
                    // we will download and open the file, instead of opening the URL directly
                    String ext = "";
                    String urlFilePart = url.getFile();
                    // Splits the file part into a name and an extension; for "/docs/help.pdf"
                    // start is 6 and the last dot is at 10, giving the name "help" and the
                    // extension ".pdf".
                    int start = StringUtils.lastIndexOf(urlFilePart, "/") + 1;
                    if (start == -1) {
                        start = 0;
                    }
                    int end = StringUtils.lastIndexOf(urlFilePart, ".");
                    if (end == -1) {
                        end = urlFilePart.length() - 1;
                    }
                    String filename = StringUtils.substring(urlFilePart, start, end);
                    if (end != urlFilePart.length() - 1) {
                        start = end;
                        end = urlFilePart.length();
                        ext = StringUtils.substring(urlFilePart, start, end);
                    }
                    // The underscore separates the name from the random part createTempFile adds,
                    // and keeping the extension lets the desktop pick the matching application;
                    // the file is removed when the JVM exits.
                    File file = File.createTempFile(filename + "_", ext);
                    file.deleteOnExit();
                    FileUtils.copyURLToFile(url, file);
                    log.log(Level.INFO, "File path: {0}", file.getAbsolutePath());
                    desktop.open(file);
                    return;
                } else if (protocol.equalsIgnoreCase("mailto") && desktop.isSupported(Desktop.Action.MAIL)) {
                    desktop.mail(url.toURI());
                    return;
                } else if (desktop.isSupported(Desktop.Action.BROWSE)) {
                    desktop.browse(url.toURI());
                    return;
                }
            } catch (Exception ex) {
                // Any failure in the desktop path is logged and then falls through to the fallback
                // below instead of propagating.
                log.log(Level.WARNING, "Showing URL '" + url.toString() + "' runs into", ex);
            }
        }
        // just in case something went wrong - you never know
        log.log(Level.WARNING, "Failed to open URL ''{0}'', will try fallback implementation ...", url.toString());
        // Reached whenever no desktop branch returned; the frame disposes itself when closed.
        HtmlBrowser browser = new HtmlBrowser();
        browser.setURL(url);
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(browser);
        frame.pack();
        frame.setVisible(true);
    }

}
