/*
 * Sends one URL-encoded form POST to the URL given at construction and returns the body text of a
 * 200 answer. Any other status becomes an Exception carrying the code and reason. Socket and
 * connect timeouts become TimeOutException, and all other failures pass through unchanged.
 */
package com.meltetro.ws;

import android.util.Log;

import com.meltetro.interfaces.TimeOutException;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/* Form POST of name/value pairs; the JSON counterpart is WebServiceRequestPostObject. */
public class WebServiceRequestPost
{
	private static final String LOG_TAG = "WebServiceRequestPost";
	private HttpClient client;
	private String url;

	public WebServiceRequestPost(String _url)
	{
		client = new DefaultHttpClient();
		// Allows 60000 ms to connect and 60000 ms between reads; running out of either lands in
		// one of the catch blocks below.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 60000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 60000);
		url = _url;
	}

	public <Request, Response> String execute(List<NameValuePair> parameters,
			Class<Response> responseType, Request request) throws Exception
	{
		try
		{
			HttpPost httpPost = new HttpPost(url);
			// With null parameters the POST goes out with no body.
			if (parameters != null)
			{
				httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			}
			HttpResponse response = client.execute(httpPost);

			// Only HTTP status-code 200 is success for REST call, here:
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK)
			{
				throw new Exception("Error: " + statusCode + " - "
						+ response.getStatusLine().getReasonPhrase());
			}
			// Reads the whole body as a string, using the charset of the content type, or
			// ISO-8859-1 when the answer names none.
			String data = EntityUtils.toString(response.getEntity());
			Log.i(LOG_TAG, data);
			return data;

		} catch (SocketTimeoutException ex)
		{
			throw new TimeOutException("Socket Timeout Exception", ex);

		} catch (ConnectTimeoutException ex)
		{
			throw new TimeOutException("Connect Timeout Exception", ex);
		}
	}
}
