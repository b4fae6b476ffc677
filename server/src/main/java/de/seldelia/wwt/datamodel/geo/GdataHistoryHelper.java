/*
 * Maps rows of the gdata_history_helper table as an entity built on HistoryHelperBase. Each row is
 * tied lazily to one GdataHistory through the ID column, a join that is read-only here because it
 * is neither inserted nor updated.
 */
package de.seldelia.wwt.datamodel.geo;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entity class representing a table for the GDATA_HISTORY_HELPER data.
 */
@Entity
@Table(name = "gdata_history_helper")
public class GdataHistoryHelper extends HistoryHelperBase {

    private static final long serialVersionUID = 4686139574216251118L;

    /**
     * The {@link GdataHistory}.
     */
    @JoinColumn(name = "ID", updatable = false, insertable = false)
    @ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
    private GdataHistory gdataHistory;

}
