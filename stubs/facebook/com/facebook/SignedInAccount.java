/* Stand-in for the Facebook SDK: the account that the phone is signed in to, as the /me answer
 * gives it (id, name, email, gender). Only the launcher or a test puts one here; with none, sign-in
 * is cancelled. */
package com.facebook;

import org.json.JSONObject;

public final class SignedInAccount {
    public static JSONObject profile;
}
