package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Util class for ACI - only static methods!
 */
public final class ACIUtil {

	/** Configuration service */
	private static final ACIConfiguration config = ACIConfiguration.getInstance();

	public static String jDomDocToString(Document doc) {
		XMLOutputter xmlOut = new XMLOutputter();
		Format format = Format.getCompactFormat();
		// The encoding only sets the XML declaration and which characters get escaped. The result
		// is still a Java String.
		format.setEncoding("ISO-8859-1");
		xmlOut.setFormat(format);
		return xmlOut.outputString(doc);
	}
	
	/** Returns the error message associated with the constant from the properties of aci interface */
	public static String getErrorMessage(String error) {
		// Reads the key "error." plus the constant under the ACI prefix, for example
		// error.addGroupError. Returns "" if the key is absent.
		return config.getString("error." + error);
	}
}
