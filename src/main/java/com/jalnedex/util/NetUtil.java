/*
 * Each call builds its own DefaultHttpClient, so nothing is kept between requests. execute blocks
 * until the answer is in, and a failed connection or transport error reaches the caller as
 * IOException.
 */
package com.jalnedex.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetUtil {

	/** Posts the params as a form and returns the answer's body, or null when the status isn't 2xx. */
	public static String getHttpRespByPost(String url, List<NameValuePair> params) throws IOException {
		HttpPost request = new HttpPost(url);
		request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			return status >= 200 && status < 300 ? EntityUtils.toString(response.getEntity()) : null;
		} finally {
			// Shutting the connection manager in finally frees the connection on every path: after
			// the body is read, for a non-2xx answer, or when execute throws.
			client.getConnectionManager().shutdown();
		}
	}
}
