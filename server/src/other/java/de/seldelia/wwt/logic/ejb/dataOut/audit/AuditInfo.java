package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * This Class holds the necessary infos for an audit entry within your application. It contains information about
 * changes of fields of an Entity as well as information about 0..n nested changes and about elements that are newly
 * attached or removed from a collection
 * 
 */
public class AuditInfo {

    /**
     * Marker printed in place of a value whose text is zero-length, so an empty value stays
     * visible while a null value is left out.
     */
    private final static String EMPTY = "${empty}";

    public Map<String, AuditAddOrRemoveInfo> addedOrRemoved;
    public Map<String, AuditUpdateInfo> updated;
    public Map<String, String> direct;

    /**
     * Starts with three empty maps, so toString on a fresh instance returns null.
     */
    public AuditInfo()
    {
        this.addedOrRemoved = new HashMap<String, AuditAddOrRemoveInfo>();
        this.updated = new HashMap<String, AuditUpdateInfo>();
        this.direct = new HashMap<String, String>();
    }

    /**
     * Constructor to create an AuditInfo
     * 
     * @param addedOrRemoved
     *            - Map containing the changed (removed and added) entities of collections
     * @param updated
     *            - Map containing the old and new values of changed fields
     * @param direct
     *            - Contains the audit string of other AuditInfo objects that should be created in case of Entities in
     *            fields of your entity
     */
    public AuditInfo(Map<String, AuditAddOrRemoveInfo> addedOrRemoved, Map<String, AuditUpdateInfo> updated, Map<String, String> direct)
    {
        // The maps are kept as passed; toString needs all three to be non-null, while hasChanges
        // accepts null maps.
        this.addedOrRemoved = addedOrRemoved;
        this.updated = updated;
        this.direct = direct;
    }

    /**
     * 
     * @return true if there are changes inside this AuditInfo object
     */
    public boolean hasChanges()
    {
        boolean hasChanges = false;
        if (this.addedOrRemoved != null && this.addedOrRemoved.size() != 0)
        {
            hasChanges = true;
        }
        if (!hasChanges && this.updated != null && this.updated.size() != 0)
        {
            hasChanges = true;
        }
        if (!hasChanges && this.direct != null && this.direct.size() != 0)
        {
            hasChanges = true;
        }
        return hasChanges;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        int updatedSize = this.updated.size();
        int addedSize = this.addedOrRemoved.size();
        int directSize = this.direct.size();

        if (updatedSize == 0 && addedSize == 0 && directSize == 0)
        {
            return null;
        }

        if (updatedSize != 0)
        {
            generateUpdatedString(sb);
        }
        if (addedSize != 0)
        {
            generateAddedOrRemovedString(sb);
        }
        if (directSize != 0)
        {
            generateDirectString(sb);
        }
        return sb.toString();
    }

    /**
     * Each nested audit string is trimmed and wrapped, for example "(${owner}: ${name}: -a, +b;);
     * ".
     */
    private void generateDirectString(StringBuilder sb)
    {
        for (Map.Entry<String, String> entry : this.direct.entrySet())
        {
            sb.append("(");
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue().trim());
            sb.append("); ");

        }

    }

    /**
     * Example: "${name}" with old "a" and new "b" gives "${name}: -a, +b; ". With only a new value
     * it gives "${name}: +b; ". With both values null, for instance hidden values, it gives
     * "${name}; ".
     */
    private void generateUpdatedString(StringBuilder sb)
    {
        for (Map.Entry<String, AuditUpdateInfo> entry : this.updated.entrySet())
        {
            sb.append(entry.getKey());
            AuditUpdateInfo info = entry.getValue();
            if (info.oldValue != null || info.newValue != null)
            {
                sb.append(": ");
                if (info.oldValue != null)
                {
                    String value = info.oldValue.toString();
                    if (value.length() == 0)
                    {
                        value = EMPTY;
                    }
                    sb.append("-");
                    sb.append(value);
                }
                if (info.newValue != null)
                {
                    if (info.oldValue != null)
                    {
                        sb.append(", ");
                    }
                    String value = info.newValue.toString();
                    if (value.length() == 0)
                    {
                        value = EMPTY;
                    }
                    sb.append("+");
                    sb.append(value);
                }
            }
            sb.append("; ");
        }
    }

    /**
     * Removed elements come first, then added ones. One shared "first" flag puts the commas across
     * both lists. Example: "${items}: -A, +C; ". A hidden collection has empty lists and gives
     * "${items}:; ".
     */
    private void generateAddedOrRemovedString(StringBuilder sb)
    {
        for (Map.Entry<String, AuditAddOrRemoveInfo> entry : this.addedOrRemoved.entrySet())
        {
            sb.append(entry.getKey());
            sb.append(":");
            AuditAddOrRemoveInfo info = entry.getValue();
            boolean first = true;
            if (info.removed.size() != 0)
            {
                for (EntityBase entity : info.removed)
                {
                    if (first)
                    {
                        first = false;
                    }
                    else
                    {
                        sb.append(",");
                    }
                    sb.append(" -");
                    sb.append(entity.toAuditString());
                }
            }
            if (info.added.size() != 0)
            {
                for (EntityBase entity : info.added)
                {
                    if (first)
                    {
                        first = false;
                    }
                    else
                    {
                        sb.append(",");
                    }
                    sb.append(" +");
                    sb.append(entity.toAuditString());
                }
            }
            sb.append("; ");
        }
    }
}
