/*
 * Entity bean for an adjustment area whose persistent fields (description, name, id and the
 * integers x1, x2, y1, y2) are left abstract for container-managed persistence and implemented by
 * AdjustmentAreaCMP. ejbCreate assigns the next id first and then copies the rest from the given
 * value object.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.util.ejb.BaseEntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AdjustmentAreaBean extends BaseEntityBean implements javax.ejb.EntityBean {

    private static final Log log = LogFactory.getLog(AdjustmentAreaBean.class);

    /**
     * The next id is the highest stored id plus one, so a max of 41 gives 42. If the max query
     * throws FinderException, an empty table (count 0) starts at 1; otherwise the error is
     * rethrown wrapped in EJBException. setAdjustmentAreaValue does not touch id, so the generated
     * id survives. Returning null is the rule for container-managed ejbCreate.
     */
    public AdjustmentAreaPK ejbCreate(AdjustmentAreaValue adjustmentAreaValue) throws javax.ejb.CreateException {
        try {
            setId(ejbSelectMaxId() + 1);
        }
        catch (javax.ejb.FinderException e) {
            try {
                if (ejbSelectCount() == 0) {
                    setId(1);
                }
                else {
                    throw new javax.ejb.EJBException(e);
                }
            }
            catch (javax.ejb.FinderException e2) {
                throw new javax.ejb.EJBException(e2);
            }
        }

        setAdjustmentAreaValue(adjustmentAreaValue);
        return null;
    }

    /**
     * Select methods are implemented by the container from the deployment's queries.
     */
    public abstract int ejbSelectMaxId() throws javax.ejb.FinderException;

    public abstract int ejbSelectCount() throws javax.ejb.FinderException;

    public void ejbPostCreate(AdjustmentAreaValue adjustmentAreaValue) throws javax.ejb.CreateException {
    }

    public abstract AdjustmentAreaValue getAdjustmentAreaValue();

    public abstract void setAdjustmentAreaValue(AdjustmentAreaValue adjustmentAreaValue);

    public abstract String getDescription();

    public abstract void setDescription(java.lang.String description);

    public abstract int getId();

    public abstract void setId(int id);

    public abstract String getName();

    public abstract void setName(java.lang.String name);

    public abstract int getX1();

    public abstract void setX1(int x1);

    public abstract int getX2();

    public abstract void setX2(int x2);

    public abstract int getY1();

    public abstract void setY1(int y1);

    public abstract int getY2();

    public abstract void setY2(int y2);
}
