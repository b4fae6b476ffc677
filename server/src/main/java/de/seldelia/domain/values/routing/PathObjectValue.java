package de.seldelia.domain.values.routing;

import java.io.Serializable;
import java.util.List;

/**
 * a path as a list of positions with its length (m) and the time needed to drive it (ms)
 */
public class PathObjectValue implements Serializable {

	private static final long serialVersionUID = -2580915766411906523L;

	private int distance;

	private long duration;

	private List<PositionValue> path;

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public List<PositionValue> getPath() {
		return path;
	}

	public void setPath(List<PositionValue> path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return "PathObjectValue [distance=" + distance + ", duration=" + duration + ", path=" + path + "]";
	}
}
