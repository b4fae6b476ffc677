/*
 * Maps between the container-managed fields and AdjustmentAreaValue objects in both directions.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

public abstract class AdjustmentAreaCMP extends AdjustmentAreaBean implements javax.ejb.EntityBean {
    private AdjustmentAreaValue AdjustmentAreaValue = null;

    /**
     * Builds a fresh value on each call, including id, and also keeps it in the field above. Any
     * exception from the getters is rethrown wrapped in EJBException.
     */
    public AdjustmentAreaValue getAdjustmentAreaValue() {
        AdjustmentAreaValue = new AdjustmentAreaValue();
        try {
            AdjustmentAreaValue.setDescription(getDescription());
            AdjustmentAreaValue.setId(getId());
            AdjustmentAreaValue.setName(getName());
            AdjustmentAreaValue.setX1(getX1());
            AdjustmentAreaValue.setX2(getX2());
            AdjustmentAreaValue.setY1(getY1());
            AdjustmentAreaValue.setY2(getY2());
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
        return AdjustmentAreaValue;
    }

    /**
     * Copies every field except id, so the key assigned in ejbCreate never changes through this
     * method. A null argument raises NullPointerException inside the try, which is rethrown
     * wrapped in EJBException.
     */
    public void setAdjustmentAreaValue(AdjustmentAreaValue valueHolder) {
        try {
            setDescription(valueHolder.getDescription());
            setName(valueHolder.getName());
            setX1(valueHolder.getX1());
            setX2(valueHolder.getX2());
            setY1(valueHolder.getY1());
            setY2(valueHolder.getY2());
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
    }

    public abstract java.lang.String getDescription();

    public abstract void setDescription(java.lang.String description);

    public abstract int getId();

    public abstract void setId(int id);

    public abstract java.lang.String getName();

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
