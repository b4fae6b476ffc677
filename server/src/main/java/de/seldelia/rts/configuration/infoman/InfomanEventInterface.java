/*
 * Reads the event interface settings from the pushed parameters through the inherited typed
 * getters. Each value is read on every call, so a pushed update takes effect at the next read
 * without a restart.
 */
package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

public class InfomanEventInterface extends AbstractRTSConfiguration implements InfomanEventInterfaceMBean {

	public static final String UDP_PORT = "infoman.event.udp.port";
	public static final String UDP_THREAD_POOL_SIZE = "infoman.event.udp.threadPoolSize";
	public static final String UDP_DISABLED = "infoman.event.udp.disabled";
	public static final String HTTP_COMPRESSED_DISABLED = "infoman.event.http.compressed.disabled";
	public static final String HTTP_MULTI_DISABLED = "infoman.event.http.multi.disabled";
	public static final String HTTP_UNCOMPRESSED_DISABLED = "infoman.event.http.uncompressed.disabled";

	/**
	 * The value is trimmed and parsed, so " 5000 " gives 5000; an unset or empty key gives 0, and
	 * non-numeric text makes Integer.parseInt throw NumberFormatException to the caller.
	 */
	public int getUDPPort() {
		return getInt(UDP_PORT, 0);
	}

	public int getUDPThreadPoolSize() {
		return getInt(UDP_THREAD_POOL_SIZE, 0);
	}

	/**
	 * Every switch falls back to false when unset, so each interface counts as enabled unless a
	 * key says true.
	 */
	public boolean isUDPEventsDisabled() {
		return getBoolean(UDP_DISABLED, false);
	}

	public boolean isHttpCompressedEventsDisabled() {
		return getBoolean(HTTP_COMPRESSED_DISABLED, false);
	}

	public boolean isHttpMultiEventsDisabled() {
		return getBoolean(HTTP_MULTI_DISABLED, false);
	}

	public boolean isHttpUncompressedEvetsDisabled() {
		return getBoolean(HTTP_UNCOMPRESSED_DISABLED, false);
	}
}
