/*
 * Copies the persistent fields of a scheduled-report entity to and from a ScheduledReportValue
 * holder, while the container supplies the abstract field accessors declared at the end.
 * getScheduledReportValue builds a fresh holder from each getter on every call.
 * setScheduledReportValue writes a holder's fields back through the setters and never touches the
 * id. Any exception raised in either copy is rethrown wrapped in an EJBException, so callers only
 * ever see that one exception type from these two methods.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class ScheduledReportCMP extends ScheduledReportBean implements EntityBean
{
    /**
     * Reassigned on every getScheduledReportValue call, so it only refers to the most recently
     * returned snapshot; no other code in this class reads it.
     */
    private ScheduledReportValue ScheduledReportValue = null;

    public ScheduledReportValue getScheduledReportValue()
    {
        // A new holder on each call, so a caller changing the returned object does not alter the
        // entity until it passes that object to setScheduledReportValue.
        ScheduledReportValue = new ScheduledReportValue();
        try
        {
            ScheduledReportValue.setId(getId());
            ScheduledReportValue.setReportType(getReportType());
            ScheduledReportValue.setReportName(getReportName());
            ScheduledReportValue.setReportDesign(getReportDesign());
            ScheduledReportValue.setOutputFormat(getOutputFormat());
            ScheduledReportValue.setPageFormat(getPageFormat());
            ScheduledReportValue.setLocale(getLocale());
            ScheduledReportValue.setCreateTime(getCreateTime());
            ScheduledReportValue.setTimeInterval(getTimeInterval());
            ScheduledReportValue.setReportParameters(getReportParameters());
            ScheduledReportValue.setEmails(getEmails());
            ScheduledReportValue.setDeleted(getDeleted());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        return ScheduledReportValue;
    }

    /**
     * The id is never copied from the holder. Whatever id the holder carries is ignored, and the
     * entity keeps the id it already has.
     */
    public void setScheduledReportValue(ScheduledReportValue valueHolder)
    {
        try
        {
            setReportType(valueHolder.getReportType());
            setReportName(valueHolder.getReportName());
            setReportDesign(valueHolder.getReportDesign());
            setOutputFormat(valueHolder.getOutputFormat());
            setPageFormat(valueHolder.getPageFormat());
            setLocale(valueHolder.getLocale());
            setCreateTime(valueHolder.getCreateTime());
            setTimeInterval(valueHolder.getTimeInterval());
            setReportParameters(valueHolder.getReportParameters());
            setEmails(valueHolder.getEmails());
            setDeleted(valueHolder.getDeleted());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
    }

    /**
     * Abstract accessors for the persistent fields, implemented by the container for this entity
     * bean; the two copy methods above reach the stored data only through these.
     */
    public abstract long getId();
    public abstract void setId(long id);
    public abstract String getReportType();
    public abstract void setReportType(String type);
    public abstract String getReportName();
    public abstract void setReportName(String name);
    public abstract String getReportDesign();
    public abstract void setReportDesign(String design);
    public abstract String getOutputFormat();
    public abstract void setOutputFormat(String format);
    public abstract String getPageFormat();
    public abstract void setPageFormat(String format);
    public abstract String getLocale();
    public abstract void setLocale(String locale);
    public abstract long getCreateTime();
    public abstract void setCreateTime(long createTime);
    public abstract String getTimeInterval();
    public abstract void setTimeInterval(String interval);
    public abstract String getReportParameters();
    public abstract void setReportParameters(String params);
    public abstract String getEmails();
    public abstract void setEmails(String emails);
    public abstract boolean getDeleted();
    public abstract void setDeleted(boolean flag);
}
