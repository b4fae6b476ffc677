package de.seldelia.util;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Copies array elements in order into a list presized to the array length. Null elements are kept,
 * and a null array throws NullPointerException.
 */
public class DataConverter {
    
    private static final Log logger = LogFactory.getLog(DataConverter.class); 	


	
	
	/**
	 * 
	 * Simple conversion of Array to ArrayList
	 * 
	 * @param array - String[]
	 * @return ArrayList<String> - ArrayList holding the values of the input Array 
	 */
    public static ArrayList<String> arrayAsList (String[] array){
		ArrayList<String> list = new ArrayList<String>(array.length);
		for(int i = 0; i != array.length; i++){
			list.add(array[i]);
		}		
    	return list;
    }  
}
