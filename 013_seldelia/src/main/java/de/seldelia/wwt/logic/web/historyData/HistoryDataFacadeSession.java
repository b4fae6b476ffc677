package de.seldelia.wwt.logic.web.historyData;

import javax.ejb.SessionBean;

/**
 * Declares nothing itself; all behaviour comes from HistoryDataFacadeBean.
 */
public class HistoryDataFacadeSession extends HistoryDataFacadeBean implements SessionBean {


}
