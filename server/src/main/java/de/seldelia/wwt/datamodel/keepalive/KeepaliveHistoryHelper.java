/*
 * Maps rows of keepalive_history_helper whose ID column also serves, read-only, as the link to the
 * KeepAliveHistory with that id; KeepAliveHistory names this class as its helper type and deletes
 * these rows along with itself.
 */
package de.seldelia.wwt.datamodel.keepalive;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "keepalive_history_helper")
public class KeepaliveHistoryHelper extends HistoryHelperBase {

    private static final long serialVersionUID = 791200296656279118L;

    @JoinColumn(name = "ID", updatable = false, insertable = false)
    @ManyToOne(targetEntity = KeepAliveHistory.class, fetch = FetchType.LAZY)
    private KeepAliveHistory keepAliveHistory;
}
