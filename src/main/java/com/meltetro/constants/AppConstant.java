/*
 * Holds app-wide static state: the service root copied from WsConstant, plus a settable app id and
 * masters model.
 */
package com.meltetro.constants;

import android.annotation.SuppressLint;

import com.meltetro.Model.MobAppMasters_Model;

@SuppressLint("InflateParams")
public class AppConstant {

    public static final String WS_ROOT = WsConstant.WS_ROOT;

    public static String AppId;
    public static MobAppMasters_Model mobAppMasters_model;

}
