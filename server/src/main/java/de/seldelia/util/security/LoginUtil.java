package de.seldelia.util.security;

import de.seldelia.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class for common operations like encoding password as message digest.
 * 
 */
public final class LoginUtil {
	
	private static final Log log = LogFactory.getLog(LoginUtil.class);
	
	/**
	 * By default the SHA-1 message digest is used as password hash.
	 */
	public static final String DEF_MESSAGE_DIGEST_INSTANCE = "SHA-1";
	
	private LoginUtil() { }
	
	/**
	 * Creates a message digest using SHA-1 using the parameter password converted into a byte array
	 * (the low byte of every char).
	 * After creating the digest the password parameter gets cleared (every item in the char array gets set to 0).
	 * @param password char array to digest
	 * @return digest of char array
	 */
	public static String createMessageDigest(final char[] password) {
		return createMessageDigest(password, DEF_MESSAGE_DIGEST_INSTANCE);
	}

	/**
	 * Creates a message digest using the given instance using the parameter password converted into a byte array
	 * (the low byte of every char).
	 * After creating the digest the password parameter gets cleared (every item in the char array gets set to 0).
	 * @param password char array to digest
	 * @param messageDigest type of the digest (for example SHA-1)
	 * @return digest of char array
	 * @see MessageDigest
	 */
	public static String createMessageDigest(char[] password, final String messageDigest) {
		if (log.isTraceEnabled()) {
			log.trace("createMessageDigest()");
		}
		
		String passwordHash = null;
		CharArrayReader reader = new CharArrayReader(password);
		
		// firstly, create a byte array of the password
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try {
			int ch;
			while((ch = reader.read()) != -1) {
				baos.write(ch);
			}
			
			reader.close();
		} catch (IOException e) {
			log.error("runs into", e);
		}
		
		byte[] passwordBytes = baos.toByteArray();
		try {
			// hash the password byte array with the given algorithm
			MessageDigest md = MessageDigest.getInstance(messageDigest);
			byte[] output = md.digest(passwordBytes);
			
			// hex encode byte array by converting every byte item to the hex string value
			passwordHash = ByteUtil.toHexString(output);
		} catch (NoSuchAlgorithmException e) {
			log.error("runs into", e);
			throw new IllegalStateException("No " + messageDigest + " implementation found!");
		}
		
		// clear password char array
		for(int i = 0; i < password.length; i++) {
			password[i] = 0;
		}
		
		// clear password byte array
		for(int j = 0; j < passwordBytes.length; j++) {
			passwordBytes[j] = 0;
		}
		
		// set unecessary parameters to null
		password = null;
		passwordBytes = null;
		
		return passwordHash;
	}

}
