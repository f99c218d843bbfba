package com.meltetro.constants;

import android.annotation.SuppressLint;

import com.meltetro.Model.MobAppMasters_Model;

@SuppressLint("InflateParams")
public class AppConstant {

    // The setting ws.root points the app at another service, such as a stub on this machine.
    public static final String WS_ROOT = System.getProperty("ws.root", "http://203.0.113.10/api/");

    public static String AppId;
    public static MobAppMasters_Model mobAppMasters_model;

}
