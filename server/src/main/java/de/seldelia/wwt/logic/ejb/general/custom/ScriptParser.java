/*
 * Reads a script's source bytes as text in the platform default charset and pulls out two values:
 * a revision number from a "$Rev:" or "$Revision:" marker inside a comment, and a class name from
 * the text before the first opening brace. Each call to parse builds a fresh parser object and
 * fills it. Its found flags tell callers which values were recognised, because revision defaults
 * to 0 and name to "not found".
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Parser for retrieving the revision some script has.
 *
 */
public class ScriptParser {

    private static final Log log = LogFactory.getLog(ScriptParser.class);

    /**
     * Holds "not found" when the source never contains "class ", and also when the keyword is
     * present but no token follows it.
     */
    private String name;
    /**
     * Stays 0 unless a marker's number parses.
     */
    private int revision;
    private boolean foundName = false;
    private boolean foundRev = false;

    /**
     * The short marker is checked first and the full one second, so when both are present the full
     * marker's number wins.
     */
    private static final String REVISION_PATTERN = "* $Rev: ";
    private static final String REVISION_FULL_PATTERN = "* $Revision: ";
    private static final String NAME_PATTERN = "class ";

    public String getName() {
	return this.name;
    }

    public int getRevision() {
	return this.revision;
    }

    public boolean isFoundName() {
	return this.foundName;
    }

    public boolean isFoundRev() {
	return this.foundRev;
    }

    /**
     * parse the name and the revision of the given script
     * @param source java source file
     * @return the parser object itself
     */
    public static ScriptParser parse(byte[] source) {

	String file = new String(source);
	ScriptParser result = new ScriptParser();
	if (file.contains(REVISION_PATTERN)) {
	    // Example: for "* $Rev: 1234 $", posRev points just past "Rev: ", posEndRev finds the
	    // space before "$", and the substring is "1234".
	    int posRev = file.indexOf(REVISION_PATTERN) + REVISION_PATTERN.length();
	    int posEndRev = file.indexOf(" ", posRev);
	    String revision = file.substring(posRev, posEndRev);
	    parseRevision(result, revision);
	}
	// This runs independently of the block above, so an unparsable full marker resets foundRev to
	// false even after a valid short marker was read.
	if (file.contains(REVISION_FULL_PATTERN)) {
	    int posRev = file.indexOf(REVISION_FULL_PATTERN) + REVISION_FULL_PATTERN.length();
	    int posEndRev = file.indexOf(" ", posRev);
	    String revision = file.substring(posRev, posEndRev);
	    parseRevision(result, revision);
	}

	String name = "not found";
	if (file.contains(NAME_PATTERN)) {
	    int classIndex = file.indexOf("class");
	    // Only the text from the first "class" up to the next "{" is examined, so members in the
	    // class body are never scanned.
	    String beforeBrace = file.substring(classIndex, file.indexOf("{", classIndex));
	    String[] lines = beforeBrace.split("\n");
	    boolean found = false;
	    String[] split;
	    // A later matching line overwrites the name, so the last "class " line in the slice
	    // decides the result.
	    for (int k = 0; k < lines.length; k++) {
		found = false;
		if (lines[k].contains("class ")) {
		    // Splitting on single spaces yields empty tokens for repeated spaces; these are
		    // skipped so the next real word is taken. Example: "public class  Foo extends Bar"
		    // gives [public, class, "", Foo, extends, Bar], and the name becomes "Foo".
		    split = lines[k].split(" ");
		    for (int i = 0; i < split.length; i++) {
			if (found && !split[i].isEmpty()) {
			    found = false;
			    name = split[i];
			}
			if (split[i].equals("class")) {
			    found = true;
			}
		    }
		}
	    }
	    // Set whenever the pattern occurs, even if no name token was found.
	    result.foundName = true;
	}
	result.name = name;
	return result;
    }

    /**
     * On success this stores the number and sets foundRev. On failure it logs and clears foundRev
     * but leaves any earlier revision value in place.
     */
    private static void parseRevision(ScriptParser result, String revision) {

	try {
	    result.revision = Integer.parseInt(revision);
	    result.foundRev = true;
	} catch (NumberFormatException e) {
	    log.warn("revision '" + revision + "' cannot be parsed");
	    result.foundRev = false;
	}

    }
}
