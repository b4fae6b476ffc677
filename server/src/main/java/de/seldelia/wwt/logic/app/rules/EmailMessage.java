package de.seldelia.wwt.logic.app.rules;

import java.io.Serializable;

/**
 * An e-mail notification: recipient(s), subject and body. The rule engine fills subject and body
 * from the e-mail template (XML with root element emailMessage), the recipient from the rule entry.
 */
public class EmailMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String recipient;
    private String subject;
    private String body;

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
