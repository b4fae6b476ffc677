/*
 * Lets callers ask a stream or connection handler when it was last used.
 */
package de.seldelia.event.util.raw.tcp;

public interface LastUsedStream {
    long getLastUsedTimestamp();
}
