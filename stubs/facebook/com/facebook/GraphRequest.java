/* Stand-in for the Facebook SDK: the /me request, answered from the account that the phone is
 * signed in to, with the fields asked for; email only when that permission was granted. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, where the SDK returns its GraphRequestAsyncTask. The answer is posted to
     * the main looper and arrives only when that looper runs, never over the network.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                JSONObject profile = SignedInAccount.profile;
                try {
                    if (profile != null && accessToken.userId.equals(profile.optString("id"))) {
                        for (String field : parameters.getString("fields", "id").split(",")) {
                            field = field.trim();
                            if (profile.has(field) && (!field.equals("email") || accessToken.permissions.contains("email"))) {
                                me.put(field, profile.get(field));
                            }
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
