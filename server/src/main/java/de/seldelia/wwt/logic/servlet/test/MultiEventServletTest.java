/*
 * Sends one set of event parameters to two event servlet aliases and checks each answer. callGet
 * puts the parameters into the query string of a GET to the uncompressed alias. callPost writes
 * them as gzip-compressed key=value lines in the body of a POST to the compressed alias. Both pass
 * the response text to analyzeResponse, which decodes it with ResponseDecoder. run fills the
 * shared Properties, calls callGet, changes two entries and then calls callPost; badCalls and
 * goodCalls add up over both calls.
 */
package de.seldelia.wwt.logic.servlet.test;

import de.seldelia.eventbase.codec.ResponseDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class MultiEventServletTest {

	Properties p = new Properties();
	String servletUrl = "";
	int badCalls = 0;
	int goodCalls = 0;

	private String aliasCompressedEventServlet = "datain/c";
	private String aliasUncompressedEventServlet = "datain/e";
	private String host = "localhost";
	private String port = "8080";
	private String sClassName = this.getClass().getName();

	public MultiEventServletTest() {
	}

	public void callGet(Properties p) throws Exception {
		String sMethodName = "callGet(): ";
		// servletUrl is rebuilt on each call, so after a call it holds the alias of that call.
		servletUrl = "http://" + host + ":" + port + "/" + aliasUncompressedEventServlet;

		HttpClient client = new HttpClient();
		String response = "";

		// Build url like: servlet?u=1&p=v&c=s
		String url = servletUrl + "?";

		// The keys come in the Properties' enumeration order, not the order in which they were
		// set. Values are appended as they are, which is why run URL-encodes c beforehand.
		Enumeration en = p.keys();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			url += key + '=' + p.getProperty(key) + '&';
		}
		// Strip last &
		url = url.substring(0, url.length() - 1);
		System.out.println(sMethodName + "Aufruf MultiEventServlet via GET URL Parameter:");
		System.out.println(sMethodName + "  url=" + url);
		GetMethod get = new GetMethod(url);

		try {
			int status = client.executeMethod(get);
			// A status other than 200 counts as a bad call and skips analyzeResponse; the finally
			// block still releases the connection.
			if ( status != HttpStatus.SC_OK ) {
				System.out.println(sMethodName + "ERROR, server returns status " + status);
				badCalls++;
				return;
			}
			
			response = get.getResponseBodyAsString();
			System.out.println(sMethodName + "status=" + status + "\n" + response);
		} catch (HttpException e) {
			System.out.println(sMethodName + "runs into HttpException: " + e.getMessage());
			e.printStackTrace();
			badCalls++;
			throw new Exception("HttpException");
		} catch (IOException ioe) {
			String msg = "IOException: Servlet not accessible ? Server not running ?";
			System.out.println(sMethodName + msg);
			badCalls++;
			throw new Exception(msg);
		} finally {
			get.releaseConnection();
		}

		analyzeResponse(response);
	}

	public void callPost(Properties p) throws Exception {
		String sMethodName = "callPost(): ";
		servletUrl = "http://" + host + ":" + port + "/" + aliasCompressedEventServlet;

		URL url = new URL(servletUrl);

		HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
		// Output must be enabled before getOutputStream; with output enabled HttpURLConnection
		// sends the request as a POST.
		httpConnection.setDoOutput(true);
		PrintStream out = new PrintStream(new GZIPOutputStream(httpConnection.getOutputStream()));

		// Write one key=value pair per line into the gzip compressed body

		Enumeration en = p.keys();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			out.print(key);
			out.print('=');
			out.println(p.getProperty(key));
		}
		// Closing the PrintStream closes the gzip stream, which writes the gzip trailer; without
		// it the server would get an incomplete compressed body.
		out.close();

		// We need to read the server's response to successfully finish the
		// POST

		int status = httpConnection.getResponseCode();
		if ( status != HttpStatus.SC_OK ) {
			System.out.println(sMethodName + "ERROR, server returns status " + status);
			badCalls++;
			return;
		}

		/*
		 * When reading from an HTTP 1.0 server or a chunked HTTP 1.1 response, the content length is unknown, i.e., -1. Otherwise reading has to be done until 'content length' bytes have been read.
		 */
		long length = httpConnection.getContentLength();
		// An unknown length counts as a bad call and no body is read.
		if (length == -1) {
			System.out.println(sMethodName + "Reading from an HTTP 1.0 server or a chunked HTTP 1.1");
			badCalls++;
			return;
		}

		System.out.println(sMethodName + "Reading content with length " + length);
		String response = "";

		// Für Test nur die ersten 5 Zeichen der Antwort auflesen
		InputStream inputStream = httpConnection.getInputStream();
		int MAX_RESPONSE_LENGTH = 5;
		// The body is capped at five bytes: a content length of 12 reads 5 bytes, 3 reads 3, and 0
		// reads nothing, leaving the response "".
		length = (length > MAX_RESPONSE_LENGTH) ? MAX_RESPONSE_LENGTH : length;

		try {
			if (length > 0) {
				byte[] byteArray = new byte[(int) length];
				int bytesRead = 0;
				do {
					// read may return fewer bytes than asked for, so the offset grows until the
					// capped length is filled.
					bytesRead += inputStream.read(byteArray, bytesRead, byteArray.length - bytesRead);
				} while (bytesRead < length);
				// The bytes are turned into text with the platform default charset.
				response = new String(byteArray);
			}
		} finally {
			inputStream.close();
		}

		analyzeResponse(response);
	}

	public static void main(String[] args) {
		System.out.println(" main() entered...");
		
		MultiEventServletTest test = new MultiEventServletTest();
		test.run();
	}

	public void run() {
		String sMethodName = "run()";

		try {
			String ori = "Motor noetig ?????";
			String enc = URLEncoder.encode(ori, "UTF-8");
			String dec = URLDecoder.decode(enc, "UTF-8");
			System.out.println("Test UTF-8 encoding: ori='" + ori + "', enc='" + enc + "', dec='" + dec + "'");
			// The shared Properties are cleared so that entries from an earlier run do not carry
			// over.
			p.clear();
			
			// WER EINGEGEBEN
			p.setProperty("u", "203");
			// ZEITPUNKT DER EINGABE
			p.setProperty("t", "" + System.currentTimeMillis());
			// VORGANGSART MASCHINENEINGABE
			p.setProperty("m", "2010");
			// GEGEBENENFALLS QUITTIER AKTION
			p.setProperty("s", "2012");
			// TEXT DER MASCHINEN-EINGABEN
			p.setProperty("c", URLEncoder.encode("Motor noetig ?????", "ISO-8859-1"));

			// callGet rethrows on transport errors, and both calls share one try block, so such a
			// failure skips callPost.
			callGet(p);

			// u, t and m are kept from the GET; s is replaced, and c is now encoded as UTF-8 where
			// the GET used ISO-8859-1.
			p.setProperty("s", "2011");
			System.out.println("encode 'Motor aus ?????' to '" + URLEncoder.encode("Motor aus ?????'", "UTF-8"));
			p.setProperty("c", URLEncoder.encode("Motor aus ?????", "UTF-8"));
			
			callPost(p);
		} catch (Exception ex) {
			System.out.println("Exception: " + ex.toString());
		}
	}

	private void analyzeResponse(String response) {
		String sMethodName = "analyzeResponse(): ";
		System.out.println(sMethodName + "response='" + response + "'");
		
		// Decode
		ResponseDecoder decoder = new ResponseDecoder();
		// getBytes uses the platform default charset, matching how callPost built the string.
		decoder.decode(response.getBytes());
		boolean success = decoder.isEventResponse();
		boolean callback = decoder.isVPN();
		System.out.println(sMethodName + "success='" + success + "', callback='" + callback + "'");

		// success comes from isEventResponse alone; the callback value is only printed.
		if (success) {
			goodCalls++;
		} else {
			badCalls++;
		}
	}

}
