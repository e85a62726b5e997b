package com.seldabex.video.projector.exit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one url over HTTP; execute(0) does a GET, the only request the app makes. A failed
 * request, an error status included, throws to the caller.
 */
public class RestClient {
	private final String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	public void execute(int method) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		// getInputStream throws for a status of 400 or more. An error body is then never read, and
		// response keeps its earlier value, which is null on a first call.
		try (InputStream input = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			// Decoded as UTF-8 whatever charset the server declares.
			response = body.toString("UTF-8");
		} finally {
			// Runs on failure as well as on success.
			connection.disconnect();
		}
	}

	public String getResponse() {
		return response;
	}
}
