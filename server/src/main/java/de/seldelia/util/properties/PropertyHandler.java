package de.seldelia.util.properties;

import java.awt.Color;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Properties with typed getters. Each getter reads through getProperty, so only String values
 * count. A missing key returns pDefault and is logged only after setWarning(true), while a
 * malformed value is logged as an error regardless of that flag.
 */
public class PropertyHandler extends Properties {

	private static final Log log = LogFactory.getLog(PropertyHandler.class);
	 
	/**
	 * Used only in log messages, and set by loadPropertyFile before the load is tried.
	 */
	String propertyFileName = "";
	
	boolean warn = false;
	
	/**
	 * Loads nothing, so every getter returns its default until values are loaded or put.
	 */
	public PropertyHandler () {	
	}
	
	/**
	 * 
	 * Konstruktor, der jede Methode der Klasse nutzbar macht. Übergeben wird der Dateiname
	 * 
	 * @param fileName Dateiname des Propertyfiles
	 * 
	 */
	public PropertyHandler(String fileName) {
		// The return code is dropped, so a missing file leaves the handler empty without an
		// exception.
		loadPropertyFile(fileName);
	}
	 	  
	/**
	 * 
	 * Liefert Boolean Wert zurueck. Wenn etwas nicht stimmt, wird der Defaultwert geliefert
	 * 
	 * @param pName  Name
	 * @param pDefault Defaultwert
	 * 
	 * @return Wahrheitswert
	 */
	 public boolean getBoolean (String pName, boolean pDefault ) {
	 
		 String sMethodName = "getBoolean";
		 
		 boolean pRet = false;
	     
		 String prop = super.getProperty(pName);
		 
		 if (prop == null) {
	    	 
			 if (warn) {
				 log.warn(sMethodName+": property '"+pName+"' not found !! Use given default '"+ pDefault +"' (" +propertyFileName +")" ); 
			 }
			 
		     return pDefault;
		 }  
	         
    	 prop = prop.trim();
    	 
		 // Boolean.valueOf alone would turn any other text into false; this check sends values
		 // such as 'yes' or '1' to pDefault instead. 'TRUE' passes, since both tests ignore case.
		 if (!prop.equalsIgnoreCase("true") && !prop.equalsIgnoreCase("false")) {
	    	   
			 log.error(sMethodName+": property '"+pName+"' must be 'true' or 'false' and not '"+prop+"' ! Return default value." );
	    	 
			 return pDefault;
		 }
	         
		 pRet = Boolean.valueOf(prop);
	       
	     return pRet;
	}
	
	/**
	 * 
	 * Liefert einen Color Wert zurueck.<BR>
	 * Bei pName werden genau drei Colorwerte erwartet, mit "," getrennt -
	 * zB. sColor="255, 240, 200".<BR>
	 * Der Color-Wert definiert die R, G und B Werte<BR>
	 * 
	 * pDefault ist hier der Defaultwert, falls Key nicht gefunden
	 * 
	 * @param pName Name
	 * @param pDefault Defaultwert
	 * 
	 * @return Farbe
	 */
	public Color getColor (String pName, Color pDefault ) {	 
		
		 String sMethodName = "getColor()";
	    	 
	     String prop = super.getProperty( pName );
	    	 
	     if (prop == null) {
	    	 
	    	 if (warn) {
	    	  log.warn( sMethodName+": property '"+pName+"' not found !! Use given default '"+ pDefault +"' (" 
	    			                                                               +propertyFileName +")" ); 
	    	 }
		     
	    	 return pDefault;
	     }     
	      
	     prop = prop.trim();
	     
	     StringTokenizer st = new StringTokenizer(prop, ",");
	     
	     // StringTokenizer skips empty fields, so '255,,0' counts as 2 tokens and returns
	     // pDefault, as does '1,2,3,4'.
	     if (st.countTokens() != 3) {
	     	
	    	 if (warn) {
	    	  log.warn( sMethodName+": property '"+pName+"' doesn't contain 3 color values !! Use given default '"+ pDefault 
	    			                                                                                                   +"' (" +propertyFileName +")" ); 
	    	 }
		     
	    	 return pDefault;
	     }
	       
	     int[] cols = new int[st.countTokens()];    
	        
	     int i = 0;
	       
	     while (st.hasMoreTokens()) {
	       
	    	String token = st.nextToken();
	    	  
	    	token = token.trim();
	    	  
	    	  int intVal;
	    	  
	    	  try {
	    	  intVal = Integer.parseInt(token);
	    	  
	    	  } catch (NumberFormatException e) {
	    	  log.error( sMethodName+": token '"+token+"' is not an integer value ! Use '0'. " );
	    	  // A bad component becomes 0, so '255, x, 200' yields Color(255, 0, 200).
	    	  intVal = 0;
	    	  }
	        
	    	  cols[i] = intVal;
	    	  
	    	  i++;
	     }

	     // Color rejects components outside 0..255 with IllegalArgumentException, which is not
	     // caught here, so '300, 0, 0' throws.
	     Color pRet = new Color(cols[0], cols[1], cols[2]);
	     
	     return pRet;
	}
	 
	/**
	 * 
     * Liefert double Wert zurueck. Wenn etwas nicht stimmt, wird der Defaultwert geliefert
     * 
     * @param pName  Name
     * @param pDefault Defaultwert
     * @return Wert  double Wert
     */
	 public double getDouble (String pName , double pDefault ) {
    	 
		 String sMethodName = "getDouble";
    	
		 double pRet = 0.0;
    	     
		 String prop = super.getProperty(pName);
    	 
		 if (prop == null) {
        	 
			 if (warn) {
    		  log.warn(sMethodName+": property '"+pName+"' not found !! Use given default '"+ pDefault +"' (" +propertyFileName +")" ); 
			 }
			 
    		 return pDefault;
		 }  
            
    	 prop = prop.trim();
    	 
    	 try {    
		  // A decimal comma is not accepted: '1,5' logs an error and returns pDefault, while '1e3'
		  // parses to 1000.0.
		  pRet = Double.parseDouble(prop);
		 
    	 } catch (NumberFormatException e) {      
		  log.error( sMethodName+": property '"+pName+"' is not a double value: '" +prop+"' ! Return default value");                
		  pRet = pDefault;
    	 }
             
    	 return pRet;
	}
	 
	/**
	 * 
	 * Liefert double[] Wert zurueck. <BR>
	 * Die Zahlenwerte müssen durch "," getrennt sein.<BR> 
	 * 
     * 
     * @param pName       Name
     * @param pDefault    Default array
     * 
     * @return double Werte
     */
	 public double[] getDoubleArray (String pName , double[] pDefault ) {
    	 
		 String sMethodName = "getDoubleArray";
    	
    	 double[] pRet = null;
    	     
		 String prop = super.getProperty(pName);
    	 
		 if (prop == null) {
        	  
    		 if (warn) {
    		  log.warn(sMethodName+": property '"+pName+"' not found !! Use given default '"+ ArrayUtils.toString(pDefault) +"' (" 
    				                                          +propertyFileName +")" ); 
    		 }
    		 
    		 return pDefault;
		 }  
		 
    	 prop = prop.trim();
    	     
		 // An empty value gives an empty array, not pDefault. Empty fields are skipped, so
		 // '1.5,,2' gives [1.5, 2.0].
		 StringTokenizer st = new StringTokenizer(prop, ",");
		     
		 // Sized from the token count before iterating, so i never passes the last index.
		 pRet = new double[st.countTokens()]; 
		       
		 int i = 0;
    	  
		 while (st.hasMoreTokens()) {
    	        
			String token = st.nextToken();
    	    	  
			token = token.trim();
    	    	  
			double val;
    	    	  
			try {
			    val = Double.parseDouble(token);
    	    	  
			} catch (NumberFormatException e) {
			  // A bad element becomes 0.0 and keeps its position, so '1, x, 3' gives [1.0, 0.0,
			  // 3.0].
			  log.error( sMethodName+": token '"+token+"' is not an double value ! Use '0'. " );
			  val = 0.0;
		    }
    	    	        
    	     pRet[i] = val;
    	      
    	     i++;
		 }
    	 
		 return pRet;
	}
	 
    /**
	 * 
     * Liefert float Wert zurueck. Wenn etwas nicht stimmt, wird der Defaultwert geliefert
     * 
     * @param pName  Name
     * @param pDefault Defaultwert
     * 
     * @return float Wert  float Wert
     */
	 public float getFloat ( String pName, float pDefault ) {
     	 	
		 String sMethodName = "getFloat";
     	
	     float pRet = 0.0f;
     	     
	     String prop = super.getProperty(pName);
     	 
	     if (prop == null) {
         	 
	    	 if (warn) {
     		  log.warn(sMethodName+": property '"+pName+"' not found !! Use given default '"+ pDefault +"' (" +propertyFileName +")" ); 
	    	 }
	    	 
     		 return pDefault;
	     }  
             
     	 prop = prop.trim();
     	 
     	 try { 
     	  pRet = Float.parseFloat(prop);
     	 
     	 } catch (NumberFormatException e) {      
     	  log.error( sMethodName+": property '"+pName+"' is not a float value: '" +prop+"' ! Return default value");                
     	  pRet = pDefault;
     	 }
     	
	     return pRet;
	}
	
     
	/**
	 * 
	 * Liefert int Wert zurueck. Wenn etwas nicht stimmt, wird der Defaultwert geliefert
	 * 
	 * @param pName  Name
	 * @param pDefault Defaultwert
	 * 
	 * @return   int Wert
	 */
	 public int getInt (String pName, int pDefault ) {
	    	 
		 String sMethodName = "getInt";
	    	
	     int pRet = 0;
	    	     
	     String prop = super.getProperty( pName );
	    	 
	     if (prop == null) {
	    	 
	        if (warn) {
	    	 log.warn(sMethodName+": property '"+pName+"' not found !! Use given default '"+ pDefault +"' (" +propertyFileName +")" ); 
	        }
	        
	    	return pDefault;
	     }   
	     
	   	 prop = prop.trim();
	    	 
	   	 try {    
	     // '1.0' and values outside the int range fail here and return pDefault.
	     pRet = Integer.parseInt(prop);
		 
	   	 } catch (NumberFormatException e) {      
		  log.error( sMethodName+": property '"+pName+"' is not an integer value: '" +prop+"' ! Return default value");                
		  pRet = pDefault;
	   	 }
	     
	     return pRet;
	}
	 
	/**
	 * 
	 * Liefert int[] Wert zurueck. <BR>
	 * Die Zahlenwerte müssen durch "," getrennt sein.<BR> 
	 * 
     * 
     * @param pName       Name
     * @param pDefault    Default array
     * 
     * @return int Werte
     */
	 public int[] getIntArray( String pName , int[] pDefault ) {
    	 
		 String sMethodName = "getIntArray";
    	 
		 String prop = super.getProperty( pName );
	    	 
	     if (prop == null) {
	    	 
	    	 if (warn) {
	    	  log.warn(sMethodName+": property '"+pName+"' not found !! Use given default '"+ ArrayUtils.toString(pDefault) +"' (" 
	    			                                                     +propertyFileName +")" ); 
	    	 }
	    	 
	    		 return pDefault;
	     }  
	      
	     prop = prop.trim();
	    	     
	     StringTokenizer st = new StringTokenizer(prop, ",");
	    	     
	     int[] pRet = new int[st.countTokens()]; 
	    	       
	     int i = 0;
	    	  
	     while (st.hasMoreTokens()) {
	        
	    	 String token = st.nextToken();
	    	  
	    	 token = token.trim();
	    	  
	    	 int intVal;
	    	  
	    	 try {
	    	  intVal = Integer.parseInt(token);
	    	  
	    	 } catch (NumberFormatException e) {
	    		
	    	  log.error( sMethodName+": token '"+token+"' is not an integer value ! Use '0'. " );
	    	  // As in getDoubleArray, '4, x' gives [4, 0] and empty fields are dropped.
	    	  intVal = 0;
	    	 }
	        	  
	     	 pRet[i] = intVal;
	      
	     	 i++;
	    	}
	     
	     return pRet;
	}
	 
	/**
	 * 
	 * Liefert long Wert zurueck. Wenn etwas nicht stimmt, wird der Defaultwert geliefert
	 * 
	 * @param pName  Name
	 * @param pDefault Default zum Prop. falls nicht gefunden
	 * 
	 * @return    long Wert
	 */
	 public long getLong ( String pName, long pDefault ) {
    	 
		 String sMethodName = "getLong";
    	
		 long pRet = 0;
		 
		 String prop = super.getProperty( pName );
		    	 
		 if (prop == null) {
	    	 
			 if (warn) {
			  log.warn( sMethodName+": property '"+pName+"' not found !! Use given default '"+ pDefault +"' (" +propertyFileName +")" ); 
			 }
					 
			 return pDefault;
		 }  
        
		 prop = prop.trim();
    	    	     
		 try {        
    	  // A suffix such as '10L' is not accepted and returns pDefault.
    	  pRet = Long.parseLong(prop);
		        
		 } catch (NumberFormatException e) {      
	    	log.error( sMethodName+": property '"+pName+"' is not a long value: '" +prop+"' ! Return default value");                
	    	pRet = pDefault;
		 }
    	 
		return pRet;
	}
     
	/**
	 * 
	 * Liefert String Array zurueck. <BR>
	 * Die Stringwerte müssen durch "," getrennt sein.<BR> 
	 * 
	 * @param pName       Name
	 * @param pDefault    Default 
	 * 
	 * @return String Werte
	 */
	public String[] getStrArray (String pName, String[] pDefault ) {

		String sMethodName = "getStrArray()";
	    	 
		String prop = super.getProperty(pName);
	    	 
		if (prop == null) {
	    	    	     
			if (warn) {
	    	  log.warn(sMethodName+": property '"+pName+"' not found !! Use given default '"+ ArrayUtils.toString(pDefault) +"' " 
	    			                                                                 +"(" +propertyFileName +")" ); 
			}
	    	    	     
	    	return pDefault;
	    }  
	      
	    prop = prop.trim();
	    	     
	    StringTokenizer st = new StringTokenizer(prop, ",");
	    	    
	    String[] pRet = new String[st.countTokens()]; 
	    	       
	    int i = 0;
	    	  
	    while (st.hasMoreTokens()) {
	       
	     // A blank field survives tokenizing and is trimmed to an empty string, while an empty one
	     // is dropped: 'a, ,b' gives [a, , b] but 'a,,b' gives [a, b]. A comma inside a value
	     // cannot be expressed.
	     pRet[i] = st.nextToken().trim();
	     
	   	 i++;
	   	}
	  
    	return pRet;
	}

     
    /**
	 * 
     * Liefert String Wert zurueck.<BR>
     * Trimmen des Wertes ist schon gemacht !
     * 
     * @param pName  Name
     * @param pDefault Defaultwert, falls nicht gefunden
     * 
     * @return String Wert  String Wert
     */
	 public  String getString ( String pName, String pDefault ) {
    	 
		 String sMethodName = "getString()";
		 
		 String pRet = super.getProperty( pName );
    	     
		 if (pRet == null) {
    		 
		  if (warn) {
			  
		   log.warn( sMethodName+": property '"+pName+"' not found !! Use given default '"+ pDefault +"' " 
    				                                                                                   +"(" +propertyFileName +")" ); 
		  }
    		 
		  return pDefault;
		 } 
    	  
		 // A present but blank value returns an empty string, not pDefault.
		 return pRet.trim();
	}
     
	/**
	 * 
	 * Liest das uebergebene Propertiesfile ein und speichert die Werte der Datei in dieser Klasse ab.
	 * 
	 * 
	 * @param fileName  Filename
	 * 
	 * @return 0 ok <BR>
	 *         -1 if error
	 */
     public int loadPropertyFile ( String fileName) {
    	 
    	 String sMethodName = "loadPropertyFile()";
      	 
    	 propertyFileName = fileName;
    	 
    	 int rc = -1;
    	 
    	 try {
    		 
    	  FileInputStream propIS = new FileInputStream( propertyFileName );
    	     
    	  // Adds to existing entries, and a key loaded again replaces the earlier value.
    	  // Properties.load(InputStream) reads the file as ISO 8859-1.
    	  super.load(propIS);
    	 
    	  propIS.close();
    	      
    	  rc = 0;
         
    	  
         } catch (Exception e) {
         	
	         // Any exception from opening or loading ends here with -1 and is logged only at debug
	         // level.
	         log.debug( sMethodName+": property file '"+propertyFileName+"' not found !!");
	            
	         rc = -1; 
         }
         
         return rc;
	}
     
     
    /**
     * Loads a property file and prints one key as parsed by getStrArray.
     */
    public static void main(String[] args) {
 	 
   	 
 	 String propertyFileName = "";
 	 
   	 String propertyName = "";
    	 
   	PropertyHandler ph = new PropertyHandler( propertyFileName ); 

   	String[] propertyValue = ph.getStrArray(propertyName, null);

   	System.out.println("'"+propertyName+"'="+ArrayUtils.toString(propertyValue));
   	 
	}


	/**
	 * Affects only the not-found warnings and the colour token count warning; error logs for
	 * malformed values are written either way.
	 */
	public void setWarning(boolean wrn) {
		warn = wrn;
	}
}
