package de.seldelia.idm.software.archive.api;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * This class is used in the easy file manager to read values from a certain version
 * of Infoman and/or the InfomanEFM boards.
 *
 * A concrete instance of this class is bundle specific, and is obtained
 * from an instance of {@link InfomanBundle}.
 *
 */
public abstract class InfomanEFMRead {

    /**
     * Logs the warnings of parseUnknownATCommand.
     */
    private static final Logger log = Logger.getLogger(InfomanEFMRead.class.getName());
    
    /**
     * Reads all AT commands used to read all configuration values in Infoman
     * and/or the InfomanEFM boards
     *
     * @return All AT commands used to read information from Infoman and/or the InfomanEFM boards.
     *
     * @throws Exception if reading the AT config file failed
     */
    public abstract List<String> getATReadCommands() throws Exception;

    /**
     * Reads all AT commands which should be ignored when reading the configuration
     *
     * @return All AT commands which should be ignored
     *
     * @throws Exception if reading the AT config file failed
     */
    public abstract List<String> getATIgnoreCommands() throws Exception;

    /**
     * Parses the values for the read command.
     *
     * @param file the file which contains the configuration read from Infoman
     *
     * @return a Properties object which contains the configuration values 
     * 
     * @throws Exception If an error occurs
     */
    public abstract Properties parseFile(File file) throws Exception;

    /**
     * Processes the read response for certain AT commands, for example if a bit field needs
     * to be parsed and the individual bits need to be set in different fields.
     *
     * @param cmd the AT command
     * @param readResponse The current read response
     *
     * @return the processed string
     */
    public String processCommandReadResponse( String cmd, String readResponse) {
       // The default passes the response through unchanged. Subclasses override it for commands
       // that need post-processing.
       return readResponse;
    }

    protected boolean isBitSetPrimitive(long byteValue, int bitNumber) {
        long mask=1L<<bitNumber;
        return (byteValue & mask) > 0;
    }
        
    protected Boolean isBitSet(long byteValue, int bitNumber) {
        // Example: byteValue 5 (binary 101) gives TRUE for bit 2 and FALSE for bit 1.
        return isBitSetPrimitive(byteValue, bitNumber)?Boolean.TRUE:Boolean.FALSE;
    }

    protected String isBitSetStr(long byteValue, int bitNumber) {
       return isBitSet(byteValue,bitNumber).toString();
    }


    /**
     * Parses an AT command for which no entry exists in the easy file manager config.xml,
     * which was returned by the Infoman/InfomanEFM module.
     * In most of the cases, the AT commands return value can successfully be stored in
     * the parameter.
     *
     * @param command the AT command and its return value
     *
     * @return A properties object with the corresponding key-value pair representing
     * the command
     *
     */
     protected Properties parseUnknownATCommand(String command) {
        Properties props = new Properties();

        // Without "=", the command is logged and an empty Properties is returned.
        if (!command.contains("=")) {
            log.log(Level.WARNING, "Could not parse unknown AT command, command was: {0}", command);
             return props;
        }

        // StringUtils.split merges adjacent separators and drops empty tokens. So "A==B" stores
        // A=B, while "A=" (one token) and "A=B=C" (three tokens) are logged and store nothing.
        String[] values = StringUtils.split(command, "=");
        if (values.length==2) {
            props.setProperty(values[0], values[1]);
        } else {
            log.log(Level.WARNING, "Unexpected values in unknown AT command, command was: {0}", command);
        }

        return props;
    }


    /**
     * Converts the string to a format that can be used in the Infoman configuration file.
     * All quote (") characters are removed and the result is trimmed.
     *
     *
     * @param str The string to use
     *
     * @return the converted string
     */
    protected String parseString(String str) {
      return StringUtils.remove(str, '\"').trim();
    }


    /**
     * Converts the number string to a format that can be used in the Infoman configuration file.
     * Leading zeros are removed; an empty result becomes "0" and a leading
     * decimal point gets a "0" prepended.
     *
     * @param str The string to use
     *
     * @return the converted string
     */
    protected String parseNumber(String str) {
      str=str.trim();

      // Only leading zeros are removed, and trailing zeros stay. For example, "007.50" gives
      // "7.50", "000" gives "0" and "00.5" gives "0.5".
      while (str.startsWith("0")) {
         str= StringUtils.removeStart(str, "0");
      }

      if (str.length() == 0 ) { 
         str = "0";
      } else if (str.startsWith(".")) {
         str = "0" + str;
      }

      return str;
    }

    /**
     * Converts the string to a boolean format that can be used in the Infoman configuration file.
     * *
     * @param str The boolean string to use
     *
     * @return the converted string
     */
    protected String parseBoolean(String str) {
       str = str.trim();
       // Only exactly "1" after trimming means true, so "01" or "true" give "false".
       return str.equals("1")?"true":"false";
    }


    /**
     * Parses the string as time period for hours and minutes (from EFM)
     * and returns a long value for the period
     *
     * @param str The time period string to use
     *
     * @return the converted string
     */
    protected String parseHoursMinutesPeriod(String str) {
      long period;

      // Empty tokens are dropped, so "01::30" still has two parts. Non-numeric parts count as 0
      // through parseInt.
      String [] values = StringUtils.split(str,':');
      if (values.length ==2 ) {
         int h = parseInt(values[0]);
         int m = parseInt(values[1]);
         // Example: "01:30" gives 3600000 + 1800000 = "5400000" milliseconds. Any other part count
         // gives "0".
         period = h*60L*60*1000 + m*60L*1000;
         return Long.toString(period);
       }
      return "0";
    }

    /**
     * Parses the string as time period for hours, minutes and seconds
     * and returns a long value for the period
     *
     * @param str The time period string to use
     *
     * @return the converted string
     */
    protected String parseHoursMinutesSecondsPeriod(String str) {
      long period;

      String [] values = StringUtils.split(str,':');
      if (values.length ==3 ) {
         int h = parseInt(values[0]);
         int m = parseInt(values[1]);
         int s = parseInt(values[2]);
         // Example: "00:01:05" gives 60000 + 5000 = "65000" milliseconds.
         period = h*60L*60*1000 + m*60L*1000 + s*1000L;
         return Long.toString(period);
       }
      return "0";
    }
    
    /**
     * Parses the string as integer if possible;
     * returns 0 if not possible.
     *
     * @param str The string to parse
     *
     * @return the parsed integer or 0
     */
    protected int parseInt(String str) {
         try {
            // Any failure, including null input, yields 0.
            return Integer.parseInt(str);
         } catch (Exception nfex) {
            return 0;
         }
    }

}
