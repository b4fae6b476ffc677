package de.seldelia.wwt.logic.web.common.dto;

import java.io.Serializable;

/**
 * Base of the data transfer objects the web facades hand to their clients.
 */
public abstract class DTOBase implements Serializable {

	private static final long serialVersionUID = 1L;

}
