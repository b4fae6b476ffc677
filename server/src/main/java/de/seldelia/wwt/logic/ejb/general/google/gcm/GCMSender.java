package de.seldelia.wwt.logic.ejb.general.google.gcm;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends a {@link GCMMessage} to a device through the Google Cloud Messaging HTTP service,
 * authorised by the server's API key.
 */
public class GCMSender {

	private static final Log log = LogFactory.getLog(GCMSender.class);

	/** the GCM HTTP send endpoint; setting google.gcm.sendUrl */
	public static final String GCM_SEND_ENDPOINT = "https://android.googleapis.com/gcm/send";

	private final String apiKey;

	private final String sendEndpoint;

	public GCMSender(String apiKey) {
		this(apiKey, GCM_SEND_ENDPOINT);
	}

	public GCMSender(String apiKey, String sendEndpoint) {
		this.apiKey = apiKey;
		this.sendEndpoint = sendEndpoint;
	}

	/**
	 * Sends the message once to the device with the given registration id.
	 * 
	 * @param message the message
	 * @param registrationId the registration id of the device
	 * @return the answer of the service
	 * @throws IOException if the message could not be sent or the service refused it
	 */
	public String sendNoRetry(GCMMessage message, String registrationId) throws IOException {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("registration_ids", Collections.singletonList(registrationId));
		body.put("delay_while_idle", message.isDelayWhileIdle());
		body.put("data", message.getData());
		byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(sendEndpoint).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Authorization", "key=" + apiKey);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setFixedLengthStreamingMode(json.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(json);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("GCM service returned HTTP status " + status + ": " + read(conn.getErrorStream()));
			}
			String answer = read(conn.getInputStream());
			if (log.isDebugEnabled()) {
				log.debug("sendNoRetry() answer: " + answer);
			}
			return answer;
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
