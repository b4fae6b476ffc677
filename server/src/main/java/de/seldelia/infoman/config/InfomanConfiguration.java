package de.seldelia.infoman.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * An Infoman configuration file (properties format) that can be changed key by key. Lines that are
 * not touched, comments included, stay as they are; changed keys keep their place in the file and
 * keys new to the file are appended at its end.
 */
public class InfomanConfiguration {

    private byte[] configuration;

    public byte[] getConfiguration() {
        return configuration;
    }

    public void setConfiguration(byte[] configuration) {
        this.configuration = configuration;
    }

    /**
     * Sets the values of the updated keys and removes the keys to remove. A key found in both is
     * set.
     *
     * @param updatedKeys keys with their new values
     * @param keysToRemove keys to take out of the configuration
     */
    public void merge(Properties updatedKeys, Set<String> keysToRemove) {
        if (updatedKeys == null) {
            updatedKeys = new Properties();
        }
        if (keysToRemove == null) {
            keysToRemove = Collections.emptySet();
        }
        // properties files are ISO-8859-1, which maps every byte to one char and back
        String text = configuration == null ? "" : new String(configuration, StandardCharsets.ISO_8859_1);
        String lineSeparator = text.contains("\r\n") ? "\r\n" : "\n";

        StringBuilder merged = new StringBuilder();
        Set<String> written = new HashSet<String>();
        BufferedReader reader = new BufferedReader(new StringReader(text));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // a logical line goes on as long as a line ends in an odd number of backslashes
                StringBuilder logical = new StringBuilder(line);
                // a comment line does not go on to the next line
                boolean comment = parseKey(line) == null;
                while (!comment && endsWithContinuation(line) && (line = reader.readLine()) != null) {
                    logical.append(lineSeparator).append(line);
                }
                String logicalLine = logical.toString();
                String key = parseKey(logicalLine);
                if (key == null) {
                    merged.append(logicalLine).append(lineSeparator);
                } else if (updatedKeys.getProperty(key) != null) {
                    // a key standing twice is set once, at its first place
                    if (written.add(key)) {
                        appendEntry(merged, key, updatedKeys.getProperty(key), lineSeparator);
                    }
                } else if (!keysToRemove.contains(key)) {
                    merged.append(logicalLine).append(lineSeparator);
                }
            }
        } catch (IOException e) {
            // a StringReader does not fail
            throw new IllegalStateException(e);
        }

        Enumeration<?> names = updatedKeys.propertyNames();
        while (names.hasMoreElements()) {
            String key = (String) names.nextElement();
            if (!written.contains(key)) {
                appendEntry(merged, key, updatedKeys.getProperty(key), lineSeparator);
            }
        }
        configuration = merged.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void appendEntry(StringBuilder merged, String key, String value, String lineSeparator) {
        merged.append(escape(key, true)).append('=').append(escape(value, false)).append(lineSeparator);
    }

    private static String escape(String text, boolean isKey) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case ' ':
                    if (i == 0 || isKey) {
                        out.append('\\');
                    }
                    out.append(' ');
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                case '\\':
                case '=':
                case ':':
                case '#':
                case '!':
                    if (isKey || c == '\\') {
                        out.append('\\');
                    }
                    out.append(c);
                    break;
                default:
                    if (c > 0xff) {
                        out.append(String.format("\\u%04X", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    private static boolean endsWithContinuation(String line) {
        int backslashes = 0;
        for (int i = line.length() - 1; i >= 0 && line.charAt(i) == '\\'; i--) {
            backslashes++;
        }
        return backslashes % 2 == 1;
    }

    /**
     * @return the key of a key/value line, null for a blank or comment line
     */
    private static String parseKey(String line) {
        int start = 0;
        while (start < line.length() && isWhitespace(line.charAt(start))) {
            start++;
        }
        if (start == line.length() || line.charAt(start) == '#' || line.charAt(start) == '!') {
            return null;
        }
        StringBuilder key = new StringBuilder();
        for (int i = start; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                key.append(line.charAt(++i));
            } else if (c == '=' || c == ':' || isWhitespace(c)) {
                break;
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\f';
    }
}
