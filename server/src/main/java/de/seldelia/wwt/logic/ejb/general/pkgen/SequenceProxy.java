package de.seldelia.wwt.logic.ejb.general.pkgen;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * This Class is a proxy for the <a href="Sequence.html">Sequence</a> entity bean. It offers access to the
 * sequential values and keeps them in an internal buffer.
 *
 */
public class SequenceProxy {
    /** JNDI name of the <a href="Sequence.html">Sequence</a> entity bean. */
    private static final String SEQUENCE_JNDI_NAME = "Sequence";

    /** ID of the sequence this instance is connected to. */
    private long sequenceId;
    /** Key buffer. */
    private long[] keyBuffer;
    /** Index of internal key buffer. */
    private int nextPKIndex = 0;

    /**
     * Creates a SequenceProxy instance for the given <a href="Sequence.html">Sequence</a> instance.
     *
     * @param seqId (number range)
     * @param proxySize buffer size
     * @throws Exception
     */
    public SequenceProxy(long seqId, int proxySize) throws Exception {
        sequenceId = seqId;
        keyBuffer = getKeys(proxySize);
    }

    /**
     * Returns the next primary key.
     *
     * @return next primary key
     * @throws Exception
     */
    public long getNext() throws Exception {
        if (isEmpty())
            keyBuffer = getKeys(keyBuffer.length);
        long pk = keyBuffer[nextPKIndex];
        nextPKIndex ++;
        return pk;
    }

    /**
     * Returns the rest of pks from the key buffer. The key buffer will be marked as empty.
     *
     * @return
     */
    public long[] getAll() {
        long[] remaining = new long[keyBuffer.length - nextPKIndex];
        for (int i=0; i < remaining.length; i++)
            remaining[i] = keyBuffer[i + nextPKIndex];
        nextPKIndex = keyBuffer.length;
        return remaining;
    }

    /**
     * Returns whether all keys of the buffer have been handed out.
     */
    protected boolean isEmpty() {
        return (nextPKIndex >= keyBuffer.length);
    }

    /**
     * Marks the key buffer as empty.
     */
    protected void clearBuffer() {
        nextPKIndex = keyBuffer.length;
    }

    /**
     * Retrieves the Remote Interface of the Sequence bean and requests n ids.
     *
     * @param count
     * @return
     * @throws Exception
     */
    protected long[] getKeys(int count) throws Exception {
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
            Object ref = ctx.lookup(SEQUENCE_JNDI_NAME);
            SequenceHome home = (SequenceHome) PortableRemoteObject.narrow(ref, SequenceHome.class);
            Sequence sequence = null;

            try {
                sequence = home.findByPrimaryKey(new SequencePK(sequenceId));
            } catch (Exception ex) {
                sequence = home.create(sequenceId);
            }

            // Reset after the call, so the new array is read from its start.
            long[] keys = sequence.getNext(count);
            nextPKIndex = 0;
            return keys;

        } catch (Exception ex) {
            throw new Exception("Runs during getKeys() into " + ex.getMessage());
        } finally {
            if (ctx != null)
                ctx.close();
        }
    }

    /**
     * Sets the next ID of the assigned sequence instance.
     *
     * @param nextSequenceId
     */
    public void setNextId(long nextSequenceId) throws Exception {
        InitialContext ctx = new InitialContext();
        try {
        Object ref = ctx.lookup(SEQUENCE_JNDI_NAME);
        SequenceHome home = (SequenceHome) PortableRemoteObject.narrow(ref, SequenceHome.class);
        Sequence sequence = null;

        try {
            sequence = home.findByPrimaryKey(new SequencePK(sequenceId));
        } catch (Exception ex) {
            sequence = home.create(sequenceId);
        }
        sequence.setCounter(nextSequenceId);
        } finally {
            ctx.close();
        }
        // Drops the keys still buffered so that none below the new counter is handed out.
        clearBuffer();
    }
}
