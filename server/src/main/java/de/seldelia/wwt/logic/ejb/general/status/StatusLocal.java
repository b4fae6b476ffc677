/*
 * Local business view of the status bean, with its in-server JNDI name.
 */
package de.seldelia.wwt.logic.ejb.general.status;

import javax.ejb.Local;

@Local
public interface StatusLocal {
    public static final String JNDI_NAME = "rts/Status/local";

    void ping();

    void ejbReadTest();

    void ejbWriteTest();

    void ejbTransactionTest(boolean rollback);
}
