package de.seldelia.wwt.logic.ejb.general.version;

/**
 * Adds nothing; it is the concrete class the container instantiates for the SessionBean.
 */
public class WwtVersionSession extends de.seldelia.wwt.logic.ejb.general.version.WwtVersionBean implements javax.ejb.SessionBean {

}
