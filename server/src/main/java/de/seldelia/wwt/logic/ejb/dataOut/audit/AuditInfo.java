/*
 * Collects the differences found between two versions of an entity in three maps keyed by field
 * label, and renders them as one audit text. The updated map holds old/new value pairs,
 * addedOrRemoved holds the entities that joined or left a collection, and direct holds text
 * already rendered by a nested comparison. toString writes updated entries first, then collection
 * changes, then direct text, and ends each entry with "; ".
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.HashMap;
import java.util.Map;

public class AuditInfo {
	/**
	 * Used in place of a value whose string form is empty, so a "-" or "+" is never followed by
	 * nothing.
	 */
	private static final String EMPTY = "${empty}";

	public Map<String, AuditAddOrRemoveInfo> addedOrRemoved;
	public Map<String, AuditUpdateInfo> updated;
	public Map<String, String> direct;

	public AuditInfo() {
		this.addedOrRemoved = new HashMap<String, AuditAddOrRemoveInfo>();
		this.updated = new HashMap<String, AuditUpdateInfo>();
		this.direct = new HashMap<String, String>();
	}

	/**
	 * Stores the given maps as they are. hasChanges accepts null maps, but toString reads the size
	 * of each map directly.
	 */
	public AuditInfo(Map<String, AuditAddOrRemoveInfo> addedOrRemoved, Map<String, AuditUpdateInfo> updated, Map<String, String> direct) {
		this.addedOrRemoved = addedOrRemoved;
		this.updated = updated;
		this.direct = direct;
	}

	/**
	 * Returns true as soon as one of the three maps is non-null and non-empty, and skips the later
	 * checks once one is found.
	 */
	public boolean hasChanges() {
		boolean hasChanges = false;

		if (addedOrRemoved != null && addedOrRemoved.size() != 0) {
			hasChanges = true;
		}

		if (!hasChanges && updated != null && updated.size() != 0) {
			hasChanges = true;
		}

		if (!hasChanges && direct != null && direct.size() != 0) {
			hasChanges = true;
		}

		return hasChanges;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int updatedSize = updated.size();
		int addedSize = addedOrRemoved.size();
		int directSize = direct.size();

		// Returns null rather than an empty string when nothing changed.
		if (updatedSize == 0 && addedSize == 0 && directSize == 0) {
			return null;
		}

		if (updatedSize != 0) {
			generateUpdatedString(sb);
		}

		if (addedSize != 0) {
			generateAddedOrRemovedString(sb);
		}

		if (directSize != 0) {
			generateDirectString(sb);
		}

		return sb.toString();
	}

	private void generateDirectString(StringBuilder sb) {
		for (Map.Entry<String, String> entry : direct.entrySet()) {
			sb.append(entry.getKey());
			sb.append(": ");
			if (entry.getValue() != null) {
				sb.append(entry.getValue().trim());
			} else {
				// The value is null here, so StringBuilder writes the text "null".
				sb.append(entry.getValue());
			}
			sb.append("; ");
		}
	}

	private void generateUpdatedString(StringBuilder sb) {
		for (Map.Entry<String, AuditUpdateInfo> entry : updated.entrySet()) {
			sb.append(entry.getKey());

			AuditUpdateInfo info = entry.getValue();
			// When both values are null, as for fields with hidden values, only the label and "; "
			// are written, e.g. "${password}; ".
			if (info.oldValue != null || info.newValue != null) {
				sb.append(": ");
				if (info.oldValue != null) {
					String value = info.oldValue.toString();
					if (value.length() == 0) {
						value = EMPTY;
					}
					// Example: old "Bob" and new "" give "${name}: -Bob, +${empty}; ".
					sb.append("-");
					sb.append(value);
				}

				if (info.newValue != null) {
                    if (info.oldValue != null) {
                        sb.append(", ");
                    }
					String value = info.newValue.toString();
					if (value.length() == 0) {
						value = EMPTY;
					}
                    sb.append("+");
					sb.append(value);
				}
			}
			sb.append("; ");
		}
	}

	private void generateAddedOrRemovedString(StringBuilder sb) {
		for (Map.Entry<String, AuditAddOrRemoveInfo> entry : addedOrRemoved.entrySet()) {
			sb.append(entry.getKey());
			sb.append(":");

			AuditAddOrRemoveInfo info = entry.getValue();

			// The flag is shared by both loops, so commas separate every item across removed and
			// added. Removing A and adding B gives "${roles}: -A, +B; ", where A and B are the
			// entities' audit strings.
			boolean first = true;

			if (info.removed.size() != 0) {
				for (EntityBase entity : info.removed) {
					if (first) {
						first = false;
					} else {
						sb.append(",");
					}
					sb.append(" -");
					sb.append(entity.toAuditString());
				}
			}

			if (info.added.size() != 0) {
				for (EntityBase entity : info.added) {
					// Null entries in the added list are skipped.
					if (entity != null) {
						if (first) {
							first = false;
						} else {
							sb.append(",");
						}
						sb.append(" +");
						sb.append(entity.toAuditString());
					}
				}
			}
			sb.append("; ");
		}
    }
}
