/*
 * Mutable holder that pairs a transition time with a transition day, both long values, set through
 * the constructor or the setters.
 */
package de.seldelia.wwt.logic.web.common.dto;

public class Transition {
    private long transitionTime;
    private long transitionDay;

    /**
     * Both arguments are stored as given, with no check on their range or order.
     */
    public Transition(long transitionTime,
            long transitionDay)
    {
        this.transitionTime = transitionTime;
        this.transitionDay = transitionDay;
    }
    
    public long getTransitionTime()
    {
        return transitionTime;
    }

    public void setTransitionTime(long transitionTime)
    {
        this.transitionTime = transitionTime;
    }

    public long getTransitionDay()
    {
        return transitionDay;
    }

    public void setTransitionDay(long transitionDay)
    {
        this.transitionDay = transitionDay;
    }
    
}
