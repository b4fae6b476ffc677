/*
 * Wraps a servlet response and passes each header setter through to it unless the header name is
 * in the given set, compared ignoring case. A dropped call has no effect and raises no error. The
 * set is kept by reference, so later changes to it change what is filtered.
 */
package de.seldelia.util.servlet.header;

import java.util.Set;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response that drops the headers named in the filtered set (names compared ignoring case).
 */
public class HeaderFilterResponseWrapper extends HttpServletResponseWrapper {

	private final Set<String> filteredHeaders;

	public HeaderFilterResponseWrapper(HttpServletResponse response, Set<String> filteredHeaders) {
		super(response);
		this.filteredHeaders = filteredHeaders;
	}

	protected boolean isFiltered(String name) {
		// A linear scan with equalsIgnoreCase rather than contains, so "content-length" in the set
		// also filters "Content-Length".
		for (String filteredHeader : filteredHeaders) {
			if (filteredHeader.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setHeader(String name, String value) {
		if (!isFiltered(name)) {
			super.setHeader(name, value);
		}
	}

	@Override
	public void addHeader(String name, String value) {
		if (!isFiltered(name)) {
			super.addHeader(name, value);
		}
	}

	@Override
	public void setDateHeader(String name, long date) {
		if (!isFiltered(name)) {
			super.setDateHeader(name, date);
		}
	}

	@Override
	public void addDateHeader(String name, long date) {
		if (!isFiltered(name)) {
			super.addDateHeader(name, date);
		}
	}

	@Override
	public void setIntHeader(String name, int value) {
		// The int and date setters are filtered too, so a filtered header cannot slip through a
		// typed variant.
		if (!isFiltered(name)) {
			super.setIntHeader(name, value);
		}
	}

	@Override
	public void addIntHeader(String name, int value) {
		if (!isFiltered(name)) {
			super.addIntHeader(name, value);
		}
	}
}
