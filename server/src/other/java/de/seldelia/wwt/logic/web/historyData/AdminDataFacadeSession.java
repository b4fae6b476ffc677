package de.seldelia.wwt.logic.web.historyData;

import javax.ejb.SessionBean;

/** 
 * WebYard Admin GUI.
 * Session Bean implementation class for Enterprise Bean: AdminDataFacade
 * Use marlin xdoclet to create individual subclasses for user classes.
 * 
 * @marlin.bean
 *  name="AdminDataFacade"
 *  jndi-name="AdminDataFacade"
 * 
 * @marlin.bean-home
 * 
 * @marlin.bean-interface
 *  business-interface="reference"
 * 
 * @marlin.bean-ejb-ref
 *  ejb-name="UnitModel"
 *  bean="de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal"
 *
 * @marlin.bean-ejb-ref
 *  ejb-name="ScanmanMsgHistory"
 *  bean="de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgHistoryLocal"
 * 
 * @marlin.bean-ejb-ref
 *  ejb-name="ScanmanMsgCache"
 *  bean="de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgCacheLocal"
 * 
 */
public class AdminDataFacadeSession extends AdminDataFacadeBean implements SessionBean {
}
