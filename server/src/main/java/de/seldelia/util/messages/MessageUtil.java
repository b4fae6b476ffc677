package de.seldelia.util.messages;

import java.nio.charset.StandardCharsets;

/**
 * Class contains useful stuff regarding messages transfered between client-
 * and server application. The first 4 byte indicate the size of the further
 * transfered message (big-endian). This is comparable with DataInputStream
 * readInt() method.
 * 
 */
public class MessageUtil {
    /**
     * Returns the length of a given message as a byte-array.
     * 
     * @param file
     *            The message to analyze.
     * @return The length of the message as a byte-array.
     */
    public static byte[] getLengthOfMessage(String file) 
    {
        byte[] length = new byte[4];
        length[0] = (byte) ((file.length() & 0xFF000000) >> 24);
        length[1] = (byte) ((file.length() & 0xFF0000) >> 16);
        length[2] = (byte) ((file.length() & 0xFF00) >> 8);
        length[3] = (byte) (file.length() & 0xFF);
        return length;
    }

    /**
     * Reads the message size out of the first 4 characters of a message,
     * each character converted to one byte with the ISO-8859-1 encoding.
     * 
     * @param message
     *            The size prefix of the message.
     * @return The size of the incoming message.
     */
    public static int getSizeOfIncomingMessage(char[] message) 
    {
        String strMessage = "";

        // transform char[] to String
        for (char element : message) {
            strMessage += element;
        }

        byte[] byteMessage = strMessage.getBytes(StandardCharsets.ISO_8859_1);

        int size = 0;

        size |= byteMessage[3] & 0xFF;
        size |= (byteMessage[2] & 0xFF) << 8;
        size |= (byteMessage[1] & 0xFF) << 16;
        size |= (byteMessage[0] & 0xFF) << 24;

        return size;
    }

    /**
     * Returns the size of an incoming message given as a 4 byte prefix.
     * 
     * @param message
     *            The 4 byte size prefix of the message.
     * @return The size of the message, or 0 if the prefix is not 4 bytes long.
     */
    public static int getSizeOfIncomingMessageFromByte(byte[] message) 
    {
        if (message.length != 4) 
        {
            return 0;
        }

        int size = 0;
        size |= message[3] & 0xFF;
        size |= (message[2] & 0xFF) << 8;
        size |= (message[1] & 0xFF) << 16;
        size |= (message[0] & 0xFF) << 24;

        return size;
    }
}
