package de.seldelia.wwt.logic.ejb.general.status;

import javax.ejb.SessionBean;

/**
 * Session bean class of the Status bean; the implementation is inherited from
 * StatusBean.
 */
public class StatusSession extends StatusBean implements SessionBean {

}
