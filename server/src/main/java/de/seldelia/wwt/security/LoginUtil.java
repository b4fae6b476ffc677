package de.seldelia.wwt.security;

import de.seldelia.util.ByteUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class for handling of login data.
 * 
 */
public final class LoginUtil {

	private static final Log log = LogFactory.getLog(LoginUtil.class);
	
	/**
	 * Default value for MessageDigest information for password verification.
	 */
	public static final String DEF_MESSAGE_DIGEST_INSTANCE = "SHA-1";

	/**
	 * Default value for regular expression for password checking. Requires at least
	 * 6 characters, only letters and digits, with at least a digit and a letter.
	 */
	public static final String DEF_PASSWORD_REGEXP = "^(?=.*\\d)(?=.*[a-zA-Z])(?!.*[^a-zA-Z0-9]).{6,}$";

	/**
	 * Key for retrieving information for MessageDigest information for password
	 * verification.
	 */
	private static final String MESSAGE_DIGEST_KEY = "password.messageDigest";

	/**
	 * Key for retrieving regular expression for password checking.
	 */
	private static final String PASSWORD_REGEXP_KEY = "password.regexp";

	/**
	 * Private constructor to prevent instantiation.
	 */
	private LoginUtil() {
	}

	/**
	 * Creates MessageDigest for password. <br />
	 * Retrieves <i>MESSAGE_DIGEST_KEY</i> to i.e. change default algorithm "SHA-1"
	 * to "MD5" of to "Sha-256"
	 * 
	 * @param <i>password</i> consists of <i>char[]</i>
	 * @return String (MessageDigest from password, consists of MessageDigest
	 *         algorithm from global parameters, SHA-1 if unavailable)
	 */
	public static String createMessageDigest(char[] password) {
		ConfigurationClient configuration = new ConfigurationClient();
		String messageDigest = DEF_MESSAGE_DIGEST_INSTANCE;
		try {
			messageDigest = configuration.getParameter(MESSAGE_DIGEST_KEY);

		} catch (Exception e) {
			log.error("runs into", e);
		}

		return createMessageDigest(password, messageDigest);
	}

	/**
	 * Creates MessageDigest for password.
	 * 
	 * @param <i>password</i>      consists of <i>char[]</i>
	 * @param <i>messageDigest</i> consists of type <i>String</i>
	 * @return String (MessageDigest from password)
	 */
	public static String createMessageDigest(char[] password, String messageDigest) {

		if (log.isTraceEnabled()) {
			log.trace("createMessageDigest()");
		}

		String passwordHash = null;

		// copy char-array to a byte-array
		CharArrayReader reader = new CharArrayReader(password);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int ch;
			while ((ch = reader.read()) != -1) {
				baos.write(ch);
			}
			reader.close();
		} catch (IOException e) {
			log.error("runs into", e);
		}
		byte[] passwordBytes = baos.toByteArray();

		// Hash password
		try {
			MessageDigest md = MessageDigest.getInstance(messageDigest);
			byte[] output = md.digest(passwordBytes);
			passwordHash = ByteUtil.toHexString(output);
		} catch (NoSuchAlgorithmException e) {
			log.error("runs into", e);
			throw new IllegalStateException("No " + messageDigest + " implementation found!");
		}

		// destroy source
		for (int i = 0; i < password.length; i++) {
			password[i] = 0x00;
		}
		for (int i = 0; i < passwordBytes.length; i++) {
			passwordBytes[i] = 0x00;
		}

		password = null;
		passwordBytes = null;

		return passwordHash;

	}// createMessageDigest()

	/**
	 * Checks validity of a password entered by a user.
	 * 
	 * @see <i>PASSWORD_REGEXP_KEY</i> For i.e. change default password restriction
	 * @param <i>password</i> consists of type <i>String</i>
	 * @return boolean (valid password according to PASSWORD_REGEXP_KEY/regexp =
	 *         true)
	 */
	public static boolean isValidPassword(String password) {
		boolean valid = false;
		// check pattern matching
		ConfigurationClient configuration = new ConfigurationClient();
		String regexp = DEF_PASSWORD_REGEXP;
		try {
			regexp = configuration.getParameter(PASSWORD_REGEXP_KEY);
		} catch (Exception e) {
			log.error("runs into", e);
		}
		valid = Pattern.matches(regexp, password);
		return valid;

	}

}// class
