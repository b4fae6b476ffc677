/*
 * Remote business view of the SMS facade, with the same methods as the local view. JNDI_NAME holds
 * the lookup name that ends in "/remote".
 */
package de.seldelia.wwt.logic.ejb.general.sms;

import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface SMSFacadeRemote {

	public static final String JNDI_NAME = "rts/SMSFacade/remote";

	public void smsReceived(SMS sms);

	public void smsDeliveryNotification(String deviceId, String messageReference, SMS.Status status);

	public SMS sendSMS(SMS sms);

	public List<SMS> getAllSMS();

	public List<SMS> getSMSbyDevice(String deviceId);

	public SMS getSMSbyDeviceAndMessageReference(String deviceId, String messageReference);

	public void removeSMS(int id);

	public void saveSMS(SMS sms);
}
