/*
 * Callback taking a service type, the response data and an exception.
 */
package com.meltetro.interfaces;

public interface WsResponseListener

{

	public void onDelieverResponse(String serviceType, String data,
								   Exception error);

}
