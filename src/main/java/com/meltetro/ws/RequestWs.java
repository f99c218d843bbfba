package com.meltetro.ws;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/* Entry point for GET, form POST and JSON POST requests. */
public class RequestWs
{


	public <CLS> String getGetRequest(String url,
			Class<CLS> responseType) throws Exception
	{

		WebServiceRequestGet request = new WebServiceRequestGet(url);

		String json = request.execute(responseType);

		return json;
	}

	public <CLS> String getPostRequest(String url,
			Class<CLS> responseType, Object obj, List<NameValuePair> parameters)
			throws Exception
	{
		WebServiceRequestPost request = new WebServiceRequestPost(url);

		String json = request.execute(parameters, responseType, obj);

		return json;
	}
	public <CLS> String getPostJsonRequest(String url,
										   Class<CLS> responseType, Object obj, JSONObject parameters)
			throws Exception
	{
		WebServiceRequestPostObject request = new WebServiceRequestPostObject(url);

		String json = request.execute(parameters, responseType, obj);

		return json;
	}


}
