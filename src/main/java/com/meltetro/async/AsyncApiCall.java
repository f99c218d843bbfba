/*
 * Runs one form-encoded POST off the main thread and hands the raw reply back to a
 * WsResponseListener. The URL comes as the first execute argument; the name/value pairs, service
 * tag and loader flag come from the constructor. onPreExecute and onPostExecute run on the UI
 * thread around doInBackground, so the progress dialog opens and closes there, and the listener is
 * called when the request ends, with the tag telling it which request answered.
 */
package com.meltetro.async;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.meltetro.constants.AppGlobal;
import com.meltetro.interfaces.WsResponseListener;
import com.meltetro.ws.RequestWs;

import java.util.List;

import org.apache.http.NameValuePair;

public class AsyncApiCall extends AsyncTask<String, Void, String> {
    private final String LOG_TAG = AsyncApiCall.class.getSimpleName();
    Context mContext;
    String serviceType;
    Exception error = null;
    List<NameValuePair> nameValuePair;
    boolean isloaderEnable;
    WsResponseListener wsResponseListener;

    /**
     * The fragment must implement WsResponseListener, or this cast throws ClassCastException at
     * construction.
     */
    public AsyncApiCall(Context context, Fragment fragment, String serviceType, List<NameValuePair> nameValuePair, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
        this.nameValuePair = nameValuePair;
        this.isloaderEnable = isloaderEnable;
        wsResponseListener = (WsResponseListener) fragment;
    }

    public AsyncApiCall(Context context, Fragment fragment, String serviceType, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
        this.isloaderEnable = isloaderEnable;
        wsResponseListener = (WsResponseListener) fragment;
    }

    /**
     * Without a fragment, the context itself must implement WsResponseListener to receive the
     * reply.
     */
    public AsyncApiCall(Context context, String serviceType, List<NameValuePair> nameValuePair, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
        this.nameValuePair = nameValuePair;
        this.isloaderEnable = isloaderEnable;
        if (context != null) {
            wsResponseListener = (WsResponseListener) mContext;
        }
    }

    public AsyncApiCall(Context context, String serviceType, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
        this.isloaderEnable = isloaderEnable;
        if (context != null) {
            wsResponseListener = (WsResponseListener) mContext;
        }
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
        // Any failure, including a missing URL argument that makes params[0] go out of bounds, is
        // caught and saved in error, leaving response null, so the listener gets a null result
        // along with the cause.
        try {
            RequestWs request = new RequestWs();
            response = request.getPostRequest(params[0], null, null, nameValuePair);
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
