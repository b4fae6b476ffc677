/*
 * Local view of a StateHistory entity. It offers a getter for the full StateHistoryValue and for
 * the id, get and set pairs linking the entity to a unit model, a group history, an area and a
 * user, and access to the area-trusted flag.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

    /**
     * LOCAL INTERFACE FOR THE STATE_HISTORY BEAN (LOCAL)
     * 
     */
    public interface StateHistoryLocal
            extends javax.ejb.EJBLocalObject {

        public StateHistoryValue getStateHistoryValue();

        public long getStateHistoryId();

        /**
         * Relationship accessors take and return local interfaces, the only kind that
         * container-managed relationships allow.
         */
        public UnitModelLocal getUnitModel();

        public void setUnitModel(UnitModelLocal UnitModel);

        public GrouphistoryLocal getGroupHistoryId();

        public void setGroupHistoryId(GrouphistoryLocal GroupHistory);

        public AreaLocal getArea();

        public void setArea(AreaLocal AreaLocal);

        public UseUserLocal getUseUser();

        public void setUseUser(UseUserLocal UseUser);

        public boolean getAreaTrusted();

        public void setAreaTrusted(boolean areaTrusted);

    }
