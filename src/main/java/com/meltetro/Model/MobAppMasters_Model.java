/*
 * Holds one app record exchanged as JSON through Jackson, with every value kept as a String. Each
 * field, getter and setter carries the same @JsonProperty key, so both reading and writing use the
 * capitalized keys such as "AppID" rather than the lower-camel names Jackson would derive from the
 * accessors.
 */
package com.meltetro.Model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MobAppMasters_Model {

    @JsonProperty("AppID")
    private String AppID;
    @JsonProperty("AppName")
    private String AppName;
    @JsonProperty("AppTitle")
    private String AppTitle;
    @JsonProperty("AppDescription")
    private String AppDescription;
    @JsonProperty("AppContent")
    private String AppContent;
    /**
     * DisplayOrder is held as text, not a number, so whatever arrives under this key is kept as it
     * is, including an empty or non-numeric value.
     */
    @JsonProperty("DisplayOrder")
    private String DisplayOrder;
    @JsonProperty("AppImage")
    private String AppImage;

    @JsonProperty("AppID")
    public String getAppID() {
        return AppID;
    }

    @JsonProperty("AppName")
    public String getAppName() {
        return AppName;
    }

    @JsonProperty("AppTitle")
    public String getAppTitle() {
        return AppTitle;
    }

    @JsonProperty("AppDescription")
    public String getAppDescription() {
        return AppDescription;
    }

    @JsonProperty("AppContent")
    public String getAppContent() {
        return AppContent;
    }

    @JsonProperty("DisplayOrder")
    public String getDisplayOrder() {
        return DisplayOrder;
    }


    @JsonProperty("AppImage")
    public String getAppImage() {
        return AppImage;
    }

    /**
     * Setters only assign and check nothing, so null is accepted; a null AppImage makes both list
     * adapters clear the row image instead of loading one.
     */
    @JsonProperty("AppImage")
    public void setAppImage(String appImage) {

        AppImage = appImage;
    }

    @JsonProperty("AppID")
    public void setAppID(String appID) {
        AppID = appID;
    }

    @JsonProperty("AppName")
    public void setAppName(String appName) {
        AppName = appName;
    }

    @JsonProperty("AppTitle")
    public void setAppTitle(String appTitle) {
        AppTitle = appTitle;
    }

    @JsonProperty("AppDescription")
    public void setAppDescription(String appDescription) {
        AppDescription = appDescription;
    }

    @JsonProperty("AppContent")
    public void setAppContent(String appContent) {
        AppContent = appContent;
    }

    @JsonProperty("DisplayOrder")
    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }
}
