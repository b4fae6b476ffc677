/*
 * Remote business view of the domain facade with the same seven operations as the local view;
 * JNDI_NAME holds the name used to look up the remote view.
 */
package de.seldelia.wwt.logic.ejb.general.domain;

import de.seldelia.wwt.datamodel.domain.Domain;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface DomainFacadeRemote {
    public static final String JNDI_NAME = "rts/DomainFacade/remote";

    List<Domain> getDomains();
    int createDomain(Domain domain);
    Domain createOrFindDomain(String name);
    void updateDomain(Domain domain);
    void removeDomain(int id);
    void removeDomain(Domain domain);
    Domain find(String name);
}
