package de.seldelia.util;

/**
 * Conversions between byte arrays and hex strings. The hex strings have two uppercase digits per byte
 * and no separators, e.g. "0AFF".
 */
public class ByteUtil {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * @return the bytes as hex string, null if the array is null
	 */
	public static String toHexString(byte[] b) {
		return b == null ? null : toHexString(b, 0, b.length);
	}

	/**
	 * @return the bytes b[off] .. b[off + len - 1] as hex string
	 */
	public static String toHexString(byte[] b, int off, int len) {
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = off; i < off + len; i++) {
			sb.append(HEX_DIGITS[(b[i] >> 4) & 0x0f]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Parses a hex string (two digits per byte, either case; white space between the digits is skipped).
	 * @throws IllegalArgumentException if the string holds an odd number of digits or another character
	 */
	public static byte[] parseHexString(String hex) {
		int[] values = convertToIntArray(hex);
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	/**
	 * Parses a hex string like parseHexString into the unsigned byte values (0..255).
	 */
	public static int[] convertToIntArray(String hex) {
		StringBuilder digits = new StringBuilder(hex.length());
		for (int i = 0; i < hex.length(); i++) {
			char c = hex.charAt(i);
			if (!Character.isWhitespace(c)) {
				digits.append(c);
			}
		}
		if (digits.length() % 2 != 0) {
			throw new IllegalArgumentException("odd number of hex digits: " + hex);
		}
		int[] values = new int[digits.length() / 2];
		for (int i = 0; i < values.length; i++) {
			int high = Character.digit(digits.charAt(2 * i), 16);
			int low = Character.digit(digits.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("no hex string: " + hex);
			}
			values[i] = (high << 4) | low;
		}
		return values;
	}
}
