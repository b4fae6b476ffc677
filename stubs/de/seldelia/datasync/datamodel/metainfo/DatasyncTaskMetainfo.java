/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): a meta information entry of a task as that server's data model holds it. Only the
 * members the server's code calls.
 */
package de.seldelia.datasync.datamodel.metainfo;

import java.io.Serializable;

public class DatasyncTaskMetainfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final String value;

	public DatasyncTaskMetainfo(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
