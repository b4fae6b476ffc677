/*
 * Local business view of the domain facade with the same seven operations as the remote view;
 * JNDI_NAME holds the name used to look up the local view.
 */
package de.seldelia.wwt.logic.ejb.general.domain;

import de.seldelia.wwt.datamodel.domain.Domain;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DomainFacadeLocal {
    public static final String JNDI_NAME = "rts/DomainFacade/local";

    List<Domain> getDomains();
    int createDomain(Domain domain);
    Domain createOrFindDomain(String name);
    void updateDomain(Domain domain);
    void removeDomain(int id);
    void removeDomain(Domain domain);
    Domain find(String name);
}
