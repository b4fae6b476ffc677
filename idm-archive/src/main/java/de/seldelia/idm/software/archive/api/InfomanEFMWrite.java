package de.seldelia.idm.software.archive.api;

import java.util.Properties;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * This class is used in the easy file manager to write values into a specific version
 * of Infoman and/or the InfomanEFM boards.
 *
 * A concrete instance of this class is bundle specific, and is obtained
 * from an instance of {@link InfomanBundle}.
 *
 */
public abstract class InfomanEFMWrite {

    private static final Logger log = Logger.getLogger(InfomanEFMWrite.class.getName());
    

    /**
     * Writes the values into an AT command config file which write the values
     * to Infoman.
     *
     * @param cfgProperties The properties that are written.
     *
     * @return A String which contains the id/value pairs separated by newline characters
     */
    public abstract String parseProperties(Properties cfgProperties) throws Exception;
    
    protected long setBit(long byteValue, int bitNumber, boolean value) {
        long mask=1<<bitNumber;
        // Example: setBit(5, 1, true) gives 7, and setBit(5, 0, false) gives 4.
        return value? (byteValue | mask):(byteValue & ~mask);
    }

    /**
     * Converts the string to a format that can be used in the Infoman configuration file.
     * The trimmed string is enclosed in quote (") characters.
     *
     * @param str The string to use
     *
     * @return the converted string
     * 
     * @deprecated
     */
    @Deprecated
    protected String parseString(String str) {
      return addQuotes(str);
    }

    protected String addQuotes(String str) {
      // Example: "  abc " becomes "\"abc\"" with the quote characters included.
      return "\"" + str.trim() + "\"";
    }

    /**
     * Converts the string to a format that can be used in the Infoman configuration file.
     * The amount of numbers is filled up using '0' numbers in front of the number
     * if necessary.
     *
     * @param str The string to use
     * @param minAmountOfNumbers the minimum amount of numbers with which the string
     * must be filled up if necessary.
     *
     * @return the converted string
     */
    protected String parseNumberMin(String str, int minAmountOfNumbers) {
      str=str.trim();
      // Example: "7" with minimum 3 gives "007". Longer strings are returned unchanged apart from
      // trimming.
      while (str.length() < minAmountOfNumbers) {
         str= "0" + str;
      }
      return str;
    }

    /**
     * Converts the string to a format that can be used in the Infoman configuration file.
     * If the string exceeds the maximum amount of numbers, then the string is shortened
     * to match the maximum amount of numbers.
     *
     * @param str The string to use
     * @param maxAmountOfNumbers the maximum amount of numbers for the string;
     * 
     * @return the converted string
     */
    protected String parseNumberMax(String str, int maxAmountOfNumbers) {
      str=str.trim();
      // Only strings containing "." are shortened, so an over-long integer string is returned as
      // is.
      if (str.contains(".") && str.length()>maxAmountOfNumbers) {
        // Digits are cut from the end but never past the ".". For example, "12.345" with maximum 4
        // gives "12.3".
        while (str.length()>maxAmountOfNumbers && !str.endsWith(".")) {
            str= StringUtils.substring(str,0, str.length()-1);
        }
        // The integer part alone is too long, e.g. "123456.7" with maximum 4 stops at "123456.".
        if (str.length()>maxAmountOfNumbers) {
            return "0";
        }

        // No decimal digit fits, e.g. "12.3" with maximum 3 leaves "12.", which becomes "0".
        if (str.endsWith(".")) {
            // this case can happen if the number consists of 0, then most likely
            // the decimal numbers were deleted, so just return "0";
            return "0";
        }
      }

      return str;
    }

    /**
     * Converts the string to boolean format
     *
     * @param str The string to use
     *
     * @return the converted string
     */
    protected String parseBoolean(String str) {
      str = str.trim();

      // Only exactly "true" after trimming, case-sensitive, gives "1".
      return str.equals("true")?"1":"0";
    }


    /**
     * Parses the string as time period in milliseconds as long
     * and returns the period as hours and minutes.
     *
     * @param str The time period string to use
     *
     * @return the converted string
     */
    protected String parseHoursMinutesPeriod(String str) {
      str = str.trim();
      try {
        // Example: 5400000 gives "01:30". Fields are zero-padded to two digits, and any parse
        // failure gives "0".
        long period = Long.parseLong(str);

        long days = period / (24L*60L*60L*1000L);
        period = period % (24L*60L*60L*1000L);
        long hours = days * 24L + period / (60L*60L*1000L);
        period = period % (60L*60L*1000L);
        long min =  period/(60L*1000L);
        period = period % (60L*1000L);
        long sec = period/(1000L);
        
        String hoursStr = Long.toString(hours);
            if (hoursStr.length() == 1) {
                hoursStr = "0" + hoursStr;
            }
        String minutesStr = Long.toString(min);
            if (minutesStr.length() == 1) {
                minutesStr = "0" + minutesStr;
            }
        return hoursStr + ":" + minutesStr;
      } catch (Exception ex) {
          // undefined, return "0"
          return "0";
      }
    }


       /**
     * Parses the string as time period in milliseconds as long
     * and returns the period as hours, minutes and seconds.
     *
     * @param str The time period string to use
     *
     * @return the converted string
     */
    protected String parseHoursMinutesSecondsPeriod(String str) {
      str = str.trim();
      try {
        // Example: 3725000 gives "01:02:05".
        long period = Long.parseLong(str);
        
        long days = period / (24L*60L*60L*1000L);
        period = period % (24L*60L*60L*1000L);
        long hours = days * 24L + period / (60L*60L*1000L);
        period = period % (60L*60L*1000L);
        long min =  period/(60L*1000L);
        period = period % (60L*1000L);
        long sec = period/(1000L);
        
        String hoursStr = Long.toString(hours);
            if (hoursStr.length() == 1) {
                hoursStr = "0" + hoursStr;
            }
        String minutesStr = Long.toString(min);
            if (minutesStr.length() == 1) {
                minutesStr = "0" + minutesStr;
            }
            String secondsStr = Long.toString(sec);
             if (secondsStr.length() == 1) {
                secondsStr = "0" + secondsStr;
            }
        return hoursStr + ":" + minutesStr + ":" + secondsStr;
      } catch (Exception ex) {
          // undefined, return "0"
          return "0";
      }
    }
}
