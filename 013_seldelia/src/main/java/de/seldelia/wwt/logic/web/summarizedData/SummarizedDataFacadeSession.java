package de.seldelia.wwt.logic.web.summarizedData;

import javax.ejb.SessionBean;

/**
 * Declares nothing of its own; all behaviour comes from SummarizedDataFacadeBean.
 */
public class SummarizedDataFacadeSession extends SummarizedDataFacadeBean implements SessionBean {
}
