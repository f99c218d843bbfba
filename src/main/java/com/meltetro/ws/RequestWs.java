/*
 * Thin front end over the three request classes: each method builds a new request object for the
 * URL and returns the string that its execute gives back, so no client or pending request is
 * shared between calls.
 */
package com.meltetro.ws;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/* Entry point for GET, form POST and JSON POST requests. */
public class RequestWs
{


	/**
	 * Passing Void.class as responseType gives null even on success, because the body is then not
	 * read.
	 */
	public <CLS> String getGetRequest(String url,
			Class<CLS> responseType) throws Exception
	{

		WebServiceRequestGet request = new WebServiceRequestGet(url);

		return request.execute(responseType);
	}

	public <CLS> String getPostRequest(String url,
			Class<CLS> responseType, Object obj, List<NameValuePair> parameters)
			throws Exception
	{
		WebServiceRequestPost request = new WebServiceRequestPost(url);

		return request.execute(parameters, responseType, obj);
	}
	public <CLS> String getPostJsonRequest(String url,
										   Class<CLS> responseType, Object obj, JSONObject parameters)
			throws Exception
	{
		WebServiceRequestPostObject request = new WebServiceRequestPostObject(url);

		return request.execute(parameters, responseType, obj);
	}


}
