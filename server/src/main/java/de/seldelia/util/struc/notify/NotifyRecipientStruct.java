package de.seldelia.util.struc.notify;

import java.io.Serializable;

/**
 * bundles the following information about a notify message recipient:
 * <ul>
 * <li>unit ID</li>
 * <li>message ID</li>
 * <li>address text (SMS No or-email-address)</li>
 * <li>notification message text</li>
 * <li>optional short text or subject</li>
 * </ul>
 * If no short text is set, {@link #getShortText()} returns the body text.
 */
public class NotifyRecipientStruct implements Serializable {

	private String addressText;
	private String bodyText;
	private String shortText;
	private long messageId;
	private long unitId;

	/**
	 * Short text stays null here, so getShortText falls back to the body text.
	 */
	public NotifyRecipientStruct(final long unitId, final long messageId, final String smsNoOrEmailAdr, final String bodyText) {
		this.unitId = unitId;
		this.messageId = messageId;
		addressText = smsNoOrEmailAdr;
		this.bodyText = bodyText;
	}

	public NotifyRecipientStruct(final long unitId, final long messageId, final String smsNoOrEmailAdr, final String bodyText, final String shortTextOrSubject) {
		this(unitId, messageId, smsNoOrEmailAdr, bodyText);
		this.shortText = shortTextOrSubject;
	}

	/**
	 * Keeps recipient, both ids and the raw short text but swaps the body; a null short text stays
	 * null, so getShortText then returns the new body.
	 */
	public NotifyRecipientStruct(final NotifyRecipientStruct original, final String bodyText) {
		this(original.unitId, original.messageId, original.addressText, bodyText, original.shortText);
	}

	public String getAddressText() {
		return addressText;
	}

	public String getBodyText() {
		return bodyText;
	}

	public long getMessageId() {
		return messageId;
	}

	public String getShortText() {
		if (shortText == null) {
			return bodyText;
		}
		return shortText;
	}

	public long getUnitId() {
		return unitId;
	}

	@Override
	public String toString() {
		String myTextualRepresentation = "(adr: ";
		myTextualRepresentation += addressText;
		// Shows either the body or the subject, never both, matching what getShortText returns.
		if (shortText == null) {
			myTextualRepresentation += "; notif-txt: " + bodyText;
		} else {
			myTextualRepresentation += "; notif-subj: " + shortText;
		}
		myTextualRepresentation += ")";
		return myTextualRepresentation;
	}
}
