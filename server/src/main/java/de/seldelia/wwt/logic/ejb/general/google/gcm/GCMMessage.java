package de.seldelia.wwt.logic.ejb.general.google.gcm;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A push message for a device over Google Cloud Messaging: key/value data plus the flag whether
 * delivery waits until the device is active. Built with {@link Builder}.
 */
public final class GCMMessage implements Serializable {

	private final boolean delayWhileIdle;
	private final Map<String, String> data;

	private GCMMessage(Builder builder) {
		this.delayWhileIdle = builder.delayWhileIdle;
		this.data = Collections.unmodifiableMap(new LinkedHashMap<String, String>(builder.data));
	}

	public boolean isDelayWhileIdle() {
		return delayWhileIdle;
	}

	public Map<String, String> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GCMMessage(delayWhileIdle=" + delayWhileIdle + ", data: " + data + ")";
	}

	public static final class Builder {

		private boolean delayWhileIdle;
		private final Map<String, String> data = new LinkedHashMap<String, String>();

		public Builder delayWhileIdle(boolean value) {
			this.delayWhileIdle = value;
			return this;
		}

		public Builder addData(String key, String value) {
			data.put(key, value);
			return this;
		}

		public GCMMessage build() {
			return new GCMMessage(this);
		}
	}
}
