/*
 * Static helpers shared by the screens: string preferences, a connectivity check, toasts, screen
 * height and a single progress dialog. The dialog is held in a static field, so a dialog shown
 * from any screen stays up until hideProgressDialog runs, and showing a new one first dismisses
 * the old one.
 */
package com.meltetro.constants;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class AppGlobal {

    private static ProgressDialog progressDialog;

    public static String getStringPreference(Context context, String key) {
        // A key that was never set reads as an empty string, never null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setStringPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean isNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null here, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog(context);
        progressDialog = ProgressDialog.show(context, null, message);
    }

    public static void hideProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show never finds a stale one.
        progressDialog = null;
    }
}
