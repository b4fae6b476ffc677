package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import java.io.UnsupportedEncodingException;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class AbstractScheduledInfomanUpdateValue.
 */
public abstract class AbstractScheduledInfomanUpdateValue {

	/** The Constant log. */
	private static final Log log = LogFactory.getLog(AbstractScheduledInfomanUpdateValue.class);

	/**
	 * Instantiates a new abstract scheduled infoman update value and marks
	 * the configuration property as transient.
	 */
	public AbstractScheduledInfomanUpdateValue() {
		try {
			// Marking the raw byte[] property transient lets java.beans encoders such as
			// XMLEncoder skip it, so the bytes travel only as the Base64 string of
			// encodedConfiguration. Any Throwable is only logged, so construction always
			// completes.
			new PropertyUtilsBean().getPropertyDescriptor(this, "configuration").setValue("transient", Boolean.TRUE);
		} catch (Throwable ex) {
			log.error("can't set property configuration to transient", ex);
		}
	}

	/**
	 * Sets the encoded configuration.
	 *
	 * @param encodedConfiguration
	 *            the new encoded configuration
	 */
	public void setEncodedConfiguration(String encodedConfiguration) {
		try {
			// A null argument throws NullPointerException, since only the encoding exception is
			// caught. For example, "AQID" decodes to the bytes {1, 2, 3}.
			setConfiguration(Base64.decodeBase64(encodedConfiguration.getBytes("UTF8")));
		} catch (UnsupportedEncodingException ex) {
			log.error("setEncodedConfiguration() runs into", ex);
		}
	}

	// properties -->	

	// --> configuration
	/**
	 * Sets the configuration.
	 *
	 * @param configuration
	 *            the new configuration
	 */
	public abstract void setConfiguration(byte[] configuration);

	/**
	 * Gets the configuration.
	 *
	 * @return the configuration
	 */
	public abstract byte[] getConfiguration();

	// <-- configuration

	/**
	 * Gets the encoded configuration.
	 *
	 * @return the encoded configuration
	 */
	public String getEncodedConfiguration() {
		// A null configuration gives null rather than an encoded string.
		if (getConfiguration() == null) {
			return null;
		}
		try {
			// The configuration is read a second time here, so the getter must return the same
			// content on both calls. The bytes {1, 2, 3} encode to "AQID".
			return new String(Base64.encodeBase64(getConfiguration()), "UTF8");
		} catch (UnsupportedEncodingException ex) {
			log.error("getEncodedConfiguration() runs into", ex);
		}
		return null;
	}

	// <-- properties

}
