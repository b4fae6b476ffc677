/*
 * Remote business view of the status bean, offering the same four checks under a remote JNDI name.
 */
package de.seldelia.wwt.logic.ejb.general.status;

import javax.ejb.Remote;

@Remote
public interface StatusRemote {
    public static final String JNDI_NAME = "rts/Status/remote";

    void ping();

    void ejbReadTest();

    void ejbWriteTest();

    void ejbTransactionTest(boolean rollback);
}
