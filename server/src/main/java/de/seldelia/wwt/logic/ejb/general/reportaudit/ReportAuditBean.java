package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ReportAuditBean extends BaseEntityBean implements EntityBean {

	/** Helper Sequence generation object. */
	private SequenceProxy pkGenerator;
	/** Logging facility. */
	private static final Log logger = LogFactory.getLog(ReportAuditBean.class);


	/**
	 * Entity Bean Constructor.</p>
	 *
	 * @param valueHolder an object of type ReportAuditValue
	 */
	public ReportAuditPK ejbCreate(ReportAuditValue valueHolder) throws CreateException {
		setReportAuditValue(valueHolder);
		try {
			initSequenceProxy();
			setId(pkGenerator.getNext());
			return null;
		} catch(Exception ex) {
			throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
		}
	}

	/**
	 * Resets the sequence instance to the current max id.
	 */
	public void ejbHomeReorganizeSequence() {
		logger.debug("ejbHomeReorganizeSequence()");
		try {
			initSequenceProxy();
			// get max value from database
			long maxId = ejbSelectMaxId();
			// reset sequence to max value
			pkGenerator.setNextId(maxId);
		} catch(Exception ex) {
			logger.error("ejbHomeReorganizeSequence() runs into", ex);
			throw new EJBException(ex);
		}
		logger.debug("ejbHomeReorganizeSequence() - end");
	}

	/**
	 * Initializes the <a href="SequenceProxy">SequenceProxy</a> if necessary.
	 *
	 * @throws Exception
	 */
	private void initSequenceProxy() throws Exception {
			// is sequence instance set?
			if (pkGenerator == null) {
				// ... no, create a proxy for the given sequence
				pkGenerator = new SequenceProxy(SequenceConstants.REPORT_AUDIT, 1);
			}
	}

	/**
	 * Select max id.
	 *
	 * @throws FinderException
	 */
	public abstract long ejbSelectMaxId() throws FinderException;

	/**
	 * Returns the max id.
	 *
	 * @return max id or -1
	 */
	public long ejbHomeGetMaxId() {
		try {
			return ejbSelectMaxId();
		} catch (FinderException e){
			logger.error("runs into", e);
			return -1;
		}
	}

	public void ejbPostCreate(ReportAuditValue valueHolder) throws CreateException {}


    public abstract ReportAuditValue getReportAuditValue();

    public abstract void setReportAuditValue(ReportAuditValue valueHolder);

	
    public abstract long getId();

    public abstract void setId(long id);

	public abstract String getReportName();

	public abstract void setReportName(String reportName);

	public abstract String getUserName();

	public abstract void setUserName(String userName);

	public abstract long getExecTime();

	public abstract void setExecTime(long execTime);

	public abstract Long getExecDuration();

	public abstract void setExecDuration(Long execDuration);

	public abstract int getDataSize();

	public abstract void setDataSize(int dataSize);

	public abstract long getBeginTime();

	public abstract void setBeginTime(long beginTime);

	public abstract Long getEndTime();

	public abstract void setEndTime(Long endTime);

	public abstract Long getUnitId();

	public abstract void setUnitId(Long unitId);

	public abstract Long getStateId();

	public abstract void setStateId(Long stateId);

	public abstract String getRemark();

	public abstract void setRemark(String remark);

	public abstract String getSelection();

	public abstract void setSelection(String selection);

}
