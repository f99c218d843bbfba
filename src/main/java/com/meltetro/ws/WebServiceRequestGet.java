/*
 * Performs one HTTP GET through the Apache client and returns the response body as text. The
 * constructor fixes 60-second connect and read timeouts and stores the URL. execute then encodes
 * spaces, sends the request, rejects any status other than 200 and reads the body. Timeouts come
 * back as TimeOutException, and other failures are logged and rethrown. abort cancels the request
 * that execute is running, and getMapper lazily builds one Jackson mapper shared by all instances.
 */
package com.meltetro.ws;

import android.util.Log;

import com.meltetro.interfaces.TimeOutException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebServiceRequestGet
{
	private static final String LOG_TAG = "WebServiceRequestGet";
	private HttpClient client;
	private HttpParams httpParameters;
	private HttpGet httpGet;
	private HttpResponse response;
	private static final Lock lock = new ReentrantLock();
	private String url;
	private static ObjectMapper mapper = null;

	/**
	 * Double-checked lazy creation: the unlocked null test is the fast path, and the second test
	 * under the static lock stops two instances from both building a mapper.
	 */
	protected synchronized ObjectMapper getMapper()
	{
		ObjectMapper mapper = null;
		if (WebServiceRequestGet.mapper != null)
		{
			mapper = WebServiceRequestGet.mapper;
		} else
		{
			try
			{
				lock.lock();
				if (WebServiceRequestGet.mapper == null)
				{
					WebServiceRequestGet.mapper = new ObjectMapper();
					WebServiceRequestGet.mapper.configure(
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
			// The field is read again after the locked block, so a caller that lost the race gets
			// the mapper another thread built.
			mapper = WebServiceRequestGet.mapper;

		}

		return mapper;

	}
	public WebServiceRequestGet(String _url)
	{
		// Timeouts are in milliseconds, so this allows 60 seconds to connect and 60 seconds of
		// socket silence before a timeout.
		int timeoutConnection = 60000;
		httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 60000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		client = new DefaultHttpClient(httpParameters);

		url = _url;
	}
	String data;
	public <CLS> String execute(Class<CLS> responseType) throws Exception
	{
		String returnClass = null;
		boolean closeFlag = false;
		InputStream inputStream = null;

		try
		{
			if (Log.isLoggable(LOG_TAG, Log.INFO))
			{
				Log.i(LOG_TAG, "URL :: " + url);
			}
			// Only spaces are encoded, so 'a b' becomes 'a%20b'. The result is stored back into
			// url, and a repeat call leaves it unchanged.
			url = url.replace(" ", "%20");
			httpGet = new HttpGet(url);
			response = client.execute(httpGet);

			response.getAllHeaders();
			if (httpGet.isAborted())
			{
				throw new Exception(String.format(
						"Operation [%s] is aborted.", url));
			}

			// Only HTTP status-code 200 is success for REST call, here:
			int statusCode = response.getStatusLine().getStatusCode();
			// Any other code, even 204, throws, with a message such as 'Error: 404 - Not Found'.
			if (statusCode != HttpStatus.SC_OK)
			{
				throw new Exception("Error: " + statusCode + " - "
						+ response.getStatusLine().getReasonPhrase());
			}

			HttpEntity entity = response.getEntity();

			// With no entity, or when Void.class is requested, the result stays null.
			if (entity != null && (responseType != Void.class))
			{

				data = EntityUtils.toString(entity);
				Log.i(LOG_TAG,"Response :: " + data);

				returnClass = data;
				Log.i(LOG_TAG, "URL :: " + url
						+ " Completed");
			}

		} catch (SocketTimeoutException ex)
		{
			// Timeouts become TimeOutException with the original as cause, and they skip the
			// logging in the general handler below.
			throw new TimeOutException("Socket Timeout Exception", ex);

		} catch (ConnectTimeoutException ex)
		{
			throw new TimeOutException("Connect Timeout Exception", ex);

		} catch (Exception ex)
		{

			if (ex != null)
			{
				Log.e(LOG_TAG, "Exception :: " + ex.toString());
			}
			throw ex;
		}finally
		{
			if (closeFlag)
			{
				try
				{
					inputStream.close();
				} catch (Exception ex)
				{
					throw ex;
				}
			}

			// Cleared on every exit, so abort() after execute returns does nothing.
			httpGet = null;
		}

		return returnClass;

	}

	public void abort() throws Exception
	{
		if (httpGet != null)
		{
			httpGet.abort();
			httpGet = null;

		}
	}

}
