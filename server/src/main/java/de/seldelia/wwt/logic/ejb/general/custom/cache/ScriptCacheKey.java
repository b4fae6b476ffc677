/*
 * Immutable key combining method, entry point and an optional unit id for the script lookup map.
 * equals and hashCode cover all three fields with null-aware comparison, so a key with a null unit
 * matches only other null-unit keys with the same method and entry point.
 */
package de.seldelia.wwt.logic.ejb.general.custom.cache;

import com.google.common.base.Objects;

/**
 * key for custom script lookup cache
 * 
 */
public class ScriptCacheKey {

    private final String method;
    private final String entryPoint;
    /**
     * Null marks a lookup that is not bound to a unit.
     */
    private final Long unit;

    public ScriptCacheKey(String method, String entryPoint, Long unit) {
        this.method = method;
        this.entryPoint = entryPoint;
        this.unit = unit;
    }

    public String getMethod() {
        return method;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public Long getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).addValue(method).addValue(entryPoint).addValue(unit).toString();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(method, entryPoint, unit);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class.
        if (getClass() != obj.getClass())
            return false;
        ScriptCacheKey other = (ScriptCacheKey) obj;
        return Objects.equal(this.method, other.method) && Objects.equal(this.entryPoint, other.entryPoint)
                && Objects.equal(this.unit, other.unit);
    }
}
