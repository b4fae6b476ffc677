/*
 * Serves the newest cached GPS fix of one unit as a small XML document, answering GET and POST the
 * same way. init looks up a remote geo facade through JNDI once and keeps it in a field that
 * destroy clears again. processRequest reads the unitID parameter and asks that facade for the
 * unit's newest cached event. It parses the event's RMC and GGA records into a GPSPosition and
 * writes its values as XML elements. A missing facade, a missing, unparseable or zero ID, or an
 * empty cache entry all produce the same fallback body with a no-data text.
 */
package de.seldelia.wwt.logic.servlet.wherenet.gps;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.logic.ejb.geo.GeoOutFacadeRemote;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *	HTTP access to the newest GPS data of a unit
 */
public class GpsClientServlet
         extends HttpServlet {
  private static final Log log = LogFactory.getLog(GpsClientServlet.class);

  /**
   * Set by init and cleared by destroy; it stays null when the JNDI lookup fails, and every
   * request then gets the no-data reply.
   */
  private GeoOutFacadeRemote geoOutFacade = null;


  /**
   * Clean up resources
   */
  public void destroy() {
    // Once this is null, processRequest only writes the no-data reply.
    geoOutFacade = null;
  } // destroy()

  public void doGet(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {
    // Both verbs run the same code, so unitID may come from the query string or a form body.
    processRequest(request, response);
  } // doGet()

  public void doPost(HttpServletRequest request, HttpServletResponse  response)
  throws ServletException, IOException {
    processRequest(request, response);
  } // doPost()

  @Override
  public void init( ServletConfig config )
    throws ServletException {
    // The base class must store the config first, before any lookup work.
    super.init( config );

    try {
      InitialContext ctx = new InitialContext();
      geoOutFacade = (GeoOutFacadeRemote)ctx.lookup( "rts/GeoOutFacade/remote" );
    }
    catch (NamingException e) {
      // The NamingException is only logged and not rethrown, so the servlet still deploys, just
      // without a facade.
      log.error(".", e);
    }
  } // init( config )

  /**
   * Writes the newest cached GPS position of the unit given by the
   * "unitID" parameter as XML to the response.
   */
  private void processRequest( HttpServletRequest request, HttpServletResponse response ) {
    GeoStruct                      resultGeoStruct;
    GPSPosition                    position;
    long                           unitID;
    String                         ggaStr;
    String                         rmcStr;
    String                         unitIDParam;
    StringBuilder                  result;
    ServletOutputStream            servletOutputStream;

    
    
    unitIDParam = request.getParameter( "unitID" );
    log.debug("UnitID = " + unitIDParam);
    
    // Zero marks "no usable unit". A missing parameter keeps it, and "unitID=abc" logs the
    // NumberFormatException and also keeps it, so both lead to the no-data branch, as does an
    // explicit "unitID=0".
    unitID = 0;
    if (unitIDParam != null) {
      try {
        unitID = Long.parseLong( unitIDParam );
      } catch (NumberFormatException e) {
        log.error(".", e);
      }
    } // if
    
    // The stream is fetched once, and each of the three branches writes, flushes and closes it.
    try {
      // Get response stream
      servletOutputStream = response.getOutputStream( );
      
      if (geoOutFacade != null && unitID != 0 ) {
        resultGeoStruct = null;
        // Null here means the cache holds no event for this unit, which leads to the no-data
        // branch below.
        resultGeoStruct = geoOutFacade.getNewestGeoEventFromCache( unitID );
        
        if (resultGeoStruct != null) {
          rmcStr = resultGeoStruct.getRmcRec();
          log.debug( "RMC: " + rmcStr );
          
          ggaStr = resultGeoStruct.getGgaRec();
          log.debug( "GGA: " + ggaStr );
          
          // Both sentence strings feed one position object, whose getters fill the rmc-values
          // elements below.
          position = new GPSPosition( rmcStr, ggaStr, true );

// BEGIN: Generate XML result
          result = new StringBuilder( );

          result.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
          result.append( "<reponse>" );
          result.append( "\t<input-param>\n" );
          result.append( "\t\t<unitID>" + unitID + "</unitID>\n" );
          result.append( "\t</input-param>\n" );
          result.append( "\t<result>\n" );
          // The raw RMC sentence is echoed as received, next to its parsed values, while the gga
          // element is left empty.
          result.append( "\t\t<rmc>" + rmcStr + "</rmc>\n" );
          result.append( "\t\t<rmc-values>\n" );
          result.append( "\t\t\t<time>" + position.getTimestamp( ) + "</time>\n" );
          result.append( "\t\t\t<longitude-degree>" + position.getLongitudeArcDegree( ) + "</longitude-degree>\n" );
          result.append( "\t\t\t<longitude-minute>" + position.getLongitudeArcMinute( ) + "</longitude-minute>\n" );
          result.append( "\t\t\t<longitude-sec>" + position.getLongitudeArcSecond( ) + "</longitude-sec>\n" );
          result.append( "\t\t\t<longitude-millisec>" + position.getLongitudeMSec( ) + "</longitude-millisec>\n" );
          result.append( "\t\t\t<latitude-degree>" + position.getLatitudeArcDegree( ) + "</latitude-degree>\n" );
          result.append( "\t\t\t<latitude-minute>" + position.getLatitudeArcMinute( ) + "</latitude-minute>\n" );
          result.append( "\t\t\t<latitude-sec>" + position.getLatitudeArcSecond( ) + "</latitude-sec>\n" );
          result.append( "\t\t\t<latitude-millisec>" + position.getLatitudeMSec( ) + "</latitude-millisec>\n" );
          result.append( "\t\t\t<altitude>" + position.getAltitude( ) + "</altitude>\n" );
          result.append( "\t\t\t<course>" + position.getCourse( ) + "</course>\n" );
          result.append( "\t\t\t<latitude-indicator>" + position.getLatitudeIndicator( ) + "</latitude-indicator>\n" );
          result.append( "\t\t\t<longitude-indicator>" + position.getLongitudeIndicator( ) + "</longitude-indicator>\n" );
          result.append( "\t\t\t<speed>" + position.getSpeedMph( ) + "</speed>\n" );
          result.append( "\t\t\t<tolerance>" + position.getTolerance( ) + "</tolerance>\n" );
          result.append( "\t\t</rmc-values>\n" );
          result.append( "\t\t<gga></gga>\n" );
          result.append( "\t</result>\n" );
          result.append( "</reponse>" );
          
          // The whole document is built in memory first and then written in a single call.
          servletOutputStream.write( result.toString( ).getBytes( ) );

 // END: Generate XML result          
          
          servletOutputStream.flush( );

          // Closing the stream ends the response body, so nothing can be appended after this
          // point.
          servletOutputStream.close( );  
          
        } else {
          // BEGIN: Generate XML result
          result = new StringBuilder( );

          result.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
          result.append( "<reponse>" );
          result.append( "\t<input-param>\n" );
          result.append( "\t\t<unitID>" + unitID + "</unitID>\n" );
          result.append( "\t</input-param>\n" );
          result.append( "\t<result>\n" );
          // This text is placed directly inside the result element instead of in child elements.
          // It is the same body as in the outer else branch, so a client cannot tell an empty
          // cache from a bad ID.
          result.append( "\t\tNo valid GPS data found with unidID " + unitID );
          result.append( "\t</result>\n" );
          result.append( "</reponse>" );
          
          servletOutputStream.write( result.toString( ).getBytes( ) );

 // END: Generate XML result
          
          servletOutputStream.flush( );

          servletOutputStream.close( );
        } // if
      } else {
      // BEGIN: Generate XML result
        result = new StringBuilder( );

        // Reached when the facade lookup failed or unitID stayed 0.
        result.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
        result.append( "<reponse>" );
        result.append( "\t<input-param>\n" );
        result.append( "\t\t<unitID>" + unitID + "</unitID>\n" );
        result.append( "\t</input-param>\n" );
        result.append( "\t<result>\n" );
        result.append( "\t\tNo valid GPS data found with unidID " + unitID );
        result.append( "\t</result>\n" );
        result.append( "</reponse>" );
        
        servletOutputStream.write( result.toString( ).getBytes( ) );

    // END: Generate XML result

        servletOutputStream.flush( );

        servletOutputStream.close( );
      } // if
    } catch (IOException e) {
      // A failure to get or write the stream is only logged, and the request ends without an
      // exception reaching the container.
      log.error( "Response outputStream not available.", e );
    } // try-catch
  } // processRequest()

} // GpsClientServlet
