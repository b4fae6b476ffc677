/*
 * Computes SHA-1 checksums as lowercase hex text from byte arrays or whole files, and reads a
 * checksum back from the first line of a checksum file. The file variant loads the whole file into
 * memory and passes the bytes to the byte-array variant.
 */
package de.seldelia.idm.software.archive.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;

import org.apache.commons.io.IOUtils;
import org.openide.util.Exceptions;

public class ChecksumUtil {
    
    public static String generateSHA1Checksum(byte[] data) {
        StringBuilder buffer = new StringBuilder();
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(data);
            byte[] mdBytes = md.digest();
            for (byte b : mdBytes) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
                // byte 0x0a gives "10a" and then "0a".
                buffer.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return buffer.toString();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return buffer.toString();
        }
    }
    
    public static String generateSHA1Checksum(File file) {
        FileInputStream fStream = null;
        ByteArrayOutputStream bOut = null;
        try {
            fStream = new FileInputStream(file);
            bOut = new ByteArrayOutputStream();
            int input;
            while ((input = fStream.read()) != -1) {
                bOut.write(input);
            }
            return generateSHA1Checksum(bOut.toByteArray());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            // Read errors are logged and give null, while digest errors in the byte-array variant
            // give the text built so far.
            return null;
        } finally {
            IOUtils.closeQuietly(fStream);
            IOUtils.closeQuietly(bOut);
        }
    }
    
    public static String parseSHA1Checksum(File file) {
        FileReader reader = null;
        BufferedReader bf = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new FileReader(file);
            bf = new BufferedReader(reader);
            String checksumStr = bf.readLine();
            // Keeps the text before the first space. A line with no space makes indexOf return -1,
            // so substring throws and the method returns an empty string. An empty file gives the
            // same result, because readLine returns null.
            builder.append(checksumStr.substring(0, checksumStr.indexOf(" ")));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return builder.toString();
    }
}
