/*
 * Remote view of the Vodafone sender; sendSMS returns the message reference.
 */
package de.seldelia.wwt.logic.ejb.general.sms.vodafone;

import de.seldelia.wwt.datamodel.sms.SMS;

import javax.ejb.Remote;

@Remote
public interface VodafoneSMSFacadeRemote {
	public static final String JNDI_NAME = "rts/VodafoneSMSFacade/remote";
	
	public String sendSMS(SMS sms);
}
