package de.seldelia.event.tkchel.model;

/**
 * based on Dallas Semiconductor CRC 
 */
public class CRC8 {
	
	private static byte[] dscrc_table;
	
	private CRC8() {
		
	}

	static{
		dscrc_table = new byte[256];
		int j,k;
		int crc, c;
		
		for(int i=0; i<256; i++){
			k=i;
			crc=0;
            for(j=0;j<8;j++){
            	if( 1 == ( (crc ^ k) & 0x01 )){ crc = (( crc ^ 0x18) >> 1 ) | 0x80; }
            	else{ crc = (crc >> 1) & 0x7f; }
            	k = (k >> 1) & 0x7f;
            }
	        c = crc;   
			dscrc_table[i] = (byte) c;
		}
	}
	
	/**
	 * Dallas Semiconductor CRC with start parameter
	 *
	 * @param c - char to crc
	 * @param crc	- start value (normally 0x00)
	 *
	 * @return
	 */
	public static int compute(int c, int crc){
		return dscrc_table[(crc^c)&255]&255;
	}

	/**
	 * Dallas Semiconductor default CRC8
	 * 
	 * @param c - char to crc
	 * @return
	 */
	public static int compute(int c) {
		return dscrc_table[(c)&255]&255;
	}
	
	
	/**
	 * Dallas Semiconductor default CRC8
	 * 
	 * @param dataToCrc - bytes to crc
	 * @return
	 */
	public static int compute( byte[] dataToCrc ){
		return compute( dataToCrc , 0, dataToCrc.length );
	}
	
	
	/**
	 * Dallas Semiconductor default CRC8
	 *
	 * @param dataToCrc - bytes to crc
	 * @param off	- offset to start within the bytes
	 * @param len	- length of bytes to crc
	 * @return
	 */
	public static int compute( byte[] dataToCrc, int off, int len ){
		return compute( dataToCrc , off, len, 0 );
	}
	
	
	/**
	 * Dallas Semiconductor CRC8
	 * 
	 * @param dataToCrc - bytes to crc
	 * @param off	    - offset to start within the bytes
	 * @param len		- length of bytes to crc
	 * @param crc		- start crc value
	 * 
	 * @return
	 */
	public static int compute( byte[] dataToCrc, int off, int len, int crc ){
		for( int i = 0; i < len; i++ ){
			crc = dscrc_table[ (crc ^ dataToCrc[i+off])&255 ];
		}
		return crc&255;
	}
	
	
	
	/**
	 * Dallas Semiconductor CRC8
	 * 
	 * @param dataToCrc - bytes to crc
	 * @param crc		- start crc value
	 * 
	 * @return
	 */
	public static int compute( byte[] dataToCrc, int crc ){
		return compute( dataToCrc, 0, dataToCrc.length, crc );
	}
	 
	
}
