/*
 * Carries the result of AbstractEventHandler.handleRawEvent: the mapped event responses plus the
 * metaInfo, parsed parameters and unit ids used to get them.
 */
package de.seldelia.event.util;

import de.seldelia.eventbase.EventResponse;

import java.util.List;
import java.util.Map;

public class RawEventResponse {
  /**
   * Empty when no unit id was found and no easy-install event was produced.
   */
  private final List<EventResponse> eventResponses;
  private final Map<String, Object> metaInfo;
  private final Map<String, Object> parsedEventParameters;
  /**
   * May be null or empty when neither parsing nor lookupUnitId identified a unit.
   */
  private final List<Long> unitIds;

  public RawEventResponse(List<EventResponse> eventResponses, Map<String, Object> metaInfo, Map<String, Object> parsedEventParameters, List<Long> unitIds) {
    this.eventResponses = eventResponses;
    this.metaInfo = metaInfo;
    this.parsedEventParameters = parsedEventParameters;
    this.unitIds = unitIds;
  }

  public List<EventResponse> getEventResponses() {
    return eventResponses;
  }

  public Map<String, Object> getMetaInfo() {
    return metaInfo;
  }

  public Map<String, Object> getParsedEventParameters() {
    return parsedEventParameters;
  }

  public List<Long> getUnitIds() {
    return unitIds;
  }
}
