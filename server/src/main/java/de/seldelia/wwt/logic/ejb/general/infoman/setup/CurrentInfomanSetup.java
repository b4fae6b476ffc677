package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface to class <code>CurrentInfomanSetupBean</code>.
 */
public interface CurrentInfomanSetup extends EJBObject {
    /**
     * Gets the CurrentInfomanSetup value object from the remote object. 
     * @return the value object
     * @throws RemoteException (required from EJB specification)
     */
    public CurrentInfomanSetupValue getCurrentInfomanSetupValue() throws RemoteException;

    /**
     * Puts the CurrentInfomanSetup value object into the remote object. 
     * @param value 
     * @throws RemoteException (required from EJB specification)
     */
    public void setCurrentInfomanSetupValue(CurrentInfomanSetupValue value) throws RemoteException;
    /**
     * Sets the upToDate flag of the <code>CurrentInfomanSetup</code> entity
     * @param flag value of up-to-date flag
     * @throws RemoteException (required from EJB specification)
     */
    public void setConfigurationUpToDate(boolean flag) throws RemoteException;
}
