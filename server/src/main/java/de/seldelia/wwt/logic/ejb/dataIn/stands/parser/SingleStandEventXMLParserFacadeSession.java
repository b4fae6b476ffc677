/*
 * Concrete session class; all behaviour comes unchanged from SingleStandEventXMLParserFacadeBean.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import javax.ejb.SessionBean;

public class SingleStandEventXMLParserFacadeSession extends
		SingleStandEventXMLParserFacadeBean implements SessionBean {

}
