/*
 * Mirrors the app record for Gson, binding each private field to the same capitalized JSON key
 * through @SerializedName; with no accessors, Gson reads and writes the fields directly.
 */
package com.meltetro.Model;

import com.google.gson.annotations.SerializedName;

public class MobAppMasters_Model_Gson {
    @SerializedName("AppID")
            private String AppID;
    @SerializedName("AppName")
            private String AppName;
    @SerializedName("AppTitle")
            private String AppTitle;
    @SerializedName("AppDescription")
            private String AppDescription;
    @SerializedName("AppContent")
            private String AppContent;
    @SerializedName("DisplayOrder")
            private String DisplayOrder;
    @SerializedName("AppImage")
            private String AppImage;
}
