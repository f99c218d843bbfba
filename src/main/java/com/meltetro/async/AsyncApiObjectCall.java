/*
 * Works like the form-based POST task but sends a JSONObject body through getPostJsonRequest. The
 * loader flag shows a progress dialog before the request and hides it afterwards on the UI thread,
 * then the listener receives the service tag, the raw reply and any caught exception.
 */
package com.meltetro.async;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.meltetro.constants.AppGlobal;
import com.meltetro.interfaces.WsResponseListener;
import com.meltetro.ws.RequestWs;

import org.json.JSONObject;

public class AsyncApiObjectCall extends AsyncTask<String, Void, String> {
    private final String LOG_TAG = AsyncApiCall.class.getSimpleName();
    Context mContext;
    String serviceType;
    Exception error = null;
    JSONObject jsonObject;
    boolean isloaderEnable;
    WsResponseListener wsResponseListener;

    public AsyncApiObjectCall(Context context, Fragment fragment, String serviceType, JSONObject jsonObject, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
        this.jsonObject = jsonObject;
        this.isloaderEnable = isloaderEnable;
        wsResponseListener = (WsResponseListener) fragment;
    }

    /**
     * Without a fragment, the context is cast to WsResponseListener, so it must implement that
     * interface.
     */
    public AsyncApiObjectCall(Context context, String serviceType, JSONObject jsonObject, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
        this.jsonObject = jsonObject;
        this.isloaderEnable = isloaderEnable;
        wsResponseListener = (WsResponseListener) mContext;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isloaderEnable)
            AppGlobal.showProgressDialog(mContext, "Please Wait..");
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;
        // A thrown exception is stored in error and response stays null; AsyncTask makes this
        // field, set on the worker thread, visible in onPostExecute.
        try {
            RequestWs request = new RequestWs();
            response = request.getPostJsonRequest(params[0], null, null, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            Log.e(LOG_TAG, "Error: " + e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (isloaderEnable)
            AppGlobal.hideProgressDialog(mContext);
        wsResponseListener.onDelieverResponse(serviceType, result, error);
    }
}
