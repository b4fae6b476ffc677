package de.seldelia.util.string;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * @return the strings joined in one
	 */
	public static String appendStrings(String... strings) {
		StringBuilder sb = new StringBuilder();
		for (String s : strings) {
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * @return the string cut to maxLength characters; the same instance if it is not longer
	 */
	public static String truncate(String s, int maxLength) {
		if (s == null || s.length() <= maxLength) {
			return s;
		}
		return s.substring(0, maxLength);
	}

	/**
	 * Replaces each character outside ISO-8859-1 by its Java escape (backslash u and four hex digits),
	 * so that the text can be stored in Latin-1 columns.
	 * @return the escaped string, null for null
	 */
	public static String escapeNonLatin1Characters(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = null;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0xff) {
				if (sb == null) {
					sb = new StringBuilder(s.length() + 16);
					sb.append(s, 0, i);
				}
				sb.append(String.format("\\u%04x", (int) c));
			} else if (sb != null) {
				sb.append(c);
			}
		}
		return sb == null ? s : sb.toString();
	}
}
