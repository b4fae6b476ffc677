/*
 * Implements the report audit entity's value-object methods on top of the abstract persistent
 * accessors. getReportAuditValue builds a new ReportAuditValue from every field, including the id.
 * setReportAuditValue copies every field except the id back, so the id keeps whatever
 * ReportAuditBean.ejbCreate assigns from the sequence proxy after calling setReportAuditValue.
 * Exceptions from either copy are rethrown as EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class ReportAuditCMP extends ReportAuditBean implements EntityBean {

	/**
	 * Holds the value object most recently built by getReportAuditValue; each call replaces it
	 * with a new instance.
	 */
	private ReportAuditValue ReportAuditValue = null;

	/* *** Business methods. *** */
	
	/**
	 * Copies the persistent fields into a new value object.
	 */
	public ReportAuditValue getReportAuditValue() {
		ReportAuditValue = new ReportAuditValue();
		try {
            // The id is copied out here even though setReportAuditValue never writes it back.
            ReportAuditValue.setId(getId());
			ReportAuditValue.setReportName(getReportName());
			ReportAuditValue.setUserName(getUserName());
			ReportAuditValue.setExecTime(getExecTime());
			ReportAuditValue.setExecDuration(getExecDuration());
			ReportAuditValue.setDataSize(getDataSize());
			ReportAuditValue.setBeginTime(getBeginTime());
			ReportAuditValue.setEndTime(getEndTime());
			ReportAuditValue.setUnitId(getUnitId());
			ReportAuditValue.setStateId(getStateId());
			ReportAuditValue.setRemark(getRemark());
			ReportAuditValue.setSelection(getSelection());
		} catch (Exception e) {
			// Any failure while reading is wrapped in the unchecked EJBException, so the business
			// method declares no checked exceptions.
			throw new EJBException(e);
		}
		
		return ReportAuditValue;
	}

	/**
	 * Copies all fields except the id from the value object.
	 */
	public void setReportAuditValue(ReportAuditValue valueHolder) {
		// A null valueHolder makes the first getter throw, which surfaces as EJBException before
		// any field is set.
		try {
			setReportName(valueHolder.getReportName());
			setUserName(valueHolder.getUserName());
			setExecTime(valueHolder.getExecTime());
			setExecDuration(valueHolder.getExecDuration());
			setDataSize(valueHolder.getDataSize());
			setBeginTime(valueHolder.getBeginTime());
			setEndTime(valueHolder.getEndTime());
			setUnitId(valueHolder.getUnitId());
			setStateId(valueHolder.getStateId());
			setRemark(valueHolder.getRemark());
			setSelection(valueHolder.getSelection());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

    /**
     * Accessors redeclared from ReportAuditBean; the container supplies their persistent
     * implementation.
     */
    abstract public long getId();

    abstract public void setId(long id);

	abstract public String getReportName();

	abstract public void setReportName(String reportName);

	abstract public String getUserName();

	abstract public void setUserName(String userName);

	abstract public long getExecTime();

	abstract public void setExecTime(long execTime);

	abstract public Long getExecDuration();

	abstract public void setExecDuration(Long execDuration);

	abstract public int getDataSize();

	abstract public void setDataSize(int dataSize);

	abstract public long getBeginTime();

	abstract public void setBeginTime(long beginTime);

	abstract public Long getEndTime();

	abstract public void setEndTime(Long endTime);

	abstract public Long getUnitId();

	abstract public void setUnitId(Long unitId);

	abstract public Long getStateId();

	abstract public void setStateId(Long stateId);

	abstract public String getRemark();

	abstract public void setRemark(String remark);

	abstract public String getSelection();

	abstract public void setSelection(String selection);

}
