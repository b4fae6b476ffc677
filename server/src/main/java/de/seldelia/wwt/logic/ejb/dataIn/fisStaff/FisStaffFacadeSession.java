package de.seldelia.wwt.logic.ejb.dataIn.fisStaff;

import javax.ejb.SessionBean;

/**
 * Session Bean implementation class: FisStaffFacadeSession
 */
public class FisStaffFacadeSession extends FisStaffFacadeBean implements SessionBean {

}
