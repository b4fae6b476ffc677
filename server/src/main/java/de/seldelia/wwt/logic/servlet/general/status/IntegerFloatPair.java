/*
 * Holds an Integer and a Float in final fields; findNearestQuantile returns a delay category and
 * its cumulative fraction in it.
 */
package de.seldelia.wwt.logic.servlet.general.status;

public class IntegerFloatPair
{
    private final Integer i;

    private final Float f;

    public IntegerFloatPair(final Integer i, final Float f)
    {
        this.i = i;
        this.f = f;
    }

    public Integer getI()
    {
        return i;
    }

    public Float getF()
    {
        return f;
    }

}
