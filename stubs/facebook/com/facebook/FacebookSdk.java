/* Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /* The stand-in has nothing to set up. */
    public static void sdkInitialize(Context context) {
    }
}
