package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import javax.ejb.SessionBean;

/**
 * Session class of AllStandsXMLParserFacade
 */
public class AllStandsXMLParserFacadeSession extends AllStandsXMLParserFacadeBean implements SessionBean {

}
