package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import javax.ejb.SessionBean;

/**
 * Session class of GSEAndStaffConverterFacade
 */
public class GSEAndStaffConverterFacadeSession extends GSEAndStaffConverterFacadeBean implements SessionBean {

}
