/*
 * Local view of the Vodafone sender; sendSMS returns the message reference.
 */
package de.seldelia.wwt.logic.ejb.general.sms.vodafone;

import de.seldelia.wwt.datamodel.sms.SMS;

import javax.ejb.Local;

@Local
public interface VodafoneSMSFacadeLocal {
	public static final String JNDI_NAME = "rts/VodafoneSMSFacade/local";
	
	public String sendSMS(SMS sms);
}
