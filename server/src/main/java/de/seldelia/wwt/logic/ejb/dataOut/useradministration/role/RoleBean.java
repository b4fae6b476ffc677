package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract entity whose persistent fields and relations are the abstract accessors; the container
 * supplies their bodies.
 */
public abstract class RoleBean extends BaseEntityBean implements EntityBean {

	private static final Log logger = LogFactory.getLog(RoleBean.class);

	private SequenceProxy pkGenerator;

	public abstract java.util.Collection getUser();

	public abstract void setUser(java.util.Collection pUser);

	public abstract java.util.Collection getUserGroups();

	public abstract void setUserGroups(java.util.Collection pUserGroups);

	public abstract java.util.Collection getUnitPermissions();

	public abstract void setUnitPermissions(
			java.util.Collection pUnitPermissions);

	/**
	 * Any id in the value is dropped, because the key always comes from the sequence. Returns
	 * null, as container-managed persistence requires; the container builds the key from the id
	 * field.
	 */
	public RolePK ejbCreate(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue rolevalue)
			throws javax.ejb.CreateException {
		this.setRoleValue(rolevalue);
		try {
			// A failure while creating the proxy or drawing the next number becomes a
			// CreateException that carries only the message text.
			this.initSequenceProxy();
			this.setId(this.pkGenerator.getNext());
			return null;
		} catch (Exception ex) {
			throw new CreateException("Exception during PrimaryKey generation "
					+ ex.getMessage());
		}
	}

	/**
	 * Reorganizes the sequence to generate the next PK without conflict: this
	 * method finds the max of the PK and passes it to the sequence.
	 */
	public void ejbHomeReorganizeSequence() {
		logger.debug("ejbHomeReorganizeSequence()");
		try {
			this.initSequenceProxy();
			// Moves the sequence to the highest stored id so that later creates do not reuse an
			// existing key.
			long maxId = this.ejbSelectMaxId();
			this.pkGenerator.setNextId(maxId);
		} catch (Exception ex) {
			logger.error("ejbHomeReorganizeSequence() runs into", ex);
			// An unchecked system exception, so the caller's transaction is marked for rollback.
			throw new EJBException(ex);
		}
		logger.debug("ejbHomeReorganizeSequence() - end");
	}

	/**
	 * This select returns the maximum of all pk's
	 */
	public abstract long ejbSelectMaxId() throws javax.ejb.FinderException;

	/**
	 * Returns the maximum of all pk's. This method uses the ejbSelectMaxId()
	 * method to get the result.
	 * 
	 * @return the maximum of all pk's, or -1 if the select fails.
	 */
	public long ejbHomeGetMaxId() {
		try {
			return this.ejbSelectMaxId();
		} catch (FinderException e) {
			logger.error("runs into", e);
			// A failed select gives -1 instead of an exception, so callers must check for it.
			return -1;
		}
	}

	public void ejbPostCreate(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue rolevalue)
			throws javax.ejb.CreateException {
	}

	public RoleBean() {
	}

	public abstract long getId();

	public abstract void setId(long pId);

	public abstract de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue getRoleValue();

	public abstract void setRoleValue(
			de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue pRoleValue);

	public abstract String getRolename();

	public abstract void setRolename(String pRolename);

	/**
	 * Whether the role can not be edited.
	 */
	public abstract boolean getNotEditable();

	public abstract void setNotEditable(boolean pNotEditable);

	/**
	 * If the role is an admin role.
	 */
	public abstract boolean getAdminRole();

	public abstract void setAdminRole(boolean pAdminRole);

	// ----------------------------------------------------------------------------
	// help methods
	// ----------------------------------------------------------------------------
	private void initSequenceProxy() throws Exception {
		// The proxy is built on first use and kept for the life of this bean instance, so pooled
		// instances reuse it across creates.
		final int SEQUENCE_1000 = 1;
		if (this.pkGenerator == null) {
			this.pkGenerator = new SequenceProxy(
					102016L, SEQUENCE_1000);
		}
	}

	public abstract java.util.Collection getSectionRoles();

	public abstract void setSectionRoles(java.util.Collection roleList);

}
