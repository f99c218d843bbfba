package com.meltetro.interfaces;

public interface WsResponseListener

{

	public void onDelieverResponse(String message, String method,
								   Exception exception);

}
