package de.seldelia.wwt.logic.ejb.dataOut.raw;

import java.io.Serializable;

/**
 * Value object for one sent notification. The fields are set only by the constructor and have no
 * setters. Every string is stored as passed and may be null; toString then prints "null".
 */
public class NotifyStamp implements Serializable {

    /**
     * Instances are serialized between layers. Changing this value makes instances serialized with
     * the old class, and peers still holding it, fail to deserialize.
     */
    private static final long serialVersionUID = -5774895549127567411L;
    protected long notifyId;
    protected long entryTime;
    protected String receipend;
    protected String bodyText;
    protected String shortText;
 
    /**
     * Prepare a new NotifyStamp value object with any more details about the database entity.
     * 
     * @param timeWhenEntered: the time entering into the database as milliseconds since 1970...
     * @param newNotifyId: the (F->) id to the defining message type inside the databases (-1 if oid was used)
     * @param newReceipend: the receipent this message were send to
     * @param newBodyText: the body text of the message send to the receipent
     * @param newShortText: a short description derived from 'newBodyText'
     */
    public NotifyStamp(long newNotifyId, long timeWhenEntered, String newReceipend, String newBodyText, String newShortText) {
        notifyId = newNotifyId;
        entryTime = timeWhenEntered;
        receipend = newReceipend;
        bodyText = newBodyText;
        shortText = newShortText;
    }
    
    @Override
    public String toString() {
        // The dump contains the full receiver and body text. Any log line that uses it therefore
        // carries the message content.
        String dump = NotifyStamp.class.getName() + " ( ";
        dump = dump + "notifyId:'"+notifyId+"' ";
        dump = dump + "/ entryTime:'"+entryTime+"' ";
        dump = dump + "/ receipend:'"+receipend+"' ";
        dump = dump + "/ bodyText:'"+bodyText+"' ";
        dump = dump + "/ shortText:'"+shortText+"' ";
        return dump;
    }

    /**
     * Returns the time this message were entered into the database
     * 
     * @return time as milliseconds since 1970...
     */
    public long getEntryTime() {
        return this.entryTime;
    }
    
    /**
     * Returns the notify id from the (F->) to the defining message type inside the databases
     * 
     * @return ID (maybe -1 if oid is used instead)
     */
    public long getNotifyId() {
        return this.notifyId;
    }
    
    /**
     * Returns the body text send to the receipent
     * 
     * @return complete message text
     */
    public String getBodyText() {
        return this.bodyText;
    }
    
    /**
     * Returns the receipend this message were send to
     * 
     * @return the receipent as a whole: Should first be the address, and some more informations after a '|' char..
     * 
     */
    public String getReceipend() {
        return this.receipend;
    }
    
    /**
     * Returns a short text to describe the message.
     * 
     * @return string with the preferably usable short description of the content.
     * 
     */
    public String getShortText() {
        return this.shortText;
    }
}
