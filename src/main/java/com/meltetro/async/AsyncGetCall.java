/*
 * Performs a GET for the URL given as the first execute argument and reports the raw reply to a
 * WsResponseListener. No request parameters are held; the constructor supplies only the service
 * tag, the loader flag and the listener, taken from the fragment when one is passed and otherwise
 * from the context.
 */
package com.meltetro.async;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.meltetro.constants.AppGlobal;
import com.meltetro.interfaces.WsResponseListener;
import com.meltetro.ws.RequestWs;

public class AsyncGetCall extends AsyncTask<String, Void, String> {
    private final String LOG_TAG = AsyncApiCall.class.getSimpleName();
    Context mContext;
    String serviceType;
    Exception error = null;
    boolean isloaderEnable;
    WsResponseListener wsResponseListener;

    public AsyncGetCall(Context context, Fragment fragment, String serviceType, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
        this.isloaderEnable = isloaderEnable;
        wsResponseListener = (WsResponseListener) fragment;
    }

    public AsyncGetCall(Context context, String serviceType, boolean isloaderEnable) {
        this.mContext = context;
        this.serviceType = serviceType;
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
        try {
            RequestWs request = new RequestWs();
            // The second argument is passed as null; on any exception the error is kept and the
            // listener gets a null result.
            response = request.getGetRequest(params[0], null);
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
        // The dialog is hidden only when isloaderEnable is set, matching the show in onPreExecute.
        if (isloaderEnable)
            AppGlobal.hideProgressDialog(mContext);
        wsResponseListener.onDelieverResponse(serviceType, result, error);
    }
}
