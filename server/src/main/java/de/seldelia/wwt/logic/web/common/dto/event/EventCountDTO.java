/*
 * DTO that copies a unit and attaches per-event-type counts, keeping a running total that put
 * updates as counts arrive.
 */
package de.seldelia.wwt.logic.web.common.dto.event;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventCountDTO extends UnitDTO {

    private Map<EventType, Long> countMap = new HashMap<>();

    private Long totalCount = 0L;

    public EventCountDTO(UnitDTO unitDTO) {
        super(unitDTO);
    }

    public Map<EventType, Long> getCountMap() {
        return Collections.unmodifiableMap(this.countMap);
    }

    public void put(EventType type, Long value) {
        // Only the first value given for a type is stored and added to the total; later puts of
        // the same type are ignored.
        if (this.countMap.keySet().contains(type)) return;
        this.countMap.put(type, value);
        this.totalCount += value;
    }

    public Long getTotalCount() {
        return totalCount;
    }
}
