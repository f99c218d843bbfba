/*
 * Sends one HTTP POST whose body is a JSON object's text and returns the response body as a
 * string. The constructor sets 60-second connect and read timeouts on the client's own parameters.
 * execute builds the post, rejects any status but 200 and reads the body. Timeouts come back as
 * TimeOutException, and other failures are logged with the last status code and rethrown. abort
 * cancels a post still running, and getMapper lazily creates a Jackson mapper shared by this
 * class's instances.
 */
package com.meltetro.ws;

import android.util.Log;

import com.meltetro.interfaces.TimeOutException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WebServiceRequestPostObject
{
	private static final String LOG_TAG = "WebServiceRequestPost";
	private HttpClient client;
	private HttpParams httpParameters;
	private HttpPost httpPost;
	private HttpResponse response;
	private static final Lock lock = new ReentrantLock();
	private String url;
	/**
	 * Separate from WebServiceRequestGet's mapper and lock, so each class builds its own.
	 */
	private static ObjectMapper mapper = null;

	protected synchronized ObjectMapper getMapper()
	{
		ObjectMapper mapper = null;
		if (WebServiceRequestPostObject.mapper != null)
		{
			mapper = WebServiceRequestPostObject.mapper;
		} else
		{
			try
			{
				lock.lock();
				if (WebServiceRequestPostObject.mapper == null)
				{
					WebServiceRequestPostObject.mapper = new ObjectMapper();
					// Map entries with null values are omitted when this mapper writes JSON.
					WebServiceRequestPostObject.mapper.configure(
							SerializationFeature.WRITE_NULL_MAP_VALUES, false);
				}
				lock.unlock();

			} catch (Exception ex)
			{

				if (ex != null)
				{
					Log.e(LOG_TAG,
							"Mapper Initialization Failed. Exception :: "
									+ ex.getMessage());
				}

			}
			mapper = WebServiceRequestPostObject.mapper;

		}

		return mapper;

	}
	public WebServiceRequestPostObject(String _url)
	{
		client = new DefaultHttpClient();

		int timeoutConnection = 60000;
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				timeoutConnection);
		int timeoutSocket = 60000;
		HttpConnectionParams.setSoTimeout(client.getParams(), timeoutSocket);
		url = _url;
	}
	String data;
	/**
	 * jobj must be non-null: a null one throws NullPointerException, which is logged with status 0
	 * and rethrown.
	 */
	public <Request, Response> String execute(JSONObject jobj, Class<Response> responseType,
											  Request request) throws Exception
	{
		// Stays 0 until a reply arrives, so a logged status of 0 means the failure came before any
		// response.
		int statusCode = 0;
		String toReturn = null;
		try
		{
			// Setup the request:
			if (Log.isLoggable(LOG_TAG, Log.DEBUG))
			{
				Log.d(LOG_TAG, "Executing url: " + url);
			}
			httpPost = new HttpPost(url);
			// Ensures the shared mapper exists; the body itself is built from jobj below.
			getMapper().writer();
			// The JSON text is sent as UTF-8, so {"a":1} goes out as exactly those characters.
			StringEntity requestEntity = new StringEntity(jobj.toString(),
					"UTF-8");

			httpPost.setEntity(requestEntity);

			try
			{
				response = client.execute(httpPost);
				response.getAllHeaders();
				if (httpPost.isAborted())
				{
					throw new Exception(String.format(
							"Operation [%s] is aborted.", url));
				}

			} catch (SocketException se)
			{
				// SocketException is not one of the timeout types, so after this trace it also
				// reaches the general handler below and is logged again.
				se.printStackTrace();
				throw se;
			}

			// Parse the response:
			statusCode = response.getStatusLine().getStatusCode();

			// Only HTTP status-code 200 is success for REST call, here:
			if (statusCode != HttpStatus.SC_OK)
			{
				throw new Exception("Error: " + statusCode + " - "
						+ response.getStatusLine().getReasonPhrase());
			}

			// Get and return the response body:
			HttpEntity responseEntity = response.getEntity();
			data = EntityUtils.toString(responseEntity);
			Log.e(LOG_TAG, data);
			toReturn =  data;
			// Cleared only on success; after an exception httpPost stays set, so a later abort()
			// aborts that finished request.
			httpPost = null;

		} catch (SocketTimeoutException ex)
		{
			throw new TimeOutException("Socket Timeout Exception", ex);

		} catch (ConnectTimeoutException ex)
		{
			throw new TimeOutException("Connect Timeout Exception", ex);

		} catch (Exception ex)
		{
			if (ex != null)
			{
				Log.e(LOG_TAG, "Status code here: "
						+ Integer.toString(statusCode)
						+ " Exception thrown here: " + ex.getMessage());
			}
			throw ex;

		}

		return toReturn;

	}

	/**
	 * Does nothing when no post is pending.
	 */
	public void abort() throws Exception
	{
		if (httpPost != null)
		{
			httpPost.abort();
			httpPost = null;

		}
	}

}
