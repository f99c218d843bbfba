/*
 * String constants for web calls: the service root, endpoint paths, a response key and preference
 * key names.
 */
package com.meltetro.constants;

import android.annotation.SuppressLint;

@SuppressLint("InflateParams")
public class WsConstant {

    // The setting ws.root points the app at another service, such as a stub on this machine.
    public static final String WS_ROOT = System.getProperty("ws.root", "http://203.0.113.10/api/");

    /**
     * This path has no leading slash, so Retrofit resolves it after the base URL's own path
     * instead of replacing that path.
     */
    public static final String MobAppUSERDETAILS = "MobAppUserDetails";

    public static final String MobAppMasters = "MobAppMasters";

    public static final String Result = "Result";


    public static final String PREF_IS_USER_LOGIN = "prefLogin";
    public static final String Name = "prefName";
    public static final String Email = "prefEmail";
    public static final String PIC = "prefPic";
    public static final String FbID = "prefFbId";
    public static final String Profile = "prefProfile";

}
